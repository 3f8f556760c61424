/*
 * Binds eight views of a CustomizeGoalFragment to its fields and can later clear them. inject
 * looks up each id in the source through the ButterKnife finder, casts the result to the field's
 * type and assigns it. It stops at the first id it cannot find by throwing IllegalStateException,
 * so fields bound before that point stay set and the rest stay unset. reset sets all eight fields
 * back to null, so the fragment no longer holds references to the views.
 */
package com.pelvaro.xpbar.fragments.createGoals;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.pelvaro.xpbar.R;
import com.pelvaro.xpbar.views.GoalProgressBarView;
import com.pelvaro.xpbar.views.ImageSwitchView;

public class CustomizeGoalFragment$$ViewInjector {
  /**
   * Lookups run in the same order as the fields are declared in the fragment. Each cast throws
   * ClassCastException if an id resolves to a view of a different type, so the layout must give
   * each id the type its field expects.
   */
  public static void inject(ButterKnife.Finder finder, final CustomizeGoalFragment target, Object source) {
    View view;
    view = finder.findById(source, R.id.progress_bar_container);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296431' for field 'goalProgressBarView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.goalProgressBarView = (GoalProgressBarView) view;
    view = finder.findById(source, R.id.bar_name);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296432' for field 'barName' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.barName = (EditText) view;
    view = finder.findById(source, R.id.color_mode_wrapper);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296433' for field 'colorModeWrapper' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.colorModeWrapper = (RelativeLayout) view;
    view = finder.findById(source, R.id.flat_gradient_container);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296434' for field 'spinnerStyle' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.spinnerStyle = (RelativeLayout) view;
    view = finder.findById(source, R.id.update_button);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296441' for field 'updateButton' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.updateButton = (Button) view;
    view = finder.findById(source, R.id.presetTypeChooseSwitch);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296437' for field 'presetTypeChooseSwitch' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.presetTypeChooseSwitch = (ImageSwitchView) view;
    view = finder.findById(source, R.id.style_switch);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296439' for field 'styleSwitch' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.styleSwitch = (ImageSwitchView) view;
    view = finder.findById(source, R.id.createBar);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296440' for field 'createBar' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.createBar = (Button) view;
  }

  /**
   * Undoes inject by nulling every field that inject assigns. Views that were never found are also
   * left null, so calling this after a failed inject is harmless.
   */
  public static void reset(CustomizeGoalFragment target) {
    target.goalProgressBarView = null;
    target.barName = null;
    target.colorModeWrapper = null;
    target.spinnerStyle = null;
    target.updateButton = null;
    target.presetTypeChooseSwitch = null;
    target.styleSwitch = null;
    target.createBar = null;
  }
}
