/*
 * Binds the fragment's goal-step container view by id and clears it again on reset. A missing view
 * throws IllegalStateException at once rather than leaving the field null.
 */
package com.pelvaro.xpbar.fragments.createGoals;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.pelvaro.xpbar.R;

public class CreateGoalFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final CreateGoalFragment target, Object source) {
    View view;
    view = finder.findById(source, R.id.createGoalWrapper);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296424' for field 'createBarWrapper' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.createBarWrapper = (RelativeLayout) view;
  }

  /**
   * Drops the view reference so the fragment does not hold a view from a destroyed layout.
   */
  public static void reset(CreateGoalFragment target) {
    target.createBarWrapper = null;
  }
}
