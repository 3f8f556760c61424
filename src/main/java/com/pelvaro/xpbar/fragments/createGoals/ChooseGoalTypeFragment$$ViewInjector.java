/*
 * ButterKnife view binding for ChooseGoalTypeFragment. inject looks up each required view by id in
 * source, casts it into the matching fragment field, and sends two views' clicks to fragment
 * methods. reset clears the fields again. Every one of the ten lookups is mandatory. The first
 * missing id throws IllegalStateException, and fields bound before it stay set.
 * ChooseGoalTypeFragment.onCreateView reaches this through ButterKnife.inject, with its inflated
 * root as source.
 */
package com.pelvaro.xpbar.fragments.createGoals;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.pelvaro.xpbar.R;
import com.pelvaro.xpbar.views.baseviews.AFGImageView;
import com.pelvaro.xpbar.views.baseviews.AFGTextView;

public class ChooseGoalTypeFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ChooseGoalTypeFragment target, Object source) {
    // One local is reused for every lookup, and each null check guards only the lookup just before
    // it.
    View view;
    view = finder.findById(source, R.id.chooseDate);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" 
          + "2131296376" + "' for field 'chooseDate' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The cast is not checked against the layout. A view of another type under this id throws
    // ClassCastException instead of the IllegalStateException above.
    target.chooseDate = (AFGTextView) view;

    // Field names differ from the ids here: time_enter fills timeChoice and amount_enter below
    // fills amountChoice.
    view = finder.findById(source, R.id.time_enter);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" 
          + "2131296366" + "' for field 'timeChoice' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.timeChoice = (AFGImageView) view;

    view = finder.findById(source, R.id.amount_enter);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" 
          + "2131296365" + "' for field 'amountChoice' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.amountChoice = (AFGImageView) view;

    view = finder.findById(source, R.id.amountInput);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" 
          + "2131296426" + "' for field 'amountInput' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.amountInput = (EditText) view;

    view = finder.findById(source, R.id.hourInput);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" 
          + "2131296427" + "' for field 'hourInput' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.hourInput = (EditText) view;

    view = finder.findById(source, R.id.minuteInput);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" 
          + "2131296393" + "' for field 'minuteInput' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.minuteInput = (EditText) view;

    // The id timeInput maps to the RelativeLayout field timeInputWrapper, which the fragment shows
    // or hides as one unit for time goals.
    view = finder.findById(source, R.id.timeInput);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" 
          + "2131296391" + "' for field 'timeInputWrapper' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.timeInputWrapper = (RelativeLayout) view;

    view = finder.findById(source, R.id.typeOptions);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" 
          + "2131296425" + "' for field 'typeOptions' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.typeOptions = (RelativeLayout) view;

    // The timeCompletion and next views only get click listeners and are kept in no field, so
    // reset has nothing to clear for them.
    view = finder.findById(source, R.id.timeCompletion);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" 
          + "2131296374" + "' for method '_setupDateCompletion' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The anonymous listener holds target strongly for as long as the view keeps it. The clicked
    // view p0 is ignored.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target._setupDateCompletion();
        }
      }
    );
    // The next button runs the same _setupNext that the keyboard's action key reaches through the
    // fragment's EditTextListener.
    view = finder.findById(source, R.id.next);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" 
          + "2131296373" + "' for method '_setupNext' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target._setupNext();
        }
      }
    );
  }

  /**
   * Nulls the eight bound fields but leaves the click listeners on their views in place.
   */
  public static void reset(ChooseGoalTypeFragment target) {
    target.chooseDate = null;
    target.timeChoice = null;
    target.amountChoice = null;
    target.amountInput = null;
    target.hourInput = null;
    target.minuteInput = null;
    target.timeInputWrapper = null;
    target.typeOptions = null;
  }
}
