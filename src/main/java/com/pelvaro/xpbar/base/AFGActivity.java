package com.pelvaro.xpbar.base;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.AlertDialog;
import android.view.Menu;
import android.view.MenuItem;

import com.pelvaro.xpbar.R;
import com.pelvaro.xpbar.RaiseTheBarApplication;
import com.pelvaro.xpbar.utils.C;

import dagger.ObjectGraph;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

/**
 * Base of every activity. The header is the support action bar: its title and its one action,
 * the add_goal item, which stands for currentAction().
 */
public class AFGActivity extends ActionBarActivity {

	/**
	 * The support action bar; null until findHeader() runs.
	 */
	public ActionBar ab;

	private ObjectGraph activityGraph;
	private boolean actionShown = true;
	private MenuItem actionItem;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// No module of its own: the activity graph is the application graph.
		activityGraph = RaiseTheBarApplication.getApplicationGraph();
		// Before super, so fragments restored by super.onCreate find the fields filled.
		activityGraph.inject(this);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		Crouton.clearCroutonsForActivity(this);
		super.onDestroy();
	}

	public ObjectGraph getActivityGraph() {
		return activityGraph;
	}

	public SharedPreferences getPrefs() {
		return getSharedPreferences(C.SHARED_PREFS, Context.MODE_PRIVATE);
	}

	/**
	 * True when the inflated layout has the separate goals list pane (the ten-inch tablet
	 * activity_main), which MainBaseActivity then fills.
	 */
	public boolean isTenTablet() {
		return findViewById(R.id.goals_fragment_container) != null;
	}

	/**
	 * True on screens smaller than the large size class (phones).
	 */
	public boolean isMobile() {
		int size = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
		return size < Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	public void findHeader() {
		ab = getSupportActionBar();
	}

	/**
	 * Back to the header the app starts with: the app's name as the title and the action shown.
	 */
	public void defaultHeader() {
		setTitle(R.string.app_name);
		toggleAction(true);
	}

	/**
	 * Shows or hides the header's action. It takes effect on the menu at once and is applied again
	 * each time the menu is prepared.
	 */
	public void toggleAction(boolean show) {
		actionShown = show;
		if (actionItem != null) {
			actionItem.setVisible(show);
		}
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		actionItem = menu.findItem(R.id.add_goal);
		if (actionItem != null) {
			actionItem.setVisible(actionShown);
		}
		return super.onPrepareOptionsMenu(menu);
	}

	/**
	 * The header's action, from HeaderListener.
	 */
	public void currentAction() {
		_currentAction();
	}

	/**
	 * What the header's action does; nothing unless a subclass says.
	 */
	protected void _currentAction() {
	}

	/**
	 * Asks a yes/no question. The buttons call onYesClick or onNoClick with dialog, so one handler
	 * can tell several questions apart.
	 */
	protected void createYesNoDialog(String message, final int dialog) {
		new AlertDialog.Builder(this)
				.setMessage(message)
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						onYesClick(dialog);
					}
				})
				.setNegativeButton("No", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						onNoClick(dialog);
					}
				})
				.show();
	}

	protected void onYesClick(Integer dialog) {
	}

	protected void onNoClick(Integer dialog) {
	}

	public void crouton(int resId) {
		Crouton.makeText(this, resId, Style.ALERT).show();
	}

	public void crouton(String text) {
		Crouton.makeText(this, text, Style.ALERT).show();
	}
}
