/*
 * A dialog-styled activity that adds a task to a task goal from a widget. onCreate initialises the
 * database manager, inflates the form on a transparent background and reads the TaskGoal from the
 * intent extras. submit rejects an empty name with a toast. Otherwise it creates the task, adds it
 * to the goal and saves it, redraws that goal's widget through TaskWidget, and closes.
 */
package com.pelvaro.xpbar.activities;

import android.appwidget.AppWidgetManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.RemoteViews;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.pelvaro.xpbar.R;
import com.pelvaro.xpbar.RaiseTheBarApplication;
import com.pelvaro.xpbar.database.DatabaseManager;
import com.pelvaro.xpbar.models.Task;
import com.pelvaro.xpbar.models.bars.TaskGoal;
import com.pelvaro.xpbar.utils.Utils;
import com.pelvaro.xpbar.widgets.TaskWidget;

public class WidgetAddTaskDialog extends FragmentActivity {

    @InjectView(R.id.task_name) EditText newTaskname;
	private TaskGoal taskGoal;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        // make sure the database manager is set up
        // This runs before super.onCreate() and depends on the application instance, which Android
        // creates before any activity.
        DatabaseManager.init(RaiseTheBarApplication.getInstance());

		super.onCreate(savedInstanceState);
		setTitle("");
		getWindow().getDecorView().setBackgroundColor(getResources().getColor(android.R.color.transparent));
		setContentView(R.layout.dialog_add_task);
        ButterKnife.inject(this);

        // The cast means that extras describing a goal of another type throw ClassCastException
        // here.
        taskGoal = (TaskGoal) Utils.getGoalFromBundle(getIntent().getExtras());
	}

    @OnClick(R.id.submit_new_task)
    void submit() {
        String taskName = newTaskname.getText().toString();
        // Only the empty string is rejected; a name made only of spaces is accepted.
        if (taskName.isEmpty()) {
            Toast.makeText(this, getString(R.string.enter_task_name), Toast.LENGTH_SHORT).show();
        }else {
            Task task = new Task(taskName, taskGoal);
            taskGoal.addTask(task);
            taskGoal.save();

            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
            RemoteViews rv = new RemoteViews(getPackageName(), R.layout.widget_tasks);
            // Uses the widget id stored on the goal, which
            // TaskWidgetConfigureActivity.finishConfig sets, so only that widget is redrawn.
            appWidgetManager.updateAppWidget(taskGoal.getWidgetId(), rv);
            new TaskWidget().onUpdate(this, AppWidgetManager.getInstance(this), new int[]{taskGoal.getWidgetId()});

            finish();
        }
    }

}
