package com.pelvaro.xpbar.receivers;

import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.pelvaro.xpbar.models.bars.Goal;
import com.pelvaro.xpbar.models.bars.LevelGoal;
import com.pelvaro.xpbar.widgets.GoalWidget;
import com.pelvaro.xpbar.widgets.TaskWidget;

/**
 * Fired daily near midnight by the alarm Utils.createRepeatableManager sets. Resets every goal
 * whose repeat cycle has come round, then redraws the widgets.
 */
public class RepeatGoalReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		for (Goal goal : Goal.getAllGoalsWithTasks()) {
			// level goals cannot repeat (LevelGoal.repeat throws)
			if (goal instanceof LevelGoal || goal.getRepeat() == null) {
				continue;
			}
			if (goal.getRepeat().repeatIfPossible()) {
				goal.repeat();
				goal.save();
			}
		}

		_refreshWidgets(context, GoalWidget.class);
		_refreshWidgets(context, TaskWidget.class);
	}

	/**
	 * Sends the provider an update broadcast for all its widgets, as the widgets' own
	 * _updateWidget does for one.
	 */
	private void _refreshWidgets(Context context, Class<?> provider) {
		int[] widgetIds = AppWidgetManager.getInstance(context).getAppWidgetIds(new ComponentName(context, provider));
		if (widgetIds.length == 0) {
			return;
		}
		Intent intent = new Intent(context, provider);
		intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
		intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, widgetIds);
		context.sendBroadcast(intent);
	}
}
