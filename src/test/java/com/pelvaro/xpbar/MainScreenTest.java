/*
 * Robolectric tests that drive MainActivity through its drawer, action-bar spinner, options menu
 * and back button. Afterwards they check which fragments the support fragment manager holds under
 * their simple class names, what the goal list shows, and what ended up in the database or shared
 * preferences. Each test seeds data before starting the activity, clicks real views, and then
 * idles the main looper so queued fragment transactions and posted work finish before asserting.
 * The private helpers at the end find fragments by tag, list the shown goal names, open settings,
 * set times through the shadowed time picker and read the current tutorial page's image.
 */
package com.pelvaro.xpbar;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvaro.xpbar.activities.MainActivity;
import com.pelvaro.xpbar.adapters.BarAdapter;
import com.pelvaro.xpbar.database.DatabaseManager;
import com.pelvaro.xpbar.dialogs.EditNewTagDialog;
import com.pelvaro.xpbar.fragments.AboutFragment;
import com.pelvaro.xpbar.fragments.BarsFragment;
import com.pelvaro.xpbar.fragments.SettingsFragment;
import com.pelvaro.xpbar.fragments.TasksFragment;
import com.pelvaro.xpbar.fragments.TutorialFragment;
import com.pelvaro.xpbar.models.BarLayout;
import com.pelvaro.xpbar.models.GoalTag;
import com.pelvaro.xpbar.models.RTBTag;
import com.pelvaro.xpbar.models.bars.Goal;
import com.pelvaro.xpbar.models.bars.LevelGoal;
import com.pelvaro.xpbar.views.CustomToggle;
import com.pelvaro.xpbar.views.TagView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	/**
	 * Ids of the CustomToggle rows on the settings page. The settings test clicks each id here
	 * once and checks each again on reopening, so an id added here joins both loops.
	 */
	private static final int[] SETTINGS_TOGGLES = { R.id.vibrate_toggle, R.id.sound_toggle, R.id.reminder_toggle,
		R.id.tutorial_toggle, R.id.mute_toggle, R.id.ding_toggle };

	@Test
	public void mainScreenStartsWithTheGoalsList() {
		MainActivity activity = TestSupport.startMainAsIs(new Intent(TestSupport.app(), MainActivity.class)).get();
		// BarsFragment is looked up by its simple class name, the same tag convention _fragment
		// relies on throughout.
		assertNotNull(activity.getSupportFragmentManager().findFragmentByTag(BarsFragment.class.getSimpleName()));
		assertTrue(activity.getSupportActionBar().isShowing());
	}

	@Test
	public void disablingADrawerTagHidesGoalsWhoseTagsAreAllDisabled() {
		RTBTag tag = new RTBTag("Health", Color.RED);
		// The tag is stored before any goal refers to it, so _saveGoal can link "Run" to it;
		// "Read" has no tag and must stay shown when the tag is disabled.
		DatabaseManager.getInstance().addTag(tag);
		_saveGoal("Run", tag);
		_saveGoal("Read", null);
		MainActivity activity = TestSupport.startMain();
		ListView tags = (ListView) activity.mNavigationDrawerFragment.getView().findViewById(R.id.nav_tags_list);
		// With a single stored tag, the first child of the drawer's tag list is the "Health" row.
		TagView row = (TagView) tags.getChildAt(0);
		assertEquals("Health", ((TextView) row.findViewById(R.id.tag_view_name)).getText().toString());
		// _shownGoals sorts the names, so this comparison ignores the adapter's order.
		assertEquals(asList("Read", "Run"), _shownGoals(activity));

		row.findViewById(R.id.tag_view_enabled).performClick();
		// The click's list refresh is posted to the main looper and only runs once the looper is
		// idled.
		ShadowLooper.idleMainLooper();

		// The tag is read back from DatabaseManager, so this checks the stored flag and not just
		// the row's state.
		assertFalse(DatabaseManager.getInstance().getTagWithId(tag.getId()).isEnabled());
		assertEquals(asList("Read"), _shownGoals(activity));
	}

	@Test
	public void theFirstGoalTakesTheIntroRowsPlaceOnReturningToTheList() {
		TestSupport.skipFirstRun();
		ActivityController<MainActivity> controller = TestSupport.startMainAsIs(new Intent(TestSupport.app(), MainActivity.class));
		// The goal is saved while the activity is paused, so only work done on resume can make it
		// appear.
		controller.pause();
		_saveGoal("Run", null); // made meanwhile in another window of the app
		controller.resume();
		ShadowLooper.idleMainLooper();
		// The list adapter is wrapped in a HeaderViewListAdapter, so child 0 is the header and
		// child 1 is the first goal row, the slot the intro row held while the list was empty.
		View row = ((ListView) controller.get().findViewById(R.id.bar_list)).getChildAt(1);
		assertEquals("Run", ((TextView) row.findViewById(R.id.goal_name)).getText().toString());
	}

	@Test
	public void drawerCreatesATagWithANameAndAPickedColour() {
		MainActivity activity = TestSupport.startMain();
		View drawer = activity.mNavigationDrawerFragment.getView();
		drawer.findViewById(R.id.nav_add_tag).performClick();
		ShadowLooper.idleMainLooper();
		View form = _fragment(activity, EditNewTagDialog.class).getView();
		((EditText) form.findViewById(R.id.tag_name)).setText("Work");
		// Saving before any colour is picked must raise the colour error toast and leave the
		// dialog open, which the later save depends on.
		form.findViewById(R.id.closehelp).performClick();
		assertEquals(EditNewTagDialog.TAG_COLOR_ERROR, ShadowToast.getTextOfLatestToast());

		form.findViewById(R.id.choose_tag_color).performClick();
		// Accepting the colour chooser unchanged gives the colour the test later expects to be
		// Color.BLACK.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		// The second save succeeds because a colour is now set; the idle lets the dismissal and
		// the drawer refresh run.
		form.findViewById(R.id.closehelp).performClick();
		ShadowLooper.idleMainLooper();

		List<RTBTag> tags = DatabaseManager.getInstance().getAllTags();
		assertEquals(1, tags.size());
		assertEquals("Work", tags.get(0).getName());
		assertEquals(Color.BLACK, tags.get(0).getColor());
		// The drawer's tag list must pick up the new tag without reopening the drawer.
		assertEquals(1, ((ListView) drawer.findViewById(R.id.nav_tags_list)).getAdapter().getCount());
		// A dismissed dialog leaves no fragment under its tag, so the lookup gives null.
		assertNull(_fragment(activity, EditNewTagDialog.class));
	}

	@Test
	public void settingsAreStoredAndShownAgainOnReopening() {
		MainActivity activity = TestSupport.startMain();
		View page = _openSettings(activity);
		// Opening settings disables the drawer, and the about test expects back to enable it
		// again.
		assertTrue(activity.mNavigationDrawerFragment.isDisabled());
		for (int id : SETTINGS_TOGGLES) {
			((CustomToggle) page.findViewById(id)).getToggle().performClick();
		}
		// 12:00 and 0:05 test the 12-hour text at both ends: hour 12 shows as "12:00pm" and hour 0
		// as "12:05am".
		_pickTime(page.findViewById(R.id.tv_mute_from), 12, 0);
		_pickTime(page.findViewById(R.id.tv_mute_to), 0, 5);
		// Leaving by back is the only save path this test uses; the values must be stored by the
		// time the page is rebuilt.
		activity.onBackPressed();
		ShadowLooper.idleMainLooper();

		page = _openSettings(activity);
		for (int id : SETTINGS_TOGGLES) {
			// Every toggle starts on but mute, so each now shows the other state.
			assertEquals(id == R.id.mute_toggle, ((CustomToggle) page.findViewById(id)).getToggle().isChecked());
		}
		// The mute options are visible because the mute toggle was turned on.
		assertEquals(View.VISIBLE, page.findViewById(R.id.mute_options).getVisibility());
		assertEquals("12:00pm", ((TextView) page.findViewById(R.id.tv_mute_from)).getText().toString());
		assertEquals("12:05am", ((TextView) page.findViewById(R.id.tv_mute_to)).getText().toString());
	}

	@Test
	public void drawerAboutEntryOpensTheAboutPageUntilBack() {
		MainActivity activity = TestSupport.startMain();
		activity.mNavigationDrawerFragment.getView().findViewById(R.id.nav_about).performClick();
		ShadowLooper.idleMainLooper();
		AboutFragment about = _fragment(activity, AboutFragment.class);
		assertTrue(about.isVisible());
		// Only checks that some version text is filled in, not its value.
		assertFalse(((TextView) about.getView().findViewById(R.id.about_version)).getText().toString().isEmpty());
		assertTrue(activity.mNavigationDrawerFragment.isDisabled());

		activity.onBackPressed();
		ShadowLooper.idleMainLooper();
		// After back the about fragment is gone from the manager entirely, not merely hidden.
		assertNull(_fragment(activity, AboutFragment.class));
		assertTrue(_fragment(activity, BarsFragment.class).isVisible());
		assertFalse(activity.mNavigationDrawerFragment.isDisabled());
	}

	@Test
	public void firstRunTutorialClosesOnBackAndDoesNotComeBack() {
		// The tutorial flag is never set here, so the tutorial is showing when the activity
		// starts.
		ActivityController<MainActivity> first = _startFirstRun();
		assertNotNull(_fragment(first.get(), TutorialFragment.class));

		first.get().onBackPressed();
		// Runs tasks due within one second and not only those due now, so delayed tutorial removal
		// completes before the check.
		_idleFor(1000);
		assertNull(_fragment(first.get(), TutorialFragment.class));
		// Back must close only the tutorial, not finish the activity.
		assertFalse(first.get().isFinishing());
		// The first activity is fully torn down before the second starts, so the second can only
		// learn the state from what was stored.
		first.pause().stop().destroy();

		MainActivity second = TestSupport.startMainAsIs(new Intent(TestSupport.app(), MainActivity.class)).get();
		assertNull(_fragment(second, TutorialFragment.class));
	}

	@Test
	public void lastTutorialPageShowsItsImageAndFinishesTheTutorial() {
		MainActivity activity = _startFirstRun().get();
		TutorialFragment tutorial = _fragment(activity, TutorialFragment.class);
		ViewPager pager = (ViewPager) tutorial.getView().findViewById(R.id.tutorial_pager);
		// false jumps without a smooth scroll, so no scroll animation has to be run out.
		pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
		ShadowLooper.idleMainLooper();
		View last = _currentPage(tutorial);
		// The drawable is compared by the resource it was created from, which the Robolectric
		// shadow records.
		assertEquals(R.drawable.tutorial_stats_week_fragment, _imageRes(last));

		last.findViewById(R.id.tutorial_finish).performClick();
		_idleFor(1000);
		assertNull(_fragment(activity, TutorialFragment.class));
		// The default passed here is false, so a missing key would fail the check; the finish
		// button must have stored true.
		assertTrue(TestSupport.prefs().getBoolean("tutorial_show", false));
	}

	@Test
	public void tutorialMenuItemShowsTheCurrentPagesImagesAndClosesAgain() {
		MainActivity activity = TestSupport.startMain();
		// The menu item comes from the shadow's real options menu and is passed straight to
		// onOptionsItemSelected.
		activity.onOptionsItemSelected(_menuItem(activity, R.id.menu_tutorial));
		_idleFor(1000);
		TutorialFragment tutorial = _fragment(activity, TutorialFragment.class);
		ViewPager pager = (ViewPager) tutorial.getView().findViewById(R.id.tutorial_pager);
		// Opened from the goals list, the tutorial has two pages and starts on the first bars
		// image.
		assertEquals(2, pager.getAdapter().getCount());
		View page = _currentPage(tutorial);
		assertEquals(R.drawable.tutorial_bars_fragment_1, _imageRes(page));
		// The finish button is hidden when the tutorial is opened from the menu.
		assertEquals(View.GONE, page.findViewById(R.id.tutorial_finish).getVisibility());

		// Selecting the same menu item a second time closes the tutorial.
		activity.onOptionsItemSelected(_menuItem(activity, R.id.menu_tutorial));
		_idleFor(1000);
		assertNull(_fragment(activity, TutorialFragment.class));
	}

	@Test
	public void goalsTasksSpinnerSwitchesBetweenTheLists() {
		MainActivity activity = TestSupport.startMain();
		// Navigation item 1 is the tasks list and item 0 the goals list.
		activity.getSupportActionBar().setSelectedNavigationItem(1);
		ShadowLooper.idleMainLooper();
		assertTrue(_fragment(activity, TasksFragment.class).isVisible());
		assertFalse(_fragment(activity, BarsFragment.class).isVisible());

		activity.getSupportActionBar().setSelectedNavigationItem(0);
		ShadowLooper.idleMainLooper();
		assertTrue(_fragment(activity, BarsFragment.class).isVisible());
		assertFalse(_fragment(activity, TasksFragment.class).isVisible());
	}

	@Test
	public void rotationKeepsOneListOfEachKind() {
		_saveGoal("Run", null);
		_saveGoal("Read", null);
		TestSupport.skipFirstRun();
		ActivityController<MainActivity> controller = TestSupport.startMainAsIs(new Intent(TestSupport.app(), MainActivity.class));
		// recreate rebuilds the activity as a configuration change would, so restored fragments
		// must not be joined by newly added copies.
		MainActivity activity = controller.recreate().get();
		ShadowLooper.idleMainLooper();
		assertEquals(1, _count(activity, BarsFragment.class));

		activity.getSupportActionBar().setSelectedNavigationItem(1);
		ShadowLooper.idleMainLooper();
		assertTrue(_fragment(activity, TasksFragment.class).isVisible());
		// Switching lists detaches the bars fragment instead of removing it, which is why _count
		// still finds exactly one afterwards.
		assertTrue(_fragment(activity, BarsFragment.class).isDetached());

		activity.getSupportActionBar().setSelectedNavigationItem(0);
		ShadowLooper.idleMainLooper();
		assertEquals(1, _count(activity, BarsFragment.class));
		assertEquals(asList("Read", "Run"), _shownGoals(activity));

		activity.getSupportActionBar().setSelectedNavigationItem(1);
		ShadowLooper.idleMainLooper();
		// Recreating while the tasks list is selected checks that the restored selection comes
		// back with one tasks fragment, shown.
		activity = controller.recreate().get();
		ShadowLooper.idleMainLooper();
		assertEquals(1, _count(activity, TasksFragment.class));
		assertTrue(_fragment(activity, TasksFragment.class).isVisible());
	}

	/**
	 * Counts every fragment of the type in the activity's manager, whatever its tag; null slots
	 * are skipped because isInstance(null) is false.
	 */
	private static int _count(MainActivity activity, Class<? extends Fragment> type) {
		int count = 0;
		for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
			if (type.isInstance(fragment)) count++;
		}
		return count;
	}

	private static void _saveGoal(String name, RTBTag tag) {
		// Each goal gets its own layout, stored before it is attached, so the goal refers to a
		// stored layout when it is saved.
		BarLayout layout = new BarLayout(Color.GREEN, Color.GRAY);
		DatabaseManager.getInstance().addBarLayout(layout);
		LevelGoal goal = new LevelGoal(name);
		goal.setProgressBarLayout(layout);
		goal.save();
		// The GoalTag link is created only after goal.save(), once the goal has been stored.
		if (tag != null) {
			DatabaseManager.getInstance().addGoalTag(new GoalTag(goal, tag));
		}
	}

	/**
	 * Reads the names from BarAdapter's goals field, unwrapping the header adapter, so it reflects
	 * the adapter's data and not just the rows on screen; the result is sorted.
	 */
	private static List<String> _shownGoals(MainActivity activity) {
		ListView list = (ListView) _fragment(activity, BarsFragment.class).getView().findViewById(R.id.bar_list);
		List<String> names = new ArrayList<String>();
		for (Goal goal : ((BarAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter()).goals) {
			names.add(goal.getName());
		}
		Collections.sort(names);
		return names;
	}

	private static ActivityController<MainActivity> _startFirstRun() {
		// Unlike the other start paths, this one does not call skipFirstRun, which the tutorial
		// tests rely on to see the tutorial.
		TestSupport.prefs().edit().putBoolean("pref_thank_you_complete", true).commit();
		return TestSupport.startMainAsIs(new Intent(TestSupport.app(), MainActivity.class));
	}

	private static View _openSettings(MainActivity activity) {
		activity.mNavigationDrawerFragment.getView().findViewById(R.id.nav_settings).performClick();
		ShadowLooper.idleMainLooper();
		return _fragment(activity, SettingsFragment.class).getView();
	}

	private static void _pickTime(View timeText, int hour, int minute) {
		// The click opens the picker, which becomes the latest dialog the shadow records.
		timeText.performClick();
		TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
		// The hour is on a 24-hour clock, so 0 is midnight and 12 is noon.
		picker.updateTime(hour, minute);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
	}

	private static MenuItem _menuItem(MainActivity activity, int id) {
		return shadowOf(activity).getOptionsMenu().findItem(id);
	}

	/** The view of the page the tutorial's pager shows (the pager marks it user-visible). */
	private static View _currentPage(TutorialFragment tutorial) {
		// Child fragment slots may be null, hence the check; if no page is marked user-visible,
		// the test fails with an AssertionError.
		for (Fragment page : tutorial.getChildFragmentManager().getFragments()) {
			if (page != null && page.getUserVisibleHint()) {
				return page.getView();
			}
		}
		throw new AssertionError("no current page");
	}

	private static int _imageRes(View page) {
		return shadowOf(((ImageView) page.findViewById(R.id.tutorial_page_image)).getDrawable()).getCreatedFromResId();
	}

	@SuppressWarnings("unchecked")
	private static <T extends Fragment> T _fragment(MainActivity activity, Class<T> type) {
		FragmentManager fm = activity.getSupportFragmentManager();
		// Returns null when no fragment of that type is attached under its simple name; the
		// unchecked cast holds only while each fragment is tagged with its own class's simple
		// name.
		return (T) fm.findFragmentByTag(type.getSimpleName());
	}

	private static void _idleFor(long millis) {
		// Advances the looper clock by the given time and runs everything that falls due,
		// including delayed posts.
		ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
	}
}
