/*
 * Drives a multi-step goal wizard. Each step is a child fragment added to one container and pushed
 * onto the child back stack, and each step reports back through the CreateBarListener callbacks
 * here. Those callbacks write into a single GoalCreation object, record the step number and start
 * the next step. Task goals go style, tasks, reminder, color; other goals go style, type,
 * reminder, color. Both the step number and the GoalCreation, as JSON through the injected Gson,
 * are saved in the instance state and read back on restore. The color step ends the flow by
 * creating the goal, setting a preference flag and notifying the activity.
 */
package com.pelvaro.xpbar.fragments.createGoals;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;
import com.pelvaro.xpbar.R;
import com.pelvaro.xpbar.base.AFGFragment;
import com.pelvaro.xpbar.interfaces.CreateBarListener;
import com.pelvaro.xpbar.interfaces.MainActivityListener;
import com.pelvaro.xpbar.models.BarLayout;
import com.pelvaro.xpbar.models.Reminder;
import com.pelvaro.xpbar.models.Repeat;
import com.pelvaro.xpbar.models.Task;
import com.pelvaro.xpbar.models.nonpersisted.GoalCreation;

import java.util.Date;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * User-interface fragment used to create a new goal
 */
public class CreateGoalFragment extends AFGFragment implements CreateBarListener {

	/**
	 * Child fragment manager, set in onCreate. Every step transaction goes through it, so the
	 * steps live inside this fragment's container and its own back stack.
	 */
	private FragmentManager fragManager;
	private MainActivityListener mListener;
	private GoalCreation goalCreation;
	/**
	 * Starts at the style step, and each _start method updates it just before adding that step's
	 * fragment. It is only saved and restored; it is not used to pick which fragment to show.
	 */
	private int currentStep = STEP_CHOOSE_STYLE;
	@InjectView(R.id.createGoalWrapper) RelativeLayout createBarWrapper;
	/**
	 * onCreate dereferences this Gson, so it must already be injected by the time onCreate runs.
	 */
	@Inject @Named("expose") Gson gson;
	/**
	 * Step identifiers stored under KEY_STEP, numbered 1 to 5 in wizard order.
	 */
	private static final int STEP_CHOOSE_STYLE = 1;
	private static final int STEP_CHOOSE_TYPE = 2;
	private static final int STEP_CHOOSE_REM = 3;
	private static final int STEP_CHOOSE_COLOR = 4;
	private static final int STEP_CREATE_TASKS = 5;
	private static final String KEY_STEP = "current_step";
	private static final String GOAL_CREATE_SAVE = "saved_goal";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate, which recreates the saved step fragments that take it from
		// getGoalCreationListener. The saved goal is read with the same Gson that wrote it.
		this.goalCreation = savedInstanceState != null ? this.gson.fromJson(savedInstanceState.getString(GOAL_CREATE_SAVE), GoalCreation.class) : new GoalCreation();
		super.onCreate(savedInstanceState);
		// create fragment manager for back stack/inner fragments
		this.fragManager = getChildFragmentManager();

		// The cast requires the hosting activity to implement MainActivityListener; any other
		// activity throws ClassCastException here.
		this.mListener = (MainActivityListener) this.getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View v = inflater.inflate(R.layout.fragment_create_goal, null);
		// Binds createBarWrapper, whose id _startNewFragment and getTutorialImages use as the
		// container.
		ButterKnife.inject(this, v);
		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// On restore, no step fragment is added here. The child fragment manager recreates its own
		// back stack and onCreate has read the goal data back, so only the step number is read here.
		if ((savedInstanceState != null)) {
			// Restoring currentStep means the next save writes the same step again instead of
			// resetting it to the style step.
			currentStep = savedInstanceState.getInt(KEY_STEP);
			switch (savedInstanceState.getInt(KEY_STEP)) {
			case STEP_CHOOSE_STYLE:
				break;
			case STEP_CHOOSE_TYPE:
				Log.d("CREATE", String.valueOf(getChildFragmentManager().findFragmentByTag(ChooseGoalTypeFragment.class.getSimpleName())));
			}
		} else {
			// First launch: start at the style step, passing the style held by the fresh
			// GoalCreation as the "goalStyle" argument.
			ChooseGoalStyleFragment frag = new ChooseGoalStyleFragment();
			Bundle b = new Bundle();
			b.putInt("goalStyle", this.goalCreation.goalStyle);
			frag.setArguments(b);
			_startNewFragment(frag);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// The goal data is stored as a JSON string, and onCreate parses it back with the same
		// Gson.
		outState.putInt(KEY_STEP, currentStep);
		outState.putString(GOAL_CREATE_SAVE, this.gson.toJson(this.goalCreation));
		super.onSaveInstanceState(outState);
	}

