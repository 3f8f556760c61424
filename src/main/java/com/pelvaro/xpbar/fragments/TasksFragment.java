/*
 * Lists task goals in an expandable list above an ad container that premium builds hide.
 * onActivityCreated builds the adapter, adds a header only under MainBaseActivity, and attaches
 * the ad. onResume and onPause pair the ad's resume and pause with registering and removing a
 * receiver that reloads goals on the "refresh_goals" broadcast. Taps on group headers are
 * consumed, so expansion goes through this fragment's GoalTaskClickListener callbacks. A selected
 * goal is handed to TaskWidgetConfigureActivity.
 */
package com.pelvaro.xpbar.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.pelvaro.xpbar.R;
import com.pelvaro.xpbar.RaiseTheBarApplication;
import com.pelvaro.xpbar.activities.MainBaseActivity;
import com.pelvaro.xpbar.activities.TaskWidgetConfigureActivity;
import com.pelvaro.xpbar.adapters.BarAdapter;
import com.pelvaro.xpbar.adapters.TasksAdapter;
import com.pelvaro.xpbar.base.AFGFragment;
import com.pelvaro.xpbar.models.bars.TaskGoal;
import com.pelvaro.xpbar.versioning.Ad;
import com.pelvaro.xpbar.views.GoalTaskView;
import com.pelvaro.xpbar.views.TaskHeaderView;

public class TasksFragment extends AFGFragment implements GoalTaskView.GoalTaskClickListener{

	@InjectView(R.id.taskList)
	ExpandableListView taskListView;
	
	@InjectView(R.id.ad_container)
	RelativeLayout adContainer;
	
	private TasksAdapter tasksAdapter;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// onCreateOptionsMenu casts the host to MainBaseActivity, so the menu is requested only
		// under that host.
		if(getActivity() instanceof MainBaseActivity){
			setHasOptionsMenu(true);
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		// ad is assigned only in onActivityCreated, so this hook and the other lifecycle hooks
		// check it for null first.
		if(ad != null){
			ad.resume();
		}
		
		// The receiver is registered here and removed in onPause, so each unregister matches a
		// register. Unregistering a receiver that is not registered throws
		// IllegalArgumentException.
		getActivity().registerReceiver(refreshGoalReceiver, new IntentFilter("refresh_goals"));
	}
	
	@Override
	public void onPause() {
		super.onPause();
		
		if(ad != null){
			ad.pause();
		}
		
		getActivity().unregisterReceiver(refreshGoalReceiver);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		if(ad != null){
			ad.destroy();
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_tasks, container, false);
		ButterKnife.inject(this, v);
		
		return v;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		_setupListView();
		
		
		ad = Ad.getInstance(getActivity());
		// The ad view is always added; premium only changes the container's visibility.
		adContainer.addView(ad.getAd(getActivity()));
		
		if(getResources().getBoolean(R.bool.premium)){
			adContainer.setVisibility(View.GONE);
		}else{
			adContainer.setVisibility(View.VISIBLE);
		}
	}
	
	private Ad ad;
	
	private void _setupListView(){
		tasksAdapter = new TasksAdapter(this, new BarAdapter.LastElementScrollListener() {
			
			@Override
			public void scrollToEnd() {
				// post queues the scroll behind the current UI work, so it runs after the adapter
				// change that triggered it.
				taskListView.post(new Runnable() {
					
					@Override
					public void run() {
						taskListView.smoothScrollToPosition(taskListView.getCount());	
					};
					
				});
				
			}
		});
		
		// The header exists only under MainBaseActivity, and the adapter gets a reference to it as
		// well. addHeaderView comes before setAdapter because older Android versions reject
		// headers added after an adapter is set.
		if(getActivity() instanceof MainBaseActivity){
			TaskHeaderView header = TaskHeaderView.build(getActivity());
			tasksAdapter.setHeader(header);
			taskListView.addHeaderView(header);
		}
		
		taskListView.setAdapter(tasksAdapter);
	
		// Consume group clicks so the list doesn't expand or collapse on tap
		taskListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				
				// Returning true marks the click as handled, which leaves expansion to expandGroup
				// and collapseGroup.
				return true;
			}
		});
		
		// The flag is read once, at setup. If it changes later, this listener is neither added nor
		// removed.
		if(RaiseTheBarApplication.widgetSetupTask){
			// Swallow child clicks while a widget is being configured
			taskListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
				
				@Override
				public boolean onChildClick(ExpandableListView parent, View v,
						int groupPosition, int childPosition, long id) {
					
					return true;
				}
			});
		}
		
	}
	
	@Override
	public void expandGroup(int position) {
		taskListView.expandGroup(position);
	}

	@Override
	public void collapseGroup(int position) {
		taskListView.collapseGroup(position);
	}

	/**
	 * Valid only under TaskWidgetConfigureActivity; the cast throws ClassCastException under any
	 * other host.
	 */
	@Override
	public void widgetSelected(TaskGoal goalTask) {
		
		((TaskWidgetConfigureActivity)getActivity()).finishConfig(goalTask);
	}
	
	/**
	 * Reloads the adapter's goals and then notifies the list. Without the notify, the list would
	 * keep drawing the old rows.
	 */
	public void updateGoalList(){
		tasksAdapter.refreshTaskGoals();
		tasksAdapter.notifyDataSetChanged();
	}
	
	private BroadcastReceiver refreshGoalReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			updateGoalList();
			
		}
	};
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		
		// Inflates only when add_goal is absent, so repeated menu creation does not add the items
		// twice.
		if(menu.findItem(R.id.add_goal) == null){
			inflater.inflate(R.menu.fragment_bar, menu);
		}
		
		
		((MainBaseActivity)getActivity()).setupNavigation();
		((MainBaseActivity)getActivity()).getSupportActionBar().setSelectedNavigationItem(1);
	}
	

	@Override
	public int[] getTutorialImages() {
		// The slide menu's state decides which single tutorial image is returned, and the cast
		// requires a MainBaseActivity host.
		if(((MainBaseActivity)getActivity()).isSlideMenuOpen()){
			return new int[]{
					R.drawable.tutorial_tags_fragment
			};
		}else{
			return new int[]{
					R.drawable.tutorial_tasks_fragment
			};
		}
	}	
}
