/*
 * Dialog that asks for a task name and adds a new task to the goal passed in its arguments.
 * onCreate reads the goal from the arguments, and onCreateView finds the input views and wires up
 * the submit button. A click with a non-empty name creates the Task, adds it to the goal, notifies
 * the optional listener and closes the dialog.
 */
package com.pelvaro.xpbar.dialogs;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.pelvaro.xpbar.R;
import com.pelvaro.xpbar.models.Task;
import com.pelvaro.xpbar.models.bars.TaskGoal;
import com.pelvaro.xpbar.utils.Utils;
import com.pelvaro.xpbar.views.baseviews.AFGTextView;

/**
 * Simple View allowing the user to add a new Task
 */
public class AddNewTaskDialog extends DialogFragment {

    private AFGTextView addTaskLabel;
    private EditText newTaskname;
    private ImageButton submitNewTask;
    /**
     * Holds the task made by the most recent successful submit.
     */
    private Task task;

    /**
     * Optional callback run after a task has already been added to its goal.
     */
    public interface AddNewTaskDialogListener{
        void addNewTask(TaskGoal taskGoal, Task task);
    }

    private AddNewTaskDialogListener addNewTaskListener;

    /**
     * Fragments need a public no-argument constructor so Android can re-create them, so data
     * arrives through arguments instead.
     */
    public AddNewTaskDialog(){

    }

    private TaskGoal taskGoal;

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // The cast throws ClassCastException if the arguments carry a goal that is not a TaskGoal.
        taskGoal = (TaskGoal)Utils.getGoalFromBundle(getArguments());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        // Get xml layout for dialog
        View view = inflater.inflate(R.layout.dialog_add_task,container);
        // Removes the dialog's title bar so only the inflated layout shows.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // A transparent decor view lets the layout's own background and corners show through.
        getDialog().getWindow().getDecorView().setBackgroundColor(getResources().getColor(android.R.color.transparent));
        // Views must be looked up first, because the click setup below uses submitNewTask.
        this._getViews(view);
        this._setupSubmitClick();
        return view;
    }

    private void _setupSubmitClick(){
        submitNewTask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String taskName = newTaskname.getText().toString();
                // Tell the user that we need a name
                if(taskName.isEmpty()){
                    // Only a truly empty name is rejected; a name of only spaces passes this
                    // check.
                    Toast.makeText(getActivity(),"Please enter a name for the task",Toast.LENGTH_SHORT).show();
                } else {
		                // Create the new task and add it to the bar selected
                    task = new Task(taskName, taskGoal);
                    // The task is added to the goal before the listener runs, so the listener
                    // already sees it in the goal.
                    taskGoal.addTask(task);
		                // Send an event to observers
                    if(addNewTaskListener != null){
                        addNewTaskListener.addNewTask(taskGoal, task);
                    }
                    dismiss();
                }
            }
        });
    }

    private void _getViews(View v){
        addTaskLabel = (AFGTextView)v.findViewById(R.id.add_task_label);
        newTaskname = (EditText)v.findViewById(R.id.task_name);
        submitNewTask = (ImageButton)v.findViewById(R.id.submit_new_task);
    }

    /**
     * Passing null turns off notification; the task is still added to the goal.
     */
    public void setListener(AddNewTaskDialogListener listener){
        addNewTaskListener = listener;
    }
}
