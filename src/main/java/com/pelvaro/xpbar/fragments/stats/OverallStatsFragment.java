/*
 * Shows an overview of one goal's stats: a bar graph, a line graph and a monthly pie chart, the
 * totals for today, this week and this month, and a goal progress bar. onCreate reads the goal
 * from the arguments, onCreateView inflates and injects the views, and onActivityCreated starts
 * the drawing. The graphs are built in AsyncTask background work and attached in onPostExecute,
 * while the pie chart waits for monthWrapper's first layout so its size is known. Clicking a chart
 * asks statsListener to open the daily, weekly or monthly stats page.
 */
package com.pelvaro.xpbar.fragments.stats;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.pelvaro.xpbar.R;
import com.pelvaro.xpbar.interfaces.StatsListener;
import com.pelvaro.xpbar.models.AmountEntry;
import com.pelvaro.xpbar.models.bars.Goal;
import com.pelvaro.xpbar.utils.TimeUtils;
import com.pelvaro.xpbar.utils.Utils;
import com.pelvaro.xpbar.views.BarGraphView;
import com.pelvaro.xpbar.views.GoalProgressBarView;
import com.pelvaro.xpbar.views.LineGraphView;
import com.pelvaro.xpbar.views.PieChartView;
import com.pelvaro.xpbar.views.baseviews.AFGTextView;

import java.util.Collections;
import java.util.List;

public class OverallStatsFragment extends BaseStatsFragment {
	private PieChartView pcv;
	/**
	 * Holds the goal's entries plus, while its timer runs, the current in-progress entry;
	 * getAmountForWeek sums this list.
	 */
	private List<AmountEntry> entries;
	/**
	 * Written by the pie chart's doInBackground and read in its onPostExecute, which AsyncTask
	 * runs after doInBackground returns.
	 */
	private int totalMonth;
	private long todayTotal;

	@InjectView(R.id.amountToday)
	AFGTextView amountToday;
	@InjectView(R.id.amountWeek)
	AFGTextView amountWeek;
	@InjectView(R.id.amountMonth)
	AFGTextView amountMonth;

	@InjectView(R.id.weekOne)
	TextView weekOne;
	@InjectView(R.id.weekTwo)
	TextView weekTwo;
	@InjectView(R.id.weekThree)
	TextView weekThree;
	@InjectView(R.id.weekFour)
	TextView weekFour;

	@InjectView(R.id.barGraphLayout)
	RelativeLayout barGraphLayout;
	@InjectView(R.id.lineGraphLayout)
	RelativeLayout lineGraphLayout;
	@InjectView(R.id.piechartLayout)
	RelativeLayout monthWrapper;

	@InjectView(R.id.progress_bar)
	GoalProgressBarView goalProgressBarView;

	private Goal currentGoal;

    private StatsListener statsListener;

	public OverallStatsFragment() {
	}

    /**
     * Chart click handlers call statsListener. This constructor sets it; a fragment the system
     * re-creates takes its parent StatsFragment in onCreate.
     */
    public OverallStatsFragment(StatsListener statsListener) {
        this.statsListener = statsListener;
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A fragment created through the no-argument constructor takes its listener from
		// getParentFragment, which must implement StatsListener or the cast throws a
		// ClassCastException.
		if (statsListener == null) {
			statsListener = (StatsListener) getParentFragment();
		}
		// The goal must be present in the arguments; StatsFragment hands its own arguments to each
		// child before committing it.
		currentGoal = Utils.getGoalFromBundle(getArguments());
		entries = currentGoal.getEntries();

		// fill entries w/ current time goal value, if it's running.
		if (currentGoal.isTimeRunning()) {
			entries.add(currentGoal.getCurrentAmountEntry());
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View v = inflater.inflate(R.layout.fragment_overall_stats, null);
		ButterKnife.inject(this, v);
		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The graph tasks deliver their results in later main-thread messages, so the progress bar
		// below is configured before any graph appears.
		_setupCharts();
		goalProgressBarView.setupProgressBar(currentGoal);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	/**
	 * Make the line graph, make the bar graph, make the pie chart, and fill in
	 * all the text boxes with crap.
	 */
	private void _setupCharts() {

		drawBarGraph();
		drawLineGraph();

		// The week total is computed synchronously from entries, unlike today's and the month's
		// totals, which wait for their charts.
		_setupAmounts();

		// wait for the monthlyWrapper's layout to inflate, before we place
		// anything in there;
		ViewTreeObserver.OnGlobalLayoutListener vto = new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// By the first layout pass monthWrapper has its real width and height, which
				// _makePieChart reads to size the chart; before layout both are 0.
				_makePieChart();

				// only build the pie chart once
				try {
					monthWrapper.getViewTreeObserver()
							.removeOnGlobalLayoutListener(this);
				} catch (NoSuchMethodError e) {
					monthWrapper.getViewTreeObserver()
							.removeGlobalOnLayoutListener(this);
				}
			}
		};
		monthWrapper.getViewTreeObserver().addOnGlobalLayoutListener(vto);
	}

