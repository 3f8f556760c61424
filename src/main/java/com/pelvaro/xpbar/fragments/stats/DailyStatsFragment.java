/*
 * Shows a goal's bar graph for one day, with smaller graphs for the day before and the day after,
 * and lets the user step between days or edit the shown day's entry. dayOffset is the number of
 * days from today to the shown day, so it is negative in the past. It drives every graph build,
 * the header label and currentAmountEntry, and it survives recreation through the saved instance
 * state. The header calls prevStatsClick and nextStatsClick, which move the offset and rebuild all
 * three graphs. EditDayEntryDialog reports back through onDateSubmit and finish.
 */
package com.pelvaro.xpbar.fragments.stats;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.pelvaro.xpbar.R;
import com.pelvaro.xpbar.dialogs.EditDayEntryDialog;
import com.pelvaro.xpbar.models.AmountEntry;
import com.pelvaro.xpbar.models.bars.Goal;
import com.pelvaro.xpbar.utils.TimeUtils;
import com.pelvaro.xpbar.utils.Utils;
import com.pelvaro.xpbar.views.BarGraphView;
import com.pelvaro.xpbar.views.StatsHeaderView;

import org.joda.time.Days;
import org.joda.time.LocalDate;

public class DailyStatsFragment extends BaseStatsFragment implements StatsHeaderView.IStatsHeader, EditDayEntryDialog.EditDayEntrySubmitListener {
	private static final String KEY_DAY_OFFSET = "key_day_offset";
	/**
	 * Days from today to the shown day, as onDateSubmit computes it; starts at 0 on first
	 * creation.
	 */
	private int dayOffset;

	@InjectView(R.id.dailyAverage)
	RelativeLayout dailyAverage;
	@InjectView(R.id.prevAverage)
	RelativeLayout prevAverage;
	@InjectView(R.id.nextAverage)
	RelativeLayout nextAverage;
	@InjectView(R.id.statsHeader)
	StatsHeaderView statsHeader;
	@InjectView(R.id.edit_stat)
	LinearLayout editStat;

	private BarGraphView barGraph;
	private BarGraphView prevBarGraph;
	private BarGraphView nextBarGraph;
	private Goal currentGoal;
	private AmountEntry currentAmountEntry;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The goal is read from the fragment arguments; finish reads the same arguments again and
		// replaces it.
		currentGoal = Utils.getGoalFromBundle(getArguments());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_daily_stats, null);
		ButterKnife.inject(this, v);
		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// The restored offset has to be read before any graph is built, because every build below
		// uses it.
		if (savedInstanceState != null) {
			dayOffset = savedInstanceState.getInt(KEY_DAY_OFFSET);
		}

		barGraph = new BarGraphView(getActivity(), currentGoal);
		barGraph.build(currentGoal, dayOffset, true, true);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
		dailyAverage.addView(barGraph, lp);

		prevBarGraph = new BarGraphView(getActivity(), currentGoal);
		// The side graphs use dayOffset - 1 and dayOffset + 1 and pass false where the main graph
		// passes true. For example, at offset -3 they show -4 and -2.
		prevBarGraph.build(currentGoal, dayOffset - 1, false, true);
		RelativeLayout.LayoutParams plp = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
		prevAverage.addView(prevBarGraph, plp);

		nextBarGraph = new BarGraphView(getActivity(), currentGoal);
		nextBarGraph.build(currentGoal, dayOffset + 1, false, true);
		RelativeLayout.LayoutParams nlp = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
		nextAverage.addView(nextBarGraph, nlp);

		statsHeader.setHeaderListener(this);
		statsHeader.setLabel(barGraph.getDateString(dayOffset));
		
		editStat.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onStatsEditClick();
			}
		});
		// A day editor restored after recreation needs its listener again.
		EditDayEntryDialog editor = (EditDayEntryDialog) getActivity().getSupportFragmentManager().findFragmentByTag("editEntry");
		if (editor != null) {
			editor.setInterface(this);
		}
		// Loads the entry for the starting day, which onStatsEditClick needs for the dialog's
		// date.
		_setCurrentAmountEntry();
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putInt(KEY_DAY_OFFSET, dayOffset);
		super.onSaveInstanceState(outState);
	}

	private void _setCurrentAmountEntry() {
		currentAmountEntry = currentGoal.getAmountEntryFromDate(TimeUtils.getDateFromDayOffset(dayOffset));
	}

	/**
	 * Rebuilds all three graphs around the current dayOffset and invalidates each one so it
	 * redraws. The header label is left to the callers.
	 */
	private void _redrawGraphs() {
		barGraph.build(currentGoal, dayOffset, true, true).invalidate();
		prevBarGraph.build(currentGoal, dayOffset - 1, false, true).invalidate();
		nextBarGraph.build(currentGoal, dayOffset + 1, false, true).invalidate();

	}

	@Override
	public String prevStatsClick() {
		// The graphs and entry are updated before the date string for the new day is returned for
		// the header.
		dayOffset--;
		_redrawGraphs();
		_setCurrentAmountEntry();
		return barGraph.getDateString(dayOffset);
	}

	@Override
	public String nextStatsClick() {
		dayOffset++;
		_redrawGraphs();
		_setCurrentAmountEntry();
		return barGraph.getDateString(dayOffset);
	}

	public void onStatsEditClick() {
		EditDayEntryDialog editDayEntryDialog = new EditDayEntryDialog();
		editDayEntryDialog.setInterface(this);
		Bundle b = Utils.makeBundleFromGoal(currentGoal);
		// The dialog gets the goal bundle plus the shown entry's input date in milliseconds under
		// "time". It is shown with the "editEntry" tag that onActivityCreated looks up to reattach
		// this listener.
		b.putLong("time", currentAmountEntry.getInputDate().getTime());
		editDayEntryDialog.setArguments(b);
		editDayEntryDialog.show(getActivity().getSupportFragmentManager(), "editEntry");
	}

	@Override
	public boolean nextAvailable() {
		// Stepping forward is allowed only while the shown day is before today: -1 returns true, 0
		// returns false.
		return dayOffset < 0;
	}

	@Override
	public void onDateSubmit(AmountEntry entry) {
		currentAmountEntry = entry;
		// Offset in days from today, also across year boundaries
		dayOffset = Days.daysBetween(new LocalDate(), new LocalDate(entry.getInputDate())).getDays();
		_redrawGraphs();
		// The header follows to the picked day; setting the listener again syncs its next button.
		statsHeader.setLabel(barGraph.getDateString(dayOffset));
		statsHeader.setHeaderListener(this);
	}

	@Override
	public void finish() {
		// Reloads the goal from the arguments and redraws around the same dayOffset; the header
		// label and currentAmountEntry are not changed.
		currentGoal = Utils.getGoalFromBundle(getArguments());
		_redrawGraphs();
	}
	
	@Override
	public int[] getTutorialImages() {
		return new int[] {R.drawable.tutorial_daily_stats};
	}
}
