/*
 * Drives the goal statistics pages of MainActivity under Robolectric and checks their numbers,
 * headers, charts and day-entry editor against one fixed set of entries. setUp stores an amount
 * goal with six entries: today, yesterday, and the same weekday one to four weeks back. It then
 * starts the main activity and keeps its controller, so tests can recreate it as a rotation. Most
 * tests reach a page through _open, which shows the goal's stats and then picks a page in the
 * action-bar list. _settle drains the main looper and the paused AsyncTask executor in turn, so
 * charts built in the background exist before any assertion. Expected week sums come from ENTRIES
 * through _expectedWeek, which uses the same Sunday-to-Saturday weeks as the pages.
 */
package com.pelvaro.xpbar;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.pelvaro.xpbar.activities.MainActivity;
import com.pelvaro.xpbar.fragments.BarsFragment;
import com.pelvaro.xpbar.fragments.stats.DailyStatsFragment;
import com.pelvaro.xpbar.fragments.stats.MonthlyStatsFragment;
import com.pelvaro.xpbar.fragments.stats.OverallStatsFragment;
import com.pelvaro.xpbar.fragments.stats.StatsFragment;
import com.pelvaro.xpbar.fragments.stats.WeeklyStatsFragment;
import com.pelvaro.xpbar.models.AmountEntry;
import com.pelvaro.xpbar.models.BarLayout;
import com.pelvaro.xpbar.models.bars.Goal;
import com.pelvaro.xpbar.models.nonpersisted.GoalCreation;
import com.pelvaro.xpbar.utils.TimeUtils;
import com.pelvaro.xpbar.utils.Utils;
import com.pelvaro.xpbar.views.BarGraphView;
import com.pelvaro.xpbar.views.BarRowView;
import com.pelvaro.xpbar.views.LineGraphView;
import com.pelvaro.xpbar.views.PieChartView;

