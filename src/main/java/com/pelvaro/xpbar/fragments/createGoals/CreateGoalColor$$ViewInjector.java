/*
 * ButterKnife binding for CreateGoalColor. inject first runs the CustomizeGoalFragment binding on
 * the same target, then requires the createBar view and sends its clicks to _setupFinishButton.
 * reset defers wholly to the superclass binding, because this class binds no field of its own.
 */
package com.pelvaro.xpbar.fragments.createGoals;

import android.view.View;

import butterknife.ButterKnife;

import com.pelvaro.xpbar.R;

public class CreateGoalColor$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final CreateGoalColor target, Object source) {
    CustomizeGoalFragment$$ViewInjector.inject(finder, target, source);
    View view;
    view = finder.findById(source, R.id.createBar);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" 
          + "2131296440" + "' for method '_setupFinishButton' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target._setupFinishButton();
        }
      }
    );
  }

  public static void reset(CreateGoalColor target) {
    CustomizeGoalFragment$$ViewInjector.reset(target);
  }
}
