/*
 * Drives the tasks page of MainActivity under Robolectric. Task goals and their tasks are stored
 * directly through DatabaseManager and the models, the activity is started on its second
 * action-bar tab, and the tests click rows, check boxes and dialogs in its ExpandableListView.
 * Each test then reads both the views and the stored records. Rows are found by scanning the
 * list's current child views by name, so a collapsed or absent row comes back null. Every click is
 * followed by idling the main looper so posted work finishes first. The header counts completed
 * tasks in levels: one done shows 1/4, and four done show Level 2 at 0/8, so level 1 takes 4 and
 * level 2 takes 8.
 */
package com.pelvaro.xpbar;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.LayerDrawable;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelvaro.xpbar.activities.MainActivity;
import com.pelvaro.xpbar.database.DatabaseManager;
import com.pelvaro.xpbar.fragments.EditGoalFragment;
import com.pelvaro.xpbar.fragments.EditGoalTabFragment;
import com.pelvaro.xpbar.fragments.TasksFragment;
import com.pelvaro.xpbar.fragments.createGoals.CreateGoalFragment;
import com.pelvaro.xpbar.models.BarLayout;
import com.pelvaro.xpbar.models.GoalTag;
import com.pelvaro.xpbar.models.RTBTag;
import com.pelvaro.xpbar.models.Task;
import com.pelvaro.xpbar.models.bars.TaskGoal;
import com.pelvaro.xpbar.views.GoalTaskView;
import com.pelvaro.xpbar.views.TaskHeaderView;
import com.pelvaro.xpbar.views.TaskView;
import com.pelvaro.xpbar.views.XpProgressBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TasksTest {

	/**
	 * Replaced each time _openTasks or a restart starts the main activity.
	 */
	private MainActivity activity;

	@Test
	public void listShowsEachTaskGoalWithItsTasksUnderTheHeader() {
		_goal("Chores", "Dishes", "Laundry");
		_complete(_goal("Garden", "Weeds"), 0);
		ExpandableListView list = _openTasks();

		TaskHeaderView header = (TaskHeaderView) list.getChildAt(0);
		// One completed task over both goals, on the level-1 scale of 4.
		assertEquals("1/4", _text(header, R.id.task_header_amount));
		assertEquals("0/2", _text(_row(list, "Chores"), R.id.taskFraction));
		// Garden's only task is done, so its row shows the completed mark.
		assertEquals(View.VISIBLE, _row(list, "Garden").findViewById(R.id.taskGoalCompleted).getVisibility());

		_expand(list, "Chores");
		assertNotNull(_task(list, "Dishes"));
		assertNotNull(_task(list, "Laundry"));
		// Garden is still collapsed, so its task has no row.
		assertNull(_task(list, "Weeds"));
	}

	@Test
	public void editingTheHeaderOpensItsStoredLayout() {
		BarLayout layout = new BarLayout(0xFF00AA00, 0xFF3300CC);
		DatabaseManager.getInstance().addBarLayout(layout);
		// Points the header at this stored layout instead of one the page would choose.
		TestSupport.prefs().edit().putInt("task_header_bar_layout", layout.get_id()).commit();
		ExpandableListView list = _openTasks();
		TaskHeaderView header = (TaskHeaderView) list.getChildAt(0);
		// The header bar's background layer takes the layout's second colour.
		assertEquals(0xFF3300CC, _background((XpProgressBar) header.findViewById(R.id.task_header_bar)));

		header.findViewById(R.id.edit_task_header).performClick();
		ShadowLooper.idleMainLooper();
		EditGoalTabFragment tab = (EditGoalTabFragment) activity.getSupportFragmentManager()
				.findFragmentByTag(EditGoalTabFragment.class.getSimpleName());
		// The edit screen is told it is editing the header layout rather than a goal.
		assertTrue(tab.getArguments().getBoolean("task_header_layout"));
		EditGoalFragment edit = (EditGoalFragment) tab.getChildFragmentManager().findFragmentByTag("Colors");
		assertEquals(0xFF3300CC, _background((XpProgressBar) edit.getView().findViewById(R.id.goal_progress_bar)));
		// The name field is hidden when editing the header.
		assertEquals(View.GONE, edit.barName.getVisibility());

		edit.getView().findViewById(R.id.update_button).performClick();
		Intent home = shadowOf(activity).getNextStartedActivity();
		// Updating returns to the main activity with the tasks page requested.
		assertTrue(home.getBooleanExtra("show_tasks_fragment", false));
	}

	@Test
	public void checkingATaskCompletesItAndTheGoalFollows() {
		TaskGoal goal = _goal("Chores", "Dishes", "Laundry");
		ExpandableListView list = _openTasks();
		_expand(list, "Chores");

		_click(list, "Dishes", R.id.task_complete);
		assertTrue(_stored(goal, "Dishes").isCompleted());
		// MM/dd keeps leading zeros, as the task row shows its completion day.
		String today = new SimpleDateFormat("MM/dd").format(new Date());
		assertEquals(today, _text(_task(list, "Dishes"), R.id.task_date_completed));
		GoalTaskView row = _row(list, "Chores");
		assertEquals("1/2", _text(row, R.id.taskFraction));
		// One of two tasks done gives a needed amount of 50 on the row's bar.
		assertEquals(50, ((XpProgressBar) row.findViewById(R.id.progressBar)).neededAmount);
		assertEquals("1/4", _text(list.getChildAt(0), R.id.task_header_amount));
		assertEquals(View.VISIBLE, _task(list, "Dishes").findViewById(R.id.task_date_completed).getVisibility());

		// With both tasks done the row swaps its fraction for the completed mark.
		_click(list, "Laundry", R.id.task_complete);
		assertEquals(View.VISIBLE, row.findViewById(R.id.taskGoalCompleted).getVisibility());
		assertEquals(View.GONE, row.findViewById(R.id.taskFraction).getVisibility());

		// Unchecking undoes the completion in the store and in every view.
		_click(list, "Dishes", R.id.task_complete);
		assertFalse(_stored(goal, "Dishes").isCompleted());
		assertEquals(View.GONE, _task(list, "Dishes").findViewById(R.id.task_date_completed).getVisibility());
		assertEquals("1/2", _text(row, R.id.taskFraction));
		assertEquals(View.GONE, row.findViewById(R.id.taskGoalCompleted).getVisibility());
	}

	@Test
	public void addingATaskFromTheRowsAddButton() {
		TaskGoal goal = _goal("Chores", "Dishes");
		ExpandableListView list = _openTasks();
		_row(list, "Chores").findViewById(R.id.add_task).performClick();
		ShadowLooper.idleMainLooper();
		// The add button opens a dialog fragment tagged "new task".
		DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("new task");
		View submit = dialog.getView().findViewById(R.id.submit_new_task);

		// An empty name is refused: a toast, no new task, and the dialog stays.
		submit.performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("Please enter a name for the task", ShadowToast.getTextOfLatestToast());
		assertEquals(1, _stored(goal).getTasks().size());
		assertTrue(dialog.isAdded());

		((EditText) dialog.getView().findViewById(R.id.task_name)).setText("Laundry");
		submit.performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(dialog.isAdded());
		assertNotNull(_stored(goal, "Laundry"));
		// The row's fraction counts the new task at once, before the goal is expanded.
		assertEquals("0/2", _text(_row(list, "Chores"), R.id.taskFraction));
		_expand(list, "Chores");
		assertNotNull(_task(list, "Laundry"));
	}

	@Test
	public void deletingTasksInDeleteModeAndDeletingATaskGoal() {
		TaskGoal chores = _goal("Chores", "Dishes", "Laundry");
		_complete(chores, 0);
		TaskGoal garden = _goal("Garden", "Weeds", "Hedge");
		_complete(garden, 0);
		ExpandableListView list = _openTasks();
		_expand(list, "Chores");
		// Delete buttons stay hidden until the row's remove button turns on delete mode.
		assertEquals(View.GONE, _task(list, "Dishes").findViewById(R.id.delete_task).getVisibility());

		_row(list, "Chores").findViewById(R.id.remove_task).performClick();
		ShadowLooper.idleMainLooper();
		// In delete mode the completion box is hidden.
		assertEquals(View.GONE, _task(list, "Dishes").findViewById(R.id.task_complete).getVisibility());
		_click(list, "Dishes", R.id.delete_task);
		assertNull(_stored(chores, "Dishes"));
		assertNull(_task(list, "Dishes"));
		assertEquals("0/1", _text(_row(list, "Chores"), R.id.taskFraction));
		// Deleting the done Dishes takes one from the header, which fell from 2/4 to 1/4.
		assertEquals("1/4", _text(list.getChildAt(0), R.id.task_header_amount));

		GoalTaskView row = _row(list, "Garden");
		// The long press shows the goal's delete button.
		row.findViewById(R.id.goalTaskWrapper).performLongClick();
		row.findViewById(R.id.deleteTaskGoal).performClick();
		ShadowLooper.idleMainLooper();
		assertNull(DatabaseManager.getInstance().getTaskGoalWithId(garden.get_id()));
		// The goal's tasks go with it: of four tasks, Dishes and both of Garden's are gone,
		// leaving Laundry.
		assertEquals(1, DatabaseManager.getInstance().getAllTasks().size());
		assertNull(_row(list, "Garden"));
		// Weeds was the last completed task, so the header drops to 0/4.
		assertEquals("0/4", _text(list.getChildAt(0), R.id.task_header_amount));
	}

	@Test
	public void aTaskGoalDeletesItself() {
		TaskGoal goal = _goal("Chores", "Dishes");
		goal.delete();
		assertNull(_stored(goal));
	}

	@Test
	public void editingATaskGoalFromItsRow() {
		TaskGoal goal = _goal("Chores", "Dishes");
		ExpandableListView list = _openTasks();
		_row(list, "Chores").findViewById(R.id.task_edit).performClick();
		ShadowLooper.idleMainLooper();
		EditGoalTabFragment tab = (EditGoalTabFragment) activity.getSupportFragmentManager()
				.findFragmentByTag(EditGoalTabFragment.class.getSimpleName());
		EditGoalFragment edit = (EditGoalFragment) tab.getChildFragmentManager().findFragmentByTag("Colors");
		// The edit screen opens with the goal's name filled in.
		assertEquals("Chores", edit.barName.getText().toString());

		edit.barName.setText("House");
		edit.getView().findViewById(R.id.update_button).performClick();
		// The new name is stored when update is pressed.
		assertEquals("House", _stored(goal).getName());
		// Follows the intent the update started, as the app would.
		activity = TestSupport.startMain(shadowOf(activity).getNextStartedActivity());
		TasksFragment tasks = (TasksFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
		assertNotNull(_row((ExpandableListView) tasks.getView().findViewById(R.id.taskList), "House"));
	}

	@Test
	public void aTaskGoalCountsItsTasksAndTakesNewOnes() {
		TaskGoal goal = _goal("Chores");
		// A goal with no tasks reports 0 progress and is not completed.
		assertEquals(0, goal.getProgressAmount().intValue());
		assertFalse(goal.isCompleted());
		goal = _goal("Chores", "A", "B", "C");
		_complete(goal, 0);
		_complete(goal, 1);
		goal = _stored(goal);
		// Two of three done: 200 / 3 truncates to 66.
		assertEquals(66, goal.getProgressAmount().intValue());
		assertEquals("2/3", goal.getBarDisplay());
		assertFalse(goal.isCompleted());
		_complete(goal, 2);
		// _complete changed a Task in this goal's own list, so the object sees it without a
		// reload.
		assertTrue(goal.isCompleted());
		goal.repeat();
		// repeat clears every completion in the store.
		assertTrue(_stored(goal).getCompletedTasks().isEmpty());

		TaskGoal fresh = new TaskGoal("Fresh");
		fresh.save();
		// Adding to a saved goal stores the task under it.
		fresh.addTask(new Task("Walk", fresh));
		assertEquals("Walk", _stored(fresh).getTasks().get(0).getName());
	}

	@Test
	public void goalsWhoseTagsAreAllOffStayHiddenAndAnEmptyListShowsTheIntro() {
		TaskGoal hidden = _goal("Hidden", "A");
		RTBTag off = new RTBTag("Off", Color.RED);
		off.setEnabled(false);
		DatabaseManager.getInstance().addTag(off);
		DatabaseManager.getInstance().addGoalTag(new GoalTag(hidden, off));
		_goal("Chores", "Dishes");
		ExpandableListView list = _openTasks();
		// Its only tag is disabled, so the goal gets no row.
		assertNull(_row(list, "Hidden"));

		GoalTaskView row = _row(list, "Chores");
		row.findViewById(R.id.goalTaskWrapper).performLongClick();
		row.findViewById(R.id.deleteTaskGoal).performClick();
		ShadowLooper.idleMainLooper();
		// With no visible goal left, the child after the header is the intro row, which leads to
		// goal creation.
		View intro = list.getChildAt(1);
		assertFalse(intro instanceof GoalTaskView);
		intro.performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof CreateGoalFragment);
	}

	@Test
	public void addingOrDeletingATaskKeepsGoalsWhoseTagsAreOffHidden() {
		RTBTag off = new RTBTag("Off", Color.RED);
		off.setEnabled(false);
		DatabaseManager.getInstance().addTag(off);
		DatabaseManager.getInstance().addGoalTag(new GoalTag(_goal("Hidden", "A"), off));
		_goal("Chores", "Dishes");
		ExpandableListView list = _openTasks();
		_row(list, "Chores").findViewById(R.id.add_task).performClick();
		ShadowLooper.idleMainLooper();
		View dialog = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("new task")).getView();
		((EditText) dialog.findViewById(R.id.task_name)).setText("Laundry");
		dialog.findViewById(R.id.submit_new_task).performClick();
		ShadowLooper.idleMainLooper();
		// Refreshing the list after an add still hides the goal whose tags are off.
		assertNull(_row(list, "Hidden"));

		_expand(list, "Chores");
		_row(list, "Chores").findViewById(R.id.remove_task).performClick();
		ShadowLooper.idleMainLooper();
		_click(list, "Dishes", R.id.delete_task);
		assertNull(_row(list, "Hidden"));
		assertEquals("0/1", _text(_row(list, "Chores"), R.id.taskFraction));
	}

	@Test
	public void theHeaderLevelsUpWithDoneTasksAndKeepsOneLayout() {
		TaskGoal goal = _goal("Chores", "A", "B", "C", "D", "E");
		for (int i = 0; i < 4; i++) {
			_complete(goal, i);
		}
		ExpandableListView list = _openTasks();
		// Four done of five: level 1 took 4, so level 2 starts at 0 of 8.
		assertEquals("Level 2", _text(list.getChildAt(0), R.id.task_header_level));
		assertEquals("0/8", _text(list.getChildAt(0), R.id.task_header_amount));
		_expand(list, "Chores");
		_click(list, "E", R.id.task_complete);
		assertEquals("1/8", _text(list.getChildAt(0), R.id.task_header_amount));

		// The page stores the id of the header's layout in preferences when it first opens.
		int layout = TestSupport.prefs().getInt("task_header_bar_layout", 0);
		assertNotNull(DatabaseManager.getInstance().getBarLayoutWithId(layout));
		int layouts = DatabaseManager.getInstance().getAllBarLayouts().size();
		_openTasks();
		assertEquals(layout, TestSupport.prefs().getInt("task_header_bar_layout", 0));
		// Opening again reuses that layout rather than adding another.
		assertEquals(layouts, DatabaseManager.getInstance().getAllBarLayouts().size());
	}

	private ExpandableListView _openTasks() {
		activity = TestSupport.startMain();
		// Tab 1 is the tasks page.
		activity.getSupportActionBar().setSelectedNavigationItem(1);
		ShadowLooper.idleMainLooper();
		TasksFragment fragment = (TasksFragment) activity.getSupportFragmentManager()
				.findFragmentByTag(TasksFragment.class.getSimpleName());
		return (ExpandableListView) fragment.getView().findViewById(R.id.taskList);
	}

	private static TaskGoal _goal(String name, String... tasks) {
		TaskGoal goal = new TaskGoal(name);
		// Each goal gets its own stored layout, so it has an id before the goal is saved.
		BarLayout layout = new BarLayout();
		DatabaseManager.getInstance().addBarLayout(layout);
		goal.setProgressBarLayout(layout);
		goal.save();
		List<Task> list = new ArrayList<Task>();
		for (String t : tasks) {
			list.add(new Task(t));
		}
		goal.createAndAddTasks(list);
		// Returns the stored copy, whose tasks carry their ids.
		return _stored(goal);
	}

	private static void _complete(TaskGoal goal, int index) {
		// The index follows the order of the goal's task list.
		Task t = goal.getTasks().get(index);
		t.setComplete(true);
		t.setDateCompleted(new Date());
		// Saves the task alone; the goal's row only shows it after a list refresh.
		t.save();
	}

	private static TaskGoal _stored(TaskGoal goal) {
		return DatabaseManager.getInstance().getTaskGoalWithId(goal.get_id());
	}

	private static Task _stored(TaskGoal goal, String task) {
		for (Task t : _stored(goal).getTasks()) {
			if (t.getName().equals(task)) return t;
		}
		// Null when no stored task has that name, as after a delete.
		return null;
	}

	private static String _text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	private static int _background(ProgressBar bar) {
		// The progress drawable is a LayerDrawable; its background layer is a ColorDrawable, whose
		// colour this returns.
		return ((ColorDrawable) ((LayerDrawable) bar.getProgressDrawable()).findDrawableByLayerId(android.R.id.background)).getColor();
	}

	private static GoalTaskView _row(ExpandableListView list, String goal) {
		// Only children currently laid out are scanned.
		for (int i = 0; i < list.getChildCount(); i++) {
			View v = list.getChildAt(i);
			if (v instanceof GoalTaskView && _text(v, R.id.goalName).equals(goal)) return (GoalTaskView) v;
		}
		return null;
	}

	private static TaskView _task(ExpandableListView list, String task) {
		for (int i = 0; i < list.getChildCount(); i++) {
			View v = list.getChildAt(i);
			if (v instanceof TaskView && _text(v, R.id.task_row_name).equals(task)) return (TaskView) v;
		}
		return null;
	}

	private static void _expand(ExpandableListView list, String goal) {
		// The expand button adds the task rows once the looper runs.
		_row(list, goal).findViewById(R.id.task_expand).performClick();
		ShadowLooper.idleMainLooper();
	}

	private static void _click(ExpandableListView list, String task, int id) {
		// The task must be visible, or _task returns null and the lookup fails.
		_task(list, task).findViewById(id).performClick();
		ShadowLooper.idleMainLooper();
	}
}
