/*
 * Base class for the stats screens that stores the share-intent listener in a protected field, so
 * subclasses can read it after setShareIntentListener is called.
 */
package com.pelvaro.xpbar.fragments.stats;

import android.os.Bundle;

import com.pelvaro.xpbar.base.AFGFragment;
import com.pelvaro.xpbar.interfaces.IShareIntent;

public class BaseStatsFragment extends AFGFragment{

	protected IShareIntent shareIntentListener;

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	public void setShareIntentListener(IShareIntent aListener) {
		shareIntentListener = aListener;
	}
}
