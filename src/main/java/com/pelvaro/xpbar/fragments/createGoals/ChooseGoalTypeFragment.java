/*
 * First goal-creation step. The user picks whether a goal is counted by amount or by time, enters
 * the target, and can pick a completion date, and the result goes to the parent's
 * CreateBarListener. The two AFGImageView choices call back activate and deactivate, which keep
 * isAmountGoal and isTimeGoal exclusive and show the matching input. The date dialog calls back
 * dateSet. The Next button and each keyboard action lead to _setupNext, which checks input with
 * _validateOptions, converts it with _getAmount and hands it on. goalStyle, read from the parent
 * in onCreate, decides which checks and inputs apply.
 */
package com.pelvaro.xpbar.fragments.createGoals;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.pelvaro.xpbar.R;
import com.pelvaro.xpbar.dialogs.DatePickerFragment;
import com.pelvaro.xpbar.models.nonpersisted.GoalCreation;
import com.pelvaro.xpbar.views.baseviews.AFGImageView;
import com.pelvaro.xpbar.views.baseviews.AFGTextView;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.inject.Inject;

public class ChooseGoalTypeFragment extends CreateBarSubFragments implements AFGImageView.AFGImageInterface, DatePickerFragment.DateInterface {

    private static final String KEY_AMOUNT = "key_amount";
    private static final String KEY_TIME = "key_time";
    @InjectView(R.id.chooseDate)
    AFGTextView chooseDate;
    @InjectView(R.id.time_enter)
    AFGImageView timeChoice;
    @InjectView(R.id.amount_enter)
    AFGImageView amountChoice;
    @InjectView(R.id.amountInput)
    EditText amountInput;
    @InjectView(R.id.hourInput)
    EditText hourInput;
    @InjectView(R.id.minuteInput)
    EditText minuteInput;
    @InjectView(R.id.timeInput)
    RelativeLayout timeInputWrapper;
    @InjectView(R.id.typeOptions)
    RelativeLayout typeOptions;

    @Inject
    InputMethodManager inputMethodManager;
    private Date dateCompleted;

