/*
 * Shows one task goal as a row with a progress bar, name, fraction or completed mark, and wires
 * the row's buttons. build creates the view, inflates the layout into it and injects the child
 * views, then calls onFinishInflate, which runs initializeLayout; bind later re-points a reused
 * view at another goal. Inside a MainBaseActivity a tap toggles an options strip and a long-press
 * reveals a delete button. Any other host gets a single click that reports the goal to the
 * fragment. Clicks talk back through the fragment as GoalTaskClickListener and the adapter as
 * GoalTaskAdapterListener, and the delete path writes to DatabaseManager.
 */
package com.pelvaro.xpbar.views;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.pelvaro.xpbar.R;
import com.pelvaro.xpbar.activities.MainBaseActivity;
import com.pelvaro.xpbar.adapters.TasksAdapter;
import com.pelvaro.xpbar.base.AFGRelativeLayout;
import com.pelvaro.xpbar.database.DatabaseManager;
import com.pelvaro.xpbar.dialogs.AddNewTaskDialog;
import com.pelvaro.xpbar.dialogs.AddTagsToGoal;
import com.pelvaro.xpbar.fragments.TasksFragment;
import com.pelvaro.xpbar.models.Task;
import com.pelvaro.xpbar.models.bars.Goal;
import com.pelvaro.xpbar.models.bars.TaskGoal;
import com.pelvaro.xpbar.utils.Utils;
import com.pelvaro.xpbar.views.baseviews.AFGTextView;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

public class GoalTaskView extends AFGRelativeLayout{

    /**
     * Implemented by the TasksFragment given to the constructor; group positions are the position
     * this row was built or bound with.
     */
    public interface GoalTaskClickListener {
        public void widgetSelected(TaskGoal task);
        public void expandGroup(int groupPosition);
        public void collapseGroup(int groupPosition);
    }

    /**
     * Implemented by the TasksAdapter given to the constructor, which is also kept as adapter for
     * scrolling, refreshing and header updates.
     */
    public interface GoalTaskAdapterListener {
        public void taskDeleted();
        public void toggleDeleteStatus(Goal g);
    }

    private GoalTaskAdapterListener goalTaskAdapterListener;
    /**
     * The constructor casts its context here, so the context must be a FragmentActivity or
     * construction throws a ClassCastException.
     */
    private FragmentActivity activity;
    private GoalTaskClickListener goalTaskClickListener;
    private TasksAdapter adapter;
    private TaskGoal goalTask;
    private int position;
    /**
     * Tracks only whether this row's expand button last expanded or collapsed its group; it starts
     * false and bind leaves it as it is.
     */
    private boolean expanded;
    /**
     * When true, opening the options strip or expanding the group asks the adapter to scroll to
     * the bottom.
     */
    private boolean lastItem;

    @InjectView(R.id.progressBar)  XpProgressBar progressBar;
    @InjectView(R.id.goalName)     AFGTextView goalName;
    @InjectView(R.id.add_task)     AFGTextView addTask;
    @InjectView(R.id.remove_task)  AFGTextView removeTask;
    @InjectView(R.id.taskFraction) AFGTextView taskFraction;
    @InjectView(R.id.taskGoalCompleted) ImageView taskGoalCompleted;

    @InjectView(R.id.task_tag)     RelativeLayout taskTag;
    @InjectView(R.id.task_edit)    RelativeLayout taskEdit;
    @InjectView(R.id.goalTaskWrapper)  RelativeLayout goalTaskWrapper;
    @InjectView(R.id.task_expand)  RelativeLayout taskExpand;
    @InjectView(R.id.deleteTaskGoal)  RelativeLayout deleteTaskGoal;
    @InjectView(R.id.taskGoalOptions)  LinearLayout taskGoalOptions;

    /**
     * Stores collaborators only; nothing is inflated or injected here, so the injected fields stay
     * null until build has run.
     */
    public GoalTaskView(Context context, TasksFragment fragment, TasksAdapter adapter, TaskGoal taskGoal, int position, boolean lastItem) {
        super(context);
        this.adapter = adapter;
        this.goalTaskClickListener = fragment;
        this.goalTaskAdapterListener = adapter;
        this.activity = (FragmentActivity) context;
        this.goalTask = taskGoal;
        this.position = position;
        this.lastItem = lastItem;
    }

    /**
     * Needs the injected fields. Calling it before injection fails on the first field it touches,
     * goalName in _setupFonts.
     */
    public void initializeLayout(){
        _setupFonts();
        _setupProgressBar();
        if(activity instanceof MainBaseActivity) {
            _setupDropDownClick();
            _setupOptionClicks();
            _setupDelete();
        }
        else{
            setupWidgetClick();
        }
    }

