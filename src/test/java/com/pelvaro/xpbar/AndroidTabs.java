package com.pelvaro.xpbar;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Robolectric's TabHost shadow looks the tab strip up in the activity, where the tab host of a
 * fragment being built is not attached yet, and its TabSpec shadow drops the indicators. These
 * empty shadows (robolectric.properties) let Android's own TabHost and TabSpec run.
 */
public class AndroidTabs {

	@Implements(TabHost.class)
	public static class Host extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class Spec {
	}
}
