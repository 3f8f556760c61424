/*
 * Lets the user set a goal's reminder (increment, type, starting date) and repeat (increment,
 * type), both when creating a goal and when editing one. If onCreate finds a goal in the fragment
 * arguments, the fragment runs in edit mode. onActivityCreated then fills the controls from that
 * goal and shows an update button whose click goes to the edit tab's submit listener, and
 * updateGoalReminder writes the changes to the database and the goal. Without a goal, the next
 * button builds a Reminder and a Repeat from the controls and hands them to createBarListener. The
 * view fields are bound by ButterKnife.inject in onCreateView, so onActivityCreated and every
 * handler depend on that having run first.
 */
package com.pelvaro.xpbar.fragments.createGoals;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.pelvaro.xpbar.R;
import com.pelvaro.xpbar.activities.MainBaseActivity;
import com.pelvaro.xpbar.database.DatabaseManager;
import com.pelvaro.xpbar.dialogs.EditGoalAmountDialog;
import com.pelvaro.xpbar.dialogs.PremiumDialog;
import com.pelvaro.xpbar.dialogs.TimePickerDialog;
import com.pelvaro.xpbar.fragments.EditGoalFragment;
import com.pelvaro.xpbar.models.Reminder;
import com.pelvaro.xpbar.models.Repeat;
import com.pelvaro.xpbar.models.bars.AcheiveGoal;
import com.pelvaro.xpbar.models.bars.Goal;
import com.pelvaro.xpbar.models.bars.LevelGoal;
import com.pelvaro.xpbar.utils.Utils;
import com.pelvaro.xpbar.views.baseviews.AFGTextView;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ReminderFragment extends CreateBarSubFragments implements TimePickerDialog.TimePickerListener {

	@InjectView(R.id.reminder_toggle) ToggleButton reminderToggle;
	@InjectView(R.id.repeatable_toggle) ToggleButton repeatableToggle;
	@InjectView(R.id.starting_select) AFGTextView startingSelect;
	@InjectView(R.id.increment_input) EditText dayChooser;
	@InjectView(R.id.repeat_increment) EditText repeatableIncrement;
	@InjectView(R.id.reminder_group) RadioGroup reminderGroup;
	@InjectView(R.id.repeat_group) RadioGroup repeatGroup;
	@InjectView(R.id.reminder_option_container) RelativeLayout reminderContainer;
	@InjectView(R.id.repeat_container) RelativeLayout repeatContainer;
	@InjectView(R.id.repeatable_option_container) RelativeLayout repeatableOptionContainer;
	@InjectView(R.id.next) Button next;
	@InjectView(R.id.update_button) Button updateButton;
	@InjectView(R.id.amount_container) RelativeLayout amountContainer;
	@InjectView(R.id.tv_goal_amount) AFGTextView goalAmount;
	
	private Goal goal;
	/**
	 * Defaults to the moment the fragment is constructed. It is replaced by an existing reminder's
	 * date in edit mode or by onDateSet, and is read through _getStartingDate.
	 */
	private Date startingDate = new Date();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {	
		super.onCreate(savedInstanceState);
		// goal is set only when arguments exist; a null goal later selects create mode in
		// onActivityCreated and _initNextClick.
		if(getArguments() != null) {
			goal = Utils.getGoalFromBundle(getArguments());
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		View v = inflater.inflate(R.layout.fragment_reminder, container, false);
		// Must run before onActivityCreated touches any injected field; it also attaches the
		// starting-select and amount click handlers.
		ButterKnife.inject(this, v);
	    return v;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {	
		super.onActivityCreated(savedInstanceState);
		if(goal != null) {
			if(goal.getReminder() == null) {
				// The toggle listeners are attached further down, so this setChecked does not fire
				// them, and the container visibility has to be set here by hand.
				reminderToggle.setChecked(false);
				reminderContainer.setVisibility(View.INVISIBLE);
			}else {
				// The stored increment is shown as decimal text, e.g. 3 becomes "3", which
				// _getReminderIncrement parses back into 3.
				dayChooser.setText(Integer.toString(goal.getReminder().getIncrement()));
				startingDate = goal.getReminder().getStartingDate();
				// Uses a 12-hour clock with AM/PM and two spaces: 14:05 on 7 March shows as
				// "03/07  2:05 PM".
				startingSelect.setText(new SimpleDateFormat("MM/dd  h:mm a").format(startingDate));
				startingSelect.setPaintFlags(startingSelect.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
				reminderGroup.check(goal.getReminder().getCurrentTypeId());
			}
			// Level goals never show repeat options. For other goals with no repeat, the options
			// start GONE, while the toggle listener later uses INVISIBLE.
			if(goal instanceof LevelGoal) {
				repeatContainer.setVisibility(View.GONE);
			}else if(goal.getRepeat() == null) {
				repeatableToggle.setChecked(false);
				repeatableOptionContainer.setVisibility(View.GONE);
			}else {
				int increment = goal.getRepeat().getIncrement();
				repeatableIncrement.setText(String.valueOf(increment));
				repeatGroup.check(goal.getRepeat().getCurrentTypeId());
			}
			if(goal instanceof AcheiveGoal) {
				amountContainer.setVisibility(View.VISIBLE);
				goalAmount.setText(((AcheiveGoal) goal).getAmountNeededString());
			}
			// Requires the host activity to be a MainBaseActivity, otherwise the cast throws.
			// setSubmitListener shows the update button and hides next.
			setSubmitListener(((MainBaseActivity) getActivity()).getEditTabFragment());
		} else {
			// Create mode: the update button is hidden and only next is used to move on.
			if(createGoalFragment.creatingLevelGoal()) {
				repeatContainer.setVisibility(View.GONE);
			}
			updateButton.setVisibility(View.GONE);
		}

		reminderToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked) {
					reminderContainer.setVisibility(View.VISIBLE);
				}else {
					reminderContainer.setVisibility(View.INVISIBLE);
				}
			}
		});
		repeatableToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked) {
					repeatableOptionContainer.setVisibility(View.VISIBLE);
				}else {
					repeatableOptionContainer.setVisibility(View.INVISIBLE);
				}
			}
		});

		// Runs after both branches above; it wires next only when goal is null and hides next
		// otherwise.
		_initNextClick();
	}
	
	@OnClick (R.id.tv_goal_amount) void changeAmount() {
		EditGoalAmountDialog dialog = new EditGoalAmountDialog(goal, new EditGoalAmountDialog.SubmitListener(){
			@Override
			public void amountChanged(long amount) {
				//Goal should be instance of acheiveGoal if we've gotten to this point
				((AcheiveGoal) goal).setAmountNeeded(amount);
				goalAmount.setText(((AcheiveGoal) goal).getAmountNeededString());
			}
		});
		// The dialog writes the new amount into the goal and refreshes goalAmount, but the goal is
		// saved only later by updateGoalReminder.
		dialog.show(getChildFragmentManager(),null);
	}
	
	@OnClick (R.id.starting_select) void _initStartingSelect() {
		TimePickerDialog timePickerDialog = new TimePickerDialog();
		// This fragment implements TimePickerListener, so the chosen time comes back through
		// onDateSet.
		timePickerDialog.setInterface(this);
		timePickerDialog.show(getActivity().getSupportFragmentManager(),null);
	}

	private void _initNextClick() {
		if(goal == null) {
			next.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Reminder reminder = null;
					Repeat repeat = null;
					if(reminderToggle.isChecked()) {
						// Limit check: if the premium boolean resource is false and the database
						// already holds two or more reminders, the premium dialog is shown and the
						// click returns without calling createBarListener. For example, with 2
						// stored reminders the click is blocked, while with 1 it proceeds.
						if(!getResources().getBoolean(R.bool.premium)){
							if(getDb().getAllReminders().size() >=2) {
								PremiumDialog dialog = new PremiumDialog();
								dialog.show(getChildFragmentManager().beginTransaction(), PremiumDialog.class.getSimpleName());
								return;
							}
						}
						int increment = _getReminderIncrement();
						int type = _getReminderType();
						Date startingDate = _getStartingDate();
						reminder = new Reminder(type, increment, startingDate);
					}
					// A repeat is never built for a level goal, even with the toggle checked.
					// Either reminder or repeat may stay null and is passed on as null.
					if(repeatableToggle.isChecked() && !createGoalFragment.creatingLevelGoal()) {
						int increment = _getRepeatableIncrement();
						repeat = new Repeat(increment, _getRepeatType());
					}
					createBarListener.createRemindRepeat(reminder, repeat);
				}
			});
		}else {
			next.setVisibility(View.GONE);
		}
	}
	
	private int _getRepeatType() {
		// Any selection other than weeks or months, including no selection, yields TYPE_DAY.
		int repeatType = Repeat.TYPE_DAY;
		switch(repeatGroup.getCheckedRadioButtonId()) {
			case R.id.repeat_radio_weeks:
				repeatType = Repeat.TYPE_WEEK;
				break;
			case R.id.repeat_radio_months:
				repeatType = Repeat.TYPE_MONTH;
				break;
		}
		return repeatType;
	}
	
	/**
	 * Returns false only when the premium limit blocks adding a reminder; in that case nothing is
	 * changed and goal.save is not reached. Otherwise it applies the reminder and repeat changes,
	 * copies the name, saves the goal and returns true.
	 */
	public boolean updateGoalReminder() {
		if(reminderToggle.isChecked()) {
			// The limit applies only when this goal has no reminder yet; replacing an existing
			// reminder is never limited.
			if(goal.getReminder() == null) {
				if(!getResources().getBoolean(R.bool.premium)) {
					if(DatabaseManager.getInstance().getAllReminders().size() >= 2) {
						PremiumDialog premiumDialog = new PremiumDialog();
						premiumDialog.show(getActivity().getSupportFragmentManager().beginTransaction(), "");
						return false;
					}
				}
				Reminder reminder = new Reminder(_getReminderType(), _getReminderIncrement(), _getStartingDate());
				DatabaseManager.getInstance().addReminder(reminder);
				goal.setReminder(reminder);
				Utils.createReminderNotifications(getActivity().getApplicationContext(), goal, goal.getReminder());
			}else {
				// Notifications are rebuilt only when replace returns true.
				if(goal.getReminder().replace(_getReminderType(), _getReminderIncrement(), _getStartingDate())){
					Utils.createReminderNotifications(getActivity(), goal, goal.getReminder());
				}
			}
		}else {
			// Notifications are cancelled first, then the reminder is deleted from the database
			// and the goal's reference is cleared.
			_clearNotification();
			DatabaseManager.getInstance().deleteReminder(goal.getReminder());
			goal.setReminder(null);
		}
		if(repeatableToggle.isChecked()) {
			// Built even when a repeat already exists. In that case the existing repeat is updated
			// through replace, and newRepeat is never added to the database.
			Repeat newRepeat = new Repeat(_getRepeatableIncrement(), _getRepeatType());
			if(goal.getRepeat() == null) {
				DatabaseManager.getInstance().addRepeat(newRepeat);
				goal.setRepeat(newRepeat);
			}else {
				goal.getRepeat().replace(newRepeat);
			}
		}else if(goal.getRepeat() != null && !(goal instanceof LevelGoal)){
			DatabaseManager.getInstance().deleteRepeat(goal.getRepeat());
			goal.setRepeat(null);
		}
		// The Colors tab has just saved its own copy of this goal; its new name is kept.
		goal.setName(Utils.getGoalFromBundle(getArguments()).getName());
		goal.save();
		return true;
	}
	private void _clearNotification() {
		Utils.cancelNotification(getActivity().getApplicationContext(), goal);
	}

	private int _getReminderIncrement() {
		// Empty text gives 0; otherwise the text goes through Integer.parseInt, e.g. "5" gives 5.
		return (dayChooser.getText().toString().equals("")) ? 0 : Integer.parseInt(dayChooser.getText().toString());
	}
	private int _getRepeatableIncrement() {
		return (repeatableIncrement.getText().toString().equals("")) ? 0 : Integer.parseInt(repeatableIncrement.getText().toString());
	}

	private int _getReminderType() {
		// Anything other than the hour or day button, including no selection, maps to weeks.
		int reminderType = 0;
		switch(reminderGroup.getCheckedRadioButtonId()) {
		case R.id.radio_hour: reminderType = Reminder.TYPE_HOUR;
		break;
		case R.id.radio_day: reminderType = Reminder.TYPE_DAY;
		break;
		default: reminderType = Reminder.TYPE_WEEK;
		break;
		}
		return reminderType;
	}
	private Date _getStartingDate() {
		return startingDate;
	}

	@Override
	public void onDateSet(Date date) {
		startingDate = date;
		// Uses the same format and underline as the edit-mode setup in onActivityCreated, so a
		// picked date looks like a loaded one.
		startingSelect.setText(new SimpleDateFormat("MM/dd  h:mm a").format(date));
		startingSelect.setPaintFlags(startingSelect.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);		
	}
	/**
	 * Called from onActivityCreated in edit mode. It swaps next for the update button, whose click
	 * only forwards to editGoalSubmitListener.onSubmit.
	 */
	public void setSubmitListener(final EditGoalFragment.EditGoalSubmitListener editGoalSubmitListener) {
		updateButton.setVisibility(View.VISIBLE);
		next.setVisibility(View.GONE);
		updateButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				editGoalSubmitListener.onSubmit();				
			}
		});
	}

	@Override
	public int[] getTutorialImages() {
		// Two tutorial images, returned in this order.
		return new int[]{R.drawable.tutorial_reminder_fragment_1,R.drawable.tutorial_repeatable_fragment};
	}
}
