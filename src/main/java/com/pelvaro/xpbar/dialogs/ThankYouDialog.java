/*
 * Shows a thank-you image in a title-less dialog with a transparent background, and closes when
 * the image is tapped.
 */
package com.pelvaro.xpbar.dialogs;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.pelvaro.xpbar.R;

public class ThankYouDialog extends DialogFragment {

    private ImageView mainImage;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_thank_you, container);
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Clearing the decor view's background leaves only the layout's own content visible,
        // without the dialog frame.
        getDialog().getWindow().getDecorView().setBackgroundColor(getResources().getColor(android.R.color.transparent));

        mainImage = (ImageView) view.findViewById(R.id.thankyou_image);

        mainImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        return view;
    }
}
