/*
 * Stand-in for the BugSense crash reporter (com.bugsense.trace.BugSenseHandler), which no registry
 * serves. Nothing leaves the device: initAndStartSession installs an uncaught-exception handler
 * that counts each crash and keeps an id for the last one in SharedPreferences (so the count lasts
 * across restarts) before passing the crash on to the handler that was there before.
 * sendException only logs.
 */
package com.bugsense.trace;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.UUID;

public class BugSenseHandler {

	private static final String TAG = "BugSense";
	private static final String PREFS = "bugsense_crashes";
	private static final String KEY_TOTAL = "total_crashes";
	private static final String KEY_LAST_ID = "last_crash_id";

	private static SharedPreferences prefs;

	public static synchronized void initAndStartSession(Context context, String apiKey) {
		prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
		// a second session in the same process keeps the handler already installed
		if (!(current instanceof CrashCounter)) {
			Thread.setDefaultUncaughtExceptionHandler(new CrashCounter(current));
		}
		Log.i(TAG, "session started for key " + apiKey);
	}

	public static void sendException(Exception e) {
		Log.w(TAG, "handled exception", e);
	}

	public static int getTotalCrashesNum() {
		return prefs == null ? 0 : prefs.getInt(KEY_TOTAL, 0);
	}

	public static void clearTotalCrashesNum() {
		if (prefs != null) {
			prefs.edit().putInt(KEY_TOTAL, 0).commit();
		}
	}

	public static String getLastCrashID() {
		return prefs == null ? null : prefs.getString(KEY_LAST_ID, null);
	}

	private static class CrashCounter implements Thread.UncaughtExceptionHandler {
		private final Thread.UncaughtExceptionHandler previous;

		CrashCounter(Thread.UncaughtExceptionHandler previous) {
			this.previous = previous;
		}

		@Override
		public void uncaughtException(Thread thread, Throwable e) {
			String crashId = UUID.randomUUID().toString();
			Log.e(TAG, "crash " + crashId + " in thread " + thread.getName(), e);
			// commit, not apply: the process is about to end
			prefs.edit().putInt(KEY_TOTAL, getTotalCrashesNum() + 1).putString(KEY_LAST_ID, crashId).commit();
			if (previous != null) {
				previous.uncaughtException(thread, e);
			}
		}
	}
}
