/*
 * Binds headerText from the inflated layout. A missing header_text view throws
 * IllegalStateException, so the layout must contain it. reset sets the field back to null.
 */
package com.pelvaro.xpbar.activities;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelvaro.xpbar.R;

public class TaskWidgetConfigureActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final TaskWidgetConfigureActivity target, Object source) {
    View view;
    view = finder.findById(source, R.id.header_text);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296343' for field 'headerText' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.headerText = (TextView) view;
  }

  public static void reset(TaskWidgetConfigureActivity target) {
    target.headerText = null;
  }
}
