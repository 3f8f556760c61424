/*
 * Binds GoalProgressBarView's progress bar, name, display text and completion image from its
 * layout, and reset clears all four. Each id is required: a missing one throws
 * IllegalStateException. The found view is cast to the field's type, so a view of another class
 * fails with ClassCastException.
 */
package com.pelvaro.xpbar.views;

import android.view.View;

import butterknife.ButterKnife;

import com.pelvaro.xpbar.R;

public class GoalProgressBarView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.pelvaro.xpbar.views.GoalProgressBarView target, Object source) {
    View view;
    view = finder.findById(source, R.id.goal_progress_bar);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.goal_progress_bar + "' for field 'progressBar' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.progressBar = (com.pelvaro.xpbar.views.XpProgressBar) view;

    view = finder.findById(source, R.id.goal_name);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.goal_name + "' for field 'goalName' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.goalName = (com.pelvaro.xpbar.views.baseviews.AFGTextView) view;

    view = finder.findById(source, R.id.goal_display);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.goal_display + "' for field 'goalDisplay' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.goalDisplay = (com.pelvaro.xpbar.views.baseviews.AFGTextView) view;

    // Bound last, so a failure at an earlier id leaves goalCompleted unset.
    view = finder.findById(source, R.id.goal_completed);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.goal_completed + "' for field 'goalCompleted' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.goalCompleted = (android.widget.ImageView) view;
  }

  /**
   * After reset every bound field is null; the view's methods that use them need inject to run
   * again.
   */
  public static void reset(com.pelvaro.xpbar.views.GoalProgressBarView target) {
    target.progressBar = null;
    target.goalName = null;
    target.goalDisplay = null;
    target.goalCompleted = null;
  }
}
