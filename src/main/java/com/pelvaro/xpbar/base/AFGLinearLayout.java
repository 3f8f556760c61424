package com.pelvaro.xpbar.base;

import android.content.Context;
import android.widget.LinearLayout;

import com.pelvaro.xpbar.database.DatabaseManager;

/**
 * Base of the rows built in code: subclasses inflate into themselves and then call
 * onFinishInflate by hand.
 */
public class AFGLinearLayout extends LinearLayout {

	public AFGLinearLayout(Context context) {
		super(context);
	}

	public DatabaseManager getDb() {
		return DatabaseManager.getInstance();
	}
}
