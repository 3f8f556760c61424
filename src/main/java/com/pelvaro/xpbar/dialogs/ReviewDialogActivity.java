/*
 * Runs as a dialog-styled activity that asks for a store review and offers three choices. Each
 * choice is logged to analytics under the Review category, and the activity then finishes. The
 * shared preference flag reviewed is set to true by the yes and never buttons but not by not now.
 */
package com.pelvaro.xpbar.dialogs;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.google.analytics.tracking.android.MapBuilder;
import com.pelvaro.xpbar.R;
import com.pelvaro.xpbar.RaiseTheBarApplication;
import com.pelvaro.xpbar.modules.easytracker.AFGEasyTracker;
import com.pelvaro.xpbar.utils.C;

import javax.inject.Inject;

public class ReviewDialogActivity extends Activity {

    @Inject
    AFGEasyTracker easyTracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The preferences handle is final so that all three click handlers can capture it.
        final SharedPreferences prefs = getSharedPreferences(C.SHARED_PREFS, MODE_PRIVATE);

        super.onCreate(savedInstanceState);

        // Injection runs before any button is wired, so easyTracker is already set when a click
        // sends an event.
        RaiseTheBarApplication.getApplicationGraph().inject(this);

        setTitle("");
        getWindow().getDecorView().setBackgroundColor(getResources().getColor(android.R.color.transparent));

        setContentView(R.layout.dialog_review);

        Button yes = (Button) findViewById(R.id.review_yes);

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                _sendAnalytics("Review!!");
                // finish only marks the activity to close once this handler returns, so the flag
                // is still committed and the page at market_url is still opened.
                finish();
                prefs.edit().putBoolean("reviewed", true).commit();
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.market_url))));
            }
        });

        Button notNow = (Button) findViewById(R.id.review_not_now);

        notNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                _sendAnalytics("Not Now");
                finish();
            }
        });

        Button never = (Button) findViewById(R.id.review_no);

        never.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                prefs.edit().putBoolean("reviewed", true).commit();
                _sendAnalytics("Never");
                finish();
            }
        });
    }

    private void _sendAnalytics(String action) {
        easyTracker.send(MapBuilder.createEvent("ui_action", "Review", action, null).build());
    }
}
