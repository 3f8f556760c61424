/*
 * Edits an existing goal's bar, or, when the "task_header_layout" argument is set, only the bar
 * layout of the tasks header, using CustomizeGoalFragment's views with the create button hidden
 * and the update button shown. onActivityCreated first picks currentGoal, then sets up the
 * preview, the name watcher and the colour or pattern editor. The update button calls the
 * EditGoalSubmitListener returned by the host's getEditTabFragment, which runs updateGoal and, on
 * success, home.
 */
package com.pelvaro.xpbar.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bugsense.trace.BugSenseHandler;
import com.pelvaro.xpbar.R;
import com.pelvaro.xpbar.activities.MainActivity;
import com.pelvaro.xpbar.activities.MainBaseActivity;
import com.pelvaro.xpbar.database.DatabaseManager;
import com.pelvaro.xpbar.dialogs.PremiumDialog;
import com.pelvaro.xpbar.fragments.createGoals.CustomizeGoalFragment;
import com.pelvaro.xpbar.interfaces.EditGoalListener;
import com.pelvaro.xpbar.models.BarLayout;
import com.pelvaro.xpbar.models.bars.LevelGoal;
import com.pelvaro.xpbar.models.bars.TaskGoal;
import com.pelvaro.xpbar.utils.C;
import com.pelvaro.xpbar.utils.Utils;

public class EditGoalFragment extends CustomizeGoalFragment {

    // CALLBACKS
    private EditGoalListener editGoalListener;

    /**
     * Loaded by the id stored in the "task_header_bar_layout" preference, with 0 when it is
     * absent.
     */
    private BarLayout editTaskBarLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // getArguments() must not be null; the tab host passes its own arguments to this tab.
        if(getArguments().getBoolean("task_header_layout", false)) {
            editTaskHeaderLayout = true;
            // The header has no goal of its own, so a LevelGoal named after R.string.total_tasks
            // carries its layout for the preview.
            currentGoal = new LevelGoal(getString(R.string.total_tasks));

            SharedPreferences sPrefs = getActivity().getSharedPreferences(C.SHARED_PREFS, Context.MODE_PRIVATE);
            editTaskBarLayout = DatabaseManager.getInstance().getBarLayoutWithId(sPrefs.getInt("task_header_bar_layout", 0));

            currentGoal.setProgressBarLayout(editTaskBarLayout);
            super.onActivityCreated(savedInstanceState);
        } else {
            currentGoal = Utils.getGoalFromBundle(getArguments());
            super.onActivityCreated(savedInstanceState);
        }

        editGoalListener = (EditGoalListener) getActivity();

        buildBarLayout = currentGoal.getProgressBarLayout();

        updateButton.setVisibility(View.VISIBLE);

        // Only a real goal's name is editable; in header mode the name field is not made visible
        // here.
        if(!editTaskHeaderLayout) {
            barName.setVisibility(View.VISIBLE);
        }

        createBar.setVisibility(View.INVISIBLE);

        // SHOW BAR IN DETAIL
        goalProgressBarView.setupProgressBar(currentGoal);
        barName.setText(currentGoal.getName());

        setSubmitListener(((MainBaseActivity)getActivity()).getEditTabFragment());

        _bindTextWatcher();

        // Patterned layouts open the pattern editor, all others the colour editor.
        if(currentGoal.getProgressBarLayout().isPatterned()) {
            createPatternView();
        } else {
            createColorView();
        }

        super.onActivityCreated(savedInstanceState);
    }

    private void _bindTextWatcher() {
        final TextWatcher inputTextWatcher = new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                goalProgressBarView.getNameField().setText(s.toString());

                // Names under 16 characters show at size 35, longer ones at 25; "Read books" has
                // 10 characters and gets 35.
                if (s.toString().length() < 16) {
                    goalProgressBarView.getNameField().setTextSize(35);
                } else {
                    goalProgressBarView.getNameField().setTextSize(25);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

        };
        barName.addTextChangedListener(inputTextWatcher);
    }

    public boolean updateGoal() {

        boolean result;

        // Free builds may not save a patterned layout: the premium dialog is shown and false is
        // returned, so onSubmit does not leave the screen.
        if(!getResources().getBoolean(R.bool.premium) && buildBarLayout.isPatterned()) {

            PremiumDialog premiumDialog = new PremiumDialog();
            premiumDialog.show(getActivity().getSupportFragmentManager().beginTransaction(), PremiumDialog.class.getSimpleName());

            result = false;
        } else {

            // Header mode saves only the layout, since its LevelGoal is not stored as a goal.
            if(editTaskHeaderLayout) {
                currentGoal.getProgressBarLayout().save();
            } else {
                try {
                    currentGoal.setName(barName.getText().toString());

                    currentGoal.save();

                    currentGoal.getProgressBarLayout().save();
                } catch (NullPointerException e) {
                    BugSenseHandler.sendException(e);
                }
            }

            result = true;
        }

        return result;
    }

    public void home() {

        // Tablets tell the host listener whether a task goal changed; phones restart MainActivity
        // with CLEAR_TOP and ask for the tasks screen after editing a task goal or the task
        // header.
        if(isTablet()) {
            editGoalListener.updateGoal(currentGoal instanceof TaskGoal);
        } else {
            Intent intent = new Intent(getActivity(), MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            if(currentGoal instanceof TaskGoal || editTaskHeaderLayout) {
                intent.putExtra("show_tasks_fragment", true);
            }
            startActivity(intent);
        }
    }

    public void setSubmitListener(final EditGoalSubmitListener editGoalTabListener) {
        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editGoalTabListener.onSubmit();
            }
        });
    }

    /**
     * Implemented by EditGoalTabFragment; the update button calls onSubmit.
     */
    public static interface EditGoalSubmitListener {
        public void onSubmit();
    }
}
