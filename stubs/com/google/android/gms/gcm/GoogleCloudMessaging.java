/*
 * Stand-in for Google Play Services' GoogleCloudMessaging (com.google.android.gms.gcm), which no
 * registry serves. register makes the registration id on this device (sender id plus a random
 * UUID) instead of asking Google's servers.
 */
package com.google.android.gms.gcm;

import android.content.Context;

import java.io.IOException;
import java.util.UUID;

public class GoogleCloudMessaging {

	private static GoogleCloudMessaging instance;

	public static synchronized GoogleCloudMessaging getInstance(Context context) {
		if (instance == null) {
			instance = new GoogleCloudMessaging();
		}
		return instance;
	}

	public String register(String... senderIds) throws IOException {
		StringBuilder id = new StringBuilder();
		for (String senderId : senderIds) {
			id.append(senderId).append(':');
		}
		return id.append(UUID.randomUUID()).toString();
	}
}
