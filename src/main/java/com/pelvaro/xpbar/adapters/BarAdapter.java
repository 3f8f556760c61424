/*
 * Feeds goal rows to an Android list and picks one of three row kinds for every position: a single
 * intro row, widget-selection rows while RaiseTheBarApplication.widgetSetup is set, or regular
 * rows. Goals come from Goal.getAllGoals, lose those with no enabled tag, and are sorted by their
 * natural order. updateGoals repeats that load and tells the list to redraw. Each row receives the
 * adapter itself, which exposes the widget goal and type chosen through setWidgetChecked, and
 * scrollToLast, which forwards to the listener given at construction.
 */
package com.pelvaro.xpbar.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.pelvaro.xpbar.R;
import com.pelvaro.xpbar.RaiseTheBarApplication;
import com.pelvaro.xpbar.activities.MainBaseActivity;
import com.pelvaro.xpbar.models.bars.Goal;
import com.pelvaro.xpbar.views.BarRowView;
import com.pelvaro.xpbar.views.WidgetBarRowView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class BarAdapter extends BaseAdapter {

    private Context context;
    /**
     * Filtered, sorted goals; each refresh replaces this list object, so a reference taken earlier
     * goes stale.
     */
    public List<Goal> goals;
    private int widgetGoalId;
    private int widgetTypeId;
    /**
     * Maps a position to the row last bound there; entries are overwritten on reuse and never
     * removed in this class.
     */
    private HashMap<Integer, BarRowView> barViews = new HashMap<Integer, BarRowView>();
    /**
     * While true the adapter reports exactly one item, getItem returns null, and getView always
     * returns the intro view.
     */
    private boolean introMode;
    private LastElementScrollListener listener;

    public interface LastElementScrollListener {
        public void scrollToEnd();
    }

    public BarAdapter(Context context, LastElementScrollListener listener) {
        this.context = context;
        this.listener = listener;
        _refreshGoals();
    }

    private void _refreshGoals() {
        goals = Goal.getAllGoals();

        // Tested before filtering, so if three goals load and all have disabled tags, introMode
        // stays false and getCount returns 0 rather than showing the intro row.
        if (goals.isEmpty() && !RaiseTheBarApplication.widgetSetup) {
            introMode = true;
        } else {
            introMode = false;
        }

        _filterGoalsWithDisabledTags();
        Collections.sort(goals);
        _filterGoalsWithDisabledTags();
        Collections.sort(goals);
    }

    private void _filterGoalsWithDisabledTags() {
        List<Goal> goalsRemoved = new ArrayList<Goal>();

        // Matches are collected first and removed afterwards, because removing from the list
        // inside the for-each would throw ConcurrentModificationException.
        for (Goal g : goals) {
            if (!g.hasEnabledTags()) {
                goalsRemoved.add(g);
            }
        }

        goals.removeAll(goalsRemoved);
    }

    public void updateGoals() {
        _refreshGoals();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return introMode ? 1 : goals.size();
    }

    @Override
    public Object getItem(int position) {
        return introMode ? null : goals.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Intro mode is tested first, so it wins even when widget setup is on.
        return introMode ? _getIntroModeView() :
                RaiseTheBarApplication.widgetSetup ? _getRowForWidget(position, convertView) :
                        _getRegularRow(position, convertView);
    }

    private View _getRegularRow(int position, View convertView) {
        BarRowView row;

        // A recycled view with no tag, such as the intro RelativeLayout, is rebuilt instead of
        // cast.
        if (convertView == null || convertView.getTag() == null) {
            // The flag marks the final row: with 5 goals only position 4 gets true.
            row = BarRowView.build(context, (Goal) getItem(position), this, position == getCount() -1);
            BarRowViewHolder holder = new BarRowViewHolder();
            holder.row = row;
            row.setTag(holder);
        } else {
            BarRowViewHolder holder = (BarRowViewHolder) convertView.getTag();
            row = holder.row;
        }

        barViews.put(position, row);
        // Runs for fresh and reused rows alike, so a recycled row takes this position's goal and
        // last-row flag.
        row.bind((Goal) getItem(position), this, position != getCount() - 1 ? false : true);

        return row;
    }

    private View _getRowForWidget(int position, View convertView) {
        WidgetBarRowView row ;

        if (convertView == null) {
            row = WidgetBarRowView.build(context, (Goal) getItem(position), this);
            WidgetBarRowViewHolder holder = new WidgetBarRowViewHolder();
            holder.row = row;
            row.setTag(holder);
        } else {
            WidgetBarRowViewHolder holder = (WidgetBarRowViewHolder) convertView.getTag();
            row = holder.row;
        }

        row.bind((Goal) getItem(position), this);

        return row;
    }


    static class BarRowViewHolder {
        BarRowView row;
    }

    static class WidgetBarRowViewHolder {
        WidgetBarRowView row;
    }

    /**
     * This view is built fresh on every call and is never reused. The click casts context to
     * MainBaseActivity, so the adapter must be created with that activity.
     */
    private View _getIntroModeView() {
        RelativeLayout relativeLayout = new RelativeLayout(context);
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.view_rtb_intro, relativeLayout);
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainBaseActivity)context).createNewGoal();
            }
        });
        return relativeLayout;
    }

    public void setWidgetChecked(int widgetGoalId, int widgetTypeId) {
        this.widgetGoalId = widgetGoalId;
        this.widgetTypeId = widgetTypeId;

        notifyDataSetChanged();
    }

    public boolean isCheckedGoal(Goal bar) {
        // Both the id and the type must match; the same id under another type is not checked.
        if (bar.get_id() == widgetGoalId && bar.getTypeId() == widgetTypeId){
            return true;
        } else {
            return false;
        }
    }

    public boolean widgetChosen() {
        // Zero in either field means no choice; both start at 0, so a new adapter answers false
        // until setWidgetChecked receives two non-zero values.
        if (widgetTypeId == 0 || widgetGoalId == 0) {
            return false;
        } else {
            return true;
        }
    }

    public int getWidgetGoalId() {
        return widgetGoalId;
    }

    public int getWidgetTypeId() {
        return widgetTypeId;
    }

    /**
     * Reloads and filters goals through updateGoals.
     */
    public void resetGoals() {
        updateGoals();
        notifyDataSetChanged();
    }

    public void scrollToLast() {
        // Needs the listener passed to the constructor to be non-null.
        listener.scrollToEnd();
    }
}
