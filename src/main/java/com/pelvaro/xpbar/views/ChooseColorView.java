/*
 * Hosts the color ring used to pick a progress bar's color. The constructor inflates the layout
 * and binds rotateImage. setupSpinner must then hand over the bar and layout to edit, and
 * setColorMode switches between the solid and gradient ring.
 */
package com.pelvaro.xpbar.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.pelvaro.xpbar.R;
import com.pelvaro.xpbar.models.BarLayout;

public class ChooseColorView extends RelativeLayout{

    public static final int MODE_SOLID = 1;
    public static final int MODE_GRADIENT = 2;

    @InjectView(R.id.imageView_ring)
    RotateImage rotateImage;

    public ChooseColorView(Context context) {
        super(context);
        LayoutInflater.from(getContext()).inflate(R.layout.view_choose_color, this, true);
        ButterKnife.inject(this, this);
    }

    public void setupSpinner(XpProgressBar bar, BarLayout barLayout){
        rotateImage.setProgressbar(bar);
        rotateImage.setBarLayout(barLayout);
    }

    /**
     * Any mode other than MODE_SOLID, not just MODE_GRADIENT, selects the gradient ring; the
     * background and the gradient flag change together.
     */
    public void setColorMode(int colorMode){
        if(colorMode == MODE_SOLID){
            rotateImage.changeBackground(R.drawable.solidspinner);
            rotateImage.setGradient(false);
        }
        else{
            rotateImage.changeBackground(R.drawable.spinnergradient);
            rotateImage.setGradient(true);
        }
    }
}
