/*
 * Hosts the app's main screen: a content container showing either the goal list or the task list,
 * picked from a two-entry action-bar spinner, along with a navigation drawer, a tutorial overlay
 * container and a wrapper where level-up banners slide in. onCreate injects the views, sets up the
 * drawer and a bottom-edge swipe gesture, and registers for push messages when no current
 * registration id is stored. It then restores or creates the list fragment, in the second
 * container when the layout has one. The create, edit, stats, settings and about screens go on the
 * fragment back stack and lock the drawer, and onBackPressed unwinds them and restores the list
 * and spinner. Class-name tags, the bars and tasksFragment fields and the saved spinner position
 * together decide which list is shown after a rotation or restart.
 */
package com.pelvaro.xpbar.activities;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.Optional;

import com.bugsense.trace.BugSenseHandler;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.helpshift.HSCallable;
import com.helpshift.Helpshift;
import com.pelvaro.xpbar.R;
import com.pelvaro.xpbar.RaiseTheBarApplication;
import com.pelvaro.xpbar.base.AFGActivity;
import com.pelvaro.xpbar.base.AFGFragment;
import com.pelvaro.xpbar.dialogs.ReviewDialogActivity;
import com.pelvaro.xpbar.fragments.AboutFragment;
import com.pelvaro.xpbar.fragments.BarsFragment;
import com.pelvaro.xpbar.fragments.EditGoalFragment;
import com.pelvaro.xpbar.fragments.EditGoalTabFragment;
import com.pelvaro.xpbar.fragments.NavigationDrawerFragment;
import com.pelvaro.xpbar.fragments.SettingsFragment;
import com.pelvaro.xpbar.fragments.TasksFragment;
import com.pelvaro.xpbar.fragments.TutorialFragment;
import com.pelvaro.xpbar.fragments.WidgetStyleFragment;
import com.pelvaro.xpbar.fragments.createGoals.CreateGoalFragment;
import com.pelvaro.xpbar.fragments.stats.StatsFragment;
import com.pelvaro.xpbar.interfaces.EditGoalListener;
import com.pelvaro.xpbar.interfaces.HeaderListener;
import com.pelvaro.xpbar.interfaces.MainActivityListener;
import com.pelvaro.xpbar.models.bars.Goal;
import com.pelvaro.xpbar.models.bars.LevelGoal;
import com.pelvaro.xpbar.utils.C;
import com.pelvaro.xpbar.utils.Utils;

import hugo.weaving.DebugLog;

import java.io.IOException;
import java.util.HashMap;

public class MainBaseActivity extends AFGActivity implements MainActivityListener, HeaderListener, EditGoalListener, ActionBar.OnNavigationListener {
	
	@InjectView(R.id.fragment_container) RelativeLayout fragmentContainer;
	/**
	 * Null when the inflated layout lacks this view; much of the class treats a non-null value as
	 * the sign that the list lives in its own pane.
	 */
	@InjectView(R.id.goals_fragment_container) @Optional RelativeLayout goalFragmentContainer;
	@InjectView(R.id.tutorial_fragment_container) RelativeLayout tutorialContainer;
	@InjectView(R.id.main_wrapper) RelativeLayout mainWrapper;
	/**
	 * Null until _setupSwipeGesture runs, which is why dispatchTouchEvent checks it before use.
	 */
	private GestureDetectorCompat	gestureDetector;
	
	// Variables
	private boolean	navigationReady;
	/**
	 * Saved and restored across recreation; navigationForBarsFragment and showReminderOptions
	 * update it.
	 */
	private String	currentFragmentTag;
	/**
	 * Holds the goal bundle last passed to showStats.
	 */
	private Bundle	activeGoalBundle;
	
	// Fields
	private static final String	KEY_FRAGMENT_TAG	= "fragment_tag";
	/**
	 * Saved spinner index; _showTasks compares it with LIST_ACTION_TASKS.
	 */
	private static final String	KEY_NAV_POS			= "nav_position";
	/**
	 * These two values match the positions of "Goals" and "Tasks" in the spinner built by
	 * setupNavigation.
	 */
	private static int			LIST_ACTION_GOALS	= 0;
	private static int			LIST_ACTION_TASKS	= 1;
	
	// Google Cloud Messaging
	private static final String	GCM_SENDER_ID		= "YOUR_GCM_SENDER_ID";
	
	// Dialog Messages
	private static final int	HELPSHIFT_DIALOG	= 1;
	/**
	 * Kept from onCreate so onBackPressed can later ask _showTasks which list to rebuild; it is
	 * null after a fresh start.
	 */
	private Bundle				savedInstanceState;
	
