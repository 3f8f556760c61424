/*
 * Binds the five views that a DailyStatsFragment uses from an inflated source, looking each one up
 * by id, and can clear them again. inject asks the ButterKnife finder for each id in turn, casts
 * the view to the field's declared type and stores it on the target. It throws
 * IllegalStateException, naming the field, as soon as an id is not found. reset nulls the same
 * five fields so the fragment no longer holds views from a discarded layout.
 */
package com.pelvaro.xpbar.fragments.stats;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.pelvaro.xpbar.R;
import com.pelvaro.xpbar.views.StatsHeaderView;

public class DailyStatsFragment$$ViewInjector {
  /**
   * The lookups run in a fixed order, so a missing id aborts partway and leaves the fields bound
   * before it set. A view whose id matches but whose class differs from the field type fails on
   * the cast with ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, final com.pelvaro.xpbar.fragments.stats.DailyStatsFragment target, Object source) {
    View view;
    view = finder.findById(source, R.id.dailyAverage);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.dailyAverage
          + "' for field 'dailyAverage' was not found. If this view is optional add '@Optional'"
          + " annotation.");
    }
    target.dailyAverage = (RelativeLayout) view;
    view = finder.findById(source, R.id.prevAverage);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.prevAverage
          + "' for field 'prevAverage' was not found. If this view is optional add '@Optional'"
          + " annotation.");
    }
    target.prevAverage = (RelativeLayout) view;
    view = finder.findById(source, R.id.nextAverage);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.nextAverage
          + "' for field 'nextAverage' was not found. If this view is optional add '@Optional'"
          + " annotation.");
    }
    target.nextAverage = (RelativeLayout) view;
    view = finder.findById(source, R.id.statsHeader);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.statsHeader
          + "' for field 'statsHeader' was not found. If this view is optional add '@Optional'"
          + " annotation.");
    }
    target.statsHeader = (StatsHeaderView) view;
    view = finder.findById(source, R.id.edit_stat);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.edit_stat
          + "' for field 'editStat' was not found. If this view is optional add '@Optional'"
          + " annotation.");
    }
    target.editStat = (LinearLayout) view;
  }

  /**
   * Nulls exactly the fields that inject assigns; if a field is added to one method, it must be
   * added to the other.
   */
  public static void reset(com.pelvaro.xpbar.fragments.stats.DailyStatsFragment target) {
    target.dailyAverage = null;
    target.prevAverage = null;
    target.nextAverage = null;
    target.statsHeader = null;
    target.editStat = null;
  }
}
