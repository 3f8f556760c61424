/*
 * Binds the six child views of a WidgetBarRowView by resource id. inject looks each view up
 * through the finder under source, casts it to the field's type and stores it on the target. It
 * throws as soon as a view is missing. reset clears the same fields afterwards. Every lookup reads
 * the children of source, so its layout must already be inflated before inject runs.
 */
package com.pelvaro.xpbar.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import butterknife.ButterKnife;

import com.pelvaro.xpbar.R;
import com.pelvaro.xpbar.views.baseviews.AFGTextView;

public class WidgetBarRowView$$ViewInjector
{
    /**
     * Lookups run in field order. If one view is missing, the fields before it stay assigned, the
     * ones after it are left untouched, and the IllegalStateException ends the method.
     */
    public static void inject(ButterKnife.Finder finder, final WidgetBarRowView target, Object source)
    {
        // One variable is reused, so each lookup's null check has to sit directly after that
        // lookup.
        View view;
        view = finder.findById(source, R.id.progress_bar_container);
        if (view == null)
        {
            throw new IllegalStateException("Required view with id '2131296431' for field 'progressBarView' was not found. If this view is optional add '@Optional' annotation.");
        }
        // If the view found under this id has another type, the cast throws ClassCastException
        // rather than the IllegalStateException above.
        target.progressBarView = ((GoalProgressBarView)view);
        view = finder.findById(source, R.id.goalTotal);
        if (view == null)
        {
            throw new IllegalStateException("Required view with id '2131296608' for field 'goalTotal' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.goalTotal = ((AFGTextView)view);
        view = finder.findById(source, R.id.barOptions);
        if (view == null)
        {
            throw new IllegalStateException("Required view with id '2131296615' for field 'barOptions' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.barOptions = ((LinearLayout)view);
        view = finder.findById(source, R.id.check_goal);
        if (view == null)
        {
            throw new IllegalStateException("Required view with id '2131296605' for field 'widgetToggle' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.widgetToggle = ((ToggleButton)view);
        view = finder.findById(source, R.id.add_goal_exp);
        if (view == null)
        {
            throw new IllegalStateException("Required view with id '2131296613' for field 'addGoalExp' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.addGoalExp = ((ImageView)view);
        view = finder.findById(source, R.id.timerWrapper);
        if (view == null)
        {
            throw new IllegalStateException("Required view with id '2131296442' for field 'timerWrapper' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.timerWrapper = ((RelativeLayout)view);
    }

    /**
     * Nulls exactly the six fields that inject sets, so the target keeps no child view references.
     * Its other state is left as it was.
     */
    public static void reset(WidgetBarRowView target)
    {
        target.progressBarView = null;
        target.goalTotal = null;
        target.barOptions = null;
        target.widgetToggle = null;
        target.addGoalExp = null;
        target.timerWrapper = null;
    }
}