import org.joda.time.DateTime;
import org.joda.time.DateTimeUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StatsTest {

	/** Day offset from today and amount of each entry of the goal. */
	private static final int[][] ENTRIES = {{0, 5}, {-1, 3}, {-7, 7}, {-14, 11}, {-21, 13}, {-28, 17}};
	/**
	 * Sum of the ENTRIES amounts, 5+3+7+11+13+17 = 56; the edit tests compare the goal's stored
	 * total against it.
	 */
	private static final long TOTAL = 56;

	/** Runs the stats' AsyncTasks on a background thread when _settle() asks for it. */
	private final PausedExecutorService background = new PausedExecutorService();
	/**
	 * Kept from setUp so a test can call recreate() to act out a rotation.
	 */
	private ActivityController<MainActivity> controller;
	/**
	 * Must be reassigned after each recreate(), since later lookups need the new instance's
	 * fragment manager.
	 */
	private MainActivity activity;
	private Goal goal;

	@Before
	public void setUp() {
		// Set before any stats AsyncTask starts, so each task waits on the paused executor until
		// _settle runs it instead of running at once.
		ShadowPausedAsyncTask.overrideExecutor(background);
		// The action-bar list reports a choice once, from its layout, as Android's Spinner does.
		System.setProperty("robolectric.useRealSpinnerSelection", "true");
		// The goal and its entries are stored before the activity starts, so the bars list shows
		// it from the first layout.
		goal = _createGoal("Pushups", true);
		for (int[] entry : ENTRIES) {
			_enter(goal, TimeUtils.getDateFromDayOffset(entry[0]), entry[1]);
		}
		// TestSupport.startMain(), keeping the controller for a rotation.
		TestSupport.skipFirstRun();
		controller = TestSupport.startMainAsIs(new Intent(TestSupport.app(), MainActivity.class));
		activity = controller.get();
	}

	@After
	public void tearDown() {
		// Drops any task still queued, so it cannot run inside the next test.
		background.shutdown();
		// Cleared so later tests in the run get the default spinner behaviour again.
		System.clearProperty("robolectric.useRealSpinnerSelection");
	}

	@Test
	public void overallPageShowsTodayWeekMonthGraphsAndLegend() {
		BarsFragment bars = (BarsFragment) activity.getSupportFragmentManager().findFragmentByTag(BarsFragment.class.getSimpleName());
		BarRowView row = TestSupport.find(bars.getView(), BarRowView.class);
		// The row's stats button opens the goal's stats, and the cast below expects the overall
		// page to come first.
		row.findViewById(R.id.bar_stats).performClick();
		_settle();
		OverallStatsFragment overall = (OverallStatsFragment) _page();
		View v = overall.getView();

		assertEquals("5", _text(v, R.id.amountToday));
		// The week total depends on today's weekday: on a Monday, yesterday's 3 is still this
		// week, giving 5+3 = 8; on a Sunday, yesterday belongs to last week, giving 5.
		assertEquals(Long.toString(_expectedWeek(0)), _text(v, R.id.amountWeek));
		// The month is four Sunday-to-Saturday weeks ending with this one, not the last 28 days.
		// The entry of 17 at day -28 has its Sunday exactly four weeks back, so it always falls in
		// week -4 and stays out.
		assertEquals(Long.toString(_expectedWeek(0) + _expectedWeek(-1) + _expectedWeek(-2) + _expectedWeek(-3)), _text(v, R.id.amountMonth));
		assertNotNull(TestSupport.find(v.findViewById(R.id.barGraphLayout), BarGraphView.class));
		assertNotNull(TestSupport.find(v.findViewById(R.id.lineGraphLayout), LineGraphView.class));
		ImageView pie = TestSupport.find(v.findViewById(R.id.piechartLayout), ImageView.class);
		// A positive width shows the pie drawable was built once the layout had a size.
		assertTrue(pie.getDrawable().getIntrinsicWidth() > 0);
		Set<Integer> legend = new HashSet<>();
		for (int id : new int[] {R.id.weekOne, R.id.weekTwo, R.id.weekThree, R.id.weekFour}) {
			legend.add(((TextView) v.findViewById(id)).getCurrentTextColor());
		}
		// Each of the four legend labels has its own text colour.
		assertEquals(4, legend.size());
	}

	@Test
	public void afterARotationTheOverallChartsStillOpenTheirPages() {
		_open(StatsFragment.STATS_OVERALL);
		activity = controller.recreate().get();
		_settle();
		// Tapping the line graph of the recreated overall page moves to the weekly page. This
		// shows the chart click handlers are bound again after the rotation.
		TestSupport.find(_page().getView().findViewById(R.id.lineGraphLayout), LineGraphView.class).performClick();
		_settle();
		assertTrue(_page() instanceof WeeklyStatsFragment);
	}

	@Test
	public void weeklyPageMovesByWeeksUpToThisOne() {
		WeeklyStatsFragment weekly = (WeeklyStatsFragment) _open(StatsFragment.STATS_WEEKLY);
		View v = weekly.getView();
		assertNotNull(TestSupport.find(v.findViewById(R.id.weeklyStats), LineGraphView.class));
		// At week offset 0 the next button is hidden, since the page never moves past the current
		// week.
		_assertHeader(v, TimeUtils.getWeekString(0), false);
		v.findViewById(R.id.prevStats).performClick();
		_assertHeader(v, TimeUtils.getWeekString(-1), true);
		v.findViewById(R.id.nextStats).performClick();
		_assertHeader(v, TimeUtils.getWeekString(0), false);
	}

	@Test
	public void monthlyPageShowsFourWeeksAndMovesByWeeks() {
		MonthlyStatsFragment monthly = (MonthlyStatsFragment) _open(StatsFragment.STATS_MONTHLY);
		View v = monthly.getView();
		_assertHeader(v, TimeUtils.getWeekString(0), false);
		// The month view at offset 0 covers this week and the three before it.
		_assertMonth(v, 0);
		v.findViewById(R.id.prevStats).performClick();
		_assertHeader(v, TimeUtils.getWeekString(-1), true);
		// One week back, every legend sum moves back one week, from offset -1 to -4.
		_assertMonth(v, -1);
		v.findViewById(R.id.nextStats).performClick();
		_assertHeader(v, TimeUtils.getWeekString(0), false);
		_assertMonth(v, 0);
	}

	@Test
	public void dailyPageMovesByDaysUpToToday() {
		DailyStatsFragment daily = (DailyStatsFragment) _open(StatsFragment.STATS_DAILY);
		View v = daily.getView();
		_assertHeader(v, _day(0), false);
		// Today's entry is 5 and yesterday's is 3, from ENTRIES.
		assertEquals(5, _dayTotal(v));
		v.findViewById(R.id.prevStats).performClick();
		_assertHeader(v, _day(-1), true);
		assertEquals(3, _dayTotal(v));

		// A rotation keeps the day.
		activity = controller.recreate().get();
		ShadowLooper.idleMainLooper();
		v = _page().getView();
		// The day chosen before the rotation, yesterday, is kept by the recreated page.
		_assertHeader(v, _day(-1), true);
		assertEquals(3, _dayTotal(v));
		v.findViewById(R.id.nextStats).performClick();
		_assertHeader(v, _day(0), false);
		assertEquals(5, _dayTotal(v));
	}

	@Test
	public void editingADayChangesTheGoalAndGraphs() {
		View daily = _open(StatsFragment.STATS_DAILY).getView();
		DialogFragment dialog = _edit(daily);
		// The editor opens filled with the shown day's stored amount.
		assertEquals("5", ((EditText) dialog.getView().findViewById(R.id.entryAmount)).getText().toString());
		_submit(dialog, R.id.entryAmount, "9");

		// A valid submit dismisses the editor.
		assertFalse(dialog.isAdded());
		// The day's amount is replaced, not added to: 56 - 5 + 9 = 60.
		assertEquals(TOTAL + 4, (long) _reload(goal).getAmountCompleted());
		// The open daily graph updates without the page being opened again.
		assertEquals(9, _dayTotal(daily));
		_pick(StatsFragment.STATS_OVERALL);
		// The overall page, picked again, also reads the new 9 for today.
		assertEquals("9", _text(_page().getView(), R.id.amountToday));
	}

	@Test
	public void aDayEditorOpenThroughARotationStillSaves() {
		_edit(_open(StatsFragment.STATS_DAILY).getView());
		activity = controller.recreate().get();
		_settle();
		// The editor is looked up by its tag in the new activity, because the instance found
		// before the rotation belonged to the old one.
		_submit((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("editEntry"), R.id.entryAmount, "9");
		assertEquals(TOTAL + 4, (long) _reload(goal).getAmountCompleted());
		assertEquals(9, _dayTotal(_page().getView()));
	}

	@Test
	public void editingAnotherDatePicksThatDaysEntry() {
		View daily = _open(StatsFragment.STATS_DAILY).getView();
		DialogFragment dialog = _edit(daily);
		dialog.getView().findViewById(R.id.dateSelect).performClick();
		ShadowLooper.idleMainLooper();
		DialogFragment picker = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("datePicker");
		DatePickerDialog pickerDialog = (DatePickerDialog) picker.getDialog();
		Calendar day = Calendar.getInstance();
		day.setTime(TimeUtils.getDateFromDayOffset(-7));
		// Calendar.MONTH counts from zero, as DatePickerDialog.updateDate expects, so the values
		// pass through unchanged.
		pickerDialog.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
		pickerDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();

		// The editor now shows the picked day in the page's M/d form.
		assertEquals(_day(-7), _text(dialog.getView(), R.id.dateSelect));
		// Picking a date loads that day's stored entry, the 7 seven days back, into the amount
		// field.
		assertEquals("7", ((EditText) dialog.getView().findViewById(R.id.entryAmount)).getText().toString());
		assertEquals(7, _dayTotal(daily));
		// The daily page behind the editor moves to the picked day as well.
		_assertHeader(daily, _day(-7), true);
		_submit(dialog, R.id.entryAmount, "20");

		// Only that day's entry changes: 56 - 7 + 20 = 69.
		assertEquals(TOTAL + 13, (long) _reload(goal).getAmountCompleted());
		assertEquals(20, _dayTotal(daily));
	}

	@Test
	public void editingATimeGoalTakesHoursAndMinutes() {
		// A time goal, whose amounts are in milliseconds.
		Goal timeGoal = _createGoal("Piano", false);
		// 3,600,000 ms is one hour, so the editor should show 1 h 0 min.
		_enter(timeGoal, new Date(), 3600000L);
		activity.showStats(Utils.makeBundleFromGoal(timeGoal));
		_settle();
		_pick(StatsFragment.STATS_DAILY);
		DialogFragment dialog = _edit(_page().getView());
		View v = dialog.getView();
		// For a time goal the editor shows hour and minute fields.
		assertEquals(View.VISIBLE, v.findViewById(R.id.timeInput).getVisibility());
		assertEquals("1", ((EditText) v.findViewById(R.id.hrInput)).getText().toString());
		assertEquals("0", ((EditText) v.findViewById(R.id.minuteInput)).getText().toString());
		((EditText) v.findViewById(R.id.minuteInput)).setText("30");
		// 2 h 30 min = 2 × 3,600,000 + 30 × 60,000 = 9,000,000 ms. It is the goal's only entry, so
		// its total equals that amount.
		_submit(dialog, R.id.hrInput, "2");

		assertEquals(9000000L, (long) _reload(timeGoal).getAmountCompleted());
	}

	@Test
	public void anEmptyAmountIsRefused() {
		DialogFragment dialog = _edit(_open(StatsFragment.STATS_DAILY).getView());
		_submit(dialog, R.id.entryAmount, "");

		// The refusal leaves the editor open and the stored total at 56.
		assertEquals("Please Enter an amount", ShadowToast.getTextOfLatestToast());
		assertTrue(dialog.isAdded());
		assertEquals(TOTAL, (long) _reload(goal).getAmountCompleted());
	}

	/**
	 * The sums the pie chart and the monthly legend show: week 1 is the offset week, weeks 2 to 4
	 * the ones before it, each from Sunday 0:00 up to the next Sunday.
	 */
	@Test
	public void pieChartSumsEntriesPerSundayToSaturdayWeek() {
		Goal sums = _createGoal("Sums", true);
		// The Sunday that starts last week. sunday.plusWeeks(1) is therefore this week's Sunday,
		// and -1 ms before any Sunday is the last moment of the Saturday before it.
		LocalDate sunday = LocalDate.now().with(TemporalAdjusters.previousOrSame(DayOfWeek.SUNDAY)).minusWeeks(1);
		_enter(sums, _at(sunday.plusWeeks(1), 0), 1);             // this week: outside
		_enter(sums, _at(sunday.plusWeeks(1), -1), 2);            // last Saturday's last moment: week 1
		_enter(sums, _at(sunday, 0), 4);                           // its Sunday's first moment: week 1
		_enter(sums, _at(sunday, -1), 8);                          // the Saturday before: week 2
		_enter(sums, _at(sunday.minusWeeks(2), 0), 16);            // week 3
		_enter(sums, _at(sunday.minusWeeks(3).plusDays(3), 0), 32); // week 4
		_enter(sums, _at(sunday.minusWeeks(3), -1), 64);           // five weeks back: outside

		PieChartView pie = new PieChartView(activity);
		// The size given here becomes the drawable's intrinsic width, checked below.
		pie.matchParentSize(100);
		// Offset -1 makes last week week 1, so week 1 sums to 2+4 = 6. The month total is
		// 6+8+16+32 = 62, leaving out this week's 1 and the 64 from five weeks back.
		ImageView view = pie.build(_reload(sums), -1);
		assertEquals(100, view.getDrawable().getIntrinsicWidth());
		assertEquals("6", pie.getAmountStringForWeek(1, true));
		assertEquals("8", pie.getAmountStringForWeek(2, true));
		assertEquals("16", pie.getAmountStringForWeek(3, true));
		assertEquals("32", pie.getAmountStringForWeek(4, true));
		assertEquals(62, pie.getMonthTotal());
	}

	/**
	 * The larger value's bar reaches the top margin (35 px) and the smaller one is scaled within
	 * the span from there down to the baseline (45 px above the bottom): 100 px in a 180 px graph.
	 */
	@Test
	public void barGraphScalesTheSmallerValueWithinTheSpan() {
		// Mean over all six entries: 56 / 6 ≈ 9.33.
		float average = (float) TOTAL / ENTRIES.length;
		// Today's 5 is below the mean, so the mean's bar is full and today's is 100 × 5 / 9.33 ≈
		// 53.6 px.
		_assertBarHeights(0, 100 * 5 / average);      // today's 5, below the average
		// Day -21 holds 13, above the mean, so 13 gets the full bar and the mean gets 100 × 9.33 /
		// 13 ≈ 71.8 px.
		_assertBarHeights(-21, 100 * average / 13);   // 13, above it
	}

	@Test
	public void weeksOfLastDecemberComeAfterThisJanuarysWeek() {
		Goal g = _createGoal("Sums", true);
		_enter(g, new DateTime(2024, 12, 25, 12, 0).toDate(), 1);
		_enter(g, new DateTime(2025, 1, 2, 12, 0).toDate(), 2);
		// Fixes Joda's clock to a day in the same week as the January entry. The finally block
		// restores the system clock so later tests see real time.
		DateTimeUtils.setCurrentMillisFixed(new DateTime(2025, 1, 3, 12, 0).getMillis());
		try {
			// Keys are week offsets back from now: 0 for the January entry's week and 1 for the
			// December entry one week earlier. They count across the change of year rather than by
			// week-of-year number.
			assertEquals(new HashSet<>(Arrays.asList(0, 1)), _reload(g).getWeekHashFromEntries().keySet());
		} finally {
			DateTimeUtils.setCurrentMillisSystem();
		}
	}

	/**
	 * The overall page's bar shows today's 5 in the day colour below the average in its colour; a
	 * time goal of 8 hours a day for 75 days keeps its average, the day's 8 hours.
	 */
	@Test
	public void barGraphDrawsEachValueInItsOwnColour() {
		activity.showStats(Utils.makeBundleFromGoal(goal));
		_settle();
		BarLayout layout = _reload(goal).getProgressBarLayout();
		// The overall page's bar graph, measured by drawing it, with each rect's height keyed by
		// its colour.
		Map<Integer, Float> heights = _barHeights(TestSupport.find(_page().getView().findViewById(R.id.barGraphLayout), BarGraphView.class));
		assertEquals(100 * 5 / ((float) TOTAL / ENTRIES.length), heights.get(layout.getColorForTodayBar()), 0.01);
		assertEquals(100, heights.get(layout.getColorForAvgBar()), 0.01);

		Goal work = _createGoal("Work", false);
		// Seventy-five days of 8 h each (28,800,000 ms).
		for (int day = 0; day < 75; day++) {
			_enter(work, TimeUtils.getDateFromDayOffset(-day), 8 * 3600000L);
		}
		heights = _barHeights(new BarGraphView(activity, work).build(_reload(work), 0, true, false));
		layout = _reload(work).getProgressBarLayout();
		// Today's 8 hours equal the average, so both bars are full height.
		assertEquals(100, heights.get(layout.getColorForTodayBar()), 0.01);
		assertEquals(100, heights.get(layout.getColorForAvgBar()), 0.01);
	}

	// ---------- helpers ----------

	/** Height of each bar the graph draws at 400 x 180, by its colour. */
	private static Map<Integer, Float> _barHeights(BarGraphView graph) {
		// Fixes the bounds draw() works with, so the heights match the span in the test docs.
		graph.layout(0, 0, 400, 180);
		final Map<Integer, Float> heights = new HashMap<>();
		// A Canvas whose drawRect only records each rect instead of painting it.
		graph.draw(new Canvas(Bitmap.createBitmap(400, 180, Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawRect(float left, float top, float right, float bottom, Paint paint) {
				// Two rects of the same colour share a key, so the later one's height is kept.
				heights.put(paint.getColor(), bottom - top);
			}
		});
		return heights;
	}

	private void _assertBarHeights(int dayOffset, float smaller) {
		// Each call builds a fresh graph from the reloaded goal for the given day offset.
		BarGraphView graph = new BarGraphView(activity).build(_reload(goal), dayOffset, false, false);
		graph.layout(0, 0, 400, 180);
		final List<Float> heights = new ArrayList<>();
		graph.draw(new Canvas(Bitmap.createBitmap(400, 180, Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawRect(float left, float top, float right, float bottom, Paint paint) {
				heights.add(bottom - top);
			}
		});
		// Ascending order puts the shorter bar first and the full 100 px bar second; at least two
		// rects must be drawn.
		Collections.sort(heights);
		assertEquals(smaller, heights.get(0), 0.01);
		assertEquals(100, heights.get(1), 0.01);
	}

	private Goal _createGoal(String name, boolean amountType) {
		GoalCreation creation = new GoalCreation();
		creation.createStyle(name, false, true, false);
		// Amount goals get a target of 500; time goals get 36,000,000 ms (10 h).
		creation.createType(amountType, !amountType, amountType ? 500 : 36000000L, null);
		// Fixed, distinct colours let the bar tests tell each bar apart by paint colour.
		creation.barLayout = new BarLayout(Color.RED, Color.BLUE, Color.GREEN);
		creation.createGoal(TestSupport.app());
		// The created goal is found again by name, so names must be unique within a test; the
		// first match wins.
		for (Goal g : Goal.getAllGoals()) {
			if (g.getName().equals(name)) {
				return g;
			}
		}
		// Fails the test if the goal was not stored.
		throw new AssertionError(name);
	}

	/** Records an amount on a day as the day-entry editor does. */
	private static void _enter(Goal g, Date date, long amount) {
		AmountEntry entry = new AmountEntry(g, date);
		entry.changeAmountEntered(amount, 0);
		entry.save();
	}

	private static Goal _reload(Goal g) {
		// Reads the goal back by id and type, so amounts reflect the entries saved since it was
		// created.
		return Goal.getGoalWithId(g.get_id(), g.getTypeId());
	}

	/** Midnight starting the day, moved by millis. */
	private static Date _at(LocalDate day, long millis) {
		// For example, _at(day, -1) is the last millisecond of the previous day in the system
		// zone.
		return new Date(day.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli() + millis);
	}

	/** Sum of ENTRIES in the Sunday to Saturday week weekOffset weeks from this one. */
	private static long _expectedWeek(int weekOffset) {
		LocalDate today = LocalDate.now();
		LocalDate sunday = today.with(TemporalAdjusters.previousOrSame(DayOfWeek.SUNDAY));
		long total = 0;
		for (int[] entry : ENTRIES) {
			LocalDate day = today.plusDays(entry[0]);
			// Whole weeks between this week's Sunday and the entry's Sunday, negative for the
			// past; the entry at day -7 gives -1.
			long weeks = ChronoUnit.WEEKS.between(sunday, day.with(TemporalAdjusters.previousOrSame(DayOfWeek.SUNDAY)));
			if (weeks == weekOffset) {
				total += entry[1];
			}
		}
		return total;
	}

	private static String _day(int dayOffset) {
		// M/d has no leading zeros, matching the page header.
		return new SimpleDateFormat("M/d").format(TimeUtils.getDateFromDayOffset(dayOffset));
	}

	private Fragment _open(int page) {
		// Opens the stats on the overall page and lets its tasks finish before switching pages.
		activity.showStats(Utils.makeBundleFromGoal(goal));
		_settle();
		_pick(page);
		return _page();
	}

	/** Chooses a page from the action-bar list, as the user does. */
	private void _pick(int page) {
		Spinner list = TestSupport.find(activity.getWindow().getDecorView(), Spinner.class);
		// The selection only counts once the looper runs the listener, hence the settle.
		list.setSelection(page);
		_settle();
	}

	private Fragment _page() {
		StatsFragment stats = (StatsFragment) activity.getSupportFragmentManager().findFragmentByTag(StatsFragment.class.getSimpleName());
		// The shown page is the child fragment in statsWrapper of the tagged StatsFragment.
		return stats.getChildFragmentManager().findFragmentById(R.id.statsWrapper);
	}

	private DialogFragment _edit(View daily) {
		daily.findViewById(R.id.edit_stat).performClick();
		ShadowLooper.idleMainLooper();
		// The editor is a dialog fragment added under the tag "editEntry".
		return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("editEntry");
	}

	private static void _submit(DialogFragment dialog, int input, String text) {
		((EditText) dialog.getView().findViewById(input)).setText(text);
		dialog.getView().findViewById(R.id.submitEditEntry).performClick();
		// Idling lets the click's save and refresh finish before the caller asserts.
		ShadowLooper.idleMainLooper();
	}

	private static long _dayTotal(View daily) {
		// The first child of dailyAverage is the day's BarGraphView, which keeps the day total.
		return ((BarGraphView) ((ViewGroup) daily.findViewById(R.id.dailyAverage)).getChildAt(0)).getDayTotal();
	}

	private void _assertMonth(View v, int weekOffset) {
		// Ordered from the shown week back, so label i holds week weekOffset - i.
		int[] ids = {R.id.current_week, R.id.prev_week, R.id.two_prev_week, R.id.three_prev_week};
		Set<Integer> colors = new HashSet<>();
		for (int i = 0; i < 4; i++) {
			assertEquals(Long.toString(_expectedWeek(weekOffset - i)), _text(v, ids[i]));
			colors.add(((TextView) v.findViewById(ids[i])).getCurrentTextColor());
		}
		// Each of the four labels has its own colour.
		assertEquals(4, colors.size());
		ViewGroup chart = (ViewGroup) v.findViewById(R.id.monthlyStats);
		assertEquals(1, chart.getChildCount());
		// The monthly chart holds a single ImageView, the pie.
		assertTrue(chart.getChildAt(0) instanceof ImageView);
	}

	private static void _assertHeader(View page, String label, boolean nextShown) {
		assertEquals(label, _text(page, R.id.statsLabel));
		// Next is shown only when the page is behind the current period.
		assertEquals(nextShown, page.findViewById(R.id.nextStats).getVisibility() == View.VISIBLE);
	}

	private static String _text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/** Lets the layout passes and the AsyncTasks they start run to the end. */
	private void _settle() {
		// Idling may start AsyncTasks and running them may post results to the main looper, so
		// both are repeated until a pass runs no task.
		do {
			ShadowLooper.idleMainLooper();
		} while (background.runAll() > 0);
	}
}
