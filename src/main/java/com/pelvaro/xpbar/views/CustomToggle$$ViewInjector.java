/*
 * Binds CustomToggle's toggle field to the compound button with id toggle, throwing
 * IllegalStateException when the layout lacks it; reset sets the field back to null.
 */
package com.pelvaro.xpbar.views;

import android.view.View;

import butterknife.ButterKnife;

import com.pelvaro.xpbar.R;

public class CustomToggle$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.pelvaro.xpbar.views.CustomToggle target, Object source) {
    View view;
    view = finder.findById(source, R.id.toggle);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.toggle + "' for field 'toggle' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.toggle = (android.widget.CompoundButton) view;
  }

  public static void reset(com.pelvaro.xpbar.views.CustomToggle target) {
    target.toggle = null;
  }
}
