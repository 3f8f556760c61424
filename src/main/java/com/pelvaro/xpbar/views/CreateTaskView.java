/*
 * Shows one task's name with a remove button for CreateTasksAdapter's list. build constructs it,
 * inflates its layout into it and then initializes the child views; bind points an existing view
 * at another task. The remove button hands the current task back to the adapter.
 */
package com.pelvaro.xpbar.views;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.pelvaro.xpbar.R;
import com.pelvaro.xpbar.adapters.CreateTasksAdapter;
import com.pelvaro.xpbar.models.Task;
import com.pelvaro.xpbar.views.baseviews.AFGTextView;

public class CreateTaskView extends RelativeLayout{

    private CreateTasksAdapter adapter;
    private Task task;
    private AFGTextView taskName;
    private ImageButton removeTask;

    public CreateTaskView(Context context, CreateTasksAdapter adapter, Task task) {
        super(context);
        this.adapter = adapter;
        this.task = task;
    }

    /**
     * Requires the layout already inflated into this view, as build does; otherwise findViewById
     * returns null and setText throws.
     */
    public void initializeLayout(){
        taskName = (AFGTextView)findViewById(R.id.taskName);
        removeTask = (ImageButton)findViewById(R.id.removeTask);
        taskName.setText(task.getName());
        _setupRemoveClick();
    }

    private void _setupRemoveClick(){
        removeTask.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the task field at click time, so after bind it removes the rebound task.
                adapter.removeTempTask(task);
            }
        });
    }


    @Override
    protected void onFinishInflate() {
        initializeLayout();
        super.onFinishInflate();
    }

    public static CreateTaskView build(Context context, CreateTasksAdapter adapter, Task task){
        CreateTaskView v  = new CreateTaskView(context, adapter, task);
        inflate(context, R.layout.view_create_task, v);
        // Runs the child setup by hand, since inflating into an existing root does not call
        // onFinishInflate on that root.
        v.onFinishInflate();
        return v;
    }

    public CreateTaskView bind(Task task){
        this.task = task;
        initializeLayout();
        return this;
    }
}
