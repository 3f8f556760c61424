/*
 * Stands in for the ad network's banner, which is not rebuilt: a plain placeholder banner that
 * says it is an ad. Ad's pause, resume and destroy stay no-ops, since nothing is loaded.
 */
package com.pelvaro.xpbar.versioning;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class GoogleAd extends Ad {

	@Override
	public View getAd(Activity context) {
		TextView banner = new TextView(context);
		banner.setText("Advertisement");
		banner.setGravity(Gravity.CENTER);
		banner.setTextColor(Color.DKGRAY);
		banner.setBackgroundColor(Color.LTGRAY);

		// the usual 320x50dp banner size, centred like ProAd's banner
		int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 320, context.getResources().getDisplayMetrics());
		int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, context.getResources().getDisplayMetrics());
		RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(width, height);
		param.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		banner.setLayoutParams(param);

		return banner;
	}

}
