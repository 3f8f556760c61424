/*
 * Hosts one stats page at a time inside statsWrapper through the child fragment manager, and
 * switches pages from the action bar's list navigation. onCreateOptionsMenu fills the spinner and
 * reselects the saved page index. onNavigationItemSelected and the StatsListener callbacks from
 * child charts replace the child with a new overall, weekly, monthly or daily fragment. Every
 * child gets this fragment's own arguments, from which it reads the goal.
 */
package com.pelvaro.xpbar.fragments.stats;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.pelvaro.xpbar.R;
import com.pelvaro.xpbar.activities.MainActivity;
import com.pelvaro.xpbar.activities.MainBaseActivity;
import com.pelvaro.xpbar.base.AFGFragment;
import com.pelvaro.xpbar.interfaces.IShareIntent;
import com.pelvaro.xpbar.interfaces.StatsListener;

public class StatsFragment extends AFGFragment implements
		ActionBar.OnNavigationListener, StatsListener, IShareIntent {

	/**
	 * These indices match the order of the spinner labels built in onCreateOptionsMenu, so a
	 * spinner position is used directly as a page index.
	 */
	public static final int STATS_OVERALL = 0;
	public static final int STATS_WEEKLY = 1;
	public static final int STATS_MONTHLY = 2;
	public static final int STATS_DAILY = 3;

    private static final String KEY_FRAGMENT = "fragment";

	private FragmentManager fragManager;

	@InjectView(R.id.statsWrapper)
	RelativeLayout statsWrapper;

	/**
	 * Set on each onCreateOptionsMenu. The next onNavigationItemSelected only clears it and
	 * replaces nothing, so a selection made while the menu is set up keeps the current child.
	 */
	private boolean optionsInvalidated;

	private AFGFragment currentFragment;
	private OverallStatsFragment overallfrag;

	private int currentFragmentIndex = STATS_OVERALL;

	private MainActivity activity;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = (MainActivity) getActivity();
		fragManager = getChildFragmentManager();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_stats, null);
		ButterKnife.inject(this, v);

		// Only a fresh start adds the overall page. After recreation the child fragment manager
		// restores the shown child itself, and only the index is read back for the spinner.
		if (savedInstanceState == null) {
            overallfrag = new OverallStatsFragment(this);
			_startNewFragment(overallfrag);
		} else {
			currentFragmentIndex = savedInstanceState.getInt(KEY_FRAGMENT);
		}

		setHasOptionsMenu(true);
		return v;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putInt(KEY_FRAGMENT, currentFragmentIndex);
		super.onSaveInstanceState(outState);
	}

	/**
	 * Start a new fragment.
	 */
	private void _startNewFragment(Fragment frag) {
		Bundle args = getArguments();
		frag.setArguments(args);
		FragmentTransaction fragTransaction = fragManager.beginTransaction();
		// replace removes whatever child sits in statsWrapper, so only one stats page is attached
		// at a time.
		fragTransaction.replace(statsWrapper.getId(), frag);
		fragTransaction.commit();
		currentFragment = (AFGFragment) frag;
	}

	@Override
	public boolean onNavigationItemSelected(int itemPosition, long itemId) {

		// The index is stored even when the flag swallows the call, so onSaveInstanceState and the
		// next menu setup reselect this position.
		currentFragmentIndex = itemPosition;

		if (optionsInvalidated) {
			optionsInvalidated = (optionsInvalidated ? false : true);
		} else if (itemPosition == STATS_DAILY) {
			DailyStatsFragment statsFrag = new DailyStatsFragment();
            statsFrag.setShareIntentListener(this);
			_startNewFragment(statsFrag);
		} else if (itemPosition == STATS_OVERALL) {
            overallfrag = new OverallStatsFragment(this);
            overallfrag.setShareIntentListener(this);
            _startNewFragment(overallfrag);
		} else if (itemPosition == STATS_WEEKLY) {
			WeeklyStatsFragment wStats = new WeeklyStatsFragment();
            wStats.setShareIntentListener(this);
			_startNewFragment(wStats);
		} else if (itemPosition == STATS_MONTHLY) {
			MonthlyStatsFragment mStats = new MonthlyStatsFragment();
            mStats.setShareIntentListener(this);
			_startNewFragment(mStats);
		}

		// Returning false reports the event to the action bar as not handled.
		return false;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.removeItem(R.id.add_goal);
		((MainBaseActivity) getActivity()).toggleSlideMenu(false);

		optionsInvalidated = true;
		String[] actions = { "Overall Stats", "Weekly Stats", "Monthly Stats",
				"Daily Stats" };
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity()
				.getBaseContext(), R.layout.actionbar_spinner, actions);
		((MainActivity) getActivity()).ab.setListNavigationCallbacks(adapter,
				this);

		((ActionBarActivity) getActivity()).getSupportActionBar()
				.setSelectedNavigationItem(currentFragmentIndex);

		super.onCreateOptionsMenu(menu, inflater);
	}

	// #############################
	//
	// From StatsListener
	//
	// #############################

	@Override
	public void startDailyStats() {
		// Moving the spinner and calling onNavigationItemSelected directly keeps the shown label
		// and the child in step; if the menu flag is still set, this call only clears it.
		activity.ab.setSelectedNavigationItem(STATS_DAILY);
		onNavigationItemSelected(STATS_DAILY, 0L);
	}

	@Override
	public void startWeeklyStats() {
		activity.ab.setSelectedNavigationItem(STATS_WEEKLY);
		onNavigationItemSelected(STATS_WEEKLY, 0L);
	}

	@Override
	public void startMonthlyStats() {
		activity.ab.setSelectedNavigationItem(STATS_MONTHLY);
		onNavigationItemSelected(STATS_MONTHLY, 0L);
	}

	@Override
	public void setBitmap(Bitmap b) {
		// The bitmap argument is not used. Invalidating the options menu makes the framework call
		// onCreateOptionsMenu again, which rebuilds the spinner and sets optionsInvalidated once
		// more.
		getActivity().supportInvalidateOptionsMenu();
	}

	/**
	 * Finds the child currently in statsWrapper and returns its images; that child must be an
	 * AFGFragment.
	 */
	@Override
	public int[] getTutorialImages() {
		// gets the tutorial images from the current fragment that's inflated
		return ((AFGFragment) getChildFragmentManager().findFragmentById(
				statsWrapper.getId())).getTutorialImages();
	}
}
