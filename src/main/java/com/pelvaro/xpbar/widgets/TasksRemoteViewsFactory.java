/*
 * Supplies the rows of a task widget's list from the tasks of the goal bound to that widget.
 * onGetViewFactory creates a separate factory per widget, reading the widget id from the intent
 * and loading that widget's goal. onDataSetChanged reloads the goal when the provider signals a
 * change. Each row shows a task's checkbox, name and strike line. The checkbox carries a fill-in
 * intent with the task and widget ids, which the provider's toggle template turns into a
 * broadcast.
 */
package com.pelvaro.xpbar.widgets;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.bugsense.trace.BugSenseHandler;
import com.pelvaro.xpbar.R;
import com.pelvaro.xpbar.RaiseTheBarApplication;
import com.pelvaro.xpbar.database.DatabaseManager;
import com.pelvaro.xpbar.models.Task;
import com.pelvaro.xpbar.models.bars.TaskGoal;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class TasksRemoteViewsFactory extends RemoteViewsService implements RemoteViewsService.RemoteViewsFactory{

	public static final String KEY_TASK_WIDGET_ID = "task_widget_id";
	
	private TaskGoal taskGoal;
	private int widgetId;

	@Override
	public void onCreate() {
		// Sets up the shared DatabaseManager that onGetViewFactory and onDataSetChanged read
		// through getInstance.
		DatabaseManager.init(RaiseTheBarApplication.getInstance());
	}

	@Override
	public RemoteViewsService.RemoteViewsFactory onGetViewFactory(Intent intent) {
		// Android keeps one service and asks it once per widget, so each widget gets its own factory.
		TasksRemoteViewsFactory factory = new TasksRemoteViewsFactory();
		// The new factory is never started as a service, so it is given the application context
		// for getApplicationContext to work in getViewAt.
		factory.attachBaseContext(getApplicationContext());
		try {
			factory.widgetId = intent.getIntExtra(KEY_TASK_WIDGET_ID, 0);
			factory.taskGoal = DatabaseManager.getInstance().getTaskGoalByWidgetId(intent.getIntExtra(KEY_TASK_WIDGET_ID, 0));
		} catch(NullPointerException e){
			e.printStackTrace();
			BugSenseHandler.sendException(e);
		}
		return factory;
	}
	
	@Override
	public void onDataSetChanged() {
		taskGoal = DatabaseManager.getInstance().getTaskGoalByWidgetId(widgetId);
	}

	@Override
	public void onDestroy() {
		
	}

	@Override
	public int getCount() {
		// Zero rows when no goal is bound, so getViewAt is not reached for a missing goal.
		return (taskGoal != null ? taskGoal.getTasks().size() : 0);
	}

	@Override
	public RemoteViews getViewAt(int position) {
		Task task = taskGoal.getTasks().get(position);
		RemoteViews row = new RemoteViews(this.getApplicationContext().getPackageName(), R.layout.widget_tasks_row);
		row.setImageViewResource(R.id.task_complete, (task.isCompleted() ? R.drawable.checkedbox : R.drawable.checkbox));
		row.setTextViewText(R.id.widget_task_name, task.getName());
		row.setViewVisibility(R.id.task_strike, (task.isCompleted() ? View.VISIBLE : View.GONE));
		_setupCompleteClick(row, task);
		return row;
	}

	private void _setupCompleteClick(RemoteViews row, Task task) {
		Intent intent = new Intent(this.getApplicationContext(), TaskWidget.class);
		// same action as base data
		intent.setAction(TaskWidget.ACTION_TOGGLE_TASK);
		_setupIntentBundle(intent, task, taskGoal);
		row.setOnClickFillInIntent(R.id.task_complete, intent);
	}

	private void _setupIntentBundle(Intent intent, Task task, TaskGoal taskGoal) {
		intent.putExtra(TaskWidget.KEY_TASK_ID, task.getId());
		intent.putExtra(TaskWidget.KEY_WIDGET_ID, taskGoal.getWidgetId());
	}

	@Override
	public RemoteViews getLoadingView() {
		return null;
	}

	@Override
	public int getViewTypeCount() {
		return 1;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}



}
