/*
 * Stand-in for Google Analytics v3's MapBuilder (com.google.analytics.tracking.android), which no
 * registry serves. It builds the field map of one event hit; EasyTracker (also a stand-in) only
 * logs it.
 */
package com.google.analytics.tracking.android;

import java.util.HashMap;
import java.util.Map;

public class MapBuilder {

	private final Map<String, String> fields = new HashMap<String, String>();

	public static MapBuilder createEvent(String category, String action, String label, Long value) {
		MapBuilder builder = new MapBuilder();
		builder._set("&t", "event");
		builder._set("&ec", category);
		builder._set("&ea", action);
		builder._set("&el", label);
		builder._set("&ev", value == null ? null : value.toString());
		return builder;
	}

	public Map<String, String> build() {
		return new HashMap<String, String>(fields);
	}

	private void _set(String key, String value) {
		if (value != null) {
			fields.put(key, value);
		}
	}
}
