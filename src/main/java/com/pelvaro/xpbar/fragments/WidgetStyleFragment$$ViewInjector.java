/*
 * Binds the style list and the two buttons of the widget style screen into a WidgetStyleFragment.
 * inject resolves each id through the finder against the source and casts the view to its field's
 * type. A missing id stops it with an IllegalStateException naming the id and the field. reset
 * sets the three fields back to null.
 */
package com.pelvaro.xpbar.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.pelvaro.xpbar.R;

public class WidgetStyleFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.pelvaro.xpbar.fragments.WidgetStyleFragment target, Object source) {
    View view;
    view = finder.findById(source, R.id.widget_style);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.widget_style + "' for field 'styleList' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.styleList = (android.widget.ListView) view;
    view = finder.findById(source, R.id.finish_widget);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.finish_widget + "' for field 'finishWidget' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.finishWidget = (android.widget.Button) view;
    view = finder.findById(source, R.id.change_goal);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.change_goal + "' for field 'changeGoal' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.changeGoal = (android.widget.Button) view;
  }

  /**
   * Only the field references are cleared; listeners and the adapter stay set on the views
   * themselves.
   */
  public static void reset(com.pelvaro.xpbar.fragments.WidgetStyleFragment target) {
    target.styleList = null;
    target.finishWidget = null;
    target.changeGoal = null;
  }
}
