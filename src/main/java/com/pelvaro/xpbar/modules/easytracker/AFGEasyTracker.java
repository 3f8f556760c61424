package com.pelvaro.xpbar.modules.easytracker;

import android.content.Context;

import com.google.analytics.tracking.android.EasyTracker;

import java.util.Map;

/**
 * The analytics tracker handed out by MainModule; each hit goes on to EasyTracker.
 */
public class AFGEasyTracker {

    private final Context context;

    public AFGEasyTracker(Context context) {
        this.context = context;
    }

    /**
     * Sends one hit, such as the map built by MapBuilder.createEvent(...).build().
     */
    public void send(Map<String, String> params) {
        EasyTracker.getInstance(context).send(params);
    }
}
