/*
 * Sets up the process when the application starts. If BuildConfig.BUGSENSE is set it opens a
 * BugSense session, then builds the one Dagger object graph from getModules, initialises
 * DatabaseManager and sets the C.FIRST preference. Its static fields hold the instance, the graph
 * and flags for the whole process, and both the widget configuration activities and the main
 * screen read and write those flags.
 */
package com.pelvaro.xpbar;

import android.app.Application;

import com.bugsense.trace.BugSenseHandler;
import com.pelvaro.xpbar.database.DatabaseManager;
import com.pelvaro.xpbar.models.bars.Goal;
import com.pelvaro.xpbar.modules.MainModule;
import com.pelvaro.xpbar.utils.C;

import dagger.ObjectGraph;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RaiseTheBarApplication extends Application {

	private static RaiseTheBarApplication instance;
	private static ObjectGraph applicationGraph;

	public static Goal currentGoal;

    /**
     * True while a widget configuration activity is open with a valid widget id. It is cleared
     * when that activity finishes or is destroyed, and MainActivity.onCreate clears it too.
     */
    public static boolean widgetSetup;
    public static boolean widgetSetupTask;
	
	@Override
	public void onCreate() {
        if (BuildConfig.BUGSENSE)
            BugSenseHandler.initAndStartSession(this, getResources().getString(R.string.bugsense_key));
		instance = this;
        // The graph is built before DatabaseManager.init and before super.onCreate.
        // getApplicationGraph returns null until this line has run.
        applicationGraph = ObjectGraph.create(getModules().toArray());
        DatabaseManager.init(this);
        // A new run of the app: the review prompt's nagger counts this start once.
        getSharedPreferences(C.SHARED_PREFS, MODE_PRIVATE).edit().putBoolean(C.FIRST, true).commit();
		super.onCreate();
	}

    private List<Object> getModules() {
        return new ArrayList<Object>(Arrays.<Object>asList(
                new MainModule(this)
        ));
    }

    public static ObjectGraph getApplicationGraph() {
        return applicationGraph;
    }
	
	public static RaiseTheBarApplication getInstance() {
		return instance;
	}
	
}
