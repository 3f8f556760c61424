/*
 * Runs the goal and task widgets as a home screen would. Each widget is created in the shadow
 * AppWidgetManager, then configured either through its configure activity or by writing the
 * preferences and rows that activity leaves. It is then drawn by an update broadcast handed
 * straight to a provider. A tap is replayed by reading the PendingIntent off a drawn view and
 * passing its saved intent to a new provider's onReceive, then idling the main looper so the
 * provider's follow-up redraw lands. Task list rows go through RemoteViewsFactoryHost in place of
 * the list host. setUp has to run first, since it reroutes widget broadcasts and ends any timer
 * service left running.
 */
package com.pelvaro.xpbar;

import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import com.pelvaro.xpbar.activities.GoalWidgetConfigureActivity;
import com.pelvaro.xpbar.activities.MainActivity;
import com.pelvaro.xpbar.activities.TaskWidgetConfigureActivity;
import com.pelvaro.xpbar.activities.WidgetAddTaskDialog;
import com.pelvaro.xpbar.database.DatabaseManager;
import com.pelvaro.xpbar.fragments.TasksFragment;
import com.pelvaro.xpbar.fragments.WidgetStyleFragment;
import com.pelvaro.xpbar.models.BarLayout;
import com.pelvaro.xpbar.models.Task;
import com.pelvaro.xpbar.models.bars.AcheiveGoal;
import com.pelvaro.xpbar.models.bars.Goal;
import com.pelvaro.xpbar.models.bars.LevelGoal;
import com.pelvaro.xpbar.models.bars.TaskGoal;
import com.pelvaro.xpbar.services.TimerService;
import com.pelvaro.xpbar.utils.Utils;
import com.pelvaro.xpbar.widgets.GoalWidget;
import com.pelvaro.xpbar.widgets.TaskWidget;
import com.pelvaro.xpbar.widgets.TasksRemoteViewsFactory;

