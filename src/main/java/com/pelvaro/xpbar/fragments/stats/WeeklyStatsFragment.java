package com.pelvaro.xpbar.fragments.stats;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.pelvaro.xpbar.R;
import com.pelvaro.xpbar.models.bars.Goal;
import com.pelvaro.xpbar.utils.Utils;
import com.pelvaro.xpbar.views.LineGraphView;
import com.pelvaro.xpbar.views.StatsHeaderView;

/**
 * Fragment for the weekly stats graph.
 * 
 */
public class WeeklyStatsFragment extends BaseStatsFragment implements
		StatsHeaderView.IStatsHeader {

	private static final String WEEK_OFFSET = "key_week_offest";

	/**
	 * Weeks relative to the current one: 0 is this week and negative values are earlier weeks.
	 */
	private int weekOffset;

	// views
	@InjectView(R.id.weeklyStats)
	RelativeLayout weeklyStats;
	@InjectView(R.id.statsHeader)
	StatsHeaderView statsHeader;

	private LineGraphView lineView;

	private Goal currentGoal;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		currentGoal = Utils.getGoalFromBundle(getArguments());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_weekly_stats, null);
		ButterKnife.inject(this, v);
		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// check our instance state to see if we've got an offset.
		if (savedInstanceState != null) {
			weekOffset = savedInstanceState.getInt(WEEK_OFFSET);
		}

		statsHeader.setHeaderListener(this);
		lineView = new LineGraphView(getActivity(), currentGoal);

		lineView.build(currentGoal, true, weekOffset, true);

		weeklyStats.addView(lineView);

		// initialize the text week offset.
		statsHeader.setLabel(lineView.getWeekString(weekOffset));
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// save our offset. #rotationproofing
		outState.putInt(WEEK_OFFSET, weekOffset);
		super.onSaveInstanceState(outState);
	}

	/**
	 * Shift the shown week by the supplied number of weeks and rebuild the
	 * stats line graph.
	 */
	private void redrawGraph(int weekOffset) {
		// change the week we're looking at, and redraw the line graph.
		this.weekOffset += weekOffset;
		lineView.build(currentGoal, true, this.weekOffset, true);
		lineView.invalidate();
	}

	// #########################
	// From StatsHeaderView.IStatsHeader
	// #########################

	@Override
	public String prevStatsClick() {
		// go back one week
		redrawGraph(-1);
		// Returns the label for the new offset so the header can show it.
		return lineView.getWeekString(weekOffset);
	}

	@Override
	public String nextStatsClick() {
		redrawGraph(1);
		return lineView.getWeekString(weekOffset);
	}

	@Override
	public boolean nextAvailable() {
		// Forward moves are allowed only while viewing a past week, so the offset never goes above
		// 0.
		return weekOffset < 0;
	}

	@Override
	public int[] getTutorialImages() {
		return new int[] { R.drawable.tutorial_stats_week_fragment };
	}
}
