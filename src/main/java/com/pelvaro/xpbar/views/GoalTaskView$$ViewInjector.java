/*
 * Copies views out of a GoalTaskView's inflated layout into its @InjectView fields and clears them
 * again. inject looks up each id through the ButterKnife Finder, which lets the same code read
 * from a view or an activity, fails fast when an id is absent, and casts each view to its field's
 * type. reset sets the same twelve fields back to null. GoalTaskView.build reaches inject through
 * ButterKnife.inject, after the layout has been inflated into the view.
 */
package com.pelvaro.xpbar.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.pelvaro.xpbar.R;
import com.pelvaro.xpbar.views.baseviews.AFGTextView;

public class GoalTaskView$$ViewInjector {
  /**
   * Each field is filled in a lookup, null check and cast sequence, so the first missing id stops
   * the whole injection and leaves the later fields unset. A view whose class does not match its
   * field, such as a plain TextView under goalName, fails with a ClassCastException at the cast
   * rather than with the state error.
   */
  public static void inject(ButterKnife.Finder finder, final GoalTaskView target, Object source) {
    // One local is reused for every lookup; it holds only the view currently being checked.
    View view;
    view = finder.findById(source, R.id.progressBar);
    if (view == null) {
      // The message carries both the numeric resource id and the field name, so the failing layout
      // entry can be matched to its field.
      throw new IllegalStateException("Required view with id '2131296638' for field 'progressBar' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.progressBar = (XpProgressBar) view;
    view = finder.findById(source, R.id.goalName);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296639' for field 'goalName' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.goalName = (AFGTextView) view;
    view = finder.findById(source, R.id.add_task);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296645' for field 'addTask' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.addTask = (AFGTextView) view;
    view = finder.findById(source, R.id.remove_task);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296646' for field 'removeTask' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.removeTask = (AFGTextView) view;
    view = finder.findById(source, R.id.taskFraction);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296640' for field 'taskFraction' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.taskFraction = (AFGTextView) view;
    view = finder.findById(source, R.id.taskGoalCompleted);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296641' for field 'taskGoalCompleted' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.taskGoalCompleted = (ImageView) view;
    view = finder.findById(source, R.id.task_tag);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296647' for field 'taskTag' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.taskTag = (RelativeLayout) view;
    view = finder.findById(source, R.id.task_edit);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296648' for field 'taskEdit' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.taskEdit = (RelativeLayout) view;
    view = finder.findById(source, R.id.goalTaskWrapper);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296637' for field 'goalTaskWrapper' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.goalTaskWrapper = (RelativeLayout) view;
    view = finder.findById(source, R.id.task_expand);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296649' for field 'taskExpand' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.taskExpand = (RelativeLayout) view;
    view = finder.findById(source, R.id.deleteTaskGoal);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296651' for field 'deleteTaskGoal' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.deleteTaskGoal = (RelativeLayout) view;
    view = finder.findById(source, R.id.taskGoalOptions);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296642' for field 'taskGoalOptions' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.taskGoalOptions = (LinearLayout) view;
  }

  /**
   * Releases every reference that inject set, in the same field order, so the target no longer
   * holds its child views; it does nothing to the views themselves.
   */
  public static void reset(GoalTaskView target) {
    target.progressBar = null;
    target.goalName = null;
    target.addTask = null;
    target.removeTask = null;
    target.taskFraction = null;
    target.taskGoalCompleted = null;
    target.taskTag = null;
    target.taskEdit = null;
    target.goalTaskWrapper = null;
    target.taskExpand = null;
    target.deleteTaskGoal = null;
    target.taskGoalOptions = null;
  }
}
