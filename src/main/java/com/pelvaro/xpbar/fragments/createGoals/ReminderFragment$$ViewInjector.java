/*
 * Binds fourteen views from a ReminderFragment layout to the fragment's fields and wires two click
 * handlers. inject looks up each id through the ButterKnife Finder against source, casts the view
 * to its field's type and assigns it. Lookups follow the order in which the fragment declares its
 * fields. reset later sets the same fourteen fields back to null.
 */
package com.pelvaro.xpbar.fragments.createGoals;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import butterknife.ButterKnife;

import com.pelvaro.xpbar.R;
import com.pelvaro.xpbar.views.baseviews.AFGTextView;

public class ReminderFragment$$ViewInjector {
    /**
     * One local view is reused for every lookup, and source is passed unchanged to each findById.
     * A missing view throws IllegalStateException at that point, so fields assigned before it stay
     * set and later fields are left untouched.
     */
    public static void inject(ButterKnife.Finder finder, final ReminderFragment target, Object source) {
        View view;
        view = finder.findById(source, R.id.reminder_toggle);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131296495' for field 'reminderToggle' was not found. If this view is optional add '@Optional' annotation.");
        }
        // Each cast throws ClassCastException if the layout holds a view of a different type at
        // that id.
        target.reminderToggle = (ToggleButton) view;
        view = finder.findById(source, R.id.repeatable_toggle);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131296487' for field 'repeatableToggle' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.repeatableToggle = (ToggleButton) view;
        view = finder.findById(source, R.id.starting_select);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131296504' for field 'startingSelect' and method '_initStartingSelect' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.startingSelect = (AFGTextView) view;
        // The listener goes on view, which at this point is the starting-select view. Because
        // target is final and captured, each click calls target._initStartingSelect, which opens
        // the time picker.
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                            View p0
                    ) {
                        target._initStartingSelect();
                    }
                });
        // The increment_input id fills the field named dayChooser; here the id and the field name
        // differ.
        view = finder.findById(source, R.id.increment_input);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131296497' for field 'dayChooser' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.dayChooser = (EditText) view;
        view = finder.findById(source, R.id.repeat_increment);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131296490' for field 'repeatableIncrement' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.repeatableIncrement = (EditText) view;
        view = finder.findById(source, R.id.reminder_group);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131296498' for field 'reminderGroup' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.reminderGroup = (RadioGroup) view;
        view = finder.findById(source, R.id.repeat_group);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131296491' for field 'repeatGroup' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.repeatGroup = (RadioGroup) view;
        view = finder.findById(source, R.id.reminder_option_container);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131296496' for field 'reminderContainer' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.reminderContainer = (RelativeLayout) view;
        view = finder.findById(source, R.id.repeat_container);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131296486' for field 'repeatContainer' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.repeatContainer = (RelativeLayout) view;
        view = finder.findById(source, R.id.repeatable_option_container);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131296488' for field 'repeatableOptionContainer' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.repeatableOptionContainer = (RelativeLayout) view;
        // next and updateButton are both required, so the layout must contain both even though the
        // fragment hides one of them at runtime.
        view = finder.findById(source, R.id.next);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131296373' for field 'next' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.next = (Button) view;
        view = finder.findById(source, R.id.update_button);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131296441' for field 'updateButton' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.updateButton = (Button) view;
        view = finder.findById(source, R.id.amount_container);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131296483' for field 'amountContainer' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.amountContainer = (RelativeLayout) view;
        view = finder.findById(source, R.id.tv_goal_amount);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131296485' for field 'goalAmount' and method 'changeAmount' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.goalAmount = (AFGTextView) view;
        // Same pattern as the starting-select binding: once goalAmount is assigned, clicks on it
        // call target.changeAmount.
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                            View p0
                    ) {
                        target.changeAmount();
                    }
                });
    }

    /**
     * Nulls exactly the fields that inject assigns, one for one; no listener is removed here.
     */
    public static void reset(ReminderFragment target) {
        target.reminderToggle = null;
        target.repeatableToggle = null;
        target.startingSelect = null;
        target.dayChooser = null;
        target.repeatableIncrement = null;
        target.reminderGroup = null;
        target.repeatGroup = null;
        target.reminderContainer = null;
        target.repeatContainer = null;
        target.repeatableOptionContainer = null;
        target.next = null;
        target.updateButton = null;
        target.amountContainer = null;
        target.goalAmount = null;
    }
}
