/*
 * Configures a goal home-screen widget. onCreate reads the widget id, sets a cancelled result and
 * raises the shared widgetSetup flag. It then shows the bars list, and shows the style chooser
 * beside it when the layout has a second container. In the one-pane flow, chooseGoal records the
 * picked goal and pushes the style fragment onto the back stack. When isTenTablet() is true,
 * finishGoal takes the goal from the bars fragment instead. finishGoal stores goal id, type and
 * style under per-widget preference keys, redraws the widget, sends an analytics event and returns
 * RESULT_OK with the id.
 */
package com.pelvaro.xpbar.activities;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.Optional;

import com.google.analytics.tracking.android.MapBuilder;
import com.pelvaro.xpbar.R;
import com.pelvaro.xpbar.RaiseTheBarApplication;
import com.pelvaro.xpbar.base.AFGActivity;
import com.pelvaro.xpbar.fragments.BarsFragment;
import com.pelvaro.xpbar.fragments.WidgetStyleFragment;
import com.pelvaro.xpbar.models.bars.Goal;
import com.pelvaro.xpbar.modules.easytracker.AFGEasyTracker;
import com.pelvaro.xpbar.utils.Utils;
import com.pelvaro.xpbar.widgets.GoalWidget;

import javax.inject.Inject;

public class GoalWidgetConfigureActivity extends AFGActivity implements WidgetStyleFragment.WidgetCreationListener {

    /**
     * Kept as a field so that finishGoal can read the current selection when isTenTablet() is
     * true.
     */
    private BarsFragment barsFragment;

    private int widgetId;
    @Inject AFGEasyTracker easyTracker;
    /**
     * Set by chooseGoal, or by finishGoal from barsFragment. It is written to preferences only in
     * finishGoal.
     */
    private int wGoalId;
    private int wPattern;
    @InjectView(R.id.fragment_container)
    RelativeLayout fragmentContainer;
    @InjectView(R.id.goals_fragment_container)
    @Optional
    RelativeLayout goalFragmentContainer;
    private int wGoalType;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.inject(this);

        Bundle bundle = getIntent().getExtras();
        // When the launching intent has no widget id, this falls back to INVALID_APPWIDGET_ID,
        // which turns off saving in finishGoal.
        widgetId = bundle.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);

        if (widgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
        	// With RESULT_CANCELED set first, any exit before finishGoal completes, including
        	// pressing back, tells the widget host that the configuration was cancelled.
        	setResult(RESULT_CANCELED);
            RaiseTheBarApplication.widgetSetup = true;
        }else {
            RaiseTheBarApplication.widgetSetup = false;
        }

        barsFragment = new BarsFragment();
        WidgetStyleFragment widgetStyleFragment = new WidgetStyleFragment();
        // goalFragmentContainer is non-null only in the layout that has it. In that case both
        // fragments sit side by side and neither is put on the back stack. Otherwise only the bars
        // list is shown, and the style fragment comes later through chooseGoal.
        if (goalFragmentContainer != null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(goalFragmentContainer.getId(), barsFragment)
                    .replace(fragmentContainer.getId(), widgetStyleFragment)
                    .commit();
        }else {
            getSupportFragmentManager().beginTransaction()
                    .replace(fragmentContainer.getId(), barsFragment)
                    .commit();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling leaves by this path too, so the main screen is not left in widget setup.
        RaiseTheBarApplication.widgetSetup = false;
        super.onDestroy();
    }

    @Override
    public void changeGoal() {
        // Pops the "WIDGET_STYLE" entry and everything above it, which returns to the bars list so
        // that another goal can be picked.
        getSupportFragmentManager().popBackStack("WIDGET_STYLE", FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    @Override
    public void chooseGoal(int goalId, int typeId) {
        // show next fragment
        wGoalId = goalId;
        wGoalType = typeId;
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        WidgetStyleFragment widgetStyleFragment = new WidgetStyleFragment();
        // The back-stack name "WIDGET_STYLE" must match the name that changeGoal pops.
        transaction.replace(fragmentContainer.getId(), widgetStyleFragment, WidgetStyleFragment.class.getSimpleName()).addToBackStack("WIDGET_STYLE")
                .commit();
    }

	@Override
	public void finishGoal(int wPattern) {
        this.wPattern = wPattern;

        // In this case the selection comes from barsFragment. If no goal is selected, a message is
        // shown and nothing is saved.
        if (isTenTablet()) {
            if (!barsFragment.hasWidgetGoalId()) {
                crouton(R.string.select_goal);
                return;
            }else {
                wGoalId = barsFragment.getWidgetGoalId();
                wGoalType = barsFragment.getWidgetTypeId();
            }
        }

        // Without a valid widget id nothing is saved, and the activity stays open.
        if (widgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
            // Each key is built from the widget id, so every widget keeps its own goal id, goal
            // type and style. There are three separate commits.
            getPrefs().edit().putInt(Utils.generateWidgetKey(widgetId), wGoalId).commit();
            getPrefs().edit().putInt(Utils.generateWidgetGoalType(widgetId), wGoalType).commit();
            getPrefs().edit().putInt(Utils.generateWidgetStyle(widgetId), wPattern).commit();

            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
            // An empty widget_rtb layout is pushed first. GoalWidget.onUpdate then runs for this
            // id only, after the preferences above have been committed.
            RemoteViews rv = new RemoteViews(getPackageName(), R.layout.widget_rtb);
            appWidgetManager.updateAppWidget(widgetId, rv);
            new GoalWidget().onUpdate(this, AppWidgetManager.getInstance(this), new int[]{widgetId});

            // This lookup is used only to label the analytics event with the goal's name.
            Goal g = Goal.getGoalWithId(wGoalId, wGoalType);
            easyTracker.send(MapBuilder.createEvent("Widget", "Goals", String.format("%s", g.getName()), 1L).build());

            Intent resultValue = new Intent();
            resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
            setResult(RESULT_OK, resultValue);
            finish();
            // Cleared after finish(). onDestroy clears it again when the activity is torn down.
            RaiseTheBarApplication.widgetSetup = false;
        }
	}

}
