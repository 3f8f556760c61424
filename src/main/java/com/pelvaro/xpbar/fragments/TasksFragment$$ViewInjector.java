/*
 * Binds TasksFragment's two views. inject finds the task list and then the ad container by
 * resource id through the finder, throws IllegalStateException naming the field if one is absent,
 * and casts each view to its field type. reset nulls both fields.
 */
package com.pelvaro.xpbar.fragments;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.pelvaro.xpbar.R;

public class TasksFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.pelvaro.xpbar.fragments.TasksFragment target, Object source) {
    View view;
    view = finder.findById(source, R.id.taskList);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296430' for field 'taskListView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.taskListView = (ExpandableListView) view;
    view = finder.findById(source, R.id.ad_container);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296361' for field 'adContainer' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.adContainer = (RelativeLayout) view;
  }

  /**
   * Clears the same two fields that inject sets.
   */
  public static void reset(com.pelvaro.xpbar.fragments.TasksFragment target) {
    target.taskListView = null;
    target.adContainer = null;
  }
}