	/**
	 * Uses add, not replace, so earlier steps stay in the container beneath the new one. The class
	 * simple name serves as both the fragment tag and the back-stack entry name, which is what the
	 * restore code's findFragmentByTag lookup matches.
	 */
	private void _startNewFragment(CreateBarSubFragments frag) {
		// Begin a new FragmentTransaction to add the step fragment
		FragmentTransaction fragTransaction = this.fragManager.beginTransaction();
		fragTransaction.add(this.createBarWrapper.getId(), frag, frag.getClass().getSimpleName());
		fragTransaction.setCustomAnimations(R.anim.slide_in_right, 0);
		fragTransaction.show(frag);
		fragTransaction.addToBackStack(frag.getClass().getSimpleName()).commit();
	}

	private void _startVisualStyleFragment() {
		CreateGoalColor customizeFragment = new CreateGoalColor();
		currentStep = STEP_CHOOSE_COLOR;
		_startNewFragment(customizeFragment);
	}

	private void _startCreateReminder() {
		ReminderFragment reminderFragment = new ReminderFragment();
		currentStep = STEP_CHOOSE_REM;
		_startNewFragment(reminderFragment);
	}

	/**
	 * First callback of the flow. Task goals skip the type step and go straight to task entry,
	 * while all others choose a type next; both paths then reach the reminder step.
	 */
	@Override
	public void createGoalStyle(String goalName, boolean isLevelGoal, boolean isAchieveGoal,
	        boolean isTaskGoal) {
		this.goalCreation.createStyle(goalName, isLevelGoal, isAchieveGoal, isTaskGoal);
		if (isTaskGoal) {
			_startCreateTasks();
		} else {
			_startChooseType();
		}
	}

	private void _startCreateTasks() {
		CreateTasksFragment taskFragment = new CreateTasksFragment();
		currentStep = STEP_CREATE_TASKS;
		_startNewFragment(taskFragment);
	}

	private void _startChooseType() {
		ChooseGoalTypeFragment typeFragment = new ChooseGoalTypeFragment();
		currentStep = STEP_CHOOSE_TYPE;
		_startNewFragment(typeFragment);
	}

	@Override
	public void createGoalReoccuring() {
	}

	/**
	 * CreateTasksFragment.next calls this only with a non-empty list. For task goals this step
	 * takes the place of the type step, so the flow continues at the reminder step.
	 */
	@Override
	public void createTasks(List<Task> tasks) {
		this.goalCreation.createTasks(tasks);
		_startCreateReminder();
	}

	@Override
	public void createGoalType(boolean isAmountGoal, boolean isTimeGoal, long amount, Date dateCompleted) {
		// set all type parameters
		this.goalCreation.createType(isAmountGoal, isTimeGoal, amount, dateCompleted);
		_startCreateReminder();
	}

	/**
	 * Final step. It builds the goal through createGoal, commits a preference flag recording that
	 * a goal was created, then tells the activity whether it was a task goal.
	 */
	@Override
	public void createGoalVisualStyle(BarLayout barLayout) {
		this.goalCreation.barLayout = barLayout;
		this.goalCreation.createGoal(this.getActivity());
		this.getPrefs().edit().putBoolean("pref_goal_created", true).commit();
		this.mListener.finishGoalCreation(this.goalCreation.goalStyle == GoalCreation.STYLE_TASK_GOAL);
	}

	/**
	 * Reminder and repeat are stored together, then the color step follows.
	 */
	@Override
	public void createRemindRepeat(Reminder reminder, Repeat occurance) {
		this.goalCreation.setReminders(reminder);
		this.goalCreation.setRepeat(occurance);
		_startVisualStyleFragment();
	}

	public boolean creatingLevelGoal() {
		return (this.goalCreation.goalStyle == GoalCreation.STYLE_LEVEL_GOAL);
	}

	/**
	 * Delegates to whichever step fragment currently sits in the container, which must be an
	 * AFGFragment.
	 */
	@Override
	public int[] getTutorialImages() {
		AFGFragment currentFragment = (AFGFragment) getChildFragmentManager().findFragmentById(
		        this.createBarWrapper.getId());
		return currentFragment.getTutorialImages();
	}

	/**
	 * Step fragments get the shared GoalCreation through this. It is the same object the callbacks
	 * write to, so later steps see choices made earlier.
	 */
	public CreateBarSubFragments.GoalCreationListener getGoalCreationListener() {
		return this.goalCreation;
	}

}