    private boolean isAmountGoal;
    private boolean isTimeGoal;
    private int goalStyle;
    private String error;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // super.onCreate must run first, because it sets goalCreationListener from the parent
        // CreateGoalFragment.
        goalStyle = goalCreationListener.getGoalStyle();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_create_goal_type, container,false);
        ButterKnife.inject(this,v);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Views are set up before the saved choice is restored below, so both choices already have
        // this fragment bound as their interface during the restore.
        _setupViews();

        if (savedInstanceState != null) {
            // Only each choice's active state is saved. The flags isAmountGoal and isTimeGoal are
            // rebuilt through the choices, not read from the bundle.
            timeChoice.toggleActiveClick(savedInstanceState.getBoolean(KEY_TIME));
            amountChoice.toggleActiveClick(savedInstanceState.getBoolean(KEY_AMOUNT));
        }

        // Each input gets its own EditTextListener. The label puts Next on the keyboard's action
        // key, and KEYCODE_ENTER is passed as the action id.
        hourInput.setImeActionLabel("Next", KeyEvent.KEYCODE_ENTER);
        hourInput.setOnEditorActionListener(new EditTextListener(this));
        amountInput.setImeActionLabel("Next", KeyEvent.KEYCODE_ENTER);
        amountInput.setOnEditorActionListener(new EditTextListener(this));
        minuteInput.setImeActionLabel("Next", KeyEvent.KEYCODE_ENTER);
        minuteInput.setOnEditorActionListener(new EditTextListener(this));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only the two choice states go into the bundle. Typed numbers and the picked date are not
        // saved here.
        outState.putBoolean(KEY_TIME, timeChoice.isActive());
        outState.putBoolean(KEY_AMOUNT,amountChoice.isActive());
        super.onSaveInstanceState(outState);
    }

    @OnClick(R.id.timeCompletion)
    void _setupDateCompletion() {
        DatePickerFragment dateFragment = new DatePickerFragment();
        dateFragment.setInterface(this);
        // The dialog reports back through dateSet because this fragment is set as its interface.
        dateFragment.show(getActivity().getSupportFragmentManager(),"datePicker");
    }

    @OnClick(R.id.next)
    void _setupNext() {
        // On failure, _validateOptions has already stored the reason in error, and the else branch
        // shows it.
        if (_validateOptions()) {
            try {
                // hourInput's window token is used whichever input had focus.
                inputMethodManager.hideSoftInputFromWindow(hourInput.getWindowToken(), 0);
                // _getAmount is evaluated as an argument before createGoalType runs, so a parse
                // failure stops the hand-off completely.
                createBarListener.createGoalType(isAmountGoal, isTimeGoal, _getAmount(), dateCompleted);
            } catch (NumberFormatException e ) {
                eLog.exception(e);
                Crouton.makeText(getActivity(), R.string.invalid_amount,Style.ALERT).show();
            }
        } else {
            crouton(error);
        }
    }

    /**
     * Returns a plain count for amount goals and milliseconds for time goals. Level goals always
     * get 0.
     */
    private long _getAmount() {
        long amount = 0;
        if (goalStyle != GoalCreation.STYLE_LEVEL_GOAL) {
            if (isAmountGoal) {
                amount = Long.parseLong(amountInput.getText().toString());
            } else {

                String hoursString = hourInput.getText().toString();
                String minutesString = minuteInput.getText().toString();

                // An empty hour or minute field counts as 0, so filling just one of them is
                // enough.
                long hours = hoursString.equals("") ? 0 : Long.parseLong(hoursString);
                long minutes = minutesString.equals("") ? 0 : Long.parseLong(minutesString);

                // The int constants multiply a long, so the sum is computed in long. Example: 1
                // hour and 30 minutes give 3,600,000 + 1,800,000 = 5,400,000 ms.
                amount = (1000 * 60 * 60 * hours) + (1000 * 60 * minutes);
            }
        }
        return amount;
    }

    /**
     * error is written only when validation fails, so after a success it still holds the last
     * failure message.
     */
    private boolean _validateOptions() {
        boolean valid = false;
        String hours = hourInput.getText().toString();
        String minutes = minuteInput.getText().toString();

        if (isAmountGoal || isTimeGoal) {
            // Only achieve-style goals need a non-empty amount or time. Any other style passes as
            // soon as a type is chosen.
            if (goalStyle == GoalCreation.STYLE_ACHIEVE_GOAL) {
                if (isAmountGoal) {
                    // Only emptiness is checked here. Text that does not parse is caught later, in
                    // _setupNext.
                    if (!amountInput.getText().toString().equals("")) {
                        valid = true;
                    } else {
                        error = getResources().getString(R.string.invalid_amount);
                    }
                } else if (isTimeGoal) {
                    // Passes when at least one of hours or minutes is filled.
                    if (!(hours.equals("") && minutes.equals(""))) {
                        valid = true;
                    } else {
                        error = getResources().getString(R.string.invalid_time);
                    }
                }
            } else {
                valid = true;
            }
        } else {
            error = getResources().getString(R.string.select_goal_type);
        }
        return valid;
    }

    private void _setupViews() {
        // typeOptions is only ever made visible here, and otherwise keeps the visibility it has in
        // the layout.
        if (goalStyle == GoalCreation.STYLE_ACHIEVE_GOAL) {
            typeOptions.setVisibility(View.VISIBLE);
        }
        amountChoice.bindInterface(this);
        timeChoice.bindInterface(this);
    }

    private void _toggleInputOptions() {
        // Level goals take no input, so neither input's visibility changes for them.
        if (goalStyle != GoalCreation.STYLE_LEVEL_GOAL) {
            // INVISIBLE hides the unused input but keeps its space in the layout.
            int amountVisible = isAmountGoal ? View.VISIBLE : View.INVISIBLE;
            amountInput.setVisibility(amountVisible);

            int timeVisible = isTimeGoal ? View.VISIBLE : View.INVISIBLE;
            timeInputWrapper.setVisibility(timeVisible);

            // The keyboard is forced open only when the focused input is still empty, so going
            // back to a filled field does not pop it up.
            if (isAmountGoal) {
                amountInput.requestFocus();
                if (amountInput.getText().toString().equals("")) {
                    inputMethodManager.showSoftInput(amountInput, InputMethodManager.SHOW_FORCED);
                }
            }
            if (isTimeGoal) {
                hourInput.requestFocus();
                if (hourInput.getText().toString().equals("") && minuteInput.getText().toString().equals("")) {
                    inputMethodManager.showSoftInput(hourInput, InputMethodManager.SHOW_FORCED);
                }
            }
        }
    }

    @Override
    public void activate(int id) {
        // Choosing one option clears the other's flag and switches that choice off, so at most one
        // of isAmountGoal and isTimeGoal is true.
        if (id == amountChoice.getId()) {
            isAmountGoal = true;
            isTimeGoal = false;
            timeChoice.toggleActive(false);
        } else if (id == timeChoice.getId()) {
            isTimeGoal = true;
            isAmountGoal = false;
            amountChoice.toggleActive(false);
        }
        _toggleInputOptions();
    }

    @Override
    public void deactivate(int id) {
        // An id matching neither choice changes no flag but still refreshes the inputs.
        if (id == amountChoice.getId()) {
            isAmountGoal = false;
        } else if (id == timeChoice.getId()) {
            isTimeGoal = false;
        }
        _toggleInputOptions();
    }

    @Override
    public void dateSet(Date date) {
        dateCompleted = date;
        // Used only for display: month abbreviation, two-digit day and four-digit year in the
        // default locale. The unformatted Date is what goes to createGoalType.
        chooseDate.setText(new SimpleDateFormat("MMM, dd, yyyy").format(date));
    }

    @Override
    public int[] getTutorialImages() {
        return new int[] {R.drawable.tutorial_choose_goal_type};
    }

    private static class EditTextListener implements TextView.OnEditorActionListener {

        /**
         * Held weakly, so the editor listener does not keep the fragment reachable by itself.
         */
        WeakReference<ChooseGoalTypeFragment> frag;

        public EditTextListener(ChooseGoalTypeFragment fragment) {
            frag = new WeakReference<ChooseGoalTypeFragment>(fragment);
        }

        @Override
        public boolean onEditorAction(TextView v, int actionId,
                                      KeyEvent event) {
            // A hardware Enter reports its key down and its key up; only the down moves on.
            if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                frag.get()._setupNext();
            }
            // Returns true in every case, so the editor action is consumed, including the key-up
            // of a hardware Enter.
            return true;
        }
    }
}
