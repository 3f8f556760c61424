/*
 * Base class for the goal-creation step fragments. In onCreate it uses the parent
 * CreateGoalFragment as both CreateBarListener and createGoalFragment, and asks it for the
 * GoalCreationListener. Once the activity exists, it sets the header, hides the action button and
 * joins the options menu. GoalCreationListener supplies the goal style and name that a step reads.
 */
package com.pelvaro.xpbar.fragments.createGoals;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;

import com.pelvaro.xpbar.R;
import com.pelvaro.xpbar.activities.MainBaseActivity;
import com.pelvaro.xpbar.base.AFGFragment;
import com.pelvaro.xpbar.interfaces.CreateBarListener;

public class CreateBarSubFragments extends AFGFragment {

    protected CreateBarListener createBarListener;
    protected CreateGoalFragment createGoalFragment;
    protected GoalCreationListener goalCreationListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With a parent of any other type, all three fields stay null.
        if (getParentFragment() instanceof CreateGoalFragment) {
            createBarListener = (CreateGoalFragment) getParentFragment();
            createGoalFragment = (CreateGoalFragment) getParentFragment();
            goalCreationListener = ((CreateGoalFragment) getParentFragment()).getGoalCreationListener();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHeader("Create a goal");
        toggleActionButton(false);
        // Needed for onCreateOptionsMenu below to be called for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu,MenuInflater inflater) {
        // The add-goal item is removed during creation. The casts that follow require the host
        // activity to be a MainBaseActivity.
        menu.removeItem(R.id.add_goal);
        ((MainBaseActivity)getActivity()).defaultHeader();
        ((MainBaseActivity)getActivity()).toggleSlideMenu(false);
        super.onCreateOptionsMenu(menu, inflater);
    }

    public interface GoalCreationListener {
        public int getGoalStyle();
        public String getGoalName();
    }
}
