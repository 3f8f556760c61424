/*
 * Binds ChoosePatternView's grid and two color buttons and wires three buttons' clicks to its
 * handlers. Each lookup throws IllegalStateException when its id is missing, so the layout must
 * contain all four ids. The click listeners call back into the target captured as final.
 */
package com.pelvaro.xpbar.views;

import android.view.View;

import butterknife.ButterKnife;

import com.pelvaro.xpbar.R;

public class ChoosePatternView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.pelvaro.xpbar.views.ChoosePatternView target, Object source) {
    View view;
    view = finder.findById(source, R.id.pattern_grid);
    // Lookups run in field order and stop at the first missing id, leaving the earlier fields
    // already set.
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.pattern_grid + "' for field 'patternGrid' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.patternGrid = (android.widget.GridView) view;

    view = finder.findById(source, R.id.chooseBgColor);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.chooseBgColor + "' for field 'chooseBgColor' and method 'chooseBackground' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.chooseBgColor = (android.widget.Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0) {
          target.chooseBackground();
        }
      });

    view = finder.findById(source, R.id.choose_pattern_color);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.choose_pattern_color + "' for field 'choosePatternColor' and method 'setChoosePatternColor' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.choosePatternColor = (android.widget.Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0) {
          target.setChoosePatternColor();
        }
      });

    // The random button gets only a click handler and no field, so reset has nothing to clear for
    // it.
    view = finder.findById(source, R.id.choose_random);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.choose_random + "' for method 'random' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0) {
          target.random();
        }
      });
  }

  /**
   * Clears the three bound fields; the click listeners set by inject stay on their views.
   */
  public static void reset(com.pelvaro.xpbar.views.ChoosePatternView target) {
    target.patternGrid = null;
    target.chooseBgColor = null;
    target.choosePatternColor = null;
  }
}
