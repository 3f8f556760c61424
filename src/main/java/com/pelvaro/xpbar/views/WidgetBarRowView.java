/*
 * Shows one Goal as a row: a progress bar, a total text, an add-experience image and a timer area
 * that is visible only while the goal's time runs. build inflates view_bar_row into a new
 * instance, injects the annotated children and then calls onFinishInflate, which runs
 * initializeLayout. bind reuses an existing row for another goal. When the application's
 * widgetSetup flag is set, a toggle lets the row pick its goal for the widget through the
 * BarAdapter.
 */
package com.pelvaro.xpbar.views;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.pelvaro.xpbar.R;
import com.pelvaro.xpbar.RaiseTheBarApplication;
import com.pelvaro.xpbar.adapters.BarAdapter;
import com.pelvaro.xpbar.base.AFGRelativeLayout;
import com.pelvaro.xpbar.models.bars.Goal;
import com.pelvaro.xpbar.views.baseviews.AFGTextView;

public class WidgetBarRowView extends AFGRelativeLayout {

    @InjectView(R.id.progress_bar_container)
    GoalProgressBarView progressBarView;
    @InjectView(R.id.goalTotal)
    AFGTextView goalTotal;
    @InjectView(R.id.barOptions)
    LinearLayout barOptions;
    @InjectView(R.id.check_goal)
    ToggleButton widgetToggle;
    @InjectView(R.id.add_goal_exp)
    ImageView addGoalExp;
    @InjectView(R.id.timerWrapper)
    RelativeLayout timerWrapper;

    private boolean checked;
    private Goal goal;
    private BarAdapter adapter;

    public WidgetBarRowView(Context activity) {
        super(activity);
    }

    /**
     * goal and adapter are assigned before the layout is built, and injection runs before the
     * explicit onFinishInflate call. initializeLayout reads all of them, so swapping these steps
     * would fail on null fields.
     */
    public static WidgetBarRowView build(Context context, Goal g, BarAdapter adapter) {
        WidgetBarRowView instance = new WidgetBarRowView(context);
        instance.goal = g;
        instance.adapter = adapter;
        inflate(context, R.layout.view_bar_row, instance);
        ButterKnife.inject(instance, instance);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    protected void onFinishInflate() {
        initializeLayout();
        super.onFinishInflate();
    }

    public Goal getGoal() {
        return this.goal;
    }

    /**
     * Reuses the children injected in build and only reapplies the goal's data. The row must
     * therefore have come from build, and g must be non-null, because initializeLayout
     * dereferences it.
     */
    public void bind(final Goal g, BarAdapter adapter) {
        this.goal = g;
        this.adapter = adapter;
        onFinishInflate();
    }

    /**
     * When widgetSetup is false, the toggle's visibility and listener are not touched. A recycled
     * row keeps whatever it had before. barOptions is hidden every time.
     */
    public void initializeLayout() {
        if (RaiseTheBarApplication.widgetSetup) {
            widgetToggle.setVisibility(VISIBLE);
            _setupWidgetListener();
        }
        progressBarView.setupProgressBar(goal);
        addGoalExp.setImageResource(goal.getIncreaseExpImageResource());
        goalTotal.setText(this.goal.getTotalString());
        timerWrapper.setVisibility(this.goal.isTimeRunning() ? VISIBLE : GONE);
        barOptions.setVisibility(View.GONE);
    }

    /**
     * Copies the adapter's current choice into both the toggle and the checked flag. A click
     * selects this goal by id and type id, or passes 0 and 0 when the row was checked. The flag is
     * refreshed only when the layout is initialized again, not by the click.
     */
    private void _setupWidgetListener() {
        if (adapter.isCheckedGoal(goal)) {
            widgetToggle.setChecked(true);
            checked = true;
        } else {
            checked = false;
            widgetToggle.setChecked(false);
        }

        widgetToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!checked) {
                    adapter.setWidgetChecked(goal.get_id(), goal.getTypeId());
                } else {
                    adapter.setWidgetChecked(0, 0);
                }
            }
        });
    }

}
