package com.pelvaro.xpbar.receivers;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.NotificationCompat;

import com.pelvaro.xpbar.R;
import com.pelvaro.xpbar.activities.MainActivity;
import com.pelvaro.xpbar.models.bars.Goal;
import com.pelvaro.xpbar.utils.C;
import com.pelvaro.xpbar.utils.Utils;

import java.util.Calendar;

/**
 * Fired by the alarm Utils.createReminderNotifications sets, with the goal's bundle (and
 * show_tasks_fragment for task goals). Shows one notification per goal that opens MainActivity,
 * following the reminder settings SettingsFragment stores.
 */
public class ReminderReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		SharedPreferences prefs = context.getSharedPreferences(C.SHARED_PREFS, Context.MODE_PRIVATE);

		if (!prefs.getBoolean("pref_reminder_on", true) || isMuted(prefs, Calendar.getInstance())) {
			return;
		}

		// a deleted goal gives no notification
		Goal goal = Utils.getGoalFromBundle(intent.getExtras());
		if (goal == null) {
			return;
		}

		int notificationId = Utils.generateReminderId(goal.getTypeId(), goal.get_id());

		// carries goalId, goalType and show_tasks_fragment on to MainActivity
		Intent open = new Intent(context, MainActivity.class);
		open.putExtras(intent.getExtras());
		open.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		PendingIntent contentIntent = PendingIntent.getActivity(context, notificationId, open, PendingIntent.FLAG_UPDATE_CURRENT);

		int defaults = 0;
		if (prefs.getBoolean("pref_reminder_vibrate", true)) {
			defaults |= Notification.DEFAULT_VIBRATE;
		}
		if (prefs.getBoolean("pref_reminder_sound", true)) {
			defaults |= Notification.DEFAULT_SOUND;
		}

		Notification notification = new NotificationCompat.Builder(context)
				.setSmallIcon(R.drawable.icon)
				.setContentTitle(goal.getName())
				.setContentText(context.getString(R.string.reminder_notification_text))
				.setContentIntent(contentIntent)
				.setDefaults(defaults)
				.setAutoCancel(true)
				.build();

		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		manager.notify(notificationId, notification);
	}

	/**
	 * True when muting is on and now falls in [from, to). A window whose end is before its start
	 * wraps past midnight, e.g. the default 22:00 to 8:00.
	 */
	static boolean isMuted(SharedPreferences prefs, Calendar now) {
		if (!prefs.getBoolean("pref_reminder_mute", false)) {
			return false;
		}
		// same defaults as SettingsFragment
		int from = prefs.getInt("mute_from_hour", 22) * 60 + prefs.getInt("mute_from_minute", 0);
		int to = prefs.getInt("mute_to_hour", 8) * 60 + prefs.getInt("mute_to_minute", 0);
		int current = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);

		if (from <= to) {
			return current >= from && current < to;
		}
		return current >= from || current < to;
	}
}
