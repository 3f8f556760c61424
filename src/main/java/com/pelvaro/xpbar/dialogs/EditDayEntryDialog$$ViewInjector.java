/*
 * ButterKnife binder for EditDayEntryDialog. inject looks up the date label, the amount field, the
 * hour and minute fields and the time container, and casts each into the matching dialog field. It
 * also attaches click handlers: the date label calls _setupDateChange and the submit button calls
 * _setupEntrySubmit. Each lookup is required and throws IllegalStateException if absent. reset
 * clears the five fields.
 */
package com.pelvaro.xpbar.dialogs;

import android.view.View;

import butterknife.ButterKnife;

import com.pelvaro.xpbar.R;

public class EditDayEntryDialog$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.pelvaro.xpbar.dialogs.EditDayEntryDialog target, Object source) {
    View view;
    // The date label serves two roles: it is stored as dateSelect and it opens the date picker
    // when tapped.
    view = finder.findById(source, R.id.dateSelect);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296389' for field 'dateSelect' and method '_setupDateChange' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.dateSelect = (com.pelvaro.xpbar.views.baseviews.AFGTextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target._setupDateChange();
        }
      });
    // The amount, hour and minute inputs are plain field bindings with no listeners.
    view = finder.findById(source, R.id.entryAmount);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296390' for field 'entryAmount' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.entryAmount = (android.widget.EditText) view;
    view = finder.findById(source, R.id.hrInput);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296392' for field 'hrInput' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.hrInput = (android.widget.EditText) view;
    view = finder.findById(source, R.id.minuteInput);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296393' for field 'minInput' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.minInput = (android.widget.EditText) view;
    view = finder.findById(source, R.id.timeInput);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296391' for field 'timeInput' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The time container holds the hour and minute inputs, and the dialog shows it for time-based
    // goals.
    target.timeInput = (android.widget.RelativeLayout) view;
    // The submit button is never stored in a field; it is looked up only so its click can call
    // _setupEntrySubmit.
    view = finder.findById(source, R.id.submitEditEntry);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296394' for method '_setupEntrySubmit' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target._setupEntrySubmit();
        }
      });
  }

  /**
   * The submit button has no field, so there are five assignments to clear; the click listeners
   * stay on their views.
   */
  public static void reset(com.pelvaro.xpbar.dialogs.EditDayEntryDialog target) {
    target.dateSelect = null;
    target.entryAmount = null;
    target.hrInput = null;
    target.minInput = null;
    target.timeInput = null;
  }
}
