/*
 * Configures a task widget. onCreate reads the widget id, sets a cancelled result and raises both
 * widgetSetup and widgetSetupTask. On API 14 and above it then hosts a TasksFragment in the
 * tasks_fragment slot; below that it only sets the header text. finishConfig takes the chosen task
 * goal, stores the widget id on it and saves it. It then redraws the widget through TaskWidget,
 * logs an analytics event and returns RESULT_OK with the id. onDestroy clears both flags.
 */
package com.pelvaro.xpbar.activities;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.widget.RemoteViews;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.analytics.tracking.android.MapBuilder;
import com.pelvaro.xpbar.R;
import com.pelvaro.xpbar.RaiseTheBarApplication;
import com.pelvaro.xpbar.base.AFGActivity;
import com.pelvaro.xpbar.fragments.TasksFragment;
import com.pelvaro.xpbar.models.bars.TaskGoal;
import com.pelvaro.xpbar.modules.easytracker.AFGEasyTracker;
import com.pelvaro.xpbar.widgets.TaskWidget;

import javax.inject.Inject;

public class TaskWidgetConfigureActivity extends AFGActivity  {

    private int widgetId;
    @Inject
    AFGEasyTracker easyTracker;
    @InjectView(R.id.header_text) TextView headerText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_widget_configure);
        ButterKnife.inject(this);

        Bundle bundle = getIntent().getExtras();
        widgetId = bundle.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);

        if (widgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
        	// With RESULT_CANCELED set first, any exit before finishConfig tells the widget host
        	// that configuration was cancelled.
        	setResult(RESULT_CANCELED);
            RaiseTheBarApplication.widgetSetup = true;
            RaiseTheBarApplication.widgetSetupTask = true;
        }else {
            // With no valid id only widgetSetupTask is cleared, and widgetSetup keeps whatever
            // value it had.
            RaiseTheBarApplication.widgetSetupTask = false;
        }


        // Task widgets need API 14; below that only a notice is shown
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            TasksFragment tasksFragment = new TasksFragment();
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.tasks_fragment, tasksFragment)
                    .commit();
        }else {
            this.headerText.setText(getString(R.string.no_task_widget));
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling leaves by this path too, so the main screen is not left in widget setup.
        RaiseTheBarApplication.widgetSetup = false;
        RaiseTheBarApplication.widgetSetupTask = false;
        super.onDestroy();
    }

    public void finishConfig(TaskGoal taskGoal) {
        // The widget id is kept on the TaskGoal record itself. WidgetAddTaskDialog later reads it
        // back with getWidgetId to refresh the same widget.
        taskGoal.setWidgetId(widgetId);
        taskGoal.save();

        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
        // An empty widget_tasks layout is pushed first. TaskWidget.onUpdate then runs for this one
        // id, after the goal has been saved.
        RemoteViews rv = new RemoteViews(getPackageName(), R.layout.widget_tasks);
        appWidgetManager.updateAppWidget(widgetId, rv);
        new TaskWidget().onUpdate(this, AppWidgetManager.getInstance(this), new int[]{widgetId});

        easyTracker.send(MapBuilder.createEvent("Widget", "Tasks", String.format("%s", taskGoal.getName()), 1L).build());

        Intent resultValue = new Intent();
        resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        setResult(RESULT_OK, resultValue);
        finish();
        // Cleared after finish(). onDestroy clears both flags again.
        RaiseTheBarApplication.widgetSetup = false;
        RaiseTheBarApplication.widgetSetupTask = false;
    }
}
