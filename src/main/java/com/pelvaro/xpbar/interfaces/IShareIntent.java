package com.pelvaro.xpbar.interfaces;

import android.graphics.Bitmap;

/*
 * To build a bitmap (of stats images) to pass to a dialog 
 */
public interface IShareIntent {
	/**
	 * Takes the built stats image that will be handed to the dialog.
	 */
	public void setBitmap(Bitmap bm);
}
