/*
 * Receives the Calendar that was picked in a date dialog fragment.
 */
package com.pelvaro.xpbar.interfaces;

import java.util.Calendar;

public interface DateDialogFragmentListener {
    public void dateDialogFragmentDateSet(Calendar calendarExtra);
}
