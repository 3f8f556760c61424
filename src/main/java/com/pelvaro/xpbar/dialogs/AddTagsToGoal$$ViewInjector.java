/*
 * ButterKnife binder for AddTagsToGoal. inject looks up three views in the given source, casts
 * them into the dialog's fields and wires the close button to closeDialog. Each view is required,
 * so a missing one throws instead of leaving a null field. reset clears the fields again.
 */
package com.pelvaro.xpbar.dialogs;

import android.view.View;

import butterknife.ButterKnife;

import com.pelvaro.xpbar.R;

public class AddTagsToGoal$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.pelvaro.xpbar.dialogs.AddTagsToGoal target, Object source) {
    View view;
    // This one view is both stored in addTags and used as the click target for closeDialog.
    view = finder.findById(source, R.id.close_tags_dialog);
    // A missing required view fails fast with IllegalStateException, before any field after it is
    // assigned.
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296383' for field 'addTags' and method 'closeDialog' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.addTags = (android.widget.Button) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.closeDialog();
        }
      });
    view = finder.findById(source, R.id.tags_list);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296381' for field 'tagsList' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tagsList = (android.widget.ListView) view;
    view = finder.findById(source, R.id.noTagsLabel);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296382' for field 'noTagsLabel' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.noTagsLabel = (com.pelvaro.xpbar.views.baseviews.AFGTextView) view;
  }

  /**
   * Only the field references are cleared; the click listener stays on the view.
   */
  public static void reset(com.pelvaro.xpbar.dialogs.AddTagsToGoal target) {
    target.addTags = null;
    target.tagsList = null;
    target.noTagsLabel = null;
  }
}
