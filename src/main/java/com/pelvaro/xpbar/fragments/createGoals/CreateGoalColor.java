/*
 * Final creation step: it adds the color view and, when the create button is pressed, hands the
 * built bar layout to the parent's CreateBarListener.
 */
package com.pelvaro.xpbar.fragments.createGoals;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.OnClick;

import com.pelvaro.xpbar.R;
import com.pelvaro.xpbar.dialogs.PremiumDialog;

public class CreateGoalColor extends CustomizeGoalFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // createColorView runs only after the superclass has inflated the view and bound its
        // fields.
        View v = super.onCreateView(inflater, container, savedInstanceState);
        createColorView();
        return v;
    }

    @OnClick(R.id.createBar)
    void _setupFinishButton() {
        // Premium builds accept any bar. Otherwise only an unpatterned bar passes, and a patterned
        // one opens PremiumDialog instead.
        if (getResources().getBoolean(R.bool.premium) || !(buildBarLayout.isPatterned())) {
            // Both preferences are written once, on the first successful creation. commit writes
            // them synchronously.
            if (!getPrefs().getBoolean("pref_first_goal_created", false)) {
                getPrefs().edit().putBoolean("pref_first_goal",true).putBoolean("pref_first_goal_created",true).commit();
            }
            createBarListener.createGoalVisualStyle(buildBarLayout);
        } else {
            PremiumDialog premiumDialog = new PremiumDialog();
            premiumDialog.show(getChildFragmentManager(),PremiumDialog.class.getSimpleName());
        }
    }
}
