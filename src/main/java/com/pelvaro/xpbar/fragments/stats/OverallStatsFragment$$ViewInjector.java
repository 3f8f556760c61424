/*
 * Binds the views of an inflated OverallStatsFragment layout to that fragment's package-private
 * fields, and clears them again. ButterKnife.inject(this, v) in OverallStatsFragment.onCreateView
 * reaches inject, which resolves each id in turn against the source view through the Finder. Every
 * field is therefore set before onActivityCreated starts drawing the charts. reset is the
 * counterpart that drops all eleven references.
 */
package com.pelvaro.xpbar.fragments.stats;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelvaro.xpbar.R;
import com.pelvaro.xpbar.views.GoalProgressBarView;
import com.pelvaro.xpbar.views.baseviews.AFGTextView;

// Generated code from Butter Knife. Do not modify!
public class OverallStatsFragment$$ViewInjector {
  /**
   * Each lookup follows the same pattern: find the view, fail fast with an IllegalStateException
   * naming the target field if the id is absent, then cast and store. The first missing view stops
   * the method, so the fields after it keep their previous values. A view of another type fails
   * the cast with a ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, final OverallStatsFragment target, Object source) {
    View view;
    view = finder.findById(source, R.id.amountToday);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296464' for field 'amountToday' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.amountToday = (AFGTextView) view;
    view = finder.findById(source, R.id.amountWeek);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296470' for field 'amountWeek' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.amountWeek = (AFGTextView) view;
    view = finder.findById(source, R.id.amountMonth);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296479' for field 'amountMonth' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.amountMonth = (AFGTextView) view;
    // In OverallStatsFragment these four labels are only recolored, each taking the pie chart's
    // color for weeks 1 through 4.
    view = finder.findById(source, R.id.weekOne);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296477' for field 'weekOne' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.weekOne = (TextView) view;
    view = finder.findById(source, R.id.weekTwo);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296475' for field 'weekTwo' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.weekTwo = (TextView) view;
    view = finder.findById(source, R.id.weekThree);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296474' for field 'weekThree' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.weekThree = (TextView) view;
    view = finder.findById(source, R.id.weekFour);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296476' for field 'weekFour' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.weekFour = (TextView) view;
    view = finder.findById(source, R.id.barGraphLayout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296466' for field 'barGraphLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.barGraphLayout = (RelativeLayout) view;
    view = finder.findById(source, R.id.lineGraphLayout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296468' for field 'lineGraphLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.lineGraphLayout = (RelativeLayout) view;
    // The monthWrapper field is filled from the piechartLayout id; OverallStatsFragment later adds
    // the pie chart into this container.
    view = finder.findById(source, R.id.piechartLayout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296472' for field 'monthWrapper' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.monthWrapper = (RelativeLayout) view;
    // The progress_bar id maps to goalProgressBarView, which onActivityCreated configures with the
    // current goal right after the charts start.
    view = finder.findById(source, R.id.progress_bar);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296462' for field 'goalProgressBarView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.goalProgressBarView = (GoalProgressBarView) view;
  }

  /**
   * Sets all eleven injected fields to null, releasing the view references; code that reads them
   * afterwards sees null rather than the old views.
   */
  public static void reset(OverallStatsFragment target) {
    target.amountToday = null;
    target.amountWeek = null;
    target.amountMonth = null;
    target.weekOne = null;
    target.weekTwo = null;
    target.weekThree = null;
    target.weekFour = null;
    target.barGraphLayout = null;
    target.lineGraphLayout = null;
    target.monthWrapper = null;
    target.goalProgressBarView = null;
  }
}
