/*
 * Shows a pie chart of a goal's amounts for a range of weeks, with four per-week amounts printed
 * in the chart's colors, and lets the user move the range one week at a time. currentWeekOffset
 * selects the range passed to PieChartView.build and TimeUtils.getWeekString, and it is kept
 * across recreation. The first chart waits for a global layout pass because its size comes from
 * the container's measured height and width. Later moves through prevStatsClick and nextStatsClick
 * rebuild the chart at once through _rangeChange.
 */
package com.pelvaro.xpbar.fragments.stats;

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
import com.pelvaro.xpbar.models.bars.Goal;
import com.pelvaro.xpbar.utils.TimeUtils;
import com.pelvaro.xpbar.utils.Utils;
import com.pelvaro.xpbar.views.PieChartView;
import com.pelvaro.xpbar.views.StatsHeaderView;

public class MonthlyStatsFragment extends BaseStatsFragment implements StatsHeaderView.IStatsHeader {
	private static final String KEY_WEEK_OFFSET = "key_week_offset";
	@InjectView(R.id.current_week)
	TextView currentWeek;
	@InjectView(R.id.prev_week)
	TextView prevWeek;
	@InjectView(R.id.two_prev_week)
	TextView twoPrevWeek;
	@InjectView(R.id.three_prev_week)
	TextView threePrevWeek;
	@InjectView(R.id.monthlyStats)
	RelativeLayout montlyStats;
	@InjectView(R.id.statsHeader)
	StatsHeaderView statsHeader;

	private Goal currentGoal;
	/**
	 * Week offset of the shown range; 0 at first creation, lowered by prevStatsClick and raised by
	 * nextStatsClick.
	 */
	private int currentWeekOffset = 0;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		currentGoal = Utils.getGoalFromBundle(getArguments());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_monthly_stats, null);
		ButterKnife.inject(this, v);
		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		if (savedInstanceState != null) {
			// Restored before the header label and the layout listener read it.
			currentWeekOffset = savedInstanceState.getInt(KEY_WEEK_OFFSET);
		}

		statsHeader.setHeaderListener(this);
		statsHeader.setLabel(TimeUtils.getWeekString(currentWeekOffset));

		final PieChartView pcv = new PieChartView(getActivity());
		montlyStats.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// The chart side is the smaller of the container's two sides, so the chart fits in
				// both directions; for example, a 600 by 400 container gives 400.
				pcv.matchParentSize(Math.min(montlyStats.getHeight(), montlyStats.getWidth()));
				ImageView view = pcv.build(currentGoal, currentWeekOffset);
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
				params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
				view.setLayoutParams(params);
				montlyStats.addView(view);
				_setupWeekText(pcv);
				// The listener removes itself after the first layout so the chart is added only
				// once. removeOnGlobalLayoutListener is missing on older platform levels, where
				// the NoSuchMethodError falls back to the older removeGlobalOnLayoutListener
				// method.
				try {
					montlyStats.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				} catch (NoSuchMethodError e) {
					montlyStats.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				}
			}
		});
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putInt(KEY_WEEK_OFFSET, currentWeekOffset);
		super.onSaveInstanceState(outState);
	}

	/**
	 * Indexes 1 to 4 go in order to the current, previous, second previous and third previous week
	 * text views. The goal's isAmountType flag is passed along with each index to build the amount
	 * string.
	 */
	private void _setupWeekText(PieChartView pcv) {
		// Show each week's amount in that week's chart color
		currentWeek.setTextColor(pcv.getColorForWeek(1));
		currentWeek.setText(pcv.getAmountStringForWeek(1, currentGoal.isAmountType()));
		prevWeek.setTextColor(pcv.getColorForWeek(2));
		prevWeek.setText(pcv.getAmountStringForWeek(2, currentGoal.isAmountType()));
		twoPrevWeek.setTextColor(pcv.getColorForWeek(3));
		twoPrevWeek.setText(pcv.getAmountStringForWeek(3, currentGoal.isAmountType()));
		threePrevWeek.setTextColor(pcv.getColorForWeek(4));
		threePrevWeek.setText(pcv.getAmountStringForWeek(4, currentGoal.isAmountType()));
	}

	private void _rangeChange(int offset) {
		// The old chart is removed first so the container holds only one. The size comes straight
		// from the container's current dimensions, with no layout listener.
		montlyStats.removeAllViews();
		PieChartView pcv = new PieChartView(getActivity());
		pcv.matchParentSize(Math.min(montlyStats.getHeight(), montlyStats.getWidth()));
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		ImageView view = pcv.build(currentGoal, offset);
		view.setLayoutParams(params);
		montlyStats.addView(view);
		_setupWeekText(pcv);
	}

	@Override
	public String prevStatsClick() {
		currentWeekOffset--;
		_rangeChange(currentWeekOffset);
		return TimeUtils.getWeekString(currentWeekOffset);
	}

	@Override
	public String nextStatsClick() {
		currentWeekOffset++;
		_rangeChange(currentWeekOffset);
		return TimeUtils.getWeekString(currentWeekOffset);
	}

	@Override
	public boolean nextAvailable() {
		// Returns true only for negative offsets: -1 gives true and 0 gives false.
		return currentWeekOffset < 0;
	}
	
	@Override
	public int[] getTutorialImages() {
		return new int[] {R.drawable.tutorial_stats_month_fragment};
	}
}
