/*
 * Keeps an in-memory list of Task objects and shows each one through a CreateTaskView. addTask and
 * removeTempTask change the list and ask the view to redraw. setTasks swaps in a new list without
 * asking for a redraw.
 */
package com.pelvaro.xpbar.adapters;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.pelvaro.xpbar.fragments.createGoals.CreateTasksFragment;
import com.pelvaro.xpbar.models.Task;
import com.pelvaro.xpbar.views.CreateTaskView;

import java.util.ArrayList;
import java.util.List;

public class CreateTasksAdapter extends BaseAdapter {

    private CreateTasksFragment fragment;
    private Context context;
    private List<Task> tasks;

    public CreateTasksAdapter(Context context, CreateTasksFragment fragment){
        this.fragment = fragment;
        this.context = context;
        tasks = new ArrayList<Task>();
    }

    /**
     * Returns the live list, not a copy; edits made through it show only after the next redraw.
     */
    public List<Task> getTasks (){
        return tasks;
    }

    @Override
    public int getCount() {
        return tasks.size();
    }

    @Override
    public Object getItem(int position) {
        return tasks.get(position);
    }
    public void removeTempTask(Task task) {
        // List.remove drops only the first element equal to task; if none matches the list is
        // unchanged, but the view still redraws.
        tasks.remove(task);
        notifyDataSetChanged();
    }



    public void addTask(Task task) {
        tasks.add(task);
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CreateTaskView row;

        // A new row is built already showing its task, so bind runs only when a view is reused.
        if (convertView == null  ) {
            Log.d("BUILDING_VIEW", ((Task) getItem(position)).getName());
            row = CreateTaskView.build(context, this, (Task) getItem(position));
            CreateTaskViewHolder holder = new CreateTaskViewHolder();
            holder.row = row;
            row.setTag(holder);
        } else {
            CreateTaskViewHolder holder = (CreateTaskViewHolder) convertView.getTag();
            row = holder.row;
            row.bind((Task) getItem(position));
        }

        return row;
    }

    public void setTasks(List<Task> tasks) {
        this.tasks = tasks;
    }



    static class CreateTaskViewHolder {
        CreateTaskView row;

    }
}
