/*
 * Shows a fixed grid of 21 pattern drawables, each drawn by a PatternView with the current
 * background colour, pattern colour and whether its position is the active one. Both colours start
 * from the BarLayout given at construction. changeBackground, setPatternColor and
 * changeCurrentActive only store values; cells pick them up the next time getView runs for them.
 */
package com.pelvaro.xpbar.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.pelvaro.xpbar.R;
import com.pelvaro.xpbar.models.BarLayout;
import com.pelvaro.xpbar.views.PatternView;

public class PatternGridAdapter extends ArrayAdapter<Integer> {

    private final Context mContext;
    private int background;
    /**
     * Position of the highlighted pattern; a value outside 0 to 20 highlights none.
     */
    private int currentActive;

    /**
     * Array order fixes grid positions, so position 0 is pattern1; ArrayAdapter.getItem returns
     * these drawable resource ids.
     */
    private static final Integer[] patterns = new Integer[]{
            R.drawable.pattern1,
            R.drawable.pattern2,
            R.drawable.pattern3,
            R.drawable.pattern4,
            R.drawable.pattern5,
            R.drawable.pattern6,
            R.drawable.pattern7,
            R.drawable.pattern8,
            R.drawable.pattern9,
            R.drawable.pattern10,
            R.drawable.pattern11,
            R.drawable.pattern12,
            R.drawable.pattern13,
            R.drawable.pattern14,
            R.drawable.pattern15,
            R.drawable.pattern16,
            R.drawable.pattern17,
            R.drawable.pattern18,
            R.drawable.pattern19,
            R.drawable.pattern20,
            R.drawable.pattern21
    };
    private int patternColor;

    public PatternGridAdapter(Context context, BarLayout barLayout, int active) {
        // getView is overridden, so the layout resource passed to ArrayAdapter here is never
        // inflated.
        super(context, 0, patterns);
        mContext = context;
        background = barLayout.getBackgroundColor();
        patternColor = barLayout.getPatternColor();
        currentActive = active;
    }

    public void changeBackground(int background) {
        this.background = background;
    }


    public void changeCurrentActive(int active) {
        this.currentActive = active;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PatternView pattern;
        if (convertView == null) {
            // Only the cell whose position equals currentActive is active: with currentActive 3,
            // pattern4 is drawn active.
            pattern = PatternView.build(mContext, getItem(position), background, patternColor, currentActive == position ? true : false);
            PatternGridAdapter.ViewHolder holder = new PatternGridAdapter.ViewHolder();
            holder.view = pattern;
            pattern.setTag(holder);
        } else {
            PatternGridAdapter.ViewHolder holder = (PatternGridAdapter.ViewHolder) convertView.getTag();
            pattern = holder.view;
            // Reused cells are rebound with the current colours and active flag, so changes made
            // through the setters appear as cells are redrawn.
            pattern.bind(getItem(position),background,patternColor,currentActive == position ? true : false );
        }

        return pattern;
    }

    public void setPatternColor(int color) {
        this.patternColor = color;
    }

    static class ViewHolder{
        PatternView view;
    }
}
