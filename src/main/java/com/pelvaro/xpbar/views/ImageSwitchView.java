/*
 * Image that acts as a two-state switch. The right slider drawable means on and the left means
 * off. Each click reports the change to its listener and then flips the state and the image, while
 * setupSwitch sets the state without notifying anyone.
 */
package com.pelvaro.xpbar.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.pelvaro.xpbar.R;

public class ImageSwitchView extends ImageView {

    private boolean on = true;
    private OnSwitchListener onSwitchListener;

    public ImageSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setImageResource(R.drawable.slider_right);
        setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The listener is called with the new state before the flag flips. setupSwitch
                // must have supplied a listener before any click, since the field starts null.
                if(on){
                    onSwitchListener.switchOff();
                }
                else{
                    onSwitchListener.switchOn();
                }
                on = !on;
                _setupResource();
            }
        });
    }

    private void _setupResource() {
        setImageResource(on ? R.drawable.slider_right : R.drawable.slider_left);
    }

    /**
     * Sets the state and image directly and does not call the listener.
     */
    public void setupSwitch(boolean on, OnSwitchListener onSwitchListener){
        this.onSwitchListener = onSwitchListener;
        this.on = on;
        _setupResource();
    }

    public interface OnSwitchListener {
        void switchOn();
        void switchOff();
    }
}
