/*
 * Binds the statsWrapper container of the inflated StatsFragment layout, throwing
 * IllegalStateException if the id is missing, and reset nulls it again; StatsFragment hosts its
 * child stats pages in this container.
 */
package com.pelvaro.xpbar.fragments.stats;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.pelvaro.xpbar.R;

// Generated code from Butter Knife. Do not modify!
public class StatsFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final StatsFragment target, Object source) {
    View view;
    view = finder.findById(source, R.id.statsWrapper);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296515' for field 'statsWrapper' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.statsWrapper = (RelativeLayout) view;
  }

  public static void reset(StatsFragment target) {
    target.statsWrapper = null;
  }
}
