/*
 * A banner promoting the upgrade: it builds a horizontally centered image that, when tapped, sends
 * an analytics event and then opens the premium screen through PremiumIntent.
 */
package com.pelvaro.xpbar.versioning;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.analytics.tracking.android.MapBuilder;
import com.pelvaro.xpbar.R;
import com.pelvaro.xpbar.RaiseTheBarApplication;
import com.pelvaro.xpbar.modules.easytracker.AFGEasyTracker;

import javax.inject.Inject;

public class ProAd extends Ad {

	@Inject
	AFGEasyTracker easyTracker;

	@Override
	public View getAd(final Activity context) {
		ImageView proButton = new ImageView(context);

		// Ad.getInstance creates this object with new, so the fields are injected here. Without
		// this, easyTracker would still be null when the click listener runs.
		RaiseTheBarApplication.getApplicationGraph().inject(this);

		RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// CENTER_HORIZONTAL only takes effect when the returned view is placed in a
		// RelativeLayout.
		param.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);

		proButton.setImageResource(R.drawable.pro_banner);

		proButton.setLayoutParams(param);
		proButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				easyTracker.send(MapBuilder
						.createEvent("ui_action", "Pro Upgrade", "Ad Banner",
								null).build());
				PremiumIntent.getInstance().showPremium(context);
			}
		});

		return proButton;
	}

}
