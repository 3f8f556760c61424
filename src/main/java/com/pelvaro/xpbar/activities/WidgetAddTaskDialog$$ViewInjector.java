/*
 * Binds the add-task form. task_name is assigned to newTaskname, and the click listener on
 * submit_new_task calls target.submit(). Both views are required, and a missing one throws
 * IllegalStateException. reset clears only newTaskname; the click listener stays on the button.
 */
package com.pelvaro.xpbar.activities;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.pelvaro.xpbar.R;

public class WidgetAddTaskDialog$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final WidgetAddTaskDialog target, Object source) {
    View view;
    view = finder.findById(source, R.id.task_name);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296385' for field 'newTaskname' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.newTaskname = (EditText) view;
    view = finder.findById(source, R.id.submit_new_task);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296386' for method 'submit' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The anonymous listener captures target, which is why the parameter is declared final.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.submit();
        }
      });
  }

  public static void reset(WidgetAddTaskDialog target) {
    target.newTaskname = null;
  }
}
