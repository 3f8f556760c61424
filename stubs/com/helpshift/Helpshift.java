/*
 * Stand-in for the Helpshift support SDK (com.helpshift.Helpshift), which no registry serves.
 * It keeps the device token and the metadata callback it is given; showConversation opens a plain
 * local dialog listing that metadata instead of a support chat.
 */
package com.helpshift;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import java.util.Map;

public class Helpshift {

	private static String deviceToken;
	private static HSCallable metadataCallback;

	public static void registerDeviceToken(Context context, String token) {
		deviceToken = token;
	}

	public static void setMetadataCallback(HSCallable callable) {
		metadataCallback = callable;
	}

	/**
	 * May be called off the main thread; the dialog is shown on the activity's UI thread.
	 */
	public static void showConversation(final Activity activity) {
		final StringBuilder message = new StringBuilder();
		Map<String, String> metadata = metadataCallback == null ? null : metadataCallback.call();
		if (metadata != null) {
			for (Map.Entry<String, String> entry : metadata.entrySet()) {
				message.append(entry.getKey()).append(": ").append(entry.getValue()).append('\n');
			}
		}
		message.append("device token: ").append(deviceToken);
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				new AlertDialog.Builder(activity)
						.setTitle("Conversation")
						.setMessage(message.toString())
						.setPositiveButton(android.R.string.ok, null)
						.show();
			}
		});
	}
}
