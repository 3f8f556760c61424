/*
 * Collects a goal's tasks. Names typed into the edit field are wrapped in Task objects and
 * appended to a CreateTasksAdapter shown in the list, and next hands the adapter's tasks to the
 * parent's createTasks callback. Both the add button and the keyboard action add a task, while an
 * empty name or an empty list is rejected with an alert message.
 */
package com.pelvaro.xpbar.fragments.createGoals;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.pelvaro.xpbar.R;
import com.pelvaro.xpbar.adapters.CreateTasksAdapter;
import com.pelvaro.xpbar.models.Task;
import com.pelvaro.xpbar.views.baseviews.BaseEditText;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

import java.util.List;

/**
 * Fragment for creating the tasks of a goal
 * 
 */
public class CreateTasksFragment extends CreateBarSubFragments {

	@InjectView(R.id.taskList) ListView taskList;
	@InjectView(R.id.editTaskName) BaseEditText editTaskName;
	/**
	 * Holds the entered tasks. It is created in onActivityCreated, so _addTask and next depend on
	 * that having run first.
	 */
	private CreateTasksAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_create_tasks, container, false);
		ButterKnife.inject(this, view);

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		_setupListView();

		editTaskName.requestFocus();

		// The custom "Add" keyboard action will create the task
		editTaskName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == KeyEvent.KEYCODE_ENTER) {
					_addTask();
					editTaskName.requestFocus();
				}

				// Returning true for every action marks it as handled, so the keyboard's default
				// handling is skipped.
				return true;
			}
		});

		// Labels the keyboard action "Add" under the same action id the listener checks, so
		// pressing it adds a task.
		editTaskName.setImeActionLabel("Add", KeyEvent.KEYCODE_ENTER);

		// bring up the keyboard
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		// SHOW_FORCED opens the keyboard at once for the name field focused above.
		imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
	}

	private void _setupListView() {
		adapter = new CreateTasksAdapter(getActivity(), this);
		taskList.setAdapter(adapter);

	}

	@OnClick(R.id.addTask)
	void _addTask() {
		String tName = editTaskName.getText().toString();
		if (tName.isEmpty()) {
			Crouton.makeText(getActivity(), R.string.please_enter_task, Style.ALERT).show();
		} else {
			Task task = new Task(tName);
			adapter.addTask(task);
			// Clearing the field lets the next name be typed right away.
			editTaskName.setText("");
		}
	}

	@OnClick(R.id.next)
	void next() {
		List<Task> tasks = adapter.getTasks();
		if (tasks.isEmpty()) {
			crouton(R.string.need_one_task);
		} else {
			this.createBarListener.createTasks(this.adapter.getTasks());
		}
	}

	@Override
	public int[] getTutorialImages() {
		return new int[] { R.drawable.tutorial_add_tasks_fragment };
	}
}
