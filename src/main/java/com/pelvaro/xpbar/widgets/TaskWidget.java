/*
 * Drives a home-screen widget that lists the tasks of the goal bound to each widget id and sends
 * taps back to itself. For each widget, onUpdate either attaches the remote list adapter, a toggle
 * template for rows and the add, refresh and open-app clicks, or shows an invalid view when no
 * goal is bound. onReceive handles toggle and refresh broadcasts, flipping a task's completion
 * where needed. It then sends an update broadcast for that widget so that onUpdate redraws it. The
 * db field must be injected before it is used.
 */
package com.pelvaro.xpbar.widgets;

import android.annotation.TargetApi;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.RemoteViews;

import com.pelvaro.xpbar.R;
import com.pelvaro.xpbar.RaiseTheBarApplication;
import com.pelvaro.xpbar.activities.MainActivity;
import com.pelvaro.xpbar.activities.WidgetAddTaskDialog;
import com.pelvaro.xpbar.database.DatabaseManager;
import com.pelvaro.xpbar.models.Task;
import com.pelvaro.xpbar.models.bars.TaskGoal;
import com.pelvaro.xpbar.utils.Utils;

import java.util.Random;

import javax.inject.Inject;

public class TaskWidget extends AppWidgetProvider{
	
	@Inject
	DatabaseManager db;
	
	public static final String ACTION_REFRESH = "action_refresh";
	public static final String ACTION_CREATE_TASK = "action_create_task";
	public static final String ACTION_TOGGLE_TASK = "action_toggle_task";
	
	public static final String KEY_WIDGET_ID = "widget_id";
	public static final String KEY_TASK_ID = "task_id";
	
	protected static final String URI_SCHEMA = "rtb_task_widget";
	/**
	 * Set by onReceive; onUpdate injects itself only while this is false.
	 */
	private boolean injected;
	
	@Override
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		super.onUpdate(context, appWidgetManager, appWidgetIds);
		if(!injected){
			RaiseTheBarApplication.getApplicationGraph().inject(this);
		}
		for(int i : appWidgetIds){
			// Below ICS the loop breaks at the first id, so no widget is drawn.
			if(Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH){
				// only allow on ics and up...
				break;
			}
			
			Intent intent = new Intent(context, TasksRemoteViewsFactory.class);
			intent.putExtra(TasksRemoteViewsFactory.KEY_TASK_WIDGET_ID, i);
			// Makes the intent differ on every update once its extras are folded into the data
			// URI.
			intent.putExtra("random", new Random().nextInt());
			RemoteViews taskView = new RemoteViews(context.getPackageName(), R.layout.widget_tasks);
			// A widget whose id has no bound goal shows only the invalid view.
			TaskGoal tg = db.getTaskGoalByWidgetId(i);
			if(tg == null){
				taskView.setViewVisibility(R.id.invalid_widget, View.VISIBLE);
				taskView.setViewVisibility(R.id.widget_header, View.GONE);
				taskView.setViewVisibility(R.id.widget_tasks_list, View.GONE);
			}
			else {
				// The host reapplies these views over the last ones, which may be the invalid view.
				taskView.setViewVisibility(R.id.invalid_widget, View.GONE);
				taskView.setViewVisibility(R.id.widget_header, View.VISIBLE);
				taskView.setViewVisibility(R.id.widget_tasks_list, View.VISIBLE);
			
				// Intents compare by data, not extras, so copying the extras into the URI keeps
				// this adapter intent distinct per widget and per update.
				intent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));
					
				taskView.setRemoteAdapter(R.id.widget_tasks_list, intent);
				
				Intent cIntent = new Intent(context, TaskWidget.class);
				cIntent.setAction(ACTION_TOGGLE_TASK);
				// Each row fills in the task and widget ids; using the widget id as the request
				// code keeps a separate PendingIntent per widget.
				taskView.setPendingIntentTemplate(R.id.widget_tasks_list, PendingIntent.getBroadcast(context, i, cIntent, PendingIntent.FLAG_UPDATE_CURRENT));
				
				// Makes the host call onDataSetChanged on this widget's factory, which reloads the
				// goal.
				appWidgetManager.notifyAppWidgetViewDataChanged(i, R.id.widget_tasks_list);
				
				_setupAddTaskClick(context, taskView, i);
				_setupRefreshClick(context, taskView, i);
				_setupOpenAppClick(context, taskView, i);
				
			}
			
			appWidgetManager.updateAppWidget(i, taskView);
		}
	}

	private void _setupOpenAppClick(Context context, RemoteViews taskView, int i) {
		
		Intent intent = new Intent(context, MainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("show_tasks_fragment", true);
		PendingIntent pendIntent = PendingIntent.getActivity(context, i, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		taskView.setOnClickPendingIntent(R.id.header_title, pendIntent);
	}

	private void _setupRefreshClick(Context context, RemoteViews taskView, int i) {
		Intent intent = new Intent(context, TaskWidget.class);
		intent.setAction(ACTION_REFRESH);
		intent.putExtra(KEY_WIDGET_ID, i);
		taskView.setOnClickPendingIntent(R.id.widget_refresh_tasks, PendingIntent.getBroadcast(context, i, intent, PendingIntent.FLAG_UPDATE_CURRENT));
		
	}

	/**
	 * position holds the widget id passed from onUpdate; with no goal bound, the header and add
	 * button are left untouched.
	 */
	private void _setupAddTaskClick(final Context context, RemoteViews row,
			int position) {
		TaskGoal tg = db.getTaskGoalByWidgetId(position);
		if(tg != null){
			row.setTextViewText(R.id.header_title, tg.getName());
			row.setTextColor(R.id.header_title, tg.getProgressBarLayout().getBackgroundColor());
			Intent intent = new Intent(context, WidgetAddTaskDialog.class);
			intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, position);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// so the intents are unique per widget
			intent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtras(Utils.makeBundleFromGoal(tg));
			PendingIntent pendIntent = PendingIntent.getActivity(context, position, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			row.setOnClickPendingIntent(R.id.widget_add_task, pendIntent);
		}
	}

	@Override
    public void onReceive(Context context, Intent intent) {
        // Injecting before super.onReceive, which may route to onUpdate, means db is ready there;
        // the flag tells onUpdate to skip its own injection.
        RaiseTheBarApplication.getApplicationGraph().inject(this);
        injected = true;
        super.onReceive(context, intent);
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH){
			// don't process actions on pre ICS
			return;
		}
        // Both the refresh intent and the row fill-in intents carry this extra; 0 is used when it
        // is absent.
        int widgetId = intent.getIntExtra(KEY_WIDGET_ID, 0);
        
        if(intent.getAction() != null && intent.getAction().equals(ACTION_TOGGLE_TASK)){
        	Task task = db.getTaskWithId(intent.getIntExtra(KEY_TASK_ID, 0));
        	if(task != null){
        		// An unknown task id changes nothing, but the widget is still redrawn.
        		task.setComplete((task.isCompleted() ? false : true));
        		task.save();
        	}
        	_updateWidget(context, widgetId);
        }
        else if(ACTION_REFRESH.equals(intent.getAction())){
        	_updateWidget(context, widgetId);
        }
    }

    /**
     * Sends an update broadcast for one id back to this provider; the base onReceive passes it to
     * onUpdate, which rebuilds that widget.
     */
    private void _updateWidget(Context context, int widgetId) {
    	Intent intent = new Intent(context, TaskWidget.class);
    	intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
    	intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{widgetId});
    	context.sendBroadcast(intent);
    }

}
