package com.pelvaro.xpbar.views;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;

import com.pelvaro.xpbar.R;
import com.pelvaro.xpbar.adapters.TasksAdapter;
import com.pelvaro.xpbar.base.AFGRelativeLayout;
import com.pelvaro.xpbar.models.Task;
import com.pelvaro.xpbar.views.baseviews.AFGTextView;

import java.util.Date;

/**
 * Child row for one Task under its GoalTaskView. Checking the box completes the task and the
 * goal's row follows; while the goal is in delete mode the row offers delete instead.
 */
public class TaskView extends AFGRelativeLayout {

    private TasksAdapter adapter;
    private Task task;
    private GoalTaskView goalTaskView;
    private CheckBox taskComplete;
    private AFGTextView taskName;
    private AFGTextView dateCompleted;
    private ImageButton deleteTask;

    /**
     * Only stores state; use build() so the layout is inflated before the lookups.
     */
    public TaskView(Context context, TasksAdapter adapter, Task task, GoalTaskView goalTaskView) {
        super(context);
        this.adapter = adapter;
        this.task = task;
        this.goalTaskView = goalTaskView;
    }

    public void initializeLayout() {
        taskComplete = (CheckBox) findViewById(R.id.task_complete);
        taskName = (AFGTextView) findViewById(R.id.task_row_name);
        dateCompleted = (AFGTextView) findViewById(R.id.task_date_completed);
        deleteTask = (ImageButton) findViewById(R.id.delete_task);
        _setupDisplay();
        _setupCompleteClick();
        _setupDeleteClick();
    }

    private void _setupDisplay() {
        taskName.setText(task.getName());
        taskComplete.setChecked(task.isCompleted());
        if(task.isCompleted()) {
            taskName.setPaintFlags(taskName.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            dateCompleted.setText(task.getDateCompletedFormatted());
            dateCompleted.setVisibility(View.VISIBLE);
        } else {
            taskName.setPaintFlags(taskName.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            dateCompleted.setVisibility(View.GONE);
        }
        // Delete mode belongs to the goal row, so it swaps the checkbox for the delete button.
        boolean deleteMode = goalTaskView != null && goalTaskView.getGoalTask().isDeleteMode();
        deleteTask.setVisibility(deleteMode ? View.VISIBLE : View.GONE);
        taskComplete.setVisibility(deleteMode ? View.GONE : View.VISIBLE);
    }

    /**
     * A click rather than a checked-change listener, so setting the state in bind() saves nothing.
     */
    private void _setupCompleteClick() {
        taskComplete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(taskComplete.isChecked()) {
                    task.setComplete(true);
                    task.setDateCompleted(new Date());
                    task.save();
                } else {
                    task.repeat().save();
                }
                _setupDisplay();
                // The goal's bar, fraction, completed mark and the list header follow.
                if(goalTaskView != null) {
                    goalTaskView.updateView();
                }
            }
        });
    }

    private void _setupDeleteClick() {
        deleteTask.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                getDb().deleteTask(task);
                adapter.taskDeleted();
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        initializeLayout();
        super.onFinishInflate();
    }

    public static TaskView build(Context context, TasksAdapter adapter, Task task, GoalTaskView goalTaskView) {
        TaskView instance = new TaskView(context, adapter, task, goalTaskView);
        inflate(context, R.layout.view_task, instance);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * Points this recycled row at another task and its goal's row.
     */
    public TaskView bind(Task task, GoalTaskView goalTaskView) {
        this.task = task;
        this.goalTaskView = goalTaskView;
        initializeLayout();
        return this;
    }
}
