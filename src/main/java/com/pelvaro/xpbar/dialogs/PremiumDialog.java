/*
 * Shows an upgrade prompt with yes and no buttons and records which one was pressed as an
 * analytics event. The tracker is injected from the application graph in onCreate, before
 * onCreateView wires the buttons, so both click handlers can use it.
 */
package com.pelvaro.xpbar.dialogs;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import com.google.analytics.tracking.android.MapBuilder;
import com.pelvaro.xpbar.R;
import com.pelvaro.xpbar.RaiseTheBarApplication;
import com.pelvaro.xpbar.modules.easytracker.AFGEasyTracker;
import com.pelvaro.xpbar.versioning.PremiumIntent;

import javax.inject.Inject;

public class PremiumDialog extends DialogFragment {

    @Inject
    AFGEasyTracker easyTracker;

    private Button yesPremium;
    private Button noPremium;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RaiseTheBarApplication.getApplicationGraph().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_get_premium, container);
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // The window's title is removed and its background made transparent, so only the inflated
        // layout is visible.
        getDialog().getWindow().getDecorView().setBackgroundColor(getResources().getColor(android.R.color.transparent));

        yesPremium = (Button) view.findViewById(R.id.premium_yes);
        noPremium = (Button) view.findViewById(R.id.premium_no);

        noPremium.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No closes the dialog first; the event is still sent because dismiss does not end
                // this method.
                dismiss();
                easyTracker.send(MapBuilder.createEvent("ui_action", "Pro Upgrade", "Popup : No", null).build());
            }
        });

        yesPremium.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Yes hands off to PremiumIntent's showPremium with the hosting activity; unlike
                // No, it does not dismiss this dialog.
                PremiumIntent.getInstance().showPremium(getActivity());
                easyTracker.send(MapBuilder.createEvent("ui_action", "Pro Upgrade", "Popup : Yes", null).build());
            }
        });

        return view;
    }

}