	// Fragments
	public NavigationDrawerFragment	mNavigationDrawerFragment;
	/**
	 * Held so navigationForBarsFragment can detach and reattach the same instances. Each stays
	 * null until first created, and points at the restored list after a rotation.
	 */
	public BarsFragment				bars;
	public TasksFragment			tasksFragment;
		
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// The layout must be set before injection, and injection must come before every step below
		// because they read the injected containers; inject throws if a required container is
		// missing.
		ButterKnife.inject(this);
		
		// Empty here; a subclass can override it to run work before the rest of setup.
		executePrior();
		findHeader();
		_checkForCrash();
		_setupNavDrawer();
		_setupSwipeGesture();
		
		// Setup Google Cloud Messaging
		_activateGCM();
		
		// Setup schedule default and repeatable
		_initRepeatable();
		
		// Stored before the restore logic so later back presses still see the state this instance
		// was created from.
		this.savedInstanceState = savedInstanceState;
				
		if (savedInstanceState != null)
		{
			
			currentFragmentTag = savedInstanceState.getString(KEY_FRAGMENT_TAG);
			// Picks up list fragments the FragmentManager restored under their class-name tags, so
			// spinner switches reattach them instead of adding second copies.
			bars = (BarsFragment) getSupportFragmentManager().findFragmentByTag(BarsFragment.class.getSimpleName());
			tasksFragment = (TasksFragment) getSupportFragmentManager().findFragmentByTag(TasksFragment.class.getSimpleName());
			// On a ten-inch tablet a restored list in the main content container is removed, and
			// both references are dropped so navigation later builds new instances.
			if (isTenTablet())
			{
				
				AFGFragment frag = (AFGFragment) getSupportFragmentManager().findFragmentById(fragmentContainer.getId());
				
				if (goalFragmentContainer != null)
				{
					if (frag instanceof BarsFragment || frag instanceof TasksFragment)
						getSupportFragmentManager().beginTransaction().remove(frag).commit();
				}
				else
				{
					if (frag instanceof BarsFragment || frag instanceof TasksFragment)
						getSupportFragmentManager().beginTransaction().remove(frag).commit();
				}
				
				bars = null;
				tasksFragment = null;
			}
		}
		
		AFGFragment fragment;
		
		// The list fragment goes in the goals container when the layout has one, otherwise in the
		// main content container.
		if (goalFragmentContainer != null)
		{
			fragment = (AFGFragment) getSupportFragmentManager().findFragmentById(goalFragmentContainer.getId());
		}
		else
		{
			fragment = (AFGFragment) getSupportFragmentManager().findFragmentById(fragmentContainer.getId());
		}
		
		// A list is only created when that container holds no fragment; _showTasks picks which.
		// Example: when started by finishGoalCreation(true), the intent extra makes it the task
		// list.
		if (fragment == null)
		{
			
			if (_showTasks(savedInstanceState))
			{
				tasksFragment = new TasksFragment();
				attachMainFragments(tasksFragment);
			}
			else
			{
				bars = new BarsFragment();
				attachMainFragments(bars);
			}
		}
		
		// During widget setup on a ten-inch tablet the drawer is locked and the content is
		// replaced by the widget style screen; the review prompt and spinner are skipped whenever
		// widgetSetup is set.
		if (RaiseTheBarApplication.widgetSetup)
		{
			if (isTenTablet())
			{
				mNavigationDrawerFragment.toggleDrawerActive(false);
				// Show the widget style view
				WidgetStyleFragment widgetStyleFragment = new WidgetStyleFragment();
				FragmentTransaction fragTransaction = getSupportFragmentManager().beginTransaction();
				fragTransaction.replace(fragmentContainer.getId(), widgetStyleFragment).commit();		
			}
		}
		else
		{
			_reviewNagger();
			setupNavigation();
			ab.setDisplayShowTitleEnabled(false);
		}
		
		if (!RaiseTheBarApplication.widgetSetup)
		{
			_reviewNagger();
			setupNavigation();
			ab.setDisplayShowTitleEnabled(false);
		}
		// Show the tutorial if necessary
		if (!getPrefs().getBoolean("tutorial_show", false))
		{
			showTutorial();
		}
		
