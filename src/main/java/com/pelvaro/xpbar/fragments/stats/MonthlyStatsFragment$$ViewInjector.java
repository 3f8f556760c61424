/*
 * Binds the six views that a MonthlyStatsFragment uses from an inflated source, looking each one
 * up by id, and can release them again. inject looks up the four week text views, the chart
 * container and the header through the ButterKnife finder in a fixed order. It casts each view to
 * its field's type and assigns it to the target. If any id is not found, it throws
 * IllegalStateException, naming the field, and any fields bound before it stay set. reset nulls
 * all six fields.
 */
package com.pelvaro.xpbar.fragments.stats;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelvaro.xpbar.R;
import com.pelvaro.xpbar.views.StatsHeaderView;

public class MonthlyStatsFragment$$ViewInjector {
  /**
   * The target must have been inflated from a layout that holds every one of these ids. The casts
   * fail with ClassCastException if a view with a matching id has a different class.
   */
  public static void inject(ButterKnife.Finder finder, final com.pelvaro.xpbar.fragments.stats.MonthlyStatsFragment target, Object source) {
    View view;
    view = finder.findById(source, R.id.current_week);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.current_week
          + "' for field 'currentWeek' was not found. If this view is optional add '@Optional'"
          + " annotation.");
    }
    target.currentWeek = (TextView) view;
    view = finder.findById(source, R.id.prev_week);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.prev_week
          + "' for field 'prevWeek' was not found. If this view is optional add '@Optional'"
          + " annotation.");
    }
    target.prevWeek = (TextView) view;
    view = finder.findById(source, R.id.two_prev_week);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.two_prev_week
          + "' for field 'twoPrevWeek' was not found. If this view is optional add '@Optional'"
          + " annotation.");
    }
    target.twoPrevWeek = (TextView) view;
    view = finder.findById(source, R.id.three_prev_week);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.three_prev_week
          + "' for field 'threePrevWeek' was not found. If this view is optional add '@Optional'"
          + " annotation.");
    }
    target.threePrevWeek = (TextView) view;
    view = finder.findById(source, R.id.monthlyStats);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.monthlyStats
          + "' for field 'montlyStats' was not found. If this view is optional add '@Optional'"
          + " annotation.");
    }
    target.montlyStats = (RelativeLayout) view;
    view = finder.findById(source, R.id.statsHeader);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.statsHeader
          + "' for field 'statsHeader' was not found. If this view is optional add '@Optional'"
          + " annotation.");
    }
    target.statsHeader = (StatsHeaderView) view;
  }

  /**
   * Clears the same six fields that inject sets, so the fragment drops its references to a layout
   * it no longer shows; both methods must list the same fields.
   */
  public static void reset(com.pelvaro.xpbar.fragments.stats.MonthlyStatsFragment target) {
    target.currentWeek = null;
    target.prevWeek = null;
    target.twoPrevWeek = null;
    target.threePrevWeek = null;
    target.montlyStats = null;
    target.statsHeader = null;
  }
}