	/**
	 * Fill in the amount for the current week.
	 */
	private void _setupAmounts() {
		if (currentGoal.isAmountType()) {
			amountWeek.setText(Integer.toString(getAmountForWeek()));
		} else {
			amountWeek.setText(TimeUtils.convertLongToTimeForStats(
					Long.valueOf(getAmountForWeek()), false));
		}
	}

	/**
	 * Make the pie chart. Duh.
	 */
	private void _makePieChart() {
		new AsyncTask<Void, Void, View>() {
			@Override
			protected View doInBackground(Void... params) {
				ImageView v;
				try {
					pcv = new PieChartView(getActivity());

					// The side is the smaller of height and width, each reduced by twice the
					// bottom padding. For a 400 by 600 wrapper with 20 bottom padding: min(400 -
					// 40, 600 - 40) = 360.
					pcv.matchParentSize(Math.min(monthWrapper.getHeight()
							- (monthWrapper.getPaddingBottom() * 2),
							monthWrapper.getWidth()
									- (monthWrapper.getPaddingBottom() * 2)));

					v = pcv.build(currentGoal, 0);
					totalMonth = pcv.getMonthTotal();

					RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.WRAP_CONTENT,
							RelativeLayout.LayoutParams.WRAP_CONTENT);
					layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
					v.setLayoutParams(layoutParams);
				} catch (NullPointerException e) {
					v = null;
				}
				return v;
			}

			@Override
			protected void onPostExecute(View v) {
				if (v != null) {
					// sets the color for the text boxes next to the pie chart.
					weekOne.setTextColor(pcv.getColorForWeek(1));
					weekTwo.setTextColor(pcv.getColorForWeek(2));
					weekThree.setTextColor(pcv.getColorForWeek(3));
					weekFour.setTextColor(pcv.getColorForWeek(4));

					RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.WRAP_CONTENT,
							RelativeLayout.LayoutParams.WRAP_CONTENT);
					layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

					v.setLayoutParams(layoutParams);
					monthWrapper.addView(v);
					v.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							statsListener.startMonthlyStats();
						}
					});

					if (currentGoal.isAmountType()) {
						amountMonth.setText(Integer.toString(totalMonth));
					} else {
						amountMonth.setText(TimeUtils.convertLongToTimeForStats(
								Long.valueOf(totalMonth), false));
					}

				}
			}
		}.execute();
	}

	/**
	 * Make the bar graph. Duh.
	 */
	private void drawBarGraph() {
		new AsyncTask<Void, Void, BarGraphView>() {

			@Override
			protected BarGraphView doInBackground(Void... params) {
				BarGraphView barGraph;
				try {
					barGraph = new BarGraphView(getActivity(), currentGoal);
					// Any NullPointerException in the build yields null, so no graph is added and
					// amountToday keeps its text.
					barGraph.build(currentGoal, 0, true, false);
				} catch (NullPointerException e) {
					barGraph = null;
				}

				return barGraph;
			}

			@Override
			protected void onPostExecute(BarGraphView graph) {
				if (graph != null) {
					barGraphLayout.addView(graph);

					// now that the graph is build, get the total amount for
					// today.
					todayTotal = graph.getDayTotal();
					graph.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							statsListener.startDailyStats();
						}

					});

					if (currentGoal.isAmountType())
						amountToday.setText(Long.toString(todayTotal));
					else
						amountToday.setText(TimeUtils
								.convertLongToTimeForStats(
										Long.valueOf(todayTotal), false));
				}
			}
		}.execute();

	}

	/**
	 * Make the line graph. Duh.
	 */
	private void drawLineGraph() {
		new AsyncTask<Void, Void, LineGraphView>() {

			@Override
			protected LineGraphView doInBackground(Void... params) {
				LineGraphView lineGraph;
				try {
					lineGraph = new LineGraphView(getActivity(), currentGoal);
					lineGraph.build(currentGoal, false, 0, false);
				} catch (NullPointerException e) {
					lineGraph = null;
				}

				return lineGraph;
			}

			@Override
			protected void onPostExecute(LineGraphView graph) {
				if (graph != null) {
					lineGraphLayout.addView(graph);
					graph.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							statsListener.startWeeklyStats();
						}
					});
				}
			}
		}.execute();
	}

	/**
	 * Get the total for the current week.
	 */
	private int getAmountForWeek() {
		// sortedEntries is the same list as entries, so Collections.sort reorders the fragment's
		// entries in place, and AmountEntry must be Comparable. The sum doesn't depend on the
		// order: for entries of 3 and 5 this week and 7 last week, weekTotal is 8.
		List<AmountEntry> sortedEntries = entries;
		Collections.sort(sortedEntries);

		int weekTotal = 0;

		for (AmountEntry entry : sortedEntries) {
			// add up days
			if (TimeUtils.thisWeek(entry.getInputDate())) {
				weekTotal += entry.getAmountEntered();
			}
		}

		return weekTotal;
	}

	@Override
	public int[] getTutorialImages() {
		// This page has one tutorial image; StatsFragment.getTutorialImages delegates here while
		// this fragment is shown.
		return new int[] { R.drawable.tutorial_overall_stats };
	}
}
