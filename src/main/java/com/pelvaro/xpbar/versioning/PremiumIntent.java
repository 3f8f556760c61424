/*
 * Keeps one lazily made shared instance whose only action fires an ACTION_VIEW intent at the paid
 * app's market link.
 */
package com.pelvaro.xpbar.versioning;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the paid app's store page. Nothing here turns premium on.
 */
public class PremiumIntent {

	private static final String PREMIUM_MARKET_URL = "market://details?id=com.pelvaro.xpbar.pro";

	private static PremiumIntent instance;

	/**
	 * Synchronized so concurrent first calls cannot create two instances.
	 */
	public static synchronized PremiumIntent getInstance() {
		if (instance == null) {
			instance = new PremiumIntent();
		}
		return instance;
	}

	public void showPremium(Activity activity) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(PREMIUM_MARKET_URL)));
	}

}
