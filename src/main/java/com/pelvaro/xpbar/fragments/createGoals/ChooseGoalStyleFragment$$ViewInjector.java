/*
 * Binds the goal-style screen's views into ChooseGoalStyleFragment: three AFGImageView style
 * tiles, the name EditText, and a click listener on the next view that calls the fragment's
 * next(). Each id is looked up through the finder. A missing id stops injection with an
 * IllegalStateException naming the id and the field or method. reset nulls the four view fields.
 */
package com.pelvaro.xpbar.fragments.createGoals;

import android.view.View;

import butterknife.ButterKnife;

import com.pelvaro.xpbar.R;

public class ChooseGoalStyleFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.pelvaro.xpbar.fragments.createGoals.ChooseGoalStyleFragment target, Object source) {
    View view;
    view = finder.findById(source, R.id.levelUp);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.levelUp + "' for field 'levelUp' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.levelUp = (com.pelvaro.xpbar.views.baseviews.AFGImageView) view;
    view = finder.findById(source, R.id.achieveBar);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.achieveBar + "' for field 'achieveBar' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.achieveBar = (com.pelvaro.xpbar.views.baseviews.AFGImageView) view;
    view = finder.findById(source, R.id.taskGoal);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.taskGoal + "' for field 'taskGoal' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.taskGoal = (com.pelvaro.xpbar.views.baseviews.AFGImageView) view;
    view = finder.findById(source, R.id.barName);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.barName + "' for field 'barName' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.barName = (android.widget.EditText) view;
    // The next view is not kept in any field and only receives the listener. Because target is
    // final, the listener always calls next() on this exact fragment.
    view = finder.findById(source, R.id.next);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.next + "' for method 'next' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0) {
          target.next();
        }
      });
  }

  /**
   * The listener on the next view is not cleared here and keeps its reference to the target for as
   * long as that view exists.
   */
  public static void reset(com.pelvaro.xpbar.fragments.createGoals.ChooseGoalStyleFragment target) {
    target.levelUp = null;
    target.achieveBar = null;
    target.taskGoal = null;
    target.barName = null;
  }
}
