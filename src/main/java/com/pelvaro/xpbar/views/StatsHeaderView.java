/*
 * Header bar that inflates view_stats_header into itself and pages through statistics with
 * previous and next buttons. Each click asks the IStatsHeader listener for the new label, shows
 * it, and then asks whether a further page exists. If there isn't one, the next button becomes
 * INVISIBLE and transNext is shown in its place. The listener must be set before any click,
 * because the click handlers call it without checking for null.
 */
package com.pelvaro.xpbar.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.pelvaro.xpbar.R;
import com.pelvaro.xpbar.views.baseviews.AFGTextView;

public class StatsHeaderView extends RelativeLayout {

    private ImageButton nextStats;
    private ImageButton prevStats;
    private ImageButton transparentNext;
    private AFGTextView statsLabel;
    private IStatsHeader headerListener;

    /**
     * prevStatsClick and nextStatsClick are called on the button clicks and return the label to
     * show. nextAvailable decides whether the next button is visible.
     */
    public interface IStatsHeader {

        public String prevStatsClick();
        public String nextStatsClick();
        public boolean nextAvailable();

    }


    public StatsHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_stats_header, this, true);

        statsLabel = (AFGTextView) findViewById(R.id.statsLabel);
        prevStats = (ImageButton) findViewById(R.id.prevStats);
        nextStats = (ImageButton) findViewById(R.id.nextStats);
        transparentNext = (ImageButton) findViewById(R.id.transNext);

        prevStats.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String newLabel = headerListener.prevStatsClick();
                statsLabel.setText(newLabel);

                _updateNextValid();

            }
        });
        nextStats.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String newLabel = headerListener.nextStatsClick();
                statsLabel.setText(newLabel);
                _updateNextValid();

            }
        });



    }

    /**
     * INVISIBLE rather than GONE keeps the space of the hidden next button in the layout.
     */
    private void _updateNextValid(){
        if(headerListener.nextAvailable()){
            nextStats.setVisibility(VISIBLE);
            transparentNext.setVisibility(GONE);
        }
        else{
            nextStats.setVisibility(INVISIBLE);
            transparentNext.setVisibility(VISIBLE);
        }
    }

    /**
     * Refreshes the next button right away so that it matches the new listener before any click.
     */
    public void setHeaderListener(IStatsHeader headerListener){
        this.headerListener = headerListener;
        _updateNextValid();
    }

    public void setLabel(String label){
        statsLabel.setText(label);
    }


}
