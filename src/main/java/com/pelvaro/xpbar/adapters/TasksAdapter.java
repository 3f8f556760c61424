/*
 * Backs an expandable list in which each group is a task goal and its children are that goal's
 * tasks. Task goals come from DatabaseManager, lose those with no enabled tag, and if none remain
 * while task-widget setup is off, one intro group with no children is shown instead. Group views
 * are kept by goal id so each child row can be bound together with its group's GoalTaskView. The
 * adapter also handles GoalTaskView and AddNewTaskDialog callbacks; both reload goals and refresh
 * the header given through setHeader.
 */
package com.pelvaro.xpbar.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.RelativeLayout;

import com.pelvaro.xpbar.R;
import com.pelvaro.xpbar.RaiseTheBarApplication;
import com.pelvaro.xpbar.activities.MainBaseActivity;
import com.pelvaro.xpbar.database.DatabaseManager;
import com.pelvaro.xpbar.dialogs.AddNewTaskDialog;
import com.pelvaro.xpbar.fragments.TasksFragment;
import com.pelvaro.xpbar.models.Task;
import com.pelvaro.xpbar.models.bars.Goal;
import com.pelvaro.xpbar.models.bars.TaskGoal;
import com.pelvaro.xpbar.views.GoalTaskView;
import com.pelvaro.xpbar.views.TaskHeaderView;
import com.pelvaro.xpbar.views.TaskView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TasksAdapter extends BaseExpandableListAdapter implements
        GoalTaskView.GoalTaskAdapterListener, AddNewTaskDialog.AddNewTaskDialogListener {
    private Context context;
    private TasksFragment fragment;
    private List<TaskGoal> taskGoals;
    private HashMap<Integer, GoalTaskView> goalTaskViewHashMap;
    private TaskHeaderView header;
    private boolean introMode;
    private BarAdapter.LastElementScrollListener listener;

    public TasksAdapter(TasksFragment fragment, BarAdapter.LastElementScrollListener listener) {
        this.fragment = fragment;
        context = fragment.getActivity();
        this.listener = listener;
        // Loads goals before goalTaskViewHashMap exists; refreshTaskGoals does not touch the map,
        // so this order works.
        refreshTaskGoals();
        goalTaskViewHashMap = new HashMap<Integer, GoalTaskView>();
    }

    public void refreshTaskGoals() {
        taskGoals = DatabaseManager.getInstance().getAllTaskGoals();
        this._filterGoalsWithDisabledTags();

        // Tested after filtering, unlike BarAdapter: two goals whose tags are all disabled leave
        // an empty list and switch to intro mode.
        if (taskGoals.isEmpty() && !RaiseTheBarApplication.widgetSetupTask) {
            introMode = true;
        } else {
            introMode = false;
        }
        notifyDataSetChanged();
    }

    private void _filterGoalsWithDisabledTags() {
        List<TaskGoal> taskGoalsRemoved = new ArrayList<TaskGoal>();

        for (TaskGoal g : taskGoals) {
            if (!g.hasEnabledTags()) {
                taskGoalsRemoved.add(g);
            }
        }

        taskGoals.removeAll(taskGoalsRemoved);
    }

    @Override
    public int getGroupCount() {
        return introMode ? 1 : taskGoals.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The intro group has no children.
        return introMode ? 0 : taskGoals.get(groupPosition).getTasks().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return introMode ? null : taskGoals.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return introMode ? null : taskGoals.get(groupPosition).getTasks().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions and hasStableIds returns false, so ids change whenever goals are
        // reloaded or reordered.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                             ViewGroup parent) {

        View view;

        if (introMode) {
            view = _getIntroModeView();
        } else {
            GoalTaskView goalTaskView;
            TaskGoal tg = (TaskGoal) getGroup(groupPosition);
            // A recycled intro view carries no tag, so it is replaced by a new GoalTaskView
            // instead of being cast.
            if (convertView == null || convertView.getTag() == null) {

                goalTaskView = GoalTaskView.build(context, fragment, this, tg, groupPosition,
                        groupPosition == getGroupCount() -1);
                view = goalTaskView;


                // TaskViewHolder serves both levels; group rows fill only goalTaskView.
                TaskViewHolder holder = new TaskViewHolder();
                holder.goalTaskView = goalTaskView;
                goalTaskView.setTag(holder);
            } else {
                TaskViewHolder holder = (TaskViewHolder) convertView.getTag();
                goalTaskView = holder.goalTaskView;
                view = goalTaskView;
            }

            // Keyed by goal id rather than position so a child finds its group's view after
            // recycling; the view bound last for an id replaces any earlier one.
            goalTaskViewHashMap.put(tg.get_id(), goalTaskView);

            // Marks only the final group: with 4 goals, group 3 gets true.
            goalTaskView.bind(tg, groupPosition, groupPosition != getGroupCount() - 1
                    ? false : true);
        }

        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        Task task = (Task) getChild(groupPosition, childPosition);
        TaskGoal taskGoal = (TaskGoal) getGroup(groupPosition);
        // Null when no group view has been bound yet for this goal id; that null is passed
        // straight to the child row.
        GoalTaskView gtv = goalTaskViewHashMap.get(taskGoal.get_id());
        TaskView row;

        if (convertView == null) {
            row = TaskView.build(context, this, task, gtv);
            TaskViewHolder holder = new TaskViewHolder();
            holder.taskView = row;
            row.setTag(holder);
        } else {
            // Child rows store their view in the taskView slot of the shared holder.
            TaskViewHolder holder = (TaskViewHolder) convertView.getTag();
            row = holder.taskView;
        }

        // Runs for new and reused rows, so a recycled row always gets the current task and group
        // view.
        row.bind(task, gtv);

        return row;

    }

    static class TaskViewHolder {
        GoalTaskView goalTaskView;
        TaskView taskView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public void setHeader(TaskHeaderView header) {
        this.header = header;
    }

    public TaskHeaderView getHeader() {
        return header;
    }

    /**
     * setHeader must run first. This method, taskDeleted and addNewTask all dereference header.
     */
    public void updateHeader() {
        this.header.update();
    }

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

    @Override
    public void toggleDeleteStatus(Goal goal) {
        // Compares each goal with equals; every match toggles its delete status and asks the list
        // to redraw, and no match changes nothing.
        for (TaskGoal tGoal : taskGoals) {
            if (tGoal.equals(goal)) {
                tGoal.toggleDeleteStatus();
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public void taskDeleted() {
        // header must already be set, or this dereference throws.
        refreshTaskGoals();
        header.refreshHeaderView();
    }

    @Override
    public void addNewTask(TaskGoal taskGoal,  Task task) {
        // The arguments are not read; the list shows whatever the database returns after the
        // reload.
        refreshTaskGoals();
        header.refreshHeaderView();
    }

    public void scrollToBottom() {
        // Forwards to the listener given at construction, which must be non-null.
        listener.scrollToEnd();
    }
}
