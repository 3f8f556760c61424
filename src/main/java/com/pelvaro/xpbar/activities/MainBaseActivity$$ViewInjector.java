/*
 * Binds the four RelativeLayout fields of MainBaseActivity to views found through the given
 * ButterKnife finder, and clears them again. inject fills the fields in a fixed order and throws
 * IllegalStateException at the first required view that is missing, so the fields after it stay
 * unset; reset nulls all four.
 */
package com.pelvaro.xpbar.activities;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.pelvaro.xpbar.R;

public class MainBaseActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, MainBaseActivity target, Object source) {
    View view;
    view = finder.findById(source, R.id.fragment_container);
    if (view == null) {
        throw new IllegalStateException("Required view with id '2131296333' for field 'fragmentContainer' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.fragmentContainer = (RelativeLayout) view;
    // The goals container alone has no null check, so on a layout without that view the field
    // simply becomes null.
    view = finder.findById(source, R.id.goals_fragment_container);
    target.goalFragmentContainer = (RelativeLayout) view;
    view = finder.findById(source, R.id.tutorial_fragment_container);
    if (view == null) {
        throw new IllegalStateException("Required view with id '2131296335' for field 'tutorialContainer' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tutorialContainer = (RelativeLayout) view;
    view = finder.findById(source, R.id.main_wrapper);
    if (view == null) {
        throw new IllegalStateException("Required view with id '2131296331' for field 'mainWrapper' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mainWrapper = (RelativeLayout) view;
  }

  public static void reset(MainBaseActivity target) {
    target.fragmentContainer = null;
    target.goalFragmentContainer = null;
    target.tutorialContainer = null;
    target.mainWrapper = null;
  }
}
