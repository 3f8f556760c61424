/*
 * Robolectric tests for creating, editing and using goals, first through the main screen and then
 * by calling the goal models directly. The UI tests keep the current MainActivity in field a and
 * script the user through _step, which takes a mix of views, ids and strings, taps or types for
 * each, idles the main looper between actions, returns any Crouton error and replaces a when the
 * screen starts the main activity again. After every recreate() a test reassigns a, because _step
 * and _list read the list and pages from it. The model tests create goals, save them and move the
 * public timeStarted field back to stand for elapsed time without waiting. Results are read back
 * through DatabaseManager and from the list rows' views.
 */
package com.pelvaro.xpbar;

import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.pelvaro.xpbar.activities.MainActivity;
import com.pelvaro.xpbar.database.DatabaseManager;
import com.pelvaro.xpbar.fragments.EditGoalTabFragment;
import com.pelvaro.xpbar.fragments.createGoals.CreateGoalFragment;
import com.pelvaro.xpbar.fragments.stats.StatsFragment;
import com.pelvaro.xpbar.models.BarLayout;
import com.pelvaro.xpbar.models.GoalTag;
import com.pelvaro.xpbar.models.RTBTag;
import com.pelvaro.xpbar.models.Task;
import com.pelvaro.xpbar.models.bars.AcheiveGoal;
import com.pelvaro.xpbar.models.bars.Goal;
import com.pelvaro.xpbar.models.bars.LevelGoal;
import com.pelvaro.xpbar.models.bars.TaskGoal;
import com.pelvaro.xpbar.services.TimerService;
import com.pelvaro.xpbar.views.BarRowView;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import de.keyboardsurfer.android.widget.crouton.Crouton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GoalsTest {

	/**
	 * A _step script shared by two tests: it creates an amount-type level goal named Pushups,
	 * clicks reminder_toggle so no reminder is kept, as the Piano goal below shows, and saves it.
	 */
	private static final Object[] LEVEL_BY_AMOUNT = {R.id.add_goal, R.id.levelUp, R.id.barName, "Pushups", R.id.next,
			R.id.amount_enter, R.id.next, R.id.reminder_toggle, R.id.next, R.id.createBar};

	/**
	 * The main screen the helpers act on. It is replaced whenever a test recreates the activity or
	 * _step follows a new start.
	 */
	private MainActivity a;

	@Test
	public void createsLevelGoalsByAmountAndByTime() {
		a = TestSupport.startMain();
		// While no goals exist, list child 1 is an intro row whose click opens the wizard, so this
		// script starts at the style choice rather than at add_goal.
		_list().getChildAt(1).performClick(); // the intro row, while there are no goals
		ShadowLooper.idleMainLooper();
		// A null result means no error Crouton was shown after the last action.
		assertNull(_step(R.id.levelUp, R.id.barName, "Pushups", R.id.next, R.id.amount_enter, R.id.next,
				R.id.reminder_toggle, R.id.next, R.id.createBar));
		assertNull(_step(R.id.add_goal, R.id.levelUp, R.id.barName, "Piano", R.id.next, R.id.time_enter, R.id.next,
				R.id.reminder_toggle, R.id.next, R.id.createBar));
		List<LevelGoal> goals = DatabaseManager.getInstance().getAllLevelGoals();
		// Pushups, saved first, is at index 0 and is amount-typed; Piano used time_enter, so it is
		// not amount-typed.
		assertEquals(2, goals.size());
		assertTrue(goals.get(0).isAmountType());
		assertFalse(goals.get(1).isAmountType());
		assertNull(goals.get(1).getReminder());
		// One leading row plus the two goal rows; child 1 holds Piano, the goal created later.
		assertEquals(3, _list().getChildCount());
		assertEquals("Piano", ((TextView) _list().getChildAt(1).findViewById(R.id.goal_name)).getText().toString());
	}

	@Test
	public void createsAchieveGoalWithTargetDueDateReminderAndRepeat() {
		a = TestSupport.startMain();
		_step(R.id.add_goal, R.id.achieveBar, R.id.barName, "Marathon", R.id.next, R.id.amount_enter,
				R.id.amountInput, "42", R.id.timeCompletion);
		// The due-date picker is a DialogFragment tagged datePicker in the activity's fragment
		// manager, so the dialog is reached through it.
		DatePickerDialog picker = (DatePickerDialog) ((DialogFragment) a.getSupportFragmentManager()
				.findFragmentByTag("datePicker")).getDialog();
		picker.updateDate(2031, Calendar.JANUARY, 15);
		// Passing the positive button as a View makes _step click that button directly. The script
		// then sets a reminder every 3 hours and a repeat every 2 weeks.
		assertNull(_step(picker.getButton(DialogInterface.BUTTON_POSITIVE), R.id.next, R.id.radio_hour, R.id.increment_input, "3", R.id.repeat_radio_weeks,
				R.id.repeat_increment, "2", R.id.next, R.id.createBar));

		AcheiveGoal g = DatabaseManager.getInstance().getAllAchieveGoals().get(0);
		assertEquals("Marathon", g.getName());
		assertEquals(42, g.getAmountNeeded());
		// The due date is stored as the end of the picked day, 23:59:59, and both sides are
		// divided by 1000 so milliseconds do not affect the comparison.
		assertEquals(new DateTime(2031, 1, 15, 23, 59, 59).getMillis() / 1000, g.getDateCompleted().getTime() / 1000);
		assertEquals(3, g.getReminder().getIncrement());
		assertEquals(R.id.repeat_radio_weeks, g.getRepeat().getCurrentTypeId());
		boolean reminded = false;
		// The reminder alarm repeats every 3 × 3,600,000 = 10,800,000 ms; any scheduled alarm with
		// that interval counts.
		for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf((AlarmManager) a.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms())
			reminded |= alarm.interval == 3 * AlarmManager.INTERVAL_HOUR;
		assertTrue(reminded);
		// The row shows the amount done over the amount needed, 0 of 42.
		assertEquals("0/42", ((TextView) _list().getChildAt(1).findViewById(R.id.goalTotal)).getText().toString());
	}

	@Test
	public void createsTaskGoalWithTasksAfterPatternedBarAsksForPremium() {
		a = TestSupport.startMain();
		_step(R.id.add_goal, R.id.taskGoal, R.id.barName, "Chores", R.id.next);
		// Next with no tasks gives need_one_task, and addTask with an empty name gives
		// please_enter_task.
		assertEquals(a.getString(R.string.need_one_task), _step(R.id.next));
		assertEquals(a.getString(R.string.please_enter_task), _step(R.id.addTask));
		// Each name typed into editTaskName and followed by addTask adds one task. Turning
		// style_switch on and picking pattern 2 sets up the premium check.
		_step(R.id.editTaskName, "Dishes", R.id.addTask, R.id.editTaskName, "Laundry", R.id.addTask, R.id.next,
				R.id.reminder_toggle, R.id.next, R.id.style_switch);
		((GridView) a.findViewById(R.id.pattern_grid)).performItemClick(null, 2, 0);
		_step(R.id.createBar);
		// createBar shows the PremiumDialog instead of saving, so no task goal exists yet.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.premium_yes)); // PremiumDialog
		assertTrue(DatabaseManager.getInstance().getAllTaskGoals().isEmpty());

		a.onBackPressed(); // back to the reminder page, then a plain bar
		// Next and createBar now save the goal with its tasks in the order they were added.
		_step(R.id.next, R.id.createBar);
		List<Task> tasks = DatabaseManager.getInstance().getAllTaskGoals().get(0).getTasks();
		assertEquals("Dishes", tasks.get(0).getName());
		assertEquals("Laundry", tasks.get(1).getName());
		// After a task goal is saved the main screen is started again with show_tasks_fragment,
		// and _step has already switched a to that new activity.
		assertTrue(a.getIntent().getBooleanExtra("show_tasks_fragment", false));
	}

	@Test
	public void wizardStepsShowErrorsForEmptyOrWrongFields() {
		a = TestSupport.startMain();
		// The errors come in wizard order: next with no style chosen, next with no name, then next
		// on the type step with no type chosen.
		assertEquals(a.getString(R.string.select_goal_style), _step(R.id.add_goal, R.id.next));
		assertEquals(a.getString(R.string.enter_goal_name), _step(R.id.achieveBar, R.id.next));
		assertEquals(a.getString(R.string.select_goal_type), _step(R.id.barName, "Save", R.id.next, R.id.next));
		// Choosing a type and pressing next with an empty value gives invalid_time for time and
		// invalid_amount for amount.
		assertEquals(a.getString(R.string.invalid_time), _step(R.id.time_enter, R.id.next));
		assertEquals(a.getString(R.string.invalid_amount), _step(R.id.amount_enter, R.id.next));
		// 4x does not parse as an amount and is rejected; 40 passes with no error.
		assertEquals(a.getString(R.string.invalid_amount), _step(R.id.amountInput, "4x", R.id.next));
		assertNull(_step(R.id.amountInput, "40", R.id.next));
	}

	@Test
	public void rotationMidWizardKeepsTheGoalData() {
		TestSupport.skipFirstRun();
		// startMainAsIs returns the controller, so recreate() can rebuild the activity as a
		// rotation would.
		ActivityController<MainActivity> controller = TestSupport.startMainAsIs(new Intent(TestSupport.app(), MainActivity.class));
		a = controller.get();
		_step(R.id.add_goal, R.id.achieveBar, R.id.barName, "Swim", R.id.next, R.id.amount_enter, R.id.amountInput, "30", R.id.next);
		// The wizard is at the reminder step when the activity is rebuilt; the name, amount and
		// type typed earlier must reach the saved goal.
		a = controller.recreate().get();
		ShadowLooper.idleMainLooper();
		_step(R.id.reminder_toggle, R.id.next, R.id.createBar);
		AcheiveGoal g = DatabaseManager.getInstance().getAllAchieveGoals().get(0);
		assertEquals("Swim", g.getName());
		assertEquals(30, g.getAmountNeeded());
		assertTrue(g.isAmountType());

		// a task goal, rotated after its tasks and again after its reminder and repeat
		controller = TestSupport.startMainAsIs(new Intent(TestSupport.app(), MainActivity.class));
		a = controller.get();
		_step(R.id.add_goal, R.id.taskGoal, R.id.barName, "Chores", R.id.next, R.id.editTaskName, "Dishes", R.id.addTask, R.id.next);
		a = controller.recreate().get();
		_step(R.id.radio_hour, R.id.increment_input, "3", R.id.repeat_radio_weeks, R.id.repeat_increment, "2", R.id.next);
		a = controller.recreate().get();
		_step(R.id.createBar);
		TaskGoal t = DatabaseManager.getInstance().getAllTaskGoals().get(0);
		assertEquals("Dishes", t.getTasks().get(0).getName());
		// A reminder every 3 hours is stored as 3 × 3,600,000 = 10,800,000 ms.
		assertEquals(3 * AlarmManager.INTERVAL_HOUR, t.getReminder().getTimeIncrement());
		assertEquals(R.id.repeat_radio_weeks, t.getRepeat().getCurrentTypeId());
		// The weekly repeat was set during the rotations, and its current cycle must contain the
		// present moment.
		assertTrue(t.getRepeat().isCurrentRepeatCycle(new Date()));
	}

	@Test
	public void aRotationClosesTheReminderStartPickerAndItOpensAgain() {
		TestSupport.skipFirstRun();
		ActivityController<MainActivity> controller = TestSupport.startMainAsIs(new Intent(TestSupport.app(), MainActivity.class));
		a = controller.get();
		_step(R.id.add_goal, R.id.levelUp, R.id.barName, "Piano", R.id.next, R.id.time_enter, R.id.next, R.id.starting_select);
		a = controller.recreate().get();
		ShadowLooper.idleMainLooper();
		// After the rebuild the picker opened before the rotation is not showing.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		// The picker is opened again, the 15th of January is chosen and confirmed with
		// submit_time.
		_step(R.id.starting_select);
		((DatePicker) ShadowDialog.getLatestDialog().findViewById(R.id.datePicker)).updateDate(2031, Calendar.JANUARY, 15);
		_step(R.id.submit_time);
		// The button text now begins with month and day of the chosen date.
		assertTrue(((TextView) a.findViewById(R.id.starting_select)).getText().toString().startsWith("01/15"));
	}

	@Test
	public void addingAnAmountRaisesProgressLevelsUpAndCompletes() {
		a = TestSupport.startMain();
		_step(LEVEL_BY_AMOUNT);
		// Pushups is created before Savings, so Savings is list child 1 and Pushups child 2.
		_step(R.id.add_goal, R.id.achieveBar, R.id.barName, "Savings", R.id.next, R.id.amount_enter, R.id.amountInput, "10",
				R.id.next, R.id.reminder_toggle, R.id.next, R.id.createBar);
		// Per the model test below, level 1 ends at 4, so adding 5 to Pushups raises it to level 2
		// and shows the level-up text.
		_step(_list().getChildAt(2).findViewById(R.id.add_goal_exp), R.id.enteredAmount, "5", R.id.addAmount);
		assertEquals("2", ((TextView) a.findViewById(R.id.total_level_value)).getText().toString());
		assertEquals("Pushups Level 2!!", ((TextView) a.findViewById(R.id.tv_ding)).getText().toString());
		assertEquals(2, DatabaseManager.getInstance().getAllLevelGoals().get(0).getCurrentLevel());

		// Savings needs 10; 4 of 10 shows 40% and no goal is achieved yet.
		_step(_list().getChildAt(1).findViewById(R.id.add_goal_exp), R.id.enteredAmount, "4", R.id.addAmount);
		assertEquals("0", ((TextView) a.findViewById(R.id.goals_achieved_value)).getText().toString());
		assertEquals("40%", ((TextView) _list().getChildAt(1).findViewById(R.id.goal_display)).getText().toString());
		// Adding 6 brings Savings to 10 of 10, which completes it and raises the achieved count to
		// 1.
		_step(_list().getChildAt(1).findViewById(R.id.add_goal_exp), R.id.enteredAmount, "6", R.id.addAmount);
		assertEquals("1", ((TextView) a.findViewById(R.id.goals_achieved_value)).getText().toString());
		assertTrue(DatabaseManager.getInstance().getAllAchieveGoals().get(0).isCompleted());
	}

	@Test
	public void aRotationClosesTheAmountDialogAndTheListStillTakesAmounts() {
		LevelGoal g = new LevelGoal("Pushups");
		g.setAmountType(true);
		BarLayout layout = new BarLayout();
		DatabaseManager.getInstance().addBarLayout(layout);
		g.setProgressBarLayout(layout);
		g.save();
		TestSupport.skipFirstRun();
		ActivityController<MainActivity> controller = TestSupport.startMainAsIs(new Intent(TestSupport.app(), MainActivity.class));
		a = controller.get();
		// The amount 3 is typed into the dialog but never confirmed before the rotation.
		_step(_list().getChildAt(1).findViewById(R.id.add_goal_exp), R.id.enteredAmount, "3");
		a = controller.recreate().get();
		ShadowLooper.idleMainLooper();
		// The amount dialog, tagged edit amount, is not restored after the rebuild.
		assertNull(a.getSupportFragmentManager().findFragmentByTag("edit amount"));

		_step(_list().getChildAt(1).findViewById(R.id.add_goal_exp), R.id.enteredAmount, "5", R.id.addAmount);
		// Only the 5 confirmed after the rotation is stored; the unconfirmed 3 is lost.
		assertEquals(5, DatabaseManager.getInstance().getAllLevelGoals().get(0).getTotalAmount().longValue());
	}

	@Test
	public void timeGoalStartsAndStopsThroughTheRowAndTimerService() throws Exception {
		a = TestSupport.startMain();
		_step(R.id.add_goal, R.id.levelUp, R.id.barName, "Piano", R.id.next, R.id.time_enter, R.id.next,
				R.id.reminder_toggle, R.id.next);
		ServiceController<TimerService> service = TestSupport.hostTimerService(); // bound by the list that starts next
		_step(R.id.createBar);
		// For a time goal the row's add_goal_exp button starts the timer, and the timer area
		// becomes visible.
		_step(_list().getChildAt(1).findViewById(R.id.add_goal_exp));
		assertTrue(DatabaseManager.getInstance().getAllLevelGoals().get(0).isTimeRunning());
		assertEquals(View.VISIBLE, _list().getChildAt(1).findViewById(R.id.timerWrapper).getVisibility());
		// Advances the main looper clock by three seconds; the service stays running while a goal
		// is timing.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertFalse(shadowOf(service.get()).isStoppedBySelf()); // it follows the running goal

		// A real sleep, so at least 20 ms of elapsed time is recorded when the timer is stopped.
		Thread.sleep(20);
		// The same button stops the timer, and the elapsed time becomes the goal's completed
		// amount.
		_step(_list().getChildAt(1).findViewById(R.id.add_goal_exp));
		LevelGoal g = DatabaseManager.getInstance().getAllLevelGoals().get(0);
		assertFalse(g.isTimeRunning());
		assertTrue(g.getAmountCompleted() >= 20);
		assertEquals(View.GONE, _list().getChildAt(1).findViewById(R.id.timerWrapper).getVisibility());
		// Once no goal is timing the service stops itself, and after destroy it reports not
		// running.
		assertTrue(shadowOf(service.get()).isStoppedBySelf());
		service.destroy();
		assertFalse(TimerService.isRunning());
	}

	@Test
	public void rowOptionsOpenStatsEditAndTagsAndResetAndDelete() {
		a = TestSupport.startMain();
		// The tag exists before the goal, so the tags dialog can list it.
		DatabaseManager.getInstance().addTag(new RTBTag("Health", Color.RED));
		_step(LEVEL_BY_AMOUNT);
		View row = _list().getChildAt(1);
		// Tapping the bar container shows the row's options bar.
		_step(row.findViewById(R.id.progress_bar_container));
		assertEquals(View.VISIBLE, row.findViewById(R.id.barOptions).getVisibility());
		_step(row.findViewById(R.id.bar_stats));
		assertNotNull(a.getSupportFragmentManager().findFragmentByTag(StatsFragment.class.getSimpleName()));
		// Back closes the stats page so the edit button can be reached from the same row.
		a.onBackPressed();
		_step(row.findViewById(R.id.bar_edit));
		assertNotNull(a.getSupportFragmentManager().findFragmentByTag(EditGoalTabFragment.class.getSimpleName()));
		a.onBackPressed();
		ShadowLooper.idleMainLooper();

		// The tags dialog lists the one tag, Health; ticking its checkbox and closing the dialog
		// attaches it and shows its name on the row.
		_step(_list().getChildAt(1).findViewById(R.id.bar_tags), R.id.checkBox, R.id.close_tags_dialog);
		assertEquals("Health", ((TextView) _list().getChildAt(1).findViewById(R.id.goalTags)).getText().toString());
		assertEquals(1, DatabaseManager.getInstance().getAllLevelGoals().get(0).getTags().size());

		_step(_list().getChildAt(1).findViewById(R.id.add_goal_exp), R.id.enteredAmount, "5", R.id.addAmount);
		// Reset and delete each ask for confirmation, which android.R.id.button1 gives.
		_step(_list().getChildAt(1).findViewById(R.id.bar_reset), android.R.id.button1);
		assertEquals(0, DatabaseManager.getInstance().getAllLevelGoals().get(0).getTotalAmount().longValue());
		// After the reset the stored total is 0 and the row shows level 1.
		assertEquals("1", ((TextView) _list().getChildAt(1).findViewById(R.id.goal_display)).getText().toString());
		_step(_list().getChildAt(1).findViewById(R.id.bar_delete), android.R.id.button1);
		assertTrue(Goal.getAllGoals().isEmpty());
		// Once the goal is deleted, list child 1 is no longer a goal row.
		assertFalse(_list().getChildAt(1) instanceof BarRowView);
	}

	@Test
	public void editingAGoalShowsInTheList() {
		a = TestSupport.startMain();
		_step(R.id.add_goal, R.id.achieveBar, R.id.barName, "Books", R.id.next, R.id.amount_enter, R.id.amountInput, "10",
				R.id.next, R.id.reminder_toggle, R.id.next, R.id.createBar);
		// A goal saved from the wizard gets a gradient bar layout by default.
		assertTrue(DatabaseManager.getInstance().getAllAchieveGoals().get(0).getProgressBarLayout().isGradient());
		_step(_list().getChildAt(1).findViewById(R.id.bar_edit), R.id.bar_name, "Novels");
		int before = DatabaseManager.getInstance().getAllAchieveGoals().get(0).getProgressBarLayout().getProgressBarColor();
		// A down touch on the bar preview opens the colour picker dialog.
		a.findViewById(R.id.progress_bar_container).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		ShadowLooper.idleMainLooper();
		View hue = ShadowDialog.getLatestDialog().findViewById(R.id.ambilwarna_viewHue);
		// A down touch at x = 1, half-way down the hue strip, picks a hue; button1 confirms the
		// colour.
		hue.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, hue.getMeasuredHeight() / 2f, 0));
		_step(android.R.id.button1);
		((TabHost) a.findViewById(R.id.tabhost)).setCurrentTab(1);
		// A weekly reminder every 1 week and a monthly repeat every 1 month; tv_goal_amount then
		// opens the amount dialog.
		_step(R.id.reminder_toggle, R.id.radio_week, R.id.increment_input, "1", R.id.repeat_radio_months,
				R.id.repeat_increment, "1", R.id.tv_goal_amount);
		// 20 becomes the amount needed, and update_button saves every change made on both tabs.
		_step(R.id.enteredAmount, "20", R.id.addAmount, R.id.update_button);

		AcheiveGoal g = DatabaseManager.getInstance().getAllAchieveGoals().get(0);
		assertEquals("Novels", g.getName());
		assertEquals(20, g.getAmountNeeded());
		// Picking a single colour turned the gradient off and changed the bar colour.
		assertFalse(g.getProgressBarLayout().isGradient());
		assertFalse(before == g.getProgressBarLayout().getProgressBarColor());
		assertEquals(3, g.getReminder().getType());
		assertEquals(R.id.repeat_radio_months, g.getRepeat().getCurrentTypeId());
		// A moment one minute after the start of this month's first day must fall inside the
		// current monthly cycle.
		assertTrue(g.getRepeat().isCurrentRepeatCycle(new DateTime().withDayOfMonth(1).withTimeAtStartOfDay().plusMinutes(1).toDate()));
		assertEquals("Novels", ((TextView) _list().getChildAt(1).findViewById(R.id.goal_name)).getText().toString());
		assertEquals("0/20", ((TextView) _list().getChildAt(1).findViewById(R.id.goalTotal)).getText().toString());
	}

	@Test
	public void levelGoalLevelsByAmountAndByRunningTime() {
		LevelGoal g = new LevelGoal("Lift");
		g.setAmountType(true);
		g.save();
		// 3 of the 4 needed for level 1 gives 75%.
		assertEquals(75, g.addAmountAndProgress(3).intValue()); // level 1 ends at 4
		assertEquals(1, g.getCurrentLevel());
		// One more reaches 4, moving to level 2 at 0%.
		assertEquals(0, g.addAmountAndProgress(1).intValue());
		assertEquals(2, g.getCurrentLevel());
		// 8 more brings the total to 12, which reaches level 3.
		g.addAmountAndProgress(8);
		assertEquals(3, g.getCurrentLevel());
		// Resetting clears the amounts, and updateLevel recomputes the level from them, giving
		// level 1 again.
		g.resetGoal();
		g.updateLevel();
		assertEquals(1, g.getCurrentLevel());

		// This goal is not amount-typed, so its amounts are time in ms.
		LevelGoal t = new LevelGoal("Play");
		t.save();
		t.startTimer();
		// While the timer runs, an added amount is not stored, so the total stays 0.
		t.addAmountAndProgress(600000); // not recorded while the timer runs
		assertEquals(0, t.getTotalAmount().longValue());
		t.timeStarted -= 200000; // level 1 ends at 200000 ms
		t.updateLevel();
		assertEquals(2, t.getCurrentLevel());
	}

	@Test
	public void achieveGoalCompletesOnceAtItsTargetAndFailsPastItsDate() {
		AcheiveGoal g = new AcheiveGoal("Save");
		g.setAmountType(true);
		g.setAmountNeeded(10);
		g.save();
		// 9 of 10 is not complete, so recentlyCompleted reports nothing yet.
		g.addAmountAndProgress(9);
		assertFalse(g.recentlyCompleted());
		// A due date of yesterday makes the unfinished goal failed.
		g.setDateCompleted(new DateTime().minusDays(1).toDate());
		assertTrue(g.isFailed());
		assertEquals("Goal Failed", g.getStatusString());
		// The last unit gives 100%. recentlyCompleted then reports true once and false on the next
		// call.
		assertEquals(100, g.addAmountAndProgress(1).intValue());
		assertTrue(g.recentlyCompleted());
		assertFalse(g.recentlyCompleted());
		// After completion the status reads completed even though the due date has passed.
		assertEquals("Goal Completed", g.getStatusString());

		AcheiveGoal t = new AcheiveGoal("Practice");
		// A time goal needing 60,000 ms, a minute.
		t.setAmountNeeded(60000);
		t.save();
		t.startTimer();
		t.timeStarted -= 60000; // the running time counts
		assertTrue(t.isCompleted());
	}

	@Test
	public void timerKeepsItsStartAndAddsTheElapsedTimeToTodaysEntry() {
		LevelGoal g = new LevelGoal("Read");
		g.save();
		g.startTimer();
		// The start is moved 5,000 ms back; a second startTimer call must keep this start instead
		// of taking a new one.
		long started = g.timeStarted - 5000;
		g.timeStarted = started;
		g.startTimer();
		assertEquals(started, g.timeStarted);
		// While the timer runs, the completed amount includes the running time.
		assertTrue(g.getAmountCompleted() >= 5000);
		g.endTimer();
		// A second run of about 1,000 ms after the first run of about 5,000 ms.
		g.startTimer();
		g.timeStarted -= 1000;
		g.endTimer();
		assertFalse(g.isTimeRunning());
		assertEquals(0, g.getCurrentActiveTimeLong());
		// The total is at least 6,000 ms and below 7,000 ms, which leaves room for real time spent
		// running the test.
		assertTrue(g.getTotalAmount() >= 6000 && g.getTotalAmount() < 7000);
		// Both runs go into one entry for today, whose amount equals the total.
		assertEquals(1, g.getEntries().size());
		assertEquals(g.getTotalAmount().longValue(), g.getEntries().get(0).getAmountEntered());
	}

	@Test
	public void deletingAGoalWhereNumbersHaveOtherDigits() {
		Locale locale = Locale.getDefault();
		// The default locale is switched for the delete and put back in finally.
		Locale.setDefault(Locale.forLanguageTag("ar-EG"));
		try {
			LevelGoal g = new LevelGoal("Swim");
			g.setAmountType(true);
			g.save();
			g.addAmountAndProgress(3);
			g.delete();
			// Deleting the goal removes its row and its amount entries.
			assertNull(DatabaseManager.getInstance().getLevelGoalWithId(g.get_id()));
			assertTrue(DatabaseManager.getInstance().getAllAmountEntrys().isEmpty());
		} finally {
			Locale.setDefault(locale);
		}
	}

	@Test
	public void achieveGoalWithoutADueDateShowsNoTimeLeft() {
		AcheiveGoal g = new AcheiveGoal("Save");
		g.setAmountType(true);
		g.setAmountNeeded(10);
		// The due date is three days ahead and 4 of 10 is recorded before repeat() is called.
		g.setDateCompleted(new DateTime().plusDays(3).toDate());
		g.save();
		g.addAmountAndProgress(4);
		g.repeat();
		// After repeat() the status string is empty.
		assertEquals("", g.getStatusString());
	}

	@Test
	public void resettingARunningTimeGoalCountsFromZero() {
		AcheiveGoal t = new AcheiveGoal("Practice");
		t.setAmountNeeded(60000);
		t.save();
		t.addAmountAndProgress(1000);
		// The timer is started after 1,000 ms has been recorded, then the goal is reset.
		t.startTimer();
		t.resetGoal();
		// The reset leaves the timer running, and the goal is not complete.
		assertTrue(t.isTimeRunning());
		assertFalse(t.isCompleted());
	}

	@Test
	public void onlyATagOnTheGoalIsFoundOnIt() {
		RTBTag health = new RTBTag("Health", Color.RED);
		RTBTag work = new RTBTag("Work", Color.BLUE);
		DatabaseManager.getInstance().addTag(health);
		DatabaseManager.getInstance().addTag(work);
		LevelGoal g = new LevelGoal("Lift");
		g.save();
		// Only Health is linked to the goal, so a lookup by Work's id finds nothing.
		DatabaseManager.getInstance().addGoalTag(new GoalTag(g, health));
		assertNotNull(g.getGoalTagWithId(health.getId()));
		assertNull(g.getGoalTagWithId(work.getId()));
	}

	private ListView _list() {
		// The goal list of the current activity; the tests address rows by child index.
		return (ListView) a.findViewById(R.id.bar_list);
	}

	/**
	 * Acts as the user: a view or an id taps that view, an id followed by a text types the text into it.
	 * Ids are looked up in a shown dialog, else on the wizard's top page, else on the screen. A screen
	 * that starts the main screen again is followed to it. Returns the error then shown, if any.
	 */
	private String _step(Object... actions) {
		// i also moves forward when an id is followed by a string, so each loop pass handles one
		// tap or one typing action.
		for (int i = 0; i < actions.length; i++) {
			// Idles before each action so the previous click's fragment transactions and dialogs
			// are in place for the lookup.
			ShadowLooper.idleMainLooper();
			Dialog dialog = ShadowDialog.getLatestDialog();
			Fragment page = a.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
			// Inside the wizard, lookups go through the top page's view. findViewById returns the
			// first match in the tree, so this picks that page's view when the same id appears
			// elsewhere on the screen.
			page = page instanceof CreateGoalFragment ? page.getChildFragmentManager().findFragmentById(R.id.createGoalWrapper) : null;
			// A View action is used as it is; an id is tried first in a dialog that is showing.
			View v = actions[i] instanceof View ? (View) actions[i] : dialog != null && dialog.isShowing() ? dialog.findViewById((Integer) actions[i]) : null;
			if (v == null)
				v = (page != null ? page.getView() : a.getWindow().getDecorView()).findViewById((Integer) actions[i]);
			// An id followed by a string types that text into the view; for example barName,
			// Pushups types the name and the next id is then clicked.
			if (i + 1 < actions.length && actions[i + 1] instanceof String)
				((TextView) v).setText((String) actions[++i]);
			else
				v.performClick();
		}
		// Idles once more so the last action's results and any error are on screen before they are
		// read.
		ShadowLooper.idleMainLooper();
		TextView error = (TextView) a.findViewById(257); // Crouton's text
		String text = error == null ? null : error.getText().toString();
		// Clearing the Croutons keeps the next call from reading an error left by this one.
		Crouton.cancelAllCroutons();
		// If the actions started MainActivity again, as saving a task goal does, that intent is
		// started and a is replaced so later steps act on the new screen.
		Intent next = shadowOf(a).getNextStartedActivity();
		if (next != null)
			a = TestSupport.startMain(next);
		// Null when no error was showing.
		return text;
	}
}