    private void setupWidgetClick() {
        goalTaskWrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goalTaskClickListener.widgetSelected(goalTask);
            }
        });
    }

    /**
     * The delete button starts hidden on each setup and is shown only by a long-press on the row.
     */
    private void _setupDelete() {
        deleteTaskGoal.setVisibility(View.GONE);
        deleteTaskGoal.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each task of the goal is deleted first, then the goal itself, then the adapter
                // reloads its goals and the header recounts.
                for(Task t: goalTask.getTasks()){
                    DatabaseManager.getInstance().deleteTask(t);
                }
                DatabaseManager.getInstance().deleteTaskGoal(goalTask);
                adapter.refreshTaskGoals();
                adapter.updateHeader();
            }
        });
        goalTaskWrapper.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                deleteTaskGoal.setVisibility(View.VISIBLE);
                // Returning true consumes the long-press, so the row's tap listener does not also
                // fire on release and re-hide the button.
                return true;
            }
        });
    }

    private void _setupDropDownClick(){
        goalTaskWrapper.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Any tap hides a delete button left visible by an earlier long-press before the
                // options strip is toggled.
                deleteTaskGoal.setVisibility(View.GONE);
                if(taskGoalOptions.getVisibility() == View.GONE) {
                    taskGoalOptions.setVisibility(View.VISIBLE);
                    if(lastItem){
                        adapter.scrollToBottom();
                    }
                }
                else{
                    taskGoalOptions.setVisibility(View.GONE);
                }
            }
        });
    }

    private void _setupOptionClicks() {
        taskTag.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager fm = activity.getSupportFragmentManager();
                AddTagsToGoal dialog = new AddTagsToGoal();
                dialog.setArguments(Utils.makeBundleFromGoal(goalTask));
                dialog.show(fm, "new tag");
            }
        });
        taskEdit.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                ((MainBaseActivity) activity).showEditGoal(Utils.makeBundleFromGoal(goalTask));            }
        });
        taskExpand.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // A goal with no tasks shows an alert and leaves expanded unchanged, so the next
                // tap tries to expand again.
                if(goalTask.getTasks().isEmpty()){
                    Crouton.makeText((Activity)getContext(), R.string.no_tasks, Style.ALERT).show();
                }
                else if(!expanded) {
                    goalTaskClickListener.expandGroup(position);
                    expanded = true;
                    if(lastItem) {
                        adapter.scrollToBottom();
                    }
                }
                else{
                    goalTaskClickListener.collapseGroup(position);
                    expanded = false;
                }
            }
        });
        removeTask.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The adapter flips the delete state for this goal, then a full dataset change
                // redraws every row so the change shows.
                goalTaskAdapterListener.toggleDeleteStatus(goalTask);
                adapter.notifyDataSetChanged();
            }
        });
        addTask.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                FragmentManager fm = activity.getSupportFragmentManager();
                AddNewTaskDialog dialog = new AddNewTaskDialog();
                dialog.setArguments(Utils.makeBundleFromGoal(goalTask));
                // The adapter listens to the dialog, so a new task is reported back to the list
                // that owns this row.
                dialog.setListener(adapter);
                dialog.show(fm, "new task");
            }
        });
    }

    private void _setupFonts() {
        goalName.setTextSize(goalTask.getNameFontSize());

    }

	/**
	 * build calls this itself after injection, so the layout setup runs once the fields are set.
	 */
	@Override
	protected void onFinishInflate() {
        initializeLayout();
		super.onFinishInflate();
	}

    private void _setupProgressBar() {
        progressBar.setupBarFromGoal(goalTask);
        goalName.setText(goalTask.getName());
        // intValue drops any fraction of the progress amount before it reaches the bar.
        progressBar.setProgress(goalTask.getProgressAmount().intValue());
        _setupDisplay();

    }

    /**
     * Exactly one of the completed image and the fraction text is visible at a time, chosen by
     * isCompleted; the fraction text is set either way.
     */
    private void _setupDisplay() {
        taskFraction.setText(goalTask.getBarDisplay());
        if(goalTask.isCompleted()) {
            taskGoalCompleted.setVisibility(View.VISIBLE);
            taskFraction.setVisibility(View.GONE);
        }
        else{
            taskGoalCompleted.setVisibility(View.GONE);
            taskFraction.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The order is required. Inflating adds the child views, injecting fills the fields from them,
     * and only then can onFinishInflate run initializeLayout on non-null fields.
     */
    public static GoalTaskView build(Context context, TasksFragment fragment, TasksAdapter adapter, TaskGoal taskGoal, int position, boolean lastItem) {
        GoalTaskView instance = new GoalTaskView(context, fragment, adapter, taskGoal, position, lastItem);
        View.inflate(context, R.layout.view_goal_task, instance);
        ButterKnife.inject(instance, instance);
        instance.onFinishInflate();

        return instance;
    }

    /**
     * Points a reused view at another goal and re-runs setup. Each setOn*Listener call replaces
     * the earlier listener, so the click handlers act on the new goal.
     */
    public GoalTaskView bind(TaskGoal gt, int position, boolean lastItem) {
        goalTask = gt;
        this.position = position;
        this.lastItem = lastItem;
        initializeLayout();
        return this;
    }

    /**
     * Reloads the goal from the database before reading it. The bar is then driven by task counts,
     * for example 3 completed of 5 tasks, rather than by the stored progress amount used in
     * _setupProgressBar.
     */
    public void updateView() {
        getDb().refreshTaskGoal(goalTask);
        progressBar.updateProgress(goalTask.getCompletedTasks().size(), goalTask.getTasks().size(), true);
        _setupDisplay();
        adapter.updateHeader();
    }

    public TaskGoal getGoalTask() {
        return goalTask;
    }
}
