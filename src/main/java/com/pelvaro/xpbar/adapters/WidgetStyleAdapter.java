/*
 * Offers nine layered widget-style drawables as a single-choice list. Each WidgetStyleView gets
 * the adapter as its check listener: checked records a position and asks the list to redraw,
 * isChecked reports whether a position is the current choice, and unCheck clears the choice
 * without a redraw. hasPattern and getPattern expose the result; getPattern keeps the last checked
 * position even after unCheck, so hasPattern tells whether that choice still holds.
 */
package com.pelvaro.xpbar.adapters;

import android.content.Context;
import android.graphics.drawable.LayerDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.pelvaro.xpbar.R;
import com.pelvaro.xpbar.views.WidgetStyleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WidgetStyleAdapter extends BaseAdapter implements WidgetStyleView.WidgetStyleCheckListener {

    /**
     * List order fixes positions: index 0 is widget_style_1.
     */
    private List<LayerDrawable> layouts = new ArrayList<LayerDrawable>();
    private HashMap<Integer,WidgetStyleView> views = new HashMap<Integer,WidgetStyleView>();
    private final Context mContext;
    /**
     * Starts at 0 while hasPattern is false, so no style counts as checked until checked runs.
     */
    private int currentChecked = 0;
    private boolean hasPattern;

    public WidgetStyleAdapter(Context context){
        mContext = context;
        _createLayouts();
        _createWidgetStyleViews();
    }


    private void _createWidgetStyleViews() {

    }

    private void _createLayouts() {
        // Each resource must resolve to a LayerDrawable; any other drawable type throws
        // ClassCastException while the adapter is being built.
        layouts.add((LayerDrawable) mContext.getResources().getDrawable(R.drawable.widget_style_1));
        layouts.add((LayerDrawable) mContext.getResources().getDrawable(R.drawable.widget_style_2));
        layouts.add((LayerDrawable) mContext.getResources().getDrawable(R.drawable.widget_style_3));
        layouts.add((LayerDrawable) mContext.getResources().getDrawable(R.drawable.widget_style_4));
        layouts.add((LayerDrawable) mContext.getResources().getDrawable(R.drawable.widget_style_5));
        layouts.add((LayerDrawable) mContext.getResources().getDrawable(R.drawable.widget_style_6));
        layouts.add((LayerDrawable) mContext.getResources().getDrawable(R.drawable.widget_style_7));
        layouts.add((LayerDrawable) mContext.getResources().getDrawable(R.drawable.widget_style_8));
        layouts.add((LayerDrawable) mContext.getResources().getDrawable(R.drawable.widget_style_9));
    }

    @Override
    public int getCount() {
        return layouts.size();
    }

    @Override
    public Object getItem(int position) {
        return layouts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WidgetStyleView result;
        if (convertView == null) {
            // New views receive the adapter as their check listener; reused views are rebound with
            // only the drawable and position.
            result = WidgetStyleView.build(mContext, layouts.get(position), position, this);
            WidgetStyleAdapter.ViewHolder holder = new WidgetStyleAdapter.ViewHolder();
            holder.view = result;
            result.setTag(holder);
        } else {
            WidgetStyleAdapter.ViewHolder holder = (WidgetStyleAdapter.ViewHolder) convertView.getTag();
            result = holder.view;
            result.bind(layouts.get(position),position);
        }

        return result;
    }

    @Override
    public void checked(int position) {
        // For example, after checked(4), isChecked(4) is true and isChecked(0) is false; after
        // unCheck every position answers false while getPattern still returns 4.
        hasPattern = true;
        currentChecked = position;
        notifyDataSetChanged();
    }

    @Override
    public boolean isChecked(int position) {
        return currentChecked == position && hasPattern;
    }

    @Override
    public void unCheck() {
        // Nothing is redrawn here, so views show the cleared choice only after the next redraw.
        hasPattern = false;
    }

    public boolean hasPattern() {
        return hasPattern;
    }

    public int getPattern() {
        return currentChecked;
    }


    static class ViewHolder{
        WidgetStyleView view;
    }
}
