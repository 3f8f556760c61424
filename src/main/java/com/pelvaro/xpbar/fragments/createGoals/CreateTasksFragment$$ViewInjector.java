/*
 * Binds the task list and the name field of CreateTasksFragment, and wires the add and next
 * buttons to its _addTask and next methods. Every view is required: a missing id throws
 * IllegalStateException. reset clears only the two fields, and the click listeners stay on their
 * views.
 */
package com.pelvaro.xpbar.fragments.createGoals;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.pelvaro.xpbar.R;
import com.pelvaro.xpbar.views.baseviews.BaseEditText;

public class CreateTasksFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final CreateTasksFragment target, Object source) {
    View view;
    view = finder.findById(source, R.id.taskList);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296430' for field 'taskList' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The casts require these ids to be a ListView and a BaseEditText in the layout; any other
    // type throws ClassCastException.
    target.taskList = (ListView) view;
    view = finder.findById(source, R.id.editTaskName);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296428' for field 'editTaskName' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.editTaskName = (BaseEditText) view;
    view = finder.findById(source, R.id.addTask);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296429' for method '_addTask' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The anonymous listener captures target, which is why the parameter is declared final.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target._addTask();
        }
      });
    view = finder.findById(source, R.id.next);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296373' for method 'next' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.next();
        }
      });
  }

  public static void reset(CreateTasksFragment target) {
    target.taskList = null;
    target.editTaskName = null;
  }
}
