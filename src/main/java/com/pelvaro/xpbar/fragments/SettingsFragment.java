/*
 * Shows and edits reminder settings kept in preferences. onCreateView inflates the layout and
 * binds the views. onActivityCreated then calls initViews, which loads each toggle and the mute
 * window, and _initTimeViews, which attaches time pickers to the two mute labels. Every toggle
 * change and picked time is committed to preferences at once, and the mute toggle also shows or
 * hides the block holding the two times. Missing values default to on for the five other flags,
 * off for mute, and 22:00 to 8:00 for the mute window.
 */
package com.pelvaro.xpbar.fragments;

import android.app.TimePickerDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TimePicker;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.pelvaro.xpbar.R;
import com.pelvaro.xpbar.activities.MainBaseActivity;
import com.pelvaro.xpbar.base.AFGFragment;
import com.pelvaro.xpbar.views.CustomToggle;
import com.pelvaro.xpbar.views.baseviews.AFGTextView;

public class SettingsFragment extends AFGFragment {

	@InjectView(R.id.mute_options)
	RelativeLayout muteOptions;
	@InjectView(R.id.tv_mute_from)
	AFGTextView muteFrom;
	@InjectView(R.id.tv_mute_to)
	AFGTextView muteTo;
	
	@InjectView(R.id.vibrate_toggle)
	CustomToggle vibrateSwitch;
	@InjectView(R.id.sound_toggle)
	CustomToggle soundSwitch;
	@InjectView(R.id.reminder_toggle)
	CustomToggle reminderSwitch;
	@InjectView(R.id.tutorial_toggle)
	CustomToggle tutorialSwitch;
	@InjectView(R.id.mute_toggle)
	CustomToggle muteSwitch;
	@InjectView(R.id.ding_toggle)
	CustomToggle dingToggle;
	
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_settings, container, false);
		// Binding here makes every annotated field non-null before onActivityCreated runs its
		// setup. A missing or wrongly typed view fails inside this call.
		ButterKnife.inject(this, v);

		return v;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// At the end of this method the host is cast to MainBaseActivity, so hosting this fragment
		// in any other activity throws ClassCastException.
		super.onActivityCreated(savedInstanceState);
		
		// initViews runs first, so both labels already show stored or default times before the
		// pickers are attached. It also writes the mute-end time back to preferences.
		initViews();
		_initTimeViews();
		
		((MainBaseActivity)getActivity()).toggleSlideMenu(false);
	}
	
	
	private void _initTimeViews(){
		// The first listener stores and shows a picked start time. The provider supplies the time
		// the picker opens with, read from the same keys and defaults as initViews, so the picker
		// and the label agree.
		muteFrom.setTimeText(new TimePickerDialog.OnTimeSetListener() {
			
			@Override
			public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
				// commit writes synchronously before the label changes, so any later read sees the
				// new value.
				getPrefs().edit().putInt("mute_from_hour", hourOfDay).putInt("mute_from_minute", minute).commit();
				_setMuteFromText(hourOfDay, minute);
			}
		}, new AFGTextView.CurrentDateProvider() {

			@Override
			public int getHours() {
				return getPrefs().getInt("mute_from_hour", 22);
			}

			@Override
			public int getMinutes() {
				return getPrefs().getInt("mute_from_minute", 0);
			}
		});
		
		// Unlike the start time, this listener stores nothing itself, because _setMuteToText both
		// saves and displays.
		muteTo.setTimeText(new TimePickerDialog.OnTimeSetListener() {
			
			@Override
			public void onTimeSet(TimePicker view, int hourOfDay, int minute) {	
				_setMuteToText(hourOfDay, minute);
			}
		}, new AFGTextView.CurrentDateProvider() {

			@Override
			public int getHours() {
				return getPrefs().getInt("mute_to_hour", 8);
			}

			@Override
			public int getMinutes() {
				return getPrefs().getInt("mute_to_minute", 0);
			}
			
		});
	}
	
	/**
	 * Saves as well as displays, so the call from initViews also rewrites the stored values,
	 * defaults included. Example: (8, 0) shows "8:00am", (22, 5) shows "10:05pm" and (0, 0) shows
	 * "12:00am".
	 */
	private void _setMuteToText(int hourOfDay, int minute){
		getPrefs().edit().putInt("mute_to_hour", hourOfDay).putInt("mute_to_minute", minute).commit();
		if(hourOfDay < 12){
			// The hour maps 0 to 12 and 13 to 1. For 13, (13 + 11) % 12 + 1 = 24 % 12 + 1 = 1,
			// which gives "1:00pm" when the minute is 0.
			muteTo.setText(String.format("%d:%02dam", (hourOfDay + 11) % 12 + 1, minute));
		}else{
			muteTo.setText(String.format("%d:%02dpm", (hourOfDay + 11) % 12 + 1, minute));
		}
	}
	
	/**
	 * Display only. (22, 0) shows "10:00pm", (9, 30) shows "9:30am" and (12, 0) shows "12:00pm";
	 * minutes are always padded to two digits.
	 */
	private void _setMuteFromText(int hourOfDay, int minute){
		if(hourOfDay < 12){
			muteFrom.setText(String.format("%d:%02dam", (hourOfDay + 11) % 12 + 1, minute));
		}else{
			muteFrom.setText(String.format("%d:%02dpm", (hourOfDay + 11) % 12 + 1, minute));
		}
	}
	
	
	private void initViews(){
		// These five flags default to enabled when no value has been stored.
		boolean sound = getPrefs().getBoolean("pref_reminder_sound", true);
		boolean vibrate = getPrefs().getBoolean("pref_reminder_vibrate", true);
		boolean reminders = getPrefs().getBoolean("pref_reminder_on", true);
		boolean tutorials = getPrefs().getBoolean("pref_tutorial_on", true);
		boolean ding = getPrefs().getBoolean("ding_on", true);
		
		// For these five toggles the listener is set before setChecked. If the stored value
		// differs from the toggle's current state, the listener fires and commits the same value
		// back, with no other effect.
		dingToggle.getToggle().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				getPrefs().edit().putBoolean("ding_on", isChecked).commit();
			}
		});
		dingToggle.getToggle().setChecked(ding);
		
		vibrateSwitch.getToggle().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				getPrefs().edit().putBoolean("pref_reminder_vibrate", isChecked).commit();
				
			}
		});
		vibrateSwitch.getToggle().setChecked(vibrate);
		
		
		soundSwitch.getToggle().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				getPrefs().edit().putBoolean("pref_reminder_sound", isChecked).commit();
				
			}
		});
		soundSwitch.getToggle().setChecked(sound); 
		
		
		reminderSwitch.getToggle().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				getPrefs().edit().putBoolean("pref_reminder_on", isChecked).commit();
			}
		});
		reminderSwitch.getToggle().setChecked(reminders);
		
		
		tutorialSwitch.getToggle().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				getPrefs().edit().putBoolean("pref_tutorial_on", isChecked).commit();
			}
		});
		tutorialSwitch.getToggle().setChecked(tutorials);

		// The mute toggle is checked before its listener exists, so loading the stored value does
		// not fire it. That is why the options block's visibility is set separately below.
		muteSwitch.getToggle().setChecked(getPrefs().getBoolean("pref_reminder_mute", false));
		
		muteSwitch.getToggle().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				getPrefs().edit().putBoolean("pref_reminder_mute", isChecked).commit();
				
				if(isChecked){
					muteOptions.setVisibility(View.VISIBLE);
				}else{
					muteOptions.setVisibility(View.GONE);
				}
				
			}
		});
		
		// Applies the listener's rule at startup: the block is visible only when the stored mute
		// flag is true, which defaults to false.
		muteOptions.setVisibility(getPrefs().getBoolean("pref_reminder_mute", false) ? View.VISIBLE : View.GONE);
		
		// These defaults, 22:00 and 8:00, match the picker providers in _initTimeViews.
		_setMuteFromText(getPrefs().getInt("mute_from_hour", 22), getPrefs().getInt("mute_from_minute", 0));
		_setMuteToText(getPrefs().getInt("mute_to_hour", 8), getPrefs().getInt("mute_to_minute", 0));
	}
	
	/**
	 * Performs the same preference write and visibility change as the mute toggle's listener.
	 */
	private void _toggleMute(boolean isChecked){
		getPrefs().edit().putBoolean("pref_reminder_mute", isChecked).commit();
		
		if(isChecked){
			muteOptions.setVisibility(View.VISIBLE);
		}else{
			muteOptions.setVisibility(View.GONE);
		}
		
	}
	


}
