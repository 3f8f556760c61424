/*
 * Binds TagGridView's tagName and checkBox fields to the views with ids tag_name_grid and
 * checkBox, found in source through the ButterKnife Finder. Both views are required: if one is
 * missing, an IllegalStateException is thrown that names the field, and the other field stays as
 * it was. reset sets both fields back to null.
 */
package com.pelvaro.xpbar.views;

import android.view.View;
import android.widget.ToggleButton;

import butterknife.ButterKnife;

import com.pelvaro.xpbar.R;
import com.pelvaro.xpbar.views.baseviews.AFGTextView;

/**
 * <p>
 *   Injector for com.pelvaro.xpbar.views.TagGridView.
 * </p>
 */
public class TagGridView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final TagGridView target, Object source) {
    View view;
    view = finder.findById(source, R.id.tag_name_grid);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296598' for field 'tagName' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tagName = (AFGTextView) view;
    view = finder.findById(source, R.id.checkBox);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296597' for field 'checkBox' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.checkBox = (ToggleButton) view;
  }

  public static void reset(TagGridView target) {
    target.tagName = null;
    target.checkBox = null;
  }
}
