/*
 * Binds EditNewTagDialog's layout views to its fields and click handlers, looking each view up in
 * the source object through the given finder. All three views are required: a missing one throws
 * IllegalStateException before any later view is bound. reset clears only the two fields and
 * leaves the click listeners in place.
 */
package com.pelvaro.xpbar.dialogs;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.pelvaro.xpbar.R;

public class EditNewTagDialog$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final EditNewTagDialog target, Object source) {
    View view;
    view = finder.findById(source, R.id.choose_tag_color);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296403' for field 'colorChoice' and method 'chooseTagColor' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.colorChoice = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.chooseTagColor(
            );
        }
      });
    view = finder.findById(source, R.id.tag_name);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296400' for field 'name' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.name = (EditText) view;
    // The closehelp view gets only a click listener and no field keeps it, which is why reset has
    // nothing to clear for it.
    view = finder.findById(source, R.id.closehelp);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296401' for method 'closeHelp' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.closeHelp(
            );
        }
      });
  }

  /**
   * After this, colorChoice and name stay null until inject runs again, so handlers that read them
   * must not run in between.
   */
  public static void reset(EditNewTagDialog target) {
    target.colorChoice = null;
    target.name = null;
  }
}
