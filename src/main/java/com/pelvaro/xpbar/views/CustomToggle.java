/*
 * Wraps a compound button from its own layout. Only the AttributeSet constructor exists, so it is
 * created from XML, and it inflates and binds before getToggle returns the button.
 */
package com.pelvaro.xpbar.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.pelvaro.xpbar.R;

public class CustomToggle extends RelativeLayout{

    @InjectView(R.id.toggle)
    CompoundButton toggle;

    public CustomToggle(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.view_custom_toggle, this, true);
        ButterKnife.inject(this, this);
    }

    public CompoundButton getToggle() {
        return toggle;
    }
}
