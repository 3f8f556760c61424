/*
 * ButterKnife binder for EditGoalAmountDialog. inject finds the time container, the amount field
 * and the hour and minute fields, and casts each into the dialog's field. It then attaches a click
 * handler that calls submit on the add-amount button. Every lookup is required and throws
 * IllegalStateException when the view is missing. reset clears the four view fields so the dialog
 * no longer holds them.
 */
package com.pelvaro.xpbar.dialogs;

import android.view.View;

import butterknife.ButterKnife;

import com.pelvaro.xpbar.R;

public class EditGoalAmountDialog$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.pelvaro.xpbar.dialogs.EditGoalAmountDialog target, Object source) {
    View view;
    // The time container wraps the hour and minute inputs shown for time-based goals.
    view = finder.findById(source, R.id.time_amount_container);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296395' for field 'timeAmountContainer' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.timeAmountContainer = (android.widget.RelativeLayout) view;
    // The plain amount field is shown instead of the time container for amount-based goals.
    view = finder.findById(source, R.id.enteredAmount);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296356' for field 'amountEnter' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.amountEnter = (android.widget.EditText) view;
    view = finder.findById(source, R.id.hour_input);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296396' for field 'hourInput' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.hourInput = (android.widget.EditText) view;
    view = finder.findById(source, R.id.minute_input);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296397' for field 'minuteInput' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.minuteInput = (android.widget.EditText) view;
    // The add-amount button is not kept in a field; it is only looked up so its click can call
    // submit.
    view = finder.findById(source, R.id.addAmount);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296357' for method 'submit' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.submit();
        }
      });
  }

  /**
   * Only the four stored fields are cleared; the submit click listener stays on its view.
   */
  public static void reset(com.pelvaro.xpbar.dialogs.EditGoalAmountDialog target) {
    target.timeAmountContainer = null;
    target.amountEnter = null;
    target.hourInput = null;
    target.minuteInput = null;
  }
}