		toggleAction(true);
	}
	
	private void _initRepeatable()
	{
		// The repeatable manager is only created while "pref_repeat_init" is false.
		if (!getPrefs().getBoolean("pref_repeat_init", false))
		{
			Utils.createRepeatableManager(this);
		}
	}
	
	private void _activateGCM()
	{
		
		// An empty id means either that nothing is stored or that the stored id belongs to another
		// app version.
		if (_getGCMRegId().isEmpty())
		{
			_registerGcm();
		}
	}
	
	/**
	 * Gets Google Cloud Messaging app registration id.
	 */
	private String _getGCMRegId()
	{
		// Returns the stored registration id, or "" when none is stored or when the version saved
		// with it differs from the installed versionCode.
		String regId = getPrefs().getString("GCM_REG_ID", "");
		
		if (!regId.isEmpty())
		{
			// Check if app was updated, if so it must clear the registration ID
			int gcmAppVersion = getPrefs().getInt("GCM_APP_VERSION", Integer.MIN_VALUE);
			int currentVersion = _getCurrentVersion();
			
			// Example: an id saved at version 12 and read at version 13 returns "", which forces a
			// new registration. The MIN_VALUE default makes an id without a saved version count as
			// stale.
			if (gcmAppVersion != currentVersion)
			{
				regId = "";
			}
		}
		
		return regId;
	}
	
	/**
	 * Registers a GCM ID with google and the app needs this ID to communicate with Google Cloud Messaging.
	 */
	@DebugLog
	private void _registerGcm()
	{
		// Registration is a blocking network call, so it runs in doInBackground off the UI thread,
		// and only the result is passed to onPostExecute.
		new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... params)
			{
				String regId = null;
				try
				{
					GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(MainBaseActivity.this);
					// On IOException regId stays null and nothing is stored, so the next onCreate
					// tries again.
					regId = gcm.register(GCM_SENDER_ID);

					// Must store the registration id in the shared preferences.
					// Also must store the version code since the app can be updated and the registration must be refreshed
					getPrefs().edit().putString("GCM_REG_ID", regId).putInt("GCM_APP_VERSION", _getCurrentVersion()).commit();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
				return regId;
			}
			
			// After registering GCM with Google
			@Override
			protected void onPostExecute(String regId)
			{
				
				// Runs on the UI thread and receives null when registration failed.
				Helpshift.registerDeviceToken(MainBaseActivity.this, regId);
			}
		}.execute();
	}
	
	private int _getCurrentVersion()
	{
		try
		{
			PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			return packageInfo.versionCode;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			// A missing own package is treated as fatal, so callers never see a fallback version.
			throw new RuntimeException("Could not get package name: " + e);
		}
	}
	
	private boolean _showTasks(Bundle savedInstanceState)
	{
		
		boolean returnBoolean = false;
		
		// True when the intent carries show_tasks_fragment or the saved spinner index is 1.
		// Example: saved index 0 and no extra gives false, so the goal list is shown.
		if ((getIntent() != null && getIntent().getBooleanExtra("show_tasks_fragment", false)) || (
			savedInstanceState != null && savedInstanceState.getInt(KEY_NAV_POS, 0) == LIST_ACTION_TASKS))
		{
			returnBoolean = true;
		}
		
		return returnBoolean;
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		// Needs the action bar to be in list navigation mode, which setupNavigation sets.
		outState.putInt(KEY_NAV_POS, getSupportActionBar().getSelectedNavigationIndex());
		outState.putString(KEY_FRAGMENT_TAG, currentFragmentTag);
		AFGFragment frag;
		// On a ten-inch tablet the visible list is removed before the state is saved, so it is
		// left out of the saved state and onCreate builds it again.
		if (isTenTablet())
		{
			
			frag = (AFGFragment) getSupportFragmentManager().findFragmentById(
				goalFragmentContainer != null ? goalFragmentContainer.getId() : fragmentContainer.getId());
			
			if (frag instanceof BarsFragment || frag instanceof TasksFragment)
				getSupportFragmentManager().beginTransaction().remove(frag).commit();
		}
		try
		{
			// An IllegalStateException from the framework save is reported to BugSense instead of
			// crashing the app.
			super.onSaveInstanceState(outState);
		}
		catch (IllegalStateException e)
		{
			BugSenseHandler.sendException(e);
		}
	}
	
	private void attachMainFragments(AFGFragment fragment)
	{
		int containerId = goalFragmentContainer != null ? goalFragmentContainer.getId() : fragmentContainer.getId();
		// The simple class name is used as the tag because onCreate and getBarFragment look the
		// list fragments up by that tag.
		getSupportFragmentManager().beginTransaction().replace(containerId, fragment, fragment.getClass().getSimpleName()).commit();
	}
	
	private void _checkForCrash()
	{
		int totalCrashes = BugSenseHandler.getTotalCrashesNum();
		
		// Any recorded crash brings up a yes/no dialog whose answer reaches onYesClick or
		// onNoClick under HELPSHIFT_DIALOG.
		if (totalCrashes >= 1)
		{ // let's give the user a chance to leave the feedback
			createYesNoDialog("We're sorry about the crash! Would you like to leave us some feedback about it?", HELPSHIFT_DIALOG);
		}
	}
	
	private void _setupNavDrawer()
	{
		
		// Set up the drawer.
		mNavigationDrawerFragment = (NavigationDrawerFragment) getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);
		// Assumes the layout declares both the drawer fragment and drawer_layout; setUp is called
		// on the found fragment without a null check.
		mNavigationDrawerFragment.setUp(R.id.navigation_drawer, (DrawerLayout) findViewById(R.id.drawer_layout));
	}
	
	private void _setupSwipeGesture()
	{
		
		this.gestureDetector = new GestureDetectorCompat(this, new GestureDetector.SimpleOnGestureListener() {
			
			@Override
			public boolean onDown(MotionEvent e)
			{
				// Returning true on down lets the detector follow the rest of the gesture;
				// otherwise onFling would never be reported.
				return true;
			}
			
			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
			{
				
				// A fling that starts within 100 px of the bottom of the screen and moves upward
				// faster than 1000 px/s opens the tutorial for the current screen. Example: on a
				// 1920 px screen, a touch at raw y 1850 (70 px from the bottom) with velocityY
				// -1500 qualifies.
				if (Utils.getScreenHeight(MainBaseActivity.this) - e1.getRawY() < 100 && velocityY < -1000)
				{
					_showSingleTutorial(false);
				}
				
				return true;
			}
		});
		
		this.fragmentContainer.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				
				// Returns the detector's result; since onDown returns true, the container takes
				// the whole gesture.
				return gestureDetector.onTouchEvent(event);
			}
		});
		
	}
	
	/**
	 * Adds the tutorial fragment on top of the current view
	 */
	public void showTutorial()
	{
		
		TutorialFragment frag = new TutorialFragment();
		// The tag lets onBackPressed find the overlay with findFragmentByTag.
		getSupportFragmentManager().beginTransaction().add(tutorialContainer.getId(), frag, TutorialFragment.class.getSimpleName()).show(frag).commit();
	}
	
	@Override
	public void onBackPressed()
	{
		
		TutorialFragment fragment = (TutorialFragment) getSupportFragmentManager().findFragmentByTag(TutorialFragment.class.getSimpleName());
		if (fragment != null)
		{
			// While the tutorial overlay exists, back only closes it and does not navigate.
			fragment.finishTutorial();
		}
		else
		{
			
			supportInvalidateOptionsMenu();
			
			Fragment createGoalFragment = getSupportFragmentManager().findFragmentById(fragmentContainer.getId());
			// Whatever sits in the content container is checked here; only the create-goal flow
			// with its own child back stack is unwound step by step.
			if (createGoalFragment instanceof CreateGoalFragment && createGoalFragment.getChildFragmentManager().getBackStackEntryCount() > 0)
			{
				// pop the second fragment that was added to the backstack
				createGoalFragment.getChildFragmentManager().popBackStack();
				// popBackStack only queues the pop, so this count still includes the entry just
				// queued; with one child entry left, the whole create flow and its activity back
				// stack entry are left and the home actions come back.
				if (createGoalFragment.getChildFragmentManager().getBackStackEntryCount() == 1)
				{
					createGoalFragment.getChildFragmentManager().popBackStack();
					getSupportFragmentManager().popBackStack();
					_setupHomepageActions();
				}
			}
			else
			{
				_setupHomepageActions();
				// Leaving the stats screen refreshes the goal list beneath it, because showStats
				// added stats on top of the list instead of replacing it.
				if (bars != null && createGoalFragment instanceof StatsFragment)
				{
					bars.refresh();
				}
				super.onBackPressed();
				
			}
			
			// In the two-pane layout any list that ended up in the main content container is
			// removed, so the list stays only in its own pane.
			if (goalFragmentContainer != null)
			{
				
				AFGFragment foundFrag = (AFGFragment) getSupportFragmentManager().findFragmentById(fragmentContainer.getId());
				if (foundFrag instanceof BarsFragment || foundFrag instanceof TasksFragment)
					getSupportFragmentManager().beginTransaction().remove(foundFrag).commit();
			}
			else
			{
				AFGFragment foundFrag = (AFGFragment) getSupportFragmentManager().findFragmentById(fragmentContainer.getId());
				// Recreate the main list fragment if none is left in the container
				if (foundFrag == null)
				{
					// With no saved state this falls through to the goal list. These fragments are
					// added without a tag and not kept in bars or tasksFragment, so tag lookups
					// and spinner switching do not see them.
					if (savedInstanceState != null && _showTasks(savedInstanceState))
					{
						getSupportFragmentManager().beginTransaction().replace(fragmentContainer.getId(), new TasksFragment()).commit();
					}
					else
					{
						Log.d("MEMORY", "creating shit again");
						// create a BarsFragment.. this shouldnt happen!
						getSupportFragmentManager().beginTransaction().replace(fragmentContainer.getId(), new BarsFragment()).commit();
					}
				}
			}
		}
	}
	
	private void _setupHomepageActions()
	{
		// Restores the drawer and the Goals/Tasks spinner that sub screens take away.
		toggleSlideMenu(true);
		setupNavigation();
	}
	
	public void toggleSlideMenu(boolean active)
	{
		if (mNavigationDrawerFragment != null)
		{
			mNavigationDrawerFragment.toggleDrawerActive(active);
		}
	}
	
	/**
	 * Build spinner giving the user a navigation option
	 * to a list of all goals or a list of tasks
	 */
	public void setupNavigation()
	{
		String[] actions = { "Goals", "Tasks" };
		// List mode replaces the title with a spinner; its selections come back through
		// onNavigationItemSelected.
		ab.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getBaseContext(), R.layout.actionbar_spinner, actions);
		ab.setDisplayShowTitleEnabled(false);
		ab.setListNavigationCallbacks(adapter, this);
	}
	
	void _helpShiftCrash()
	{
		// The work runs in an AsyncTask's doInBackground.
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... voids)
			{
				String lastErrorID = BugSenseHandler.getLastCrashID();
				// Builds a dashboard link from the last crash id; Helpshift shows it as metadata
				// when the conversation opens.
				String errorUrl = "https://www.bugsense.com/dashboard/project/YOUR_PROJECT_ID/errors/" + lastErrorID;
				
				// A map to hold metadata values
				final HashMap<String, String> map = new HashMap<String, String>(1);
				// The URL will be displayed in a clickable link
				map.put("lastErrorUrl", errorUrl);
				
				// Register the callback
				Helpshift.setMetadataCallback(new HSCallable() {
					@Override
					public HashMap<String, String> call()
					{
						return map;
					}
				});
				// Clearing the count keeps _checkForCrash from asking again on the next start.
				BugSenseHandler.clearTotalCrashesNum();
				
				// Show the live chat
				Helpshift.showConversation(MainBaseActivity.this);
				
				return null;
			}
		}.execute();
	}
	
	public void createNewGoal()
	{
		toggleSlideMenu(false);
		defaultHeader();
		// Load the first create goal page
		CreateGoalFragment createGoalFragment = new CreateGoalFragment();
		FragmentTransaction fragTransaction = getSupportFragmentManager().beginTransaction();
		fragTransaction.addToBackStack(CreateGoalFragment.class.getSimpleName());
		// Placed on the back stack so back returns to the list; the fragment is tagged with
		// currentFragmentTag instead of its own class name.
		fragTransaction.replace(fragmentContainer.getId(), createGoalFragment, currentFragmentTag).commit();
	}
	
	private void _reviewNagger()
	{
		
		// The count rises once per run of the app: the application sets C.FIRST true, this sets it false.
		int loginCount = getPrefs().getInt("count", 0);
		boolean reviewed = getPrefs().getBoolean("reviewed", false);
		boolean firstStart = getPrefs().getBoolean(C.FIRST, true);
		boolean showed = getPrefs().getBoolean(C.SHOWED, false);
		
		if (firstStart)
		{
			loginCount++;
			// Incremented only while C.FIRST is true, then C.FIRST is cleared, so a run counts
			// once no matter how often this is called.
			getPrefs().edit().putInt("count", loginCount).commit();
			getPrefs().edit().putBoolean(C.FIRST, false).commit();
		}
		
		// The prompt is due on every third run (3, 6, 9) if the app has not been reviewed and the
		// prompt has not been shown. Example: the third run makes loginCount 3, and 3 % 3 == 0
		// schedules it. A count of 0 also passes the modulo test.
		if (loginCount % 3 == 0 && !reviewed && !showed)
		{
			// SHOWED is set before the delayed start, so the prompt is scheduled only once while
			// that flag stays true.
			getPrefs().edit().putBoolean(C.SHOWED, true).commit();
			_startNaggerHandler();
		}
	}
	
	private void _startNaggerHandler()
	{
		
		Handler handler = new Handler();
		// The Handler is created on the UI thread, so the review dialog activity starts there 5000
		// ms later.
		handler.postDelayed(new Runnable() {
			@Override
			public void run()
			{
				Intent intent = new Intent(MainBaseActivity.this, ReviewDialogActivity.class);
				startActivity(intent);
			}
		}, 5000);
	}
	
	public void showStats(Bundle goalBundle)
	{
		// Keep the last goal bundle
		activeGoalBundle = goalBundle;
		toggleSlideMenu(false);
		// create the stats fragment
		StatsFragment frag = new StatsFragment();
		// Send to the view
		frag.setArguments(goalBundle);
		// Change the view
		FragmentTransaction fragTransaction = getSupportFragmentManager().beginTransaction();
		
		// The whole back stack is cleared before the new entry, so only one sub screen sits above
		// the list.
		getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
		fragTransaction.addToBackStack(null);
		// add rather than replace keeps the list fragment under the stats screen; onBackPressed
		// refreshes it when stats is left.
		fragTransaction.add(fragmentContainer.getId(), frag, StatsFragment.class.getSimpleName()).commit();
	}
	
	public void showEditGoal(Bundle goalBundle)
	{
		defaultHeader();
		toggleSlideMenu(false);
		// create an edit goal fragment
		EditGoalTabFragment editGoalTabfrag = new EditGoalTabFragment();
		// send a new bundle of the latest goal information to display
		editGoalTabfrag.setArguments(goalBundle);
		// replace the existing view with the edit view fragment
		FragmentTransaction fragTransaction = getSupportFragmentManager().beginTransaction();
		
		getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
		fragTransaction.addToBackStack(null);
		// Tagged with its class name so getEditTabFragment can find it.
		fragTransaction.replace(fragmentContainer.getId(), editGoalTabfrag, editGoalTabfrag.getClass().getSimpleName()).commit();
	}
	
	@Override
	protected void onYesClick(Integer dialog)
	{
		// The switch unboxes the Integer, so a null dialog id would throw NullPointerException.
		switch (dialog)
		{
		case HELPSHIFT_DIALOG:
			_helpShiftCrash();
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onNoClick(Integer dialog)
	{
		switch (dialog)
		{
		case HELPSHIFT_DIALOG:
			// Declining still clears the crash count, so the feedback prompt does not come back
			// for the same crash.
			BugSenseHandler.clearTotalCrashesNum();
			break;
		default:
			break;
		}
	}
	
	@Override
	public void finishGoalCreation(boolean tasks)
	{
		// Starts a fresh main activity and finishes this one, so the list is rebuilt from scratch;
		// the extra makes _showTasks pick the task list.
		Intent intent = new Intent(MainBaseActivity.this, MainActivity.class);
		if (tasks)
		{
			intent.putExtra("show_tasks_fragment", true);
		}
		startActivity(intent);
		finish();
	}
	
	@Override
	protected void _currentAction()
	{
		// The base class's current-action hook opens goal creation.
		createNewGoal();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Sub pages sit on the back stack and keep the drawer locked.
		toggleSlideMenu(getSupportFragmentManager().getBackStackEntryCount() == 0);
		// Inflate the menu; this adds items to the action bar if it is present.
		MenuInflater inflater = getMenuInflater();
		// With "pref_tutorial_on" off, the activity_main menu is not inflated at all.
		if (getPrefs().getBoolean("pref_tutorial_on", true))
		{
			inflater.inflate(R.menu.activity_main, menu);
		}
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent event)
	{
		if (this.gestureDetector != null)
		{
			// Every touch goes to the detector first, and its result is ignored, so normal
			// dispatch to views still takes place.
			this.gestureDetector.onTouchEvent(event);
		}
		
		return super.dispatchTouchEvent(event);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		boolean handled = true;
		// While widgetSetup is set, every item is reported as handled and none is acted on.
		if (!RaiseTheBarApplication.widgetSetup)
		{
			if (item.getItemId() == R.id.add_goal)
			{
				createNewGoal();
			}
			else if (item.getItemId() == R.id.menu_tutorial)
			{
				
				_showSingleTutorial(true);
			}
			else if (item.getItemId() == R.id.skip_tutorial)
			{
				// The skip-tutorial item is left to the base class.
				handled = super.onOptionsItemSelected(item);
			}
			else
			{
				// A disabled drawer means a sub page is shown, so go back
				if (mNavigationDrawerFragment.isDisabled())
				{
					onBackPressed();
				}
				else
				{
					handled = super.onOptionsItemSelected(item);
				}
			}
		}
		return handled;
	}
	
	private void _showSingleTutorial(boolean actionClick)
	{
		
		// Any fragment in the tutorial container counts as an open overlay.
		TutorialFragment fragment = (TutorialFragment) getSupportFragmentManager().findFragmentById(tutorialContainer.getId());
		
		if (getPrefs().getBoolean("pref_tutorial_on", true))
		{
			if (fragment != null)
			{
				// An open overlay is closed only from the menu item; a swipe (actionClick false)
				// leaves it alone.
				if (actionClick)
				{
					fragment.finishTutorial();
				}
			}
			else
			{
				Bundle tutorialArgs = new Bundle();
				
				AFGFragment currentFrag = (AFGFragment) getSupportFragmentManager().findFragmentById(fragmentContainer.getId());
				
				// On a ten-inch tablet an empty main container means the list sits in the goals
				// container, so its images are used.
				if (currentFrag == null && isTenTablet())
				{
					currentFrag = (AFGFragment) getSupportFragmentManager().findFragmentById(goalFragmentContainer.getId());
				}
				
				if (currentFrag != null)
				{
					
					// Each screen supplies its own tutorial image ids, and nothing is shown when
					// no fragment is found in either container.
					tutorialArgs.putIntArray("tutorial_image", currentFrag.getTutorialImages());
					TutorialFragment frag = new TutorialFragment();
					frag.setArguments(tutorialArgs);
					getSupportFragmentManager().beginTransaction()
							   .setCustomAnimations(R.anim.tutorial_slide_up, 0)
							   .add(R.id.tutorial_fragment_container, frag, TutorialFragment.class.getSimpleName())
							   .show(frag).commit();
					
					EasyTracker easyTracker = EasyTracker.getInstance(this);
					// Logs one analytics event per shown tutorial, labelled with the screen's
					// class name.
					easyTracker.send(MapBuilder.createEvent("Tutorial", "Single", currentFrag.getClass().getSimpleName(), 1L).build());
				}
			}
		}
	}
	
	public boolean navigationForBarsFragment(int listItem)
	{
		
		// The first selection is ignored because onCreate has already attached a list; later
		// selections switch lists.
		if (!navigationReady)
		{
			
			navigationReady = true;
		}
		else
		{
			FragmentManager fm = getSupportFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();
			RelativeLayout container;
			
			if (goalFragmentContainer != null)
			{
				container = goalFragmentContainer;
			}
			else
			{
				container = fragmentContainer;
			}
			
			// Any value other than 0 shows the task list.
			if (listItem == LIST_ACTION_GOALS)
			{
				// Detach keeps the other fragment and its state in the manager, so switching back
				// only reattaches it instead of building it again.
				if (tasksFragment != null) ft.detach(tasksFragment);
				
				if (bars == null)
				{
					bars = new BarsFragment();
					ft.add(container.getId(), bars, BarsFragment.class.getSimpleName());
					currentFragmentTag = BarsFragment.class.getSimpleName();
				}
				else
				{
					ft.attach(bars);
					currentFragmentTag = BarsFragment.class.getSimpleName();
				}
				// Allows the switch even after onSaveInstanceState; such a change may be lost on
				// restore.
				ft.commitAllowingStateLoss();
			}
			else
			{
				if (bars != null) ft.detach(bars);
				
				if (tasksFragment == null)
				{
					tasksFragment = new TasksFragment();
					ft.add(container.getId(), tasksFragment, TasksFragment.class.getSimpleName());
					currentFragmentTag = TasksFragment.class.getSimpleName();
				}
				else
				{
					ft.attach(tasksFragment);
					currentFragmentTag = TasksFragment.class.getSimpleName();
				}
				ft.commitAllowingStateLoss();
			}
		}
		
		// Always returns true, so the action bar treats every selection as handled.
		return true;
	}
	
	@Override
	public boolean onNavigationItemSelected(int position, long itemId)
	{
		navigationForBarsFragment(position);
		return true;
	}
	
	@Override
	public void updateGoal(boolean tasks)
	{
		finishGoalCreation(tasks);
	}
	
	/**
	 * Asks whichever list fragments exist to reload; a list not created yet is skipped.
	 */
	public void updateGoalList()
	{
		// Update the main goal list
		
		if (bars != null) bars.updateGoalList();
		if (tasksFragment != null) tasksFragment.updateGoalList();
	}
	
	public void showReminderOptions()
	{
		toggleSlideMenu(false);
		defaultHeader();
		SettingsFragment frag = new SettingsFragment();
		FragmentTransaction fragTransaction = getSupportFragmentManager().beginTransaction().addToBackStack(null);
		fragTransaction.replace(fragmentContainer.getId(), frag, SettingsFragment.class.getSimpleName()).commit();
		// The settings tag is saved with the instance state like the list tags.
		currentFragmentTag = SettingsFragment.class.getSimpleName();
	}
	
	public EditGoalFragment.EditGoalSubmitListener getEditTabFragment()
	{
		
		// Returns null when no edit screen is attached.
		return (EditGoalFragment.EditGoalSubmitListener) getSupportFragmentManager().findFragmentByTag(EditGoalTabFragment.class.getSimpleName());
	}
	
	public boolean isSlideMenuOpen()
	{
		// Depends on mNavigationDrawerFragment, which _setupNavDrawer assigns in onCreate.
		return mNavigationDrawerFragment.isDrawerOpen();
	}
	
	protected void executePrior()
	{
		
	}
	
	public void dingSlide(Goal g)
	{
		// The banner is built in a fresh RelativeLayout each time, so several dings can be on
		// screen together, each removing itself.
		final RelativeLayout dingView = new RelativeLayout(this);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.view_ding, dingView);
		
		TextView text = (TextView) dingView.findViewById(R.id.tv_ding);
		
		if (g instanceof LevelGoal)
		{
			// Example: a LevelGoal named "Run" at level 4 reads "Run Level 4!!"; any other goal
			// reads "<name> Completed!!".
			text.setText(String.format("%s Level %d!!", g.getName(), ((LevelGoal) g).getCurrentLevel()));
		}
		else
		{
			text.setText(String.format("%s Completed!!", g.getName()));
		}
		
		
		GradientDrawable drawable;
		
		// Gradient bars get a bottom-to-top gradient of the bar colours and plain bars get the
		// flat bar colour; both get a 10 px stroke in the background colour.
		if (g.getProgressBarLayout().isGradient())
		{
			drawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,
							g.getProgressBarLayout().getGradientColors());
			drawable.setStroke(10, g.getProgressBarLayout().getBackgroundColor());
		}
		else
		{
			drawable = new GradientDrawable();
			drawable.setColor(g.getProgressBarLayout().getProgressBarColor());
			drawable.setStroke(10, g.getProgressBarLayout().getBackgroundColor());
		}
		
		// setBackground only exists from Jelly Bean, so older devices use the older
		// setBackgroundDrawable.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
		{
			dingView.setBackground(drawable);
		}
		else
		{
			dingView.setBackgroundDrawable(drawable);
		}
		
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
											ViewGroup.LayoutParams.WRAP_CONTENT);
		// Pinned to the bottom centre of mainWrapper with a 20 px bottom margin.
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		params.setMargins(0, 0, 0, 20);
		dingView.setLayoutParams(params);
		// Kept invisible until the slide-up animation starts, so it does not show before it begins
		// to move.
		dingView.setVisibility(View.INVISIBLE);
		
		mainWrapper.addView(dingView);
		
		Animation animation = AnimationUtils.loadAnimation(this, R.anim.tutorial_slide_up);
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation)
			{
				dingView.setVisibility(View.VISIBLE);
			}
			
			@Override
			public void onAnimationRepeat(Animation animation)
			{
				
			}

			@Override
			public void onAnimationEnd(Animation animation)
			{
				// The banner stays for 2000 ms after sliding in before it slides out.
				dingView.postDelayed(new Runnable() {
					@Override
					public void run()
					{
						_startRemoveAnimation(dingView);
					}
				}, 2000);
				
			}
		});
		
		dingView.startAnimation(animation);
	}
	
	private void _startRemoveAnimation(final RelativeLayout dingView)
	{
		Animation animation = AnimationUtils.loadAnimation(this, R.anim.tutorial_close);
		animation.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation)
			{
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation)
			{
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation)
			{
				
				// Removing the view when the close animation ends keeps finished banners from
				// piling up in mainWrapper.
				mainWrapper.removeView(dingView);
			}
		});
		
		dingView.startAnimation(animation);
	}
	
	/**
	 * Finds the bars fragment by its tag, falling back to the kept or a newly attached one
	 * when the tag lookup yields another fragment type.
	 */
	public BarsFragment getBarFragment()
	{
		BarsFragment fragment;
		try
		{
			// When nothing carries the tag this returns null; the fallback runs only on a
			// ClassCastException.
			fragment = (BarsFragment) this.getSupportFragmentManager().findFragmentByTag(BarsFragment.class.getSimpleName());
		}
		catch (ClassCastException e)
		{
			BugSenseHandler.sendException(e);
			if (bars != null)
			{
				fragment = bars;
			}
			else
			{
				bars = new BarsFragment();
				attachMainFragments(bars);
				fragment = bars;
			}
		}
		return fragment;
	}

	public void showAbout() {
		toggleSlideMenu(false);
		defaultHeader();
		AboutFragment frag = new AboutFragment();
		FragmentTransaction fragTransaction = getSupportFragmentManager().beginTransaction().addToBackStack(null);
		// Unlike showReminderOptions, this leaves currentFragmentTag unchanged.
		fragTransaction.replace(fragmentContainer.getId(), frag, AboutFragment.class.getSimpleName()).commit();
	}
	
}
