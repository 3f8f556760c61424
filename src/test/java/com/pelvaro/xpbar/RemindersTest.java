/*
 * Robolectric tests for reminder notifications and repeating goals. Goals are saved with a
 * BarLayout and optionally a Reminder or a Repeat. The tests read back the PendingIntent the app
 * scheduled on the shadow AlarmManager and deliver it by calling the receiver's onReceive
 * directly. Assertions then check the shadow NotificationManager, the stored goal, a hosted
 * widget's views or the goal-list rows. Other tests walk the create-goal wizard and the edit tabs
 * to check that alarms follow goals through create, edit and delete, and that a third reminder
 * brings up PremiumDialog instead.
 */
package com.pelvaro.xpbar;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.pelvaro.xpbar.activities.MainActivity;
import com.pelvaro.xpbar.database.DatabaseManager;
import com.pelvaro.xpbar.dialogs.PremiumDialog;
import com.pelvaro.xpbar.fragments.EditGoalTabFragment;
import com.pelvaro.xpbar.fragments.createGoals.CreateGoalFragment;
import com.pelvaro.xpbar.fragments.createGoals.ReminderFragment;
import com.pelvaro.xpbar.models.BarLayout;
import com.pelvaro.xpbar.models.Reminder;
import com.pelvaro.xpbar.models.Repeat;
import com.pelvaro.xpbar.models.bars.AcheiveGoal;
import com.pelvaro.xpbar.models.bars.Goal;
import com.pelvaro.xpbar.models.bars.LevelGoal;
import com.pelvaro.xpbar.models.bars.TaskGoal;
import com.pelvaro.xpbar.receivers.ReminderReceiver;
import com.pelvaro.xpbar.receivers.RepeatGoalReceiver;
import com.pelvaro.xpbar.utils.Utils;
import com.pelvaro.xpbar.views.BarRowView;
import com.pelvaro.xpbar.widgets.GoalWidget;
import com.pelvaro.xpbar.widgets.TaskWidget;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RemindersTest {

	@Test
	public void reminderShowsNotificationOpeningTheTasksList() {
		TaskGoal goal = _goalWithReminder(new TaskGoal("Chores"));

		// The intent comes from the alarm the app itself scheduled, so its extras are exactly what
		// the receiver gets from a real alarm.
		_deliver(new ReminderReceiver(), _alarmIntent(ReminderReceiver.class));

		List<Notification> shown = _notifications().getAllNotifications();
		assertEquals(1, shown.size());
		assertEquals("Chores", shadowOf(shown.get(0)).getContentTitle().toString());
		// The notification's content intent is a PendingIntent; the shadow returns the Intent it
		// wraps.
		Intent open = shadowOf(shown.get(0).contentIntent).getSavedIntent();
		assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(goal.get_id().intValue(), open.getIntExtra("goalId", 0));
		// Starting the activity with that intent must show the tasks list.
		assertTrue(TestSupport.startMain(open).tasksFragment.isAdded());
	}

	@Test
	public void deletedGoalGivesNoNotification() {
		AcheiveGoal goal = _goalWithReminder(new AcheiveGoal("Run"));
		// The alarm intent is captured before the delete, so it still names the now-deleted goal.
		Intent alarm = _alarmIntent(ReminderReceiver.class);
		goal.delete();

		_deliver(new ReminderReceiver(), alarm);

		assertTrue(_notifications().getAllNotifications().isEmpty());
	}

	@Test
	public void reminderFollowsItsSettings() {
		_goalWithReminder(new AcheiveGoal("Run"));
		Intent alarm = _alarmIntent(ReminderReceiver.class);

		TestSupport.prefs().edit().putBoolean("pref_reminder_on", false).commit();
		// With reminders switched off, delivery must post nothing.
		_deliver(new ReminderReceiver(), alarm);
		assertTrue(_notifications().getAllNotifications().isEmpty());

		TestSupport.prefs().edit().putBoolean("pref_reminder_on", true).commit();
		// A mute window from 5 minutes ago to 5 minutes ahead holds now, so nothing is posted.
		_muteAroundNow(-5, 5);
		_deliver(new ReminderReceiver(), alarm);
		assertTrue(_notifications().getAllNotifications().isEmpty());

		TestSupport.prefs().edit().putBoolean("pref_reminder_mute", false).putBoolean("pref_reminder_vibrate", false).commit();
		_deliver(new ReminderReceiver(), alarm);
		// Mute and vibrate are both off, so this delivery posts a notification.
		int defaults = _notifications().getAllNotifications().get(0).defaults;
		// Masking keeps only the sound and vibrate bits, so other default flags do not affect the
		// check; sound must be on and vibrate off.
		assertEquals(Notification.DEFAULT_SOUND, defaults & (Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE));
	}

	/** A window whose end is before its start runs past midnight; its end minute is not muted. */
	@Test
	public void muteWindowMayWrapMidnight() {
		_goalWithReminder(new AcheiveGoal("Run"));
		Intent alarm = _alarmIntent(ReminderReceiver.class);
		// {from, to} in minutes from now, and whether that window holds now
		int[][] windows = {{5, 3}, {3, -3}, {3, 5}, {0, 5}, {-5, 0}};
		// {5,3} wraps almost a full day and holds now; {3,-3} wraps but leaves a gap around now;
		// {3,5} lies wholly ahead; {0,5} starts at now; {-5,0} ends at now, and its end minute is
		// not muted.
		boolean[] muted = {true, false, false, true, false};
		for (int i = 0; i < windows.length; i++) {
			// Earlier rounds' notifications are cleared so each round's emptiness check sees only
			// its own delivery.
			TestSupport.app().getSystemService(NotificationManager.class).cancelAll();
			_muteAroundNow(windows[i][0], windows[i][1]);
			_deliver(new ReminderReceiver(), alarm);
			assertEquals("window " + i, muted[i], _notifications().getAllNotifications().isEmpty());
		}
	}

	@Test
	public void repeatAlarmResetsDueGoalsInListAndWidget() {
		AcheiveGoal goal = _goal(new AcheiveGoal("Run"));
		// Progress is 4 of the 10 that _goal sets as needed, so the reset to 0 is visible in each
		// place checked.
		goal.addAmountAndProgress(4);
		// A daily repeat last reset yesterday is due when the alarm fires.
		_repeatFrom(goal, new Repeat(1, Repeat.TYPE_DAY), new DateTime().minusDays(1));
		TestSupport.hostWidgetBroadcasts();
		ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(TestSupport.app()));
		int widgetId = widgets.createWidget(GoalWidget.class, R.layout.widget_rtb);
		// These preference keys bind the widget id to the goal's id and type.
		TestSupport.prefs().edit().putInt(Utils.generateWidgetKey(widgetId), goal.get_id())
				.putInt(Utils.generateWidgetGoalType(widgetId), goal.getTypeId()).commit();
		TestSupport.startMain(); // sets the daily repeat alarm

		_deliver(new RepeatGoalReceiver(), _alarmIntent(RepeatGoalReceiver.class));

		// The reset is checked on the stored goal, on the widget's text and on a freshly started
		// list row.
		assertEquals(0L, (long) Goal.getGoalWithId(goal.get_id(), goal.getTypeId()).getAmountCompleted());
		assertEquals("Amount : 0", ((TextView) widgets.getViewFor(widgetId).findViewById(R.id.goalAmount)).getText().toString());
		assertEquals("0/10", ((TextView) _row(TestSupport.startMain()).findViewById(R.id.goalTotal)).getText().toString());
	}

	/** Level goals cannot repeat; the other goals follow their Repeat's cycle. */
	@Test
	public void repeatRules() {
		LevelGoal level = _goal(new LevelGoal("Read"));
		level.addAmountAndProgress(3);
		_repeatFrom(level, new Repeat(1, Repeat.TYPE_DAY), new DateTime().minusDays(1));
		// An empty intent is enough; the level goal keeps its 3 because level goals do not repeat.
		new RepeatGoalReceiver().onReceive(TestSupport.app(), new Intent());
		assertEquals(3L, (long) Goal.getGoalWithId(level.get_id(), level.getTypeId()).getAmountCompleted());

		Goal goal = _goal(new AcheiveGoal("Run"));
		// A 2-day cycle reset 1 day ago is not due; one reset 2 days ago is.
		assertFalse(_repeatFrom(goal, new Repeat(2, Repeat.TYPE_DAY), new DateTime().minusDays(1)).repeatIfPossible());
		assertTrue(_repeatFrom(goal, new Repeat(2, Repeat.TYPE_DAY), new DateTime().minusDays(2)).repeatIfPossible());
		// the new cycle is saved, so the next check waits for it
		assertFalse(Goal.getGoalWithId(goal.get_id(), goal.getTypeId()).getRepeat().repeatIfPossible());

		DateTime today = new DateTime();
		// Joda's day 1 is Monday, so a weekly repeat last reset 8 days ago is due only on a
		// Monday; one reset 2 days ago never is.
		assertEquals(today.getDayOfWeek() == 1,
				_repeatFrom(goal, new Repeat(1, Repeat.TYPE_WEEK), today.minusDays(8)).repeatIfPossible());
		assertFalse(_repeatFrom(goal, new Repeat(1, Repeat.TYPE_WEEK), today.minusDays(2)).repeatIfPossible());
		// A monthly repeat last reset 40 days ago is due only on the first day of the month.
		assertEquals(today.getDayOfMonth() == 1,
				_repeatFrom(goal, new Repeat(1, Repeat.TYPE_MONTH), today.minusDays(40)).repeatIfPossible());
		assertFalse(_repeatFrom(goal, new Repeat(1, Repeat.TYPE_MONTH), today.minusDays(2)).repeatIfPossible());
	}

	@Test
	public void reminderAlarmFollowsGoalCreateEditDelete() {
		MainActivity activity = TestSupport.startMain();
		ReminderFragment step = _wizardReminderStep(activity);
		((EditText) step.getView().findViewById(R.id.increment_input)).setText("3");
		// An increment of 3 with the hour option selected must give an alarm interval of 3 hours
		// in milliseconds.
		step.getView().findViewById(R.id.radio_hour).performClick();
		step.getView().findViewById(R.id.next).performClick();
		ShadowLooper.idleMainLooper();
		// The colour step is a child of the wizard, found under the tag "CreateGoalColor";
		// createBar saves the goal.
		Fragment color = step.getParentFragment().getChildFragmentManager().findFragmentByTag("CreateGoalColor");
		color.getView().findViewById(R.id.createBar).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(TimeUnit.HOURS.toMillis(3), _alarm(ReminderReceiver.class).interval);

		// A fresh activity is started so the list shows the saved goal.
		activity = TestSupport.startMain();
		BarRowView row = _row(activity);
		row.findViewById(R.id.bar_edit).performClick();
		ShadowLooper.idleMainLooper();
		ReminderFragment options = _optionsTab(activity);
		((EditText) options.getView().findViewById(R.id.increment_input)).setText("5");
		options.getView().findViewById(R.id.update_button).performClick();
		ShadowLooper.idleMainLooper();
		// After the edit there is still a single reminder alarm, now repeating every 5 hours, so
		// the old alarm was replaced rather than added to.
		assertEquals(1, _alarms(ReminderReceiver.class).size());
		assertEquals(TimeUnit.HOURS.toMillis(5), _alarm(ReminderReceiver.class).interval);

		row = _row(TestSupport.startMain());
		row.findViewById(R.id.bar_delete).performClick();
		// Deleting needs the confirmation dialog's positive button; afterwards no reminder alarm
		// remains.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertNull(_alarm(ReminderReceiver.class));
	}

	@Test
	public void thirdReminderShowsPremiumDialog() {
		// Two goals already have reminders before the wizard runs.
		_goalWithReminder(new AcheiveGoal("Run"));
		_goalWithReminder(new AcheiveGoal("Swim"));
		MainActivity activity = TestSupport.startMain();

		ReminderFragment step = _wizardReminderStep(activity);
		step.getView().findViewById(R.id.next).performClick();
		ShadowLooper.idleMainLooper();
		// The premium dialog opens inside the reminder step, and the wizard does not move on to
		// the colour step.
		assertNotNull(step.getChildFragmentManager().findFragmentByTag(PremiumDialog.class.getSimpleName()));
		assertNull(step.getParentFragment().getChildFragmentManager().findFragmentByTag("CreateGoalColor"));

		AcheiveGoal third = _goal(new AcheiveGoal("Walk"));
		// The third goal has no reminder; turning one on through the edit screen must also be
		// refused.
		activity.showEditGoal(Utils.makeBundleFromGoal(third));
		ShadowLooper.idleMainLooper();
		ReminderFragment options = _optionsTab(activity);
		options.getView().findViewById(R.id.reminder_toggle).performClick();
		options.getView().findViewById(R.id.update_button).performClick();
		ShadowLooper.idleMainLooper();
		boolean dialogShown = false;
		for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
			dialogShown |= f instanceof PremiumDialog;
		}
		assertTrue(dialogShown);
		// Neither path stored a third reminder or scheduled a third alarm.
		assertEquals(2, DatabaseManager.getInstance().getAllReminders().size());
		assertEquals(2, _alarms(ReminderReceiver.class).size());
	}

	private static <T extends Goal> T _goal(T goal) {
		BarLayout layout = new BarLayout();
		DatabaseManager.getInstance().addBarLayout(layout);
		goal.setProgressBarLayout(layout);
		// Every goal tracks an amount; only an AcheiveGoal gets a needed amount of 10, which the
		// list row shows as "/10".
		goal.setAmountType(true);
		if (goal instanceof AcheiveGoal) {
			((AcheiveGoal) goal).setAmountNeeded(10);
		}
		goal.save();
		return goal;
	}

	private static <T extends Goal> T _goalWithReminder(T goal) {
		// Daily reminder with interval 1 starting now, stored before the goal refers to it.
		Reminder reminder = new Reminder(Reminder.TYPE_DAY, 1, new Date());
		DatabaseManager.getInstance().addReminder(reminder);
		goal.setReminder(reminder);
		_goal(goal);
		// The alarm is scheduled only after the goal is saved, so it is created for a stored goal.
		Utils.createReminderNotifications(TestSupport.app(), goal, reminder);
		return goal;
	}

	/** Gives the goal a Repeat whose cycle began at lastReset, as if stored then. */
	private static Repeat _repeatFrom(Goal goal, Repeat repeat, DateTime lastReset) {
		try {
			// lastReset is written by reflection before the Repeat is stored, so the stored row
			// carries the backdated date.
			java.lang.reflect.Field field = Repeat.class.getDeclaredField("lastReset");
			field.setAccessible(true);
			field.set(repeat, lastReset.toDate());
		} catch (ReflectiveOperationException e) {
			// Reflection failures become an unchecked exception, so helper callers need no throws
			// clause.
			throw new IllegalStateException(e);
		}
		DatabaseManager.getInstance().addRepeat(repeat);
		goal.setRepeat(repeat);
		goal.save();
		return repeat;
	}

	private static void _muteAroundNow(int fromMinutes, int toMinutes) {
		Calendar now = Calendar.getInstance();
		// Minutes since midnight, from 0 to 1439.
		int minute = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
		// floorMod keeps negative offsets in range: at 00:02 an offset of -5 gives 1437, which is
		// 23:57.
		int from = Math.floorMod(minute + fromMinutes, 24 * 60);
		int to = Math.floorMod(minute + toMinutes, 24 * 60);
		TestSupport.prefs().edit().putBoolean("pref_reminder_mute", true)
				.putInt("mute_from_hour", from / 60).putInt("mute_from_minute", from % 60)
				.putInt("mute_to_hour", to / 60).putInt("mute_to_minute", to % 60).commit();
	}

	private static org.robolectric.shadows.ShadowNotificationManager _notifications() {
		return shadowOf((NotificationManager) TestSupport.app().getSystemService(Context.NOTIFICATION_SERVICE));
	}

	private static List<ShadowAlarmManager.ScheduledAlarm> _alarms(Class<?> receiver) {
		List<ShadowAlarmManager.ScheduledAlarm> alarms = new ArrayList<>();
		// Keeps only the alarms whose PendingIntent targets the given receiver class, matched by
		// its component class name.
		for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf((AlarmManager) TestSupport.app().getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
			if (shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName().equals(receiver.getName())) {
				alarms.add(alarm);
			}
		}
		return alarms;
	}

	private static ShadowAlarmManager.ScheduledAlarm _alarm(Class<?> receiver) {
		List<ShadowAlarmManager.ScheduledAlarm> alarms = _alarms(receiver);
		// Returns null when no alarm for that receiver is scheduled, which the delete test checks
		// for.
		return alarms.isEmpty() ? null : alarms.get(0);
	}

	private static Intent _alarmIntent(Class<?> receiver) {
		return shadowOf(_alarm(receiver).operation).getSavedIntent();
	}

	/** As the alarm delivers its broadcast. */
	private static void _deliver(BroadcastReceiver receiver, Intent intent) {
		receiver.onReceive(TestSupport.app(), intent);
		// Work the receiver posts to the main looper runs before the caller asserts.
		ShadowLooper.idleMainLooper();
	}

	private static ReminderFragment _wizardReminderStep(MainActivity activity) {
		// A RoboMenuItem carrying the add_goal id opens the create-goal wizard.
		activity.onOptionsItemSelected(new RoboMenuItem(R.id.add_goal));
		ShadowLooper.idleMainLooper();
		CreateGoalFragment wizard = null;
		// The wizard is found by type because it is not looked up by tag here.
		for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
			if (f instanceof CreateGoalFragment) {
				wizard = (CreateGoalFragment) f;
			}
		}
		// style and type steps belong to the wizard's own tests
		wizard.createGoalStyle("Run", true, true, false);
		// The type step moves the wizard to its reminder step, found under ReminderFragment's
		// simple name.
		wizard.createGoalType(true, false, 10, null);
		ShadowLooper.idleMainLooper();
		return (ReminderFragment) wizard.getChildFragmentManager().findFragmentByTag(ReminderFragment.class.getSimpleName());
	}

	private static ReminderFragment _optionsTab(MainActivity activity) {
		EditGoalTabFragment edit = (EditGoalTabFragment) activity.getSupportFragmentManager()
				.findFragmentByTag(EditGoalTabFragment.class.getSimpleName());
		((FragmentTabHost) edit.getView().findViewById(R.id.tabhost)).setCurrentTab(1);
		ShadowLooper.idleMainLooper();
		return (ReminderFragment) edit.getChildFragmentManager().findFragmentByTag("Reminder");
	}

	private static BarRowView _row(MainActivity activity) {
		// Looks up a BarRowView in the activity's decor view through TestSupport.find; each caller
		// has one goal in the list, so the row found is that goal's row.
		return TestSupport.find(activity.getWindow().getDecorView(), BarRowView.class);
	}
}
