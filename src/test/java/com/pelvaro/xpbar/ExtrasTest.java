/*
 * Robolectric tests that start MainActivity through TestSupport, drive it with clicks, idle the
 * main looper so posted fragment transactions, dialogs and delayed messages settle, and then check
 * views, started intents, shared preferences, alarms or the goal tables. A @Before hook makes the
 * app's AsyncTask work run inline, so values written in the background already exist when a test
 * reads them. Several checks depend on call order: getNextStartedActivity pops one recorded intent
 * at a time, and the crash and push tests compare what successive starts of the main screen leave
 * behind. The first-start import test installs a fake package and registers an in-memory content
 * provider before the first start, because the main screen detects them at that point.
 */
package com.pelvaro.xpbar;

import android.app.AlarmManager;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bugsense.trace.BugSenseHandler;
import com.helpshift.Helpshift;
import com.pelvaro.xpbar.activities.MainActivity;
import com.pelvaro.xpbar.dialogs.PremiumDialog;
import com.pelvaro.xpbar.dialogs.ReviewDialogActivity;
import com.pelvaro.xpbar.fragments.BarsFragment;
import com.pelvaro.xpbar.fragments.TasksFragment;
import com.pelvaro.xpbar.models.Task;
import com.pelvaro.xpbar.models.bars.Goal;
import com.pelvaro.xpbar.receivers.ReminderReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Ads, the upgrade, the review prompt, crash feedback, push registration and the import from the
 * older app, as a non-premium user meets them on the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ExtrasTest {

	/**
	 * The exact data URI expected on the ACTION_VIEW intent from both the pro banner and the
	 * premium dialog's yes button; the review test instead compares against the app's market_url
	 * string resource.
	 */
	private static final String STORE_PAGE = "market://details?id=com.pelvaro.xpbar.pro";

	/**
	 * Runs before every test. Without it the push id and the crash counter checked below would be
	 * read before the background step had written them.
	 */
	@Before
	public void runBackgroundWorkInline() {
		// The host's AsyncTask pool: run the app's background steps (push registration, crash
		// feedback) at once, so their results can be checked.
		ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
	}

	@Test
	public void listsShowThreeNetworkBannersThenTheProBannerThatOpensTheUpgrade() {
		// The show_tasks_fragment extra makes that start open the task list instead of the bars
		// list, so the banner is checked in both list fragments, and _banner accepts either one.
		Intent tasks = new Intent(TestSupport.app(), MainActivity.class).putExtra("show_tasks_fragment", true);
		// A null entry means a plain start. The first three starts in a test must each show the
		// same text banner, and only the fourth start, below, shows the image banner.
		for (Intent start : Arrays.asList(null, tasks, null)) {
			View banner = _banner(start == null ? TestSupport.startMain() : TestSupport.startMain(start));
			assertEquals("Advertisement", ((TextView) banner).getText().toString());
		}
		MainActivity main = TestSupport.startMain();
		View banner = _banner(main);
		// The pro banner is told apart from the network banners by its view class, an ImageView
		// rather than a TextView.
		assertTrue(banner instanceof ImageView);
		banner.performClick();
		// getNextStartedActivity pops the intent that the banner click recorded on the activity's
		// shadow.
		_assertStorePage(shadowOf(main).getNextStartedActivity(), STORE_PAGE);
	}

	@Test
	public void patternedBarAsksForTheUpgradeWhoseYesOpensTheStoreAndNoCloses() {
		MainActivity main = TestSupport.startMain();
		// Selecting the add_goal menu item opens the goal wizard in fragment_container, as the
		// toolbar action would.
		main.onOptionsItemSelected(new RoboMenuItem(R.id.add_goal));
		// Each wizard step is a child fragment of the create fragment, looked up by tag after the
		// looper idles so its transaction has committed.
		Fragment create = _fragment(main, R.id.fragment_container);
		View style = _step(create, "ChooseGoalStyleFragment");
		style.findViewById(R.id.levelUp).performClick();
		((EditText) style.findViewById(R.id.barName)).setText("Read");
		style.findViewById(R.id.next).performClick();
		View type = _step(create, "ChooseGoalTypeFragment");
		type.findViewById(R.id.amount_enter).performClick();
		type.findViewById(R.id.next).performClick();
		_step(create, "ReminderFragment").findViewById(R.id.next).performClick();
		View color = _step(create, "CreateGoalColor");
		// Turning style_switch on and choosing pattern 0 is what makes createBar open the
		// PremiumDialog here instead of saving the goal.
		color.findViewById(R.id.style_switch).performClick();
		((GridView) color.findViewById(R.id.pattern_grid)).performItemClick(null, 0, 0);
		color.findViewById(R.id.createBar).performClick();
		ShadowLooper.idleMainLooper();

		// The dialog is added to the colour step's child fragment manager, not the activity's, so
		// it has to be looked up through that step.
		Fragment colorStep = create.getChildFragmentManager().findFragmentByTag("CreateGoalColor");
		PremiumDialog dialog = (PremiumDialog) colorStep.getChildFragmentManager().findFragmentByTag("PremiumDialog");
		dialog.getView().findViewById(R.id.premium_yes).performClick();
		_assertStorePage(shadowOf(main).getNextStartedActivity(), STORE_PAGE);
		// Yes opens the store page but leaves the dialog added; only no removes it, and only once
		// the looper has run the removal.
		assertTrue(dialog.isAdded());
		dialog.getView().findViewById(R.id.premium_no).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(dialog.isAdded());
		// Declining the upgrade saves nothing, so the goal typed into the wizard is gone.
		assertTrue(Goal.getAllGoals().isEmpty());
	}

	@Test
	public void reviewPromptOnTheThirdStartOfTheAppStoresTheChoice() {
		// Robolectric ran the application's onCreate for the first start; each later start is a
		// new process.
		MainActivity main = null;
		// Three starts of the app. From the second one on, the application's onCreate is called by
		// hand so each start counts as a new launch.
		for (int start = 1; start <= 3; start++) {
			if (start > 1) {
				((Application) TestSupport.app()).onCreate();
			}
			main = TestSupport.startMain();
			// Advances the main looper clock by five seconds so messages that the start posted
			// with a delay run before the checks.
			ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
			// The first and second starts must not launch anything; only the third may start the
			// review prompt.
			if (start < 3) {
				assertNull(shadowOf(main).getNextStartedActivity());
			}
		}
		Intent prompt = shadowOf(main).getNextStartedActivity();
		assertEquals(ReviewDialogActivity.class.getName(), prompt.getComponent().getClassName());
		assertNull(shadowOf(main).getNextStartedActivity()); // once, though onCreate runs the nagger twice

		// _click builds a fresh ReviewDialogActivity from the same prompt intent for each button,
		// so each choice is tried on its own instance. Not now finishes without storing anything;
		// no finishes, stores reviewed and opens nothing.
		ReviewDialogActivity review = _click(prompt, R.id.review_not_now);
		assertTrue(review.isFinishing());
		assertFalse(TestSupport.prefs().getBoolean("reviewed", false));
		review = _click(prompt, R.id.review_no);
		assertTrue(review.isFinishing());
		assertTrue(TestSupport.prefs().getBoolean("reviewed", false));
		assertNull(shadowOf(review).getNextStartedActivity());

		// The flag is cleared again so that the write made by yes can be seen.
		TestSupport.prefs().edit().putBoolean("reviewed", false).commit();
		review = _click(prompt, R.id.review_yes);
		assertTrue(TestSupport.prefs().getBoolean("reviewed", false));
		// The yes button is checked against the app's own market_url resource, not against
		// STORE_PAGE.
		_assertStorePage(shadowOf(review).getNextStartedActivity(), review.getString(R.string.market_url));
	}

	@Test
	public void countedCrashMakesTheNextStartAskForFeedback() throws Exception {
		// One uncaught crash on a background thread, then a new start, which must show the
		// feedback question.
		_crash();
		TestSupport.startMain();
		// The positive answer opens a support conversation dialog whose message carries metadata,
		// including the link built from the last crash id.
		_answer(DialogInterface.BUTTON_POSITIVE);
		android.app.AlertDialog conversation = ShadowAlertDialog.getLatestAlertDialog();
		String metadata = shadowOf(conversation).getMessage().toString();
		assertTrue(metadata, metadata.contains("lastErrorUrl: https://www.bugsense.com/dashboard/project/YOUR_PROJECT_ID/errors/"
				+ BugSenseHandler.getLastCrashID()));
		// After the question is answered the stored crash count is back at zero, so the next start
		// does not ask again for the same crash.
		assertEquals(0, BugSenseHandler.getTotalCrashesNum());

		_crash();
		TestSupport.startMain();
		// A negative answer opens no conversation, so the latest framework AlertDialog is still
		// the one from the first round, and it too clears the count.
		_answer(DialogInterface.BUTTON_NEGATIVE);
		assertSame(conversation, ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(0, BugSenseHandler.getTotalCrashesNum());
	}

	@Test
	public void startRegistersForPushOnceAndAgainAfterAnUpdate() throws Exception {
		MainActivity main = TestSupport.startMain();
		// The empty default lets isEmpty detect that no registration id was stored.
		String id = TestSupport.prefs().getString("GCM_REG_ID", "");
		// The app's versionCode is stored next to the id, which is what lets a later start detect
		// an update.
		int version = main.getPackageManager().getPackageInfo(main.getPackageName(), 0).versionCode;
		assertFalse(id.isEmpty());
		assertEquals(version, TestSupport.prefs().getInt("GCM_APP_VERSION", -1));
		// The support conversation's message must carry the same id as the device token.
		Helpshift.showConversation(main);
		ShadowLooper.idleMainLooper();
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("device token: " + id));

		// A second start with the same versionCode keeps the stored id.
		TestSupport.startMain();
		assertEquals(id, TestSupport.prefs().getString("GCM_REG_ID", ""));

		// Raising versionCode in the shadow package manager acts as an app update: the next start
		// must register again, store a new id and store the new version.
		shadowOf(main.getPackageManager()).getInternalMutablePackageInfo(main.getPackageName()).versionCode = version + 1;
		TestSupport.startMain();
		assertNotEquals(id, TestSupport.prefs().getString("GCM_REG_ID", ""));
		assertEquals(version + 1, TestSupport.prefs().getInt("GCM_APP_VERSION", -1));
	}

	@Test
	public void firstStartImportsTheOlderAppsGoalsAndSchedulesTheirReminders() {
		// Installing a package under the older app's name and registering the provider under its
		// authority is the state in which the first start runs the import.
		PackageInfo older = new PackageInfo();
		older.packageName = "com.pelvaro.xpbar";
		shadowOf(TestSupport.app().getPackageManager()).installPackage(older);
		Robolectric.setupContentProvider(OlderAppProvider.class, "com.pelvaro.xpbar.providers.RTBContentProvider");

		MainActivity main = TestSupport.startMain();
		// pref_lite_loaded marks the import as done.
		assertTrue(TestSupport.prefs().getBoolean("pref_lite_loaded", false));
		ListAdapter bars = ((ListView) _fragment(main, R.id.fragment_container).getView().findViewById(R.id.bar_list)).getAdapter();
		List<String> shown = new ArrayList<>();
		// The bars adapter also holds rows that are not goals, so only Goal items are collected.
		for (int i = 0; i < bars.getCount(); i++) {
			if (bars.getItem(i) instanceof Goal) shown.add(((Goal) bars.getItem(i)).getName());
		}
		// Run was created at 1398012000000 and Read at 1398011000000, so Run comes first.
		assertEquals(Arrays.asList("Run", "Read"), shown); // the later created first

		main = TestSupport.startMain(new Intent(TestSupport.app(), MainActivity.class).putExtra("show_tasks_fragment", true));
		ExpandableListAdapter tasks = ((ExpandableListView) _fragment(main, R.id.fragment_container).getView()
				.findViewById(R.id.taskList)).getExpandableListAdapter();
		// The older task goal arrives in the task list as one group, Chores, whose first child is
		// its task Dishes.
		assertEquals(1, tasks.getGroupCount());
		assertEquals("Chores", ((Goal) tasks.getGroup(0)).getName());
		assertEquals("Dishes", ((Task) tasks.getChild(0, 0)).getName());

		List<Integer> reminded = new ArrayList<>();
		ShadowAlarmManager alarms = shadowOf((AlarmManager) main.getSystemService(Context.ALARM_SERVICE));
		// Only alarms whose saved intent targets ReminderReceiver are counted, each by its
		// goalType extra. Read has REMINDER_ID 1 and Chores has REMINDER_ID 2, while Run has none,
		// so two reminders are expected.
		for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
			Intent fired = shadowOf(alarm.operation).getSavedIntent();
			if (fired.getComponent().getClassName().equals(ReminderReceiver.class.getName())) {
				reminded.add(fired.getIntExtra("goalType", 0));
			}
		}
		// Sorting makes the comparison independent of the order in which the alarms were
		// scheduled.
		reminded.sort(null);
		assertEquals(Arrays.asList(Goal.LEVEL, 3), reminded); // 3: the task goal's type
	}

	@Test
	public void firstStartImportsTheOlderAppsGoalsWhereNumbersHaveOtherDigits() {
		// The default locale is switched for the whole import and put back in finally, so later
		// tests run under the original locale even if this one fails.
		Locale locale = Locale.getDefault();
		Locale.setDefault(Locale.forLanguageTag("ar-EG"));
		try {
			firstStartImportsTheOlderAppsGoalsAndSchedulesTheirReminders();
		} finally {
			Locale.setDefault(locale);
		}
	}

	/** The older app's provider: its tables with the columns copyData reads, in a SQLite db. */
	public static class OlderAppProvider extends ContentProvider {
		/**
		 * The older app's tables, created when the provider starts and read by query.
		 */
		private SQLiteDatabase db;

		@Override
		public boolean onCreate() {
			// A null path makes SQLiteDatabase.create open an in-memory database that lasts only
			// as long as this provider instance.
			db = SQLiteDatabase.create(null);
			// The columns are declared without types, which SQLite accepts; the statements run in
			// this order so each table exists before its rows are inserted.
			for (String sql : new String[] {
					"CREATE TABLE barLayout (_ID, BACKGROUND, END, GRADIENT, MIDDLE, PATTERN, PATTERNSTYLE, PROGRESSBAR, SECONDARY, START)",
					"INSERT INTO barLayout VALUES (1, -16777216, 0, 0, 0, 0, 0, -16711936, 0, 0), (2, -16777216, 0, 0, 0, 0, 0, -256, 0, 0),"
							+ " (3, -16777216, 0, 0, 0, 0, 0, -65536, 0, 0)",
					"CREATE TABLE tag (_ID, STARTDATE, NAME, ENABLED, COLOR)",
					"CREATE TABLE levelGoal (_ID, CURRENTLEVEL, PROGRESSBARLAYOUT_ID, REMINDER_ID, REPEAT_ID, NAME, DESCRIPTION,"
							+ " _TIMECREATED, AMOUNTCOMPLETED, TIMESTARTED, TIMERUNNING, AMOUNTTYPE)",
					"INSERT INTO levelGoal VALUES (1, 2, 1, 1, NULL, 'Read', NULL, 1398011000000, 3, 0, 0, 0)",
					"CREATE TABLE achieveGoal (_ID, PROGRESSBARLAYOUT_ID, NAME, DESCRIPTION, _TIMECREATED, AMOUNTCOMPLETED, TIMESTARTED,"
							+ " REMINDER_ID, REPEAT_ID, TIMERUNNING, AMOUNTTYPE, DATECOMPLETED, AMOUNTNEEDED)",
					"INSERT INTO achieveGoal VALUES (1, 2, 'Run', NULL, 1398012000000, 5, 0, NULL, NULL, 0, 1, NULL, 10)",
					"CREATE TABLE taskGoal (_ID, PROGRESSBARLAYOUT_ID, NAME, DESCRIPTION, _TIMECREATED, AMOUNTCOMPLETED, REMINDER_ID,"
							+ " REPEAT_ID, TIMESTARTED, TIMERUNNING, AMOUNTTYPE)",
					"INSERT INTO taskGoal VALUES (1, 3, 'Chores', NULL, 0, 0, 2, NULL, 0, 0, 0)",
					"CREATE TABLE task (ID, DATECOMPLETED, TASKGOAL_ID, NAME, COMPLETE)",
					"INSERT INTO task VALUES (1, NULL, 1, 'Dishes', 0)",
					"CREATE TABLE amountEntry (_ID, ACHIEVEGOAL_ID, TASKGOAL_ID, INPUTDATE, LEVELGOAL_ID, AMOUNTENTERED)",
					"CREATE TABLE goalTag (_ID, TAG_ID, ACHIEVEGOAL_ID, TASKGOAL_ID, LEVELGOAL_ID)",
					"CREATE TABLE reminder (ID, TYPE, STARTINGDATE, INCREMENT)",
					"INSERT INTO reminder VALUES (1, 2, '2030-01-01 09:00:00.000000', 1), (2, 3, '2030-01-01 09:00:00.000000', 1)",
					"CREATE TABLE repeat (ID, INCREMENT, LASTRESET, REPEATTYPE)" }) {
				db.execSQL(sql);
			}
			// Returning true tells the framework that the provider started.
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
			// The URI's last path segment is taken as the table name, so a query URI ending in
			// levelGoal reads that table; grouping and having are not used.
			return db.query(uri.getLastPathSegment(), projection, selection, selectionArgs, null, null, sortOrder);
		}

		@Override
		public String getType(Uri uri) {
			// No MIME types are reported.
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			// The provider is read-only; any insert, delete or update from the import throws and
			// fails the test.
			throw new UnsupportedOperationException();
		}

		@Override
		public int delete(Uri uri, String selection, String[] selectionArgs) {
			throw new UnsupportedOperationException();
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
			throw new UnsupportedOperationException();
		}
	}

	/** The banner in the ad container of the list the main screen shows. */
	private static View _banner(MainActivity main) {
		// Asserts that the shown page is one of the two list fragments before it reads that
		// fragment's ad container.
		Fragment list = _fragment(main, R.id.fragment_container);
		assertTrue(list instanceof BarsFragment || list instanceof TasksFragment);
		// The banner is the first child of ad_container.
		return ((ViewGroup) list.getView().findViewById(R.id.ad_container)).getChildAt(0);
	}

	private static Fragment _fragment(MainActivity main, int container) {
		// Idles first so that pending fragment transactions have committed before the lookup.
		ShadowLooper.idleMainLooper();
		return main.getSupportFragmentManager().findFragmentById(container);
	}

	private static View _step(Fragment create, String tag) {
		ShadowLooper.idleMainLooper();
		// Idles first so the wizard's step transaction has committed before the tag lookup.
		return create.getChildFragmentManager().findFragmentByTag(tag).getView();
	}

	private static void _assertStorePage(Intent intent, String url) {
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(url, intent.getDataString());
	}

	private static ReviewDialogActivity _click(Intent prompt, int button) {
		// setup() takes the activity through create, start and resume, so its buttons exist before
		// the click.
		ReviewDialogActivity review = Robolectric.buildActivity(ReviewDialogActivity.class, prompt).setup().get();
		review.findViewById(button).performClick();
		return review;
	}

	/** A crash on a thread of the app, caught by the crash reporter's handler. */
	private static void _crash() throws InterruptedException {
		// The exception is left uncaught on a separate thread, so the thread's default
		// uncaught-exception handler gets it rather than the test.
		Thread thread = new Thread(() -> {
			throw new IllegalStateException("crash");
		});
		thread.start();
		// join waits for the thread to end, so the crash has been handled before the next start.
		thread.join();
	}

	/** Answers the main screen's crash feedback question. */
	private static void _answer(int button) {
		// The question is a support-library AlertDialog, a different class from the framework
		// AlertDialog that the conversation test reads from ShadowAlertDialog.
		AlertDialog question = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(question.isShowing());
		question.getButton(button).performClick();
		// Lets the work posted by the button click run before the caller checks the result.
		ShadowLooper.idleMainLooper();
	}
}
