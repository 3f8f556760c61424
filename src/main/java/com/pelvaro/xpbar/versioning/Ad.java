/*
 * Base for the banner shown in activities: getInstance keeps a counter in shared preferences that
 * survives restarts. Subclasses build the view, and the lifecycle hooks default to doing nothing.
 */
package com.pelvaro.xpbar.versioning;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.pelvaro.xpbar.utils.C;

public abstract class Ad {

	public static Ad getInstance(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(C.SHARED_PREFS,
				Context.MODE_PRIVATE);

		int currentIndex = prefs.getInt("pref_ad_shown_index", 0);
		// Indexes 0, 1 and 2 each return a GoogleAd and advance the counter. At 3 the counter
		// resets and a ProAd is returned, so every fourth call shows the pro banner.
		if (currentIndex >= 3) {
			// it's pro ad's turn
			prefs.edit().putInt("pref_ad_shown_index", 0).commit();
			return new ProAd();
		} else {
			prefs.edit().putInt("pref_ad_shown_index", currentIndex + 1).commit();
		}

		return new GoogleAd();
	}

	public abstract View getAd(Activity context);
	public void pause(){}
	public void destroy(){}
	public void resume(){}

}
