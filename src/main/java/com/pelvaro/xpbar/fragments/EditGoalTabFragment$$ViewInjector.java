/*
 * Binds the tab host view of EditGoalTabFragment to its fragmentTabHost field, throwing
 * IllegalStateException when the id is absent from the source; reset clears the field again.
 */
package com.pelvaro.xpbar.fragments;

import android.support.v4.app.FragmentTabHost;
import android.view.View;

import butterknife.ButterKnife;

import com.pelvaro.xpbar.R;

public class EditGoalTabFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final EditGoalTabFragment target, Object source) {
    View view;
    view = finder.findById(source, R.id.tabhost);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296453' for field 'fragmentTabHost' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.fragmentTabHost = (FragmentTabHost) view;
  }

  public static void reset(EditGoalTabFragment target) {
    target.fragmentTabHost = null;
  }
}
