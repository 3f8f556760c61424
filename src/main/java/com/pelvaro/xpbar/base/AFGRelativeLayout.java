package com.pelvaro.xpbar.base;

import android.content.Context;
import android.widget.RelativeLayout;

import com.pelvaro.xpbar.database.DatabaseManager;

/**
 * Base of the rows built in code: subclasses inflate into themselves and then call
 * onFinishInflate by hand.
 */
public class AFGRelativeLayout extends RelativeLayout {

	public AFGRelativeLayout(Context context) {
		super(context);
	}

	public DatabaseManager getDb() {
		return DatabaseManager.getInstance();
	}
}
