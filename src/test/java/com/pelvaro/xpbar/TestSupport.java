package com.pelvaro.xpbar;

import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;

import com.pelvaro.xpbar.activities.MainActivity;
import com.pelvaro.xpbar.services.TimerService;
import com.pelvaro.xpbar.utils.C;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part that Robolectric leaves to the tests, and the start of the main screen as the
 * launcher starts it.
 */
public final class TestSupport {

	private TestSupport() {
	}

	public static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	public static SharedPreferences prefs() {
		return app().getSharedPreferences(C.SHARED_PREFS, Context.MODE_PRIVATE);
	}

	/** The device plays any sound it is given (Utils.ding). */
	public static void hostMedia() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
	}

	/** Creates TimerService and hands its binder to whoever binds it, as Android does. */
	public static ServiceController<TimerService> hostTimerService() {
		ServiceController<TimerService> service = Robolectric.buildService(TimerService.class).create();
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
				new ComponentName(app(), TimerService.class), service.get().onBind(new Intent()));
		return service;
	}

	/** Starts the main screen past its first-run dialog and tutorial. */
	public static MainActivity startMain() {
		return startMain(new Intent(app(), MainActivity.class));
	}

	public static MainActivity startMain(Intent intent) {
		skipFirstRun();
		return startMainAsIs(intent).get();
	}

	/** Marks the thank-you dialog and the first-run tutorial as seen. */
	public static void skipFirstRun() {
		prefs().edit().putBoolean("pref_thank_you_complete", true).putBoolean("tutorial_show", true).commit();
	}

	/** Starts the main screen with the preferences as they are. */
	public static ActivityController<MainActivity> startMainAsIs(Intent intent) {
		hostMedia();
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
		ShadowLooper.idleMainLooper();
		return controller;
	}

	/**
	 * Android hands a broadcast that names its receiver to that receiver alone; Robolectric also
	 * hands it to every receiver whose filter takes the action. Each widget provider is registered
	 * again with no actions, so only the broadcasts naming it reach it.
	 */
	public static void hostWidgetBroadcasts() {
		for (ShadowApplication.Wrapper w : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
			if (w.broadcastReceiver instanceof AppWidgetProvider) {
				app().unregisterReceiver(w.broadcastReceiver);
				app().registerReceiver(w.broadcastReceiver, new IntentFilter(), Context.RECEIVER_NOT_EXPORTED);
			}
		}
	}

	/** The first view of the given class in the tree, depth first. */
	public static <V extends View> V find(View view, Class<V> type) {
		if (type.isInstance(view)) {
			return type.cast(view);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				V found = find(((ViewGroup) view).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
