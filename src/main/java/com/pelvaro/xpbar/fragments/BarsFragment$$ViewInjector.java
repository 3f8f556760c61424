/*
 * Binds the three views that BarsFragment reads to its fields. inject looks each id up in the
 * given source through the finder, casts the view to the field's type, and throws
 * IllegalStateException as soon as one is missing. reset sets the same fields back to null.
 */
package com.pelvaro.xpbar.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.pelvaro.xpbar.R;

public class BarsFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final BarsFragment target, Object source) {
    View view;
    view = finder.findById(source, R.id.bar_list);
    // A missing view stops binding at once, so any field later in the order is left with the value
    // it had before.
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296358' for field 'bar_list' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.bar_list = (ListView) view;
    view = finder.findById(source, R.id.ad_container);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296361' for field 'adView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.adView = (RelativeLayout) view;
    view = finder.findById(source, R.id.submitWidgetGoal);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296360' for field 'submitWidgetGoal' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.submitWidgetGoal = (Button) view;
  }

  public static void reset(BarsFragment target) {
    target.bar_list = null;
    target.adView = null;
    target.submitWidgetGoal = null;
  }
}
