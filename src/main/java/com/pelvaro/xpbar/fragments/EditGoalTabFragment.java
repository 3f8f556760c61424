/*
 * Hosts the goal editor as two tabs that get the same arguments: EditGoalFragment for colours and
 * ReminderFragment for options. onSubmit, called by the colour tab's update button, saves the
 * colour tab, then the reminder tab, and returns home only when both succeed. In task header mode
 * the tab bar is hidden.
 */
package com.pelvaro.xpbar.fragments;

import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.pelvaro.xpbar.R;
import com.pelvaro.xpbar.base.AFGFragment;
import com.pelvaro.xpbar.fragments.createGoals.ReminderFragment;
import com.pelvaro.xpbar.models.bars.Goal;
import com.pelvaro.xpbar.utils.Utils;

public class EditGoalTabFragment extends AFGFragment implements EditGoalFragment.EditGoalSubmitListener{

    /**
     * Each constant serves as both the tab id and the child fragment tag that onSubmit looks up.
     */
    private static final String TAB_COLOR = "Colors";
    private static final String TAB_REMINDER = "Reminder";

    private Goal goal;

    /**
     * Follows the selected tab so getTutorialImages can pick matching images.
     */
    private String currentTab = TAB_COLOR;

    @InjectView(R.id.tabhost)
    FragmentTabHost fragmentTabHost;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        goal = Utils.getGoalFromBundle(getArguments());
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.fragment_edit_goal_tab, container, false);

        ButterKnife.inject(this, v);

        // Tabs live in the child fragment manager, which is where onSubmit finds them by tag.
        fragmentTabHost.setup(getActivity(), getChildFragmentManager(), R.id.realtabcontent);
        fragmentTabHost.addTab(fragmentTabHost.newTabSpec(TAB_COLOR).setIndicator(TAB_COLOR), EditGoalFragment.class, getArguments());
        fragmentTabHost.addTab(fragmentTabHost.newTabSpec(TAB_REMINDER).setIndicator("Options"), ReminderFragment.class, getArguments());
        fragmentTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                currentTab = tabId;
            }
        });
        // In task header mode the tab bar is hidden, so only the colour tab is reachable.
        if(getArguments().getBoolean("task_header_layout")) {
            fragmentTabHost.getTabWidget().setVisibility(View.GONE);
        } else {
            for(int i = 0; i < fragmentTabHost.getTabWidget().getChildCount(); i++)
            {
                fragmentTabHost.getTabWidget().getChildAt(i).setBackgroundResource(R.drawable.tab_indicator_ab_rtb);
            }
        }

        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        fragmentTabHost = null;
    }

    @Override
    public void onSubmit() {
        // The colour tab is used without a null check; the reminder tab is checked because it may
        // not exist, for example when its tab could not be selected.
        boolean success = ((EditGoalFragment)getChildFragmentManager().findFragmentByTag(TAB_COLOR)).updateGoal();

        ReminderFragment reminderFragment = (ReminderFragment) getChildFragmentManager().findFragmentByTag(TAB_REMINDER);

        // The reminder is saved only after the colour tab succeeded, and its result decides
        // whether to go home.
        if(reminderFragment != null && success) {
             success = reminderFragment.updateGoalReminder();
        }

        if(success) {
            ((EditGoalFragment)getChildFragmentManager().findFragmentByTag(TAB_COLOR)).home();
        }
    }

    @Override
    public int[] getTutorialImages() {
        // The colour tab shows one tutorial image, the other tab shows two.
        return currentTab == TAB_COLOR ? new int[]{R.drawable.tutorial_color_fragment} : new int[]{
                R.drawable.tutorial_reminder_fragment_1,R.drawable.tutorial_repeatable_fragment};
    }
}
