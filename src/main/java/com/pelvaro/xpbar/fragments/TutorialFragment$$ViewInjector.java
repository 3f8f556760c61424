/*
 * Binds the three required views of the tutorial screen into a TutorialFragment. inject looks up
 * each id through the given finder against the source and casts the view to its field's type. If
 * an id is missing, it stops with an IllegalStateException that names the id and the field. reset
 * clears the same three fields.
 */
package com.pelvaro.xpbar.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.pelvaro.xpbar.R;

public class TutorialFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.pelvaro.xpbar.fragments.TutorialFragment target, Object source) {
    View view;
    view = finder.findById(source, R.id.tutorial_pager);
    // A missing view stops injection at once, so the fields after it stay unassigned. A view of
    // the wrong class fails at the cast instead, with a ClassCastException.
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.tutorial_pager + "' for field 'tutorialPager' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tutorialPager = (android.support.v4.view.ViewPager) view;
    view = finder.findById(source, R.id.circle_indicator);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.circle_indicator + "' for field 'circlePageIndicator' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.circlePageIndicator = (com.viewpagerindicator.CirclePageIndicator) view;
    view = finder.findById(source, R.id.tutorial_page_container);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.tutorial_page_container + "' for field 'pageContainer' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.pageContainer = (android.widget.RelativeLayout) view;
  }

  public static void reset(com.pelvaro.xpbar.fragments.TutorialFragment target) {
    target.tutorialPager = null;
    target.circlePageIndicator = null;
    target.pageContainer = null;
  }
}
