/*
 * Counts completed tasks into a level bar at the head of the task list. build inflates the layout
 * and calls onFinishInflate, which finds the views, wires the edit button and runs
 * refreshHeaderView. That method makes a fresh LevelGoal styled by the stored layout, counts tasks
 * into it and sets the bar up without animation; update recounts into the same goal and animates
 * instead. Both paths read every task from the database, so the header always reflects its current
 * state.
 */
package com.pelvaro.xpbar.views;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.pelvaro.xpbar.R;
import com.pelvaro.xpbar.activities.MainBaseActivity;
import com.pelvaro.xpbar.base.AFGRelativeLayout;
import com.pelvaro.xpbar.models.BarLayout;
import com.pelvaro.xpbar.models.Task;
import com.pelvaro.xpbar.models.bars.LevelGoal;
import com.pelvaro.xpbar.utils.C;
import com.pelvaro.xpbar.views.baseviews.AFGTextView;

/**
 * Header of the task list: all completed tasks shown as an in-memory level bar, styled with the
 * BarLayout whose id is stored under "task_header_bar_layout". Only built inside MainBaseActivity.
 */
public class TaskHeaderView extends AFGRelativeLayout {

    /**
     * Read with a default of 0 when no id has been stored yet.
     */
    private static final String KEY_BAR_LAYOUT = "task_header_bar_layout";

    private XpProgressBar headerBar;
    private AFGTextView headerLevel;
    private AFGTextView headerAmount;
    private ImageButton editHeader;
    /**
     * Replaced on each refreshHeaderView; update reuses it, so update needs a prior refresh, which
     * onFinishInflate provides.
     */
    private LevelGoal totalTasks;

    public TaskHeaderView(Context context) {
        super(context);
    }

    public static TaskHeaderView build(Context context) {
        TaskHeaderView instance = new TaskHeaderView(context);
        inflate(context, R.layout.view_task_header, instance);
        // Called by hand, since inflating into a root made in code does not call it.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    protected void onFinishInflate() {
        headerBar = (XpProgressBar) findViewById(R.id.task_header_bar);
        headerLevel = (AFGTextView) findViewById(R.id.task_header_level);
        headerAmount = (AFGTextView) findViewById(R.id.task_header_amount);
        editHeader = (ImageButton) findViewById(R.id.edit_task_header);
        editHeader.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle b = new Bundle();
                // Goal rows pass Utils.makeBundleFromGoal here; the header passes only this flag.
                b.putBoolean("task_header_layout", true);
                ((MainBaseActivity) getContext()).showEditGoal(b);
            }
        });
        // Runs after the lookups above, since it writes to headerBar and both text views.
        refreshHeaderView();
        super.onFinishInflate();
    }

    /**
     * Recounts after a task was checked or unchecked and animates the bar to the new amount.
     */
    public void update() {
        _countTasks();
        // The amount is the part done within the current level, not the whole count; true
        // animates.
        headerBar.updateProgress(totalTasks.getAmountCompletedForLevel().intValue(),
                totalTasks.getCurrentAmountNeededForLevel(), true);
        _setupText();
    }

    /**
     * Reloads the stored layout and the count, and redraws the bar without animating.
     */
    public void refreshHeaderView() {
        // A new goal each time, so no earlier level or count carries over; nothing here saves it.
        totalTasks = new LevelGoal(getContext().getString(R.string.total_tasks));
        totalTasks.setAmountType(true);
        totalTasks.setProgressBarLayout(_getBarLayout());
        _countTasks();
        headerBar.setupBarFromGoal(totalTasks);
        _setupText();
    }

    private void _countTasks() {
        int completed = 0;
        for(Task t : getDb().getAllTasks()) {
            if(t.isCompleted()) {
                completed++;
            }
        }
        // Only the raw total is set; updateLevel then derives the level and the part of it done.
        totalTasks.amountCompleted = completed;
        totalTasks.updateLevel();
    }

    private void _setupText() {
        headerLevel.setText(getContext().getString(R.string.task_header_level, totalTasks.getCurrentLevel()));
        headerAmount.setText(String.format("%d/%s", totalTasks.getAmountCompletedForLevel(),
                totalTasks.getCurrentAmountNeededForLevelString()));
    }

    /**
     * The first time, a layout is created and its id stored, so EditGoalFragment always finds one.
     */
    private BarLayout _getBarLayout() {
        SharedPreferences prefs = getContext().getSharedPreferences(C.SHARED_PREFS, Context.MODE_PRIVATE);
        BarLayout layout = getDb().getBarLayoutWithId(prefs.getInt(KEY_BAR_LAYOUT, 0));
        // Null when no id is stored or no layout has that id, so either case gets a new layout.
        if(layout == null) {
            layout = new BarLayout();
            layout.randomizeColor();
            getDb().addBarLayout(layout);
            // The id is read after addBarLayout; commit writes synchronously, so the next lookup
            // finds it.
            prefs.edit().putInt(KEY_BAR_LAYOUT, layout.get_id()).commit();
        }
        return layout;
    }
}
