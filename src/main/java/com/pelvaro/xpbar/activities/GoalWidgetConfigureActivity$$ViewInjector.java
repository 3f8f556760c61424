/*
 * Binds the activity's view fields from its inflated layout. fragmentContainer is required, and a
 * missing view throws IllegalStateException. goalFragmentContainer is assigned even when the view
 * is not found. reset sets both fields back to null.
 */
package com.pelvaro.xpbar.activities;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.pelvaro.xpbar.R;

public class GoalWidgetConfigureActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final GoalWidgetConfigureActivity target, Object source) {
    View view;
    view = finder.findById(source, R.id.fragment_container);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296333' for field 'fragmentContainer' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.fragmentContainer = (RelativeLayout) view;
    view = finder.findById(source, R.id.goals_fragment_container);
    // There is no null check here, so in a layout without goals_fragment_container the field is
    // null, and the activity uses that to choose the one-pane layout.
    target.goalFragmentContainer = (RelativeLayout) view;
  }

  public static void reset(GoalWidgetConfigureActivity target) {
    target.fragmentContainer = null;
    target.goalFragmentContainer = null;
  }
}
