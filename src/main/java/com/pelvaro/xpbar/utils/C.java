package com.pelvaro.xpbar.utils;

/**
 * Shared constants: the preferences file and keys read in several places, and the column kinds
 * that Utils.copyTable tells apart.
 */
public class C {
    /**
     * Name of the one SharedPreferences file used by the activities, widgets, receivers and ads.
     */
    public static final String SHARED_PREFS = "rtb_prefs";

    // Preference keys of the review prompt
    public static final String FIRST = "first_start";
    public static final String SHOWED = "review_showed";

    // Column kinds for Utils.copyTable, compared with ==
    public static final int INTEGER_FIELD = 0;
    public static final int STRING_FIELD = 1;
}
