/*
 * Static helpers used across the app: level thresholds for bars, restyling a ProgressBar's layered
 * drawable, packing a goal's id and type into a Bundle and back, per-widget preference key names,
 * pattern drawables, dumping or copying database rows, reminder and daily alarms, and a
 * notification sound. Reminder scheduling and cancelling build their PendingIntent from the same
 * receiver class and the same generateReminderId request code, so a cancel matches the alarm set
 * earlier. makeBundleFromGoal feeds those intents, and getGoalFromBundle reads the same two keys
 * back.
 */
package com.pelvaro.xpbar.utils;

import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Point;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.GradientDrawable.Orientation;
import android.graphics.drawable.LayerDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.widget.ProgressBar;

import com.bugsense.trace.BugSenseHandler;
import com.pelvaro.xpbar.R;
import com.pelvaro.xpbar.RaiseTheBarApplication;
import com.pelvaro.xpbar.activities.MainBaseActivity;
import com.pelvaro.xpbar.database.DatabaseManager;
import com.pelvaro.xpbar.models.Reminder;
import com.pelvaro.xpbar.models.bars.Goal;
import com.pelvaro.xpbar.models.bars.TaskGoal;
import com.pelvaro.xpbar.receivers.ReminderReceiver;
import com.pelvaro.xpbar.receivers.RepeatGoalReceiver;

