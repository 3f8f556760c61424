/*
 * Binds the weeklyStats container and the statsHeader view of an inflated WeeklyStatsFragment
 * layout, failing with an IllegalStateException that names the field when an id is missing.
 * WeeklyStatsFragment adds its line graph to weeklyStats and registers itself as the header's
 * listener, so both must be set before onActivityCreated. reset nulls both fields again.
 */
package com.pelvaro.xpbar.fragments.stats;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.pelvaro.xpbar.R;
import com.pelvaro.xpbar.views.StatsHeaderView;

// Generated code from Butter Knife. Do not modify!
public class WeeklyStatsFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final WeeklyStatsFragment target, Object source) {
    View view;
    view = finder.findById(source, R.id.weeklyStats);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296521' for field 'weeklyStats' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.weeklyStats = (RelativeLayout) view;
    view = finder.findById(source, R.id.statsHeader);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296444' for field 'statsHeader' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.statsHeader = (StatsHeaderView) view;
  }

  public static void reset(WeeklyStatsFragment target) {
    target.weeklyStats = null;
    target.statsHeader = null;
  }
}