import de.keyboardsurfer.android.widget.crouton.Crouton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The goal and task widgets as the home screen drives them: a bound widget id, the configure
 * activity started with it, and the providers' broadcasts as their PendingIntents carry them.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Shadow of the widget manager: createWidget hands out ids and getViewFor returns the latest
	 * drawing for an id.
	 */
	private ShadowAppWidgetManager host;
	/** Android keeps one instance of the list service for all task widgets. */
	private TasksRemoteViewsFactory listService;

	@Before
	public void setUp() {
		host = shadowOf(AppWidgetManager.getInstance(app));
		// Without this, a broadcast naming one provider would also reach the other provider, whose
		// filter takes the same action.
		TestSupport.hostWidgetBroadcasts();
		// A fresh process runs no timer service; the one a previous test left is ended.
		Robolectric.buildService(TimerService.class).create().destroy();
		// Lets any sound a widget action plays run under the shadow player.
		TestSupport.hostMedia();
	}

	@Test
	public void goalWidgetIsConfiguredWithAGoalAndAStyle() {
		_goal(new LevelGoal("Pushups"), true);
		int id = host.createWidget(GoalWidget.class, R.layout.widget_rtb);
		GoalWidgetConfigureActivity activity = Robolectric.buildActivity(GoalWidgetConfigureActivity.class,
				new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)).setup().get();

		// Submitting before a goal is checked and finishing before a style is picked each leave a
		// crouton and keep the activity open.
		_click(activity, R.id.submitWidgetGoal);
		assertEquals(app.getString(R.string.choose_widget_goal), _croutonText(activity));
		_pickGoal(activity);
		_click(activity, R.id.finish_widget);
		assertEquals(app.getString(R.string.select_goal_style), _croutonText(activity));
		_click(activity, R.id.change_goal);
		// change_goal removes the style fragment, so a goal has to be picked again before a style.
		assertEquals(null, activity.getSupportFragmentManager().findFragmentByTag(WidgetStyleFragment.class.getSimpleName()));

		_pickGoal(activity);
		ListView styles = (ListView) activity.findViewById(R.id.widget_style);
		// The adapter count includes header views, so they are subtracted, leaving nine styles.
		assertEquals(9, styles.getAdapter().getCount() - styles.getHeaderViewsCount());
		// getChildAt counts the list's header views too, so index 3 is taken among the drawn
		// children.
		styles.getChildAt(3).findViewById(R.id.toggle_style).performClick();
		_click(activity, R.id.finish_widget);

		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertEquals(id, shadowOf(activity).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));
		assertEquals(View.VISIBLE, host.getViewFor(id).findViewById(R.id.progressBar3).getVisibility());
		assertEquals("Pushups", _text(id, R.id.goalName));
	}

	/** The host draws a configured widget in a process no activity has run in. */
	@Test
	public void goalWidgetShowsItsGoalInAFreshProcess() {
		LevelGoal g = _goal(new LevelGoal("Pushups"), true);
		// Adding 3 and saving gives the "Amount : 3" line below.
		g.addAmountAndProgress(3L);
		g.save();
		// Style 4 shows progressBar5 and hides progressBar1, and the info row starts hidden.
		int id = _goalWidget(g, 4);
		View view = host.getViewFor(id);

		assertEquals("Pushups", _text(id, R.id.goalName));
		assertEquals(View.VISIBLE, view.findViewById(R.id.progressBar5).getVisibility());
		assertEquals(View.GONE, view.findViewById(R.id.progressBar1).getVisibility());
		assertEquals("Amount : 3", _text(id, R.id.goalAmount));
		assertEquals("Level : " + g.getBarDisplay(), _text(id, R.id.goalDisplay));
		assertEquals(View.GONE, view.findViewById(R.id.goalInfo).getVisibility());

		AcheiveGoal book = _goal(new AcheiveGoal("Book"), false);
		// 10 × 60 × 60 × 1,000 ms is ten hours needed; with no time logged the percentage reads
		// 0%.
		book.setAmountNeeded(10 * 60 * 60 * 1000L);
		book.save();
		int bookId = _goalWidget(book, 0);
		assertEquals("Time : " + book.getCurrentTotalTime(), _text(bookId, R.id.goalAmount));
		assertEquals("Percentage : 0% ", _text(bookId, R.id.goalDisplay));
	}

	@Test
	public void goalWidgetBarTapOpensAndClosesTheInfoRow() {
		int id = _goalWidget(_goal(new LevelGoal("Pushups"), true), 0);
		// The view is fetched again after each tap because the provider's update redraws the
		// widget; each bar tap flips the info row.
		_tap(new GoalWidget(), host.getViewFor(id).findViewById(R.id.progressBar1));
		assertEquals(View.VISIBLE, host.getViewFor(id).findViewById(R.id.goalInfo).getVisibility());
		_tap(new GoalWidget(), host.getViewFor(id).findViewById(R.id.progressBar1));
		assertEquals(View.GONE, host.getViewFor(id).findViewById(R.id.goalInfo).getVisibility());
	}

	@Test
	public void goalWidgetAddAddsOneToAnAmountGoal() {
		LevelGoal g = _goal(new LevelGoal("Pushups"), true);
		int id = _goalWidget(g, 0);
		// Each addExp tap on an amount goal adds one, so two taps give 2 both in the database and
		// on the widget.
		_tap(new GoalWidget(), host.getViewFor(id).findViewById(R.id.addExp));
		_tap(new GoalWidget(), host.getViewFor(id).findViewById(R.id.addExp));
		assertEquals(2L, (long) Goal.getGoalWithId(g.get_id(), g.getTypeId()).getAmountCompleted());
		assertEquals("Amount : 2", _text(id, R.id.goalAmount));
	}

	/**
	 * With no timer service running, starting a goal starts the service with it; with the service
	 * running, the goal is left under the preference keys its next tick reads.
	 */
	@Test
	public void goalWidgetStartsAndStopsATimeGoalThroughTimerService() {
		LevelGoal reading = _goal(new LevelGoal("Reading"), false);
		_goal(new LevelGoal("Pushups"), true);
		LevelGoal piano = _goal(new LevelGoal("Piano"), false);
		int readingId = _goalWidget(reading, 0);
		int pianoId = _goalWidget(piano, 0);

		// With no service bound, the tap starts TimerService with the goal's id and type as
		// extras, marks the goal running and shows the stop button.
		_tap(new GoalWidget(), host.getViewFor(readingId).findViewById(R.id.addExp));
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(TimerService.class.getName(), started.getComponent().getClassName());
		assertEquals((int) reading.get_id(), started.getIntExtra("id", 0));
		assertEquals(Goal.LEVEL, started.getIntExtra("type", 0));
		assertTrue(_reload(reading).isTimeRunning());
		assertEquals(View.VISIBLE, host.getViewFor(readingId).findViewById(R.id.stoptime).getVisibility());

		// From here the service exists and is bound; a second goal's start must not make it stop
		// itself after a second of ticks.
		ServiceController<TimerService> service = TestSupport.hostTimerService();
		_tap(new GoalWidget(), host.getViewFor(pianoId).findViewById(R.id.addExp));
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertFalse(shadowOf(service.get()).isStoppedBySelf());

		// Stopping piano clears its running flag and shows addExp again; the next second of ticks
		// ends with the service stopping itself.
		_tap(new GoalWidget(), host.getViewFor(pianoId).findViewById(R.id.stoptime));
		assertFalse(_reload(piano).isTimeRunning());
		assertEquals(View.VISIBLE, host.getViewFor(pianoId).findViewById(R.id.addExp).getVisibility());
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertTrue(shadowOf(service.get()).isStoppedBySelf());
		// Ends the service this test created.
		service.destroy();
	}

	@Test
	public void goalWidgetRefreshRedrawsAndShowsADeletedGoal() {
		LevelGoal g = _goal(new LevelGoal("Pushups"), true);
		int id = _goalWidget(g, 0);
		g.setName("Situps");
		g.save();
		_tap(new GoalWidget(), host.getViewFor(id).findViewById(R.id.refresh));
		assertEquals("Situps", _text(id, R.id.goalName));

		// The refresh view is taken while the goal still exists; after the delete its intent makes
		// the provider draw the deleted layout.
		View refresh = host.getViewFor(id).findViewById(R.id.refresh);
		g.delete();
		_tap(new GoalWidget(), refresh);
		assertEquals(View.VISIBLE, host.getViewFor(id).findViewById(R.id.deleted_goal).getVisibility());
		assertEquals(View.GONE, host.getViewFor(id).findViewById(R.id.active_goal).getVisibility());
	}

	@Test
	public void taskWidgetIsConfiguredByTappingATaskGoal() {
		TaskGoal tg = _taskGoal();
		int id = host.createWidget(TaskWidget.class, R.layout.widget_tasks);
		TaskWidgetConfigureActivity activity = Robolectric.buildActivity(TaskWidgetConfigureActivity.class,
				new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)).setup().get();
		// Runs posted main-looper work so the goal row exists before it is clicked.
		ShadowLooper.idleMainLooper();

		// Tapping the task goal stores the widget id on that goal and draws the header and list
		// while hiding the invalid view.
		_click(activity, R.id.goalTaskWrapper);

		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertEquals(id, DatabaseManager.getInstance().getTaskGoalWithId(tg.get_id()).getWidgetId());
		View view = host.getViewFor(id);
		assertEquals(View.GONE, view.findViewById(R.id.invalid_widget).getVisibility());
		assertEquals(View.VISIBLE, view.findViewById(R.id.widget_header).getVisibility());
		assertEquals(View.VISIBLE, view.findViewById(R.id.widget_tasks_list).getVisibility());
		assertEquals("Chores", _text(id, R.id.header_title));
	}

	/** The host draws the widget and binds its list in a process no activity has run in. */
	@Test
	public void taskWidgetListsTheGoalsTasksInAFreshProcess() {
		int id = _taskWidget(_taskGoal());
		// The factory is asked for with this widget id, so it lists this goal's two tasks in
		// order.
		RemoteViewsFactoryHost list = new RemoteViewsFactoryHost(id);

		assertEquals("Chores", _text(id, R.id.header_title));
		assertEquals(2, list.factory.getCount());
		assertEquals("Dishes", ((TextView) list.row(0).findViewById(R.id.widget_task_name)).getText().toString());
		assertEquals("Laundry", ((TextView) list.row(1).findViewById(R.id.widget_task_name)).getText().toString());
		// Neither task is completed yet, so the strike line is hidden.
		assertEquals(View.GONE, list.row(0).findViewById(R.id.task_strike).getVisibility());
	}

	@Test
	public void taskWidgetTapOnATaskTogglesIt() {
		TaskGoal tg = _taskGoal();
		int id = _taskWidget(tg);
		RemoteViewsFactoryHost list = new RemoteViewsFactoryHost(id);

		// Each tap flips the first task's completion; the row drawn afterwards shows the strike
		// while it is completed.
		list.tap(0);
		assertTrue(((TaskGoal) _reload(tg)).getTasks().get(0).isCompleted());
		assertEquals(View.VISIBLE, list.row(0).findViewById(R.id.task_strike).getVisibility());
		list.tap(0);
		assertFalse(((TaskGoal) _reload(tg)).getTasks().get(0).isCompleted());
	}

	@Test
	public void twoTaskWidgetsListAndToggleTheirOwnGoalsTasks() {
		TaskGoal chores = _taskGoal();
		// Both hosts share the one list service; each factory is built for its own widget id, so a
		// tap on the first list touches only Chores.
		RemoteViewsFactoryHost first = new RemoteViewsFactoryHost(_taskWidget(chores));
		TaskGoal garden = _goal(new TaskGoal("Garden"), true);
		garden.createAndAddTasks(Arrays.asList(new Task("Water plants"), new Task("Mow lawn")));
		RemoteViewsFactoryHost second = new RemoteViewsFactoryHost(_taskWidget(garden));

		assertEquals("Dishes", ((TextView) first.row(0).findViewById(R.id.widget_task_name)).getText().toString());
		assertEquals("Water plants", ((TextView) second.row(0).findViewById(R.id.widget_task_name)).getText().toString());
		first.tap(0);
		assertTrue(((TaskGoal) _reload(chores)).getTasks().get(0).isCompleted());
		assertFalse(((TaskGoal) _reload(garden)).getTasks().get(0).isCompleted());
	}

	@Test
	public void taskWidgetPlusAddsATaskThroughTheDialog() {
		TaskGoal tg = _taskGoal();
		int id = _taskWidget(tg);
		// The plus button's PendingIntent targets WidgetAddTaskDialog, and the dialog is started
		// with that saved intent.
		Intent intent = _intentOf(host.getViewFor(id).findViewById(R.id.widget_add_task));
		assertEquals(WidgetAddTaskDialog.class.getName(), intent.getComponent().getClassName());
		WidgetAddTaskDialog dialog = Robolectric.buildActivity(WidgetAddTaskDialog.class, intent).setup().get();

		// An empty name raises a toast and keeps the dialog open.
		dialog.findViewById(R.id.submit_new_task).performClick();
		assertEquals(app.getString(R.string.enter_task_name), ShadowToast.getTextOfLatestToast());
		assertFalse(dialog.isFinishing());

		((EditText) dialog.findViewById(R.id.task_name)).setText("Vacuum");
		dialog.findViewById(R.id.submit_new_task).performClick();
		assertTrue(dialog.isFinishing());
		// A new host sees three tasks, with the added one last at position 2.
		RemoteViewsFactoryHost list = new RemoteViewsFactoryHost(id);
		assertEquals(3, list.factory.getCount());
		assertEquals("Vacuum", ((TextView) list.row(2).findViewById(R.id.widget_task_name)).getText().toString());
	}

	@Test
	public void taskWidgetHeaderOpensTheTasksList() {
		int id = _taskWidget(_taskGoal());
		Intent intent = _intentOf(host.getViewFor(id).findViewById(R.id.header_title));
		// The header's intent opens the main screen, which must show TasksFragment.
		MainActivity main = TestSupport.startMain(intent);
		assertTrue(main.getSupportFragmentManager().findFragmentByTag(TasksFragment.class.getSimpleName()) != null);
	}

	@Test
	public void taskWidgetRefreshRedraws() {
		TaskGoal tg = _taskGoal();
		int id = _taskWidget(tg);
		tg.setName("Errands");
		tg.save();
		// After a rename and save, refresh redraws the header with the new name.
		_tap(new TaskWidget(), host.getViewFor(id).findViewById(R.id.widget_refresh_tasks));
		assertEquals("Errands", _text(id, R.id.header_title));
	}

	@Test
	public void cancellingAConfigurationLeavesTheMainScreenAsItWas() {
		int goalId = host.createWidget(GoalWidget.class, R.layout.widget_rtb);
		_cancel(Robolectric.buildActivity(GoalWidgetConfigureActivity.class,
				new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, goalId)));
		int taskId = host.createWidget(TaskWidget.class, R.layout.widget_tasks);
		_cancel(Robolectric.buildActivity(TaskWidgetConfigureActivity.class,
				new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, taskId)));

		// Backing out of both configure activities leaves both setup flags false, so the main
		// screen opens with list navigation.
		assertFalse(RaiseTheBarApplication.widgetSetup);
		assertFalse(RaiseTheBarApplication.widgetSetupTask);
		MainActivity main = TestSupport.startMain();
		assertEquals(ActionBar.NAVIGATION_MODE_LIST, main.getSupportActionBar().getNavigationMode());
	}

	/**
	 * Runs the full lifecycle: setup, idle, back, then pause, stop and destroy, and finally
	 * requires a cancelled result.
	 */
	private static void _cancel(ActivityController<? extends Activity> controller) {
		Activity activity = controller.setup().get();
		ShadowLooper.idleMainLooper();
		activity.onBackPressed();
		controller.pause().stop().destroy();
		assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
	}

	/**
	 * What the list host does: asks the one TasksRemoteViewsFactory service for a factory with the
	 * widget's id and draws rows.
	 */
	private class RemoteViewsFactoryHost {
		/**
		 * Used by tap to find this widget's drawn list.
		 */
		final int widgetId;
		final RemoteViewsService.RemoteViewsFactory factory;

		RemoteViewsFactoryHost(int widgetId) {
			this.widgetId = widgetId;
			// Created on first use and kept in the test's field, so every host within a test asks
			// the same service.
			if (listService == null) {
				listService = Robolectric.buildService(TasksRemoteViewsFactory.class).create().get();
			}
			// The extra under KEY_TASK_WIDGET_ID picks which widget's goal the factory lists.
			factory = listService.onGetViewFactory(new Intent(app, TasksRemoteViewsFactory.class)
					.putExtra(TasksRemoteViewsFactory.KEY_TASK_WIDGET_ID, widgetId));
		}

		View row(int position) {
			// Reloading before each row makes the row reflect taps made since the factory was
			// built.
			factory.onDataSetChanged();
			RemoteViews row = factory.getViewAt(position);
			// The flag makes apply treat the row as a list child, so its fill-in click response is
			// used.
			row.addFlags(RemoteViews.FLAG_WIDGET_IS_COLLECTION_CHILD);
			return row.apply(app, new FrameLayout(app));
		}

		/**
		 * A row's tap as the list host hands it on: the list's PendingIntent template filled in
		 * with the row's intent.
		 */
		void tap(final int position) {
			ListView list = (ListView) host.getViewFor(widgetId).findViewById(R.id.widget_tasks_list);
			// The placeholder array only sets the item count; each real row comes from the
			// factory.
			list.setAdapter(new ArrayAdapter<Object>(app, 0, new Object[factory.getCount()]) {
				@Override
				public View getView(int p, View convertView, ViewGroup parent) {
					factory.onDataSetChanged();
					RemoteViews row = factory.getViewAt(p);
					row.addFlags(RemoteViews.FLAG_WIDGET_IS_COLLECTION_CHILD);
					// Rows are applied with the drawn list as parent so the handler gets the
					// list's PendingIntent template; its saved intent is filled with the row's
					// fill-in intent and delivered straight to a new TaskWidget.
					return row.apply(app, parent, (view, template, response) -> {
						Intent intent = new Intent(shadowOf(template).getSavedIntent());
						// With flags 0, fillIn only sets fields the template's intent leaves
						// empty.
						intent.fillIn(response.getLaunchOptions(view).first, 0);
						new TaskWidget().onReceive(app, intent);
						return true;
					});
				}
			});
			// Measuring and laying out at 480 × 800 makes the list create child views; only rows
			// that fit in that height can be tapped.
			list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
			list.layout(0, 0, 480, 800);
			list.getChildAt(position).findViewById(R.id.task_complete).performClick();
			// Runs the update the provider posts after the toggle.
			ShadowLooper.idleMainLooper();
		}
	}

	private void _pickGoal(GoalWidgetConfigureActivity activity) {
		// Checks the first goal checkbox found and submits it.
		_click(activity, R.id.check_goal);
		_click(activity, R.id.submitWidgetGoal);
	}

	private static void _click(Activity activity, int viewId) {
		activity.findViewById(viewId).performClick();
		// Runs posted work, such as croutons and fragment changes, before the next step reads the
		// screen.
		ShadowLooper.idleMainLooper();
	}

	/** The message a crouton shows; it is then cleared so that the next one shows at once. */
	private static String _croutonText(Activity activity) {
		// The crouton is shown through posted work, so the looper is idled first.
		ShadowLooper.idleMainLooper();
		// Crouton's text view has the id 257.
		String text = ((TextView) activity.getWindow().getDecorView().findViewById(257)).getText().toString();
		Crouton.clearCroutonsForActivity(activity);
		return text;
	}

	private String _text(int widgetId, int viewId) {
		return ((TextView) host.getViewFor(widgetId).findViewById(viewId)).getText().toString();
	}

	/**
	 * Framework ids aren't public constants, so this one is looked up by name.
	 */
	private static int _androidId(String name) {
		return Resources.getSystem().getIdentifier(name, "id", "android");
	}

	private static Intent _intentOf(View view) {
		// RemoteViews keeps a click's PendingIntent in the view's tag under this framework id; the
		// shadow gives back the intent it was made from.
		return shadowOf((PendingIntent) view.getTag(_androidId("pending_intent_tag"))).getSavedIntent();
	}

	/** The tap's broadcast reaches the provider, then its own update broadcast follows. */
	private void _tap(AppWidgetProvider provider, View view) {
		// Calls the provider directly in place of sending the broadcast.
		provider.onReceive(app, _intentOf(view));
		ShadowLooper.idleMainLooper();
	}

	/**
	 * A goal widget as its configure activity leaves it (goal, type and style by widget id), then
	 * drawn by the host's periodic update.
	 */
	private int _goalWidget(Goal g, int style) {
		int id = host.createWidget(GoalWidget.class, R.layout.widget_rtb);
		// Writes the goal id, type and style under the keys Utils builds from the widget id.
		TestSupport.prefs().edit().putInt(Utils.generateWidgetKey(id), g.get_id())
				.putInt(Utils.generateWidgetGoalType(id), g.getTypeId())
				.putInt(Utils.generateWidgetStyle(id), style).commit();
		_hostUpdate(new GoalWidget(), id);
		return id;
	}

	/** A task widget as its configure activity leaves it, then drawn by the host's periodic update. */
	private int _taskWidget(TaskGoal tg) {
		int id = host.createWidget(TaskWidget.class, R.layout.widget_tasks);
		// A task widget's link lives on the task goal's row, not in the preferences.
		tg.setWidgetId(id);
		tg.save();
		_hostUpdate(new TaskWidget(), id);
		return id;
	}

	private void _hostUpdate(AppWidgetProvider provider, int id) {
		// Sends the same update broadcast the host sends periodically, for this single id.
		provider.onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
				.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{id}));
		ShadowLooper.idleMainLooper();
	}

	private static TaskGoal _taskGoal() {
		TaskGoal tg = _goal(new TaskGoal("Chores"), true);
		// Other tests rely on this order: Dishes is row 0 and Laundry is row 1.
		tg.createAndAddTasks(Arrays.asList(new Task("Dishes"), new Task("Laundry")));
		return tg;
	}

	private static Goal _reload(Goal g) {
		return Goal.getGoalWithId(g.get_id(), g.getTypeId());
	}

	private static <T extends Goal> T _goal(T g, boolean amount) {
		// Each goal gets its own new bar layout, stored before it is set on the goal.
		BarLayout l = new BarLayout();
		DatabaseManager.getInstance().addBarLayout(l);
		g.setProgressBarLayout(l);
		// true makes an amount goal that addExp counts up; false makes a timed goal that addExp
		// starts.
		g.setAmountType(amount);
		g.save();
		return g;
	}
}