import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class Utils {
	public static boolean firstLoad;
	
    /**
     * The amount is 2·n·(n+1), which rises quadratically: level 1 gives 4, level 2 gives 12 and
     * level 3 gives 24. A null level throws NullPointerException on unboxing.
     */
    public static Integer getNeededAmountForLevel(Integer level) {
		return 2 * level * (level + 1);
	}
    
    /**
     * This is the same curve scaled by 100000, so level 1 gives 200000. It stays within int up to
     * level 146 (146·147 = 21462). From level 147 (147·148 = 21756) the product passes
     * Integer.MAX_VALUE and wraps.
     */
    public static Integer getNeededAmountForLevelTime(Integer level) {
		return 100000 * level * (level + 1);
	}
    
    /**
     * The bar's progress drawable must be a LayerDrawable, or the cast throws ClassCastException.
     * Its progress layer is replaced by a solid color clipped from the left, so the visible width
     * follows the progress level.
     */
    public static void changeBarProgress(ProgressBar progress_bar, int color, int progress) {
		LayerDrawable progressBarDrawable = (LayerDrawable) progress_bar.getProgressDrawable();	
		progressBarDrawable.setDrawableByLayerId(android.R.id.progress, 
				new ClipDrawable(new ColorDrawable(color), 
				Gravity.LEFT, ClipDrawable.HORIZONTAL));
    	
    	progressBarDrawable.invalidateDrawable(progressBarDrawable);
    	// ProgressBar ignores setProgress with an unchanged value. Dropping to 0 first forces a
    	// change, so the newly swapped layer gets its clip level even when progress equals the
    	// old progress.
    	progress_bar.setProgress(0);
    	// Starting from 0, the increment lands exactly on progress, which ProgressBar clamps to
    	// its max.
    	progress_bar.incrementProgressBy(progress);
    }
    
    /**
     * Works like changeBarProgress, except that the fill is a bottom-to-top gradient built from
     * the given colors.
     */
    public static void changeBarProgressGradient(ProgressBar progress_bar, int progress, int ...colors ) {
		LayerDrawable progressBarDrawable = (LayerDrawable) progress_bar.getProgressDrawable();	
		progressBarDrawable.setDrawableByLayerId(android.R.id.progress, 
				new ClipDrawable(
					new GradientDrawable(Orientation.BOTTOM_TOP, colors),
						Gravity.LEFT, ClipDrawable.HORIZONTAL)
				);
    	
    	progressBarDrawable.invalidateDrawable(progressBarDrawable);
    	// This is the same reset-then-increment step as in changeBarProgress, and it is needed for
    	// the same reason.
    	progress_bar.setProgress(0);
    	progress_bar.incrementProgressBy(progress);
    }
    
    /**
     * Only the background layer is swapped here. The progress layer and its value are left alone,
     * so no progress reset follows.
     */
    public static void changeBarBackground(ProgressBar progress_bar, int color, int istime) {
			LayerDrawable progressBarDrawable = (LayerDrawable) progress_bar.getProgressDrawable();
			progressBarDrawable.setDrawableByLayerId(android.R.id.background,
					new ColorDrawable(color));
			progressBarDrawable.invalidateDrawable(progressBarDrawable);
	}
   
    /**
     * If reading the id or type throws NullPointerException, the exception is reported and the
     * goal is saved before one retry. A second failure in the retry is not caught and reaches the
     * caller.
     */
    public static Bundle makeBundleFromGoal(Goal g) {
    	try {
			return _makeBundleFromGoal(g);
		} catch (NullPointerException e) {
			BugSenseHandler.sendException(e);
			
			// as a fallback, save the goal to get its ID
			g.save();
			
			return _makeBundleFromGoal(g);
		}    	
    }
    
    /**
     * These two keys must match what getGoalFromBundle reads.
     */
    private static Bundle _makeBundleFromGoal(Goal g) {
    	Bundle b = new Bundle();
		b.putInt("goalId", g.get_id());
		b.putInt("goalType", g.getTypeId());
    	return b;
    }
    
    /**
     * A missing key reads as 0, so a bundle without these keys asks Goal.getGoalWithId for id 0
     * and type 0.
     */
    public static Goal getGoalFromBundle(Bundle b) {
    	int goal_id = b.getInt("goalId");
    	int goal_type = b.getInt("goalType");
    	
    	return Goal.getGoalWithId(goal_id, goal_type);
    }
    
    /**
     * The four key builders differ only by their infix, so one widget's settings never collide.
     * For example, id 7 gives "SINGLE_WIDGET_7" here and "SINGLE_WIDGET_STYLE_7" in
     * generateWidgetStyle.
     */
    public static String generateWidgetKey(int id) {
        return String.format("SINGLE_WIDGET_%d", id);
    }
    
    public static String generateWidgetGoalType(int id) {
        return String.format("SINGLE_WIDGET_TYPE_%d", id);
    }
    
    public static String generateWidgetStyle(int id) {
        return String.format("SINGLE_WIDGET_STYLE_%d", id);
    }
 
    public static String getWidgetOptionOpenKey(int id) {
    	return String.format("SINGLE_WIDGET_OPEN_%d", id);
    }
	
    /**
     * Id 7 has no case of its own, and it maps to pattern7 through this default. Any id outside
     * 1–21, such as 0, a negative or 22, gets the same fallback.
     */
    public static int getBarPatternResource(int pattern_id) {
    	int pattern_resource = R.drawable.pattern7;
		
    	switch (pattern_id) {
		case 1:
			pattern_resource = R.drawable.pattern1;
			break;
		case 2:
			pattern_resource = R.drawable.pattern2;
			break;
		case 3:
			pattern_resource = R.drawable.pattern3;
			break;
		case 4:
			pattern_resource = R.drawable.pattern4;
			break;
		case 5:
			pattern_resource = R.drawable.pattern5;
			break;
		case 6:
			pattern_resource = R.drawable.pattern6;
			break;
		case 8:
			pattern_resource = R.drawable.pattern8;
			break;
		case 9:
			pattern_resource = R.drawable.pattern9;
			break;
		case 10:
			pattern_resource = R.drawable.pattern10;
			break;
		case 11:
			pattern_resource = R.drawable.pattern11;
			break;
		case 12:
			pattern_resource = R.drawable.pattern12;
			break;
		case 13:
			pattern_resource = R.drawable.pattern13;
			break;
		case 14:
			pattern_resource = R.drawable.pattern14;
			break;
		case 15:
			pattern_resource = R.drawable.pattern15;
			break;
		case 16:
			pattern_resource = R.drawable.pattern16;
			break;
		case 17:
			pattern_resource = R.drawable.pattern17;
			break;
		case 18:
			pattern_resource = R.drawable.pattern18;
			break;
		case 19:
			pattern_resource = R.drawable.pattern19;
			break;
		case 20:
			pattern_resource = R.drawable.pattern20;
			break;
		case 21:
			pattern_resource = R.drawable.pattern21;
			break;
		}
    	
    	return pattern_resource;
    }
    
    /**
     * Each row becomes a JSONObject keyed by column name, with every value read as a string and
     * SQL NULL stored as "". The cursor is closed before the method returns, so the caller can't
     * reuse it. On an empty cursor, moveToFirst fails and isAfterLast is already true, so the
     * result is an empty array.
     */
    public static JSONArray getJsonFromCursor(Cursor cursor) {

        JSONArray resultSet      = new JSONArray();
        JSONObject rowObject;

        cursor.moveToFirst();

        while (cursor.isAfterLast() == false) {

            int totalColumn      = cursor.getColumnCount();
            rowObject            = new JSONObject();

            for (int i = 0; i < totalColumn; i++) {

                if (cursor.getColumnName(i) != null) {

                    try {

                        if (cursor.getString(i) != null)
                            rowObject.put(cursor.getColumnName(i), cursor.getString(i));
                        else
                            rowObject.put(cursor.getColumnName(i), "");

                    } catch (Exception e) {

                        // A failed put drops only that column from the row; the loop goes on to
                        // the rest.
                        Log.d("TAG_NAME", e.getMessage()  );

                    }

                }

            }

            resultSet.put(rowObject);

            cursor.moveToNext();

        }

        cursor.close();

        Log.d("TAG_NAME", resultSet.toString() );

        return resultSet;

    }

    /**
     * Reads the cursor's current row, so the caller must position the cursor first. Columns are
     * taken in the HashMap's iteration order, the same for both lists. Integer fields are written
     * as long literals, and a NULL integer reads as 0. Other fields are escaped with
     * sqlEscapeString, while null or "null" text is left out so the column takes its default. For
     * example, a=5 and b="x" give "INSERT INTO t (a, b)VALUES (5, 'x')".
     */
    public static void copyTable(String tablename, HashMap<String, Integer> fields, Cursor cursor) {

        Iterator<Map.Entry<String, Integer>> hmIterator = fields.entrySet().iterator();
        boolean flag = false;
        String keys = String.format("INSERT INTO %s (", tablename);
        String keysValues = "VALUES (";
        boolean addField = true;

            while (hmIterator.hasNext()){
                // only separate when the previous field was actually written
                if (addField) {
                    if (flag){
                        keys += ", ";
                        keysValues += ", ";
                    }
                    else {
                        flag = true;
                    }
                }
                // A skipped field keeps the separator that was added before it, and the next
                // written field reuses it. For example, fields a, b (null) and c yield "a, c", not
                // "a, , c".
                addField = true;
                Map.Entry<String, Integer> pairs = hmIterator.next();
                if (pairs.getValue() == C.INTEGER_FIELD){
                    long field = cursor.getLong(cursor.getColumnIndex(pairs.getKey()));
                    keysValues += Long.toString(field);
                }
                else {
                    String field = cursor.getString(cursor.getColumnIndex(pairs.getKey()));
                    if(field != null && !field.equalsIgnoreCase("null")) {
                        keysValues += DatabaseUtils.sqlEscapeString(field);
                    }else{
                        // Marking the field skipped keeps its name out of keys. It also stops the
                        // next iteration from adding a second separator.
                        addField = false;
                    }
                }

                if(addField) {
                    keys += pairs.getKey();
                }
            }

        // drop the separator left behind by a skipped last field
        if (!addField && keys.endsWith(", ")) {
            keys = keys.substring(0, keys.length() - 2);
            keysValues = keysValues.substring(0, keysValues.length() - 2);
        }

        keysValues += ")";
        keys += ")";

        String query = keys + keysValues;

        SQLiteDatabase db = DatabaseManager.getInstance().getHelper().getReadableDatabase();

        // A failing statement, such as one that breaks a constraint, throws SQLException. It is
        // not caught here and reaches the caller.
        db.execSQL(query);
    }

    /**
     * The result is the alarm request code, so creating and cancelling a goal's reminder must
     * compute the same value. For example, type 2 with id 45 gives "300045", which is 300045. A
     * number past the int range wraps around.
     */
    public static int generateReminderId(int goal_type, int goal_id) {
        /*
         * The goal id prefixed with a type marker:
         * 1000 for ACHEIVE, 3000 for LEVEL, 4000 for any other type
         */
        return (
                (goal_type == Goal.ACHEIVE) ? (int) Long.parseLong("1000" + Integer.toString(goal_id)) : (
                    (goal_type == Goal.LEVEL) ? (int) Long.parseLong("3000" + Integer.toString(goal_id)) : (int) Long.parseLong("4000" + Integer.toString(goal_id))
                )
        );
    }

    /**
     * FLAG_UPDATE_CURRENT reuses a PendingIntent that has the same request code and intent and
     * refreshes its extras. setRepeating with that same PendingIntent replaces the earlier alarm,
     * so calling this again reschedules the reminder instead of adding a second one.
     */
    public static void createReminderNotifications(Context context, Goal g, Reminder reminder) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        Intent intent = new Intent(context, ReminderReceiver.class);
        intent.putExtras(makeBundleFromGoal(g));
        if (g instanceof TaskGoal) {
            // cancelNotification does not add this extra. Extras take no part in PendingIntent
            // matching, so the cancel still finds this alarm.
            intent.putExtra("show_tasks_fragment", true);
        }

        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, generateReminderId(g.getTypeId(), g.get_id()),
                intent, PendingIntent.FLAG_UPDATE_CURRENT);

        long startingTime;

        if (new Date().before(reminder.getStartingDate())) {
            // the start is still ahead, so fire first at the start date
            startingTime = reminder.getStartingDate().getTime();
        } else {
            // When the start is already past, the first firing is the start plus one increment.
            // For example, a Monday 9:00 start with a one-day increment first fires Tuesday 9:00.
            // Only one increment is added, so a time that is still past is delivered by
            // AlarmManager right away, and the interval applies after that.
            Calendar cal = Calendar.getInstance();
            cal.setTime(reminder.getStartingDate());
            cal.add(reminder.getCalendarIncrementType(), reminder.getIncrement());
            startingTime = cal.getTime().getTime();
        }

        // setRepeating() lets you specify a precise custom interval.
        am.setRepeating(AlarmManager.RTC_WAKEUP, startingTime,
                reminder.getTimeIncrement(), pendingIntent);
    }

    /**
     * FLAG_CANCEL_CURRENT drops any earlier PendingIntent with request code 0 for this receiver,
     * so repeated calls leave a single daily alarm.
     */
    public static void createRepeatableManager(Context context) {
        Intent repeatableIntent = new Intent(context, RepeatGoalReceiver.class);
        PendingIntent pi = PendingIntent.getBroadcast(context, 0, repeatableIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager alarm = (AlarmManager)context. //get instance of Alarm manager
                getSystemService(Context.ALARM_SERVICE);

        Calendar calendar = Calendar.getInstance();

        calendar.setTimeInMillis(System.currentTimeMillis());

        // Seconds and milliseconds are not cleared. A call at 14:05:37 therefore schedules the
        // next day at 00:00:37, and the alarm repeats daily from there.
        calendar.add(Calendar.DAY_OF_YEAR, 1); // next day
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);

        alarm.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pi);
    }


	/**
	 * The receiver class and request code must be the same as in createReminderNotifications for
	 * the cancel to match. If the goal's type or id has changed since scheduling, the code differs
	 * and the old alarm stays set. Building the bundle may also save the goal through the
	 * makeBundleFromGoal fallback.
	 */
	public static void cancelNotification(Context context, Goal goal) {
        Intent intent = new Intent(context, ReminderReceiver.class);
        intent.putExtras(makeBundleFromGoal(goal));

        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, generateReminderId(goal.getTypeId(), goal.get_id()),
                intent, PendingIntent.FLAG_UPDATE_CURRENT);

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        alarmManager.cancel(pendingIntent);
	}

    @SuppressWarnings("deprecation")
	@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
	public static float getScreenHeight(MainBaseActivity context) {
        Display display = context.getWindowManager().getDefaultDisplay();
        float screen_height = 0;
        // Older releases use the deprecated getHeight, and newer ones read the size into a Point.
        // Both give pixels, and both branches overwrite the initial 0.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR2) {
            screen_height = display.getHeight();
        } else {
            Point size = new Point();
            display.getSize(size);
            screen_height = size.y;
        }

        return screen_height;
    }

    /**
     * The "ding_on" preference defaults to true, so the sound plays unless it has been switched
     * off. Each call creates its own MediaPlayer, which is released on completion or after an
     * IOException.
     */
    public static void ding() {
        SharedPreferences prefs = RaiseTheBarApplication.getInstance().getSharedPreferences(
                C.SHARED_PREFS, Context.MODE_PRIVATE);

        boolean ding_on = prefs.getBoolean("ding_on", true);

        if (ding_on) {
            MediaPlayer mp = new MediaPlayer();
            try {
                final AssetFileDescriptor descriptor = RaiseTheBarApplication.getInstance().getAssets().openFd("ding.m4a");
                mp.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(),
                        descriptor.getLength());
                // Closing the descriptor right away is allowed, because setDataSource has already
                // taken what it needs from it.
                descriptor.close();
                mp.setAudioStreamType(AudioManager.STREAM_NOTIFICATION);
                // prepare blocks until the player is ready, so start is called only on a prepared
                // player.
                mp.prepare();
                mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer player) {
                        player.release();
                    }
                });
                mp.start();
            } catch (IOException e) {
                e.printStackTrace();
                mp.release();
            }
        }
    }
}
