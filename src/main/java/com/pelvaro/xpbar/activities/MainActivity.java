/*
 * The main screen, built on MainBaseActivity. onCreate clears the widget-setup flag and shows a
 * thank-you dialog once, recording that in a preference. executePrior copies data out of the
 * installed com.pelvaro.xpbar package's content provider. It does so only when that package is
 * present and neither pref_lite_loaded nor pref_goal_created is set. It queries ten provider paths
 * in turn and hands each cursor to the matching model's copyData. Afterwards it schedules reminder
 * notifications for every goal with tasks that has a reminder. Each copy has its own try block, so
 * one failing table does not stop the others.
 */
package com.pelvaro.xpbar.activities;

import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import com.pelvaro.xpbar.RaiseTheBarApplication;
import com.pelvaro.xpbar.dialogs.ThankYouDialog;
import com.pelvaro.xpbar.interfaces.BarRowViewClickListener;
import com.pelvaro.xpbar.models.AmountEntry;
import com.pelvaro.xpbar.models.BarLayout;
import com.pelvaro.xpbar.models.GoalTag;
import com.pelvaro.xpbar.models.RTBTag;
import com.pelvaro.xpbar.models.Reminder;
import com.pelvaro.xpbar.models.Repeat;
import com.pelvaro.xpbar.models.Task;
import com.pelvaro.xpbar.models.bars.AcheiveGoal;
import com.pelvaro.xpbar.models.bars.Goal;
import com.pelvaro.xpbar.models.bars.LevelGoal;
import com.pelvaro.xpbar.models.bars.TaskGoal;
import com.pelvaro.xpbar.utils.Utils;

/**
 * Main screen. On first run it also imports data from the com.pelvaro.xpbar package when that package
 * is installed.
 */
public class MainActivity extends MainBaseActivity implements BarRowViewClickListener {
		

	/**
	 * Does nothing: bar clicks are ignored on this screen.
	 */
	@Override
	public void onBarClick(int id, int type) {
	}


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Opening the main screen always ends any widget-setup state left by a configuration
        // activity.
        RaiseTheBarApplication.widgetSetup = false;

        // show the dialog
        if (!getPrefs().getBoolean("pref_thank_you_complete", false)) {
            // The preference is written right after show(), so the dialog appears only on the
            // first onCreate that finds it unset, whether or not the user reads it.
            ThankYouDialog thankYouDialog = new ThankYouDialog();
            thankYouDialog.show(getSupportFragmentManager(), ThankYouDialog.class.getSimpleName());
            getPrefs().edit().putBoolean("pref_thank_you_complete", true).commit();
        }
    }

    @Override
    protected void executePrior() {
        // pref_lite_loaded stops a second import. Once pref_goal_created is set, the import is
        // skipped as well.
        if (_isLiteInstalled()) {
            // check if we already loaded it once
            if (!getPrefs().getBoolean("pref_lite_loaded", false) &&
                    !getPrefs().getBoolean("pref_goal_created", false)) {
                try {
                    // The same pattern repeats for each path. Any exception from the query or from
                    // copyData is printed, and the next table is still tried.
                    final String AUTHORITY = "com.pelvaro.xpbar.providers.RTBContentProvider";
                    final String PATH = "barLayout";

                    final String BASE_PATH = "content://" + AUTHORITY + "/" + PATH;
                    Uri CONTENT_URI = Uri.parse(BASE_PATH);
                    Cursor cur = getContentResolver().query(CONTENT_URI, null, null, null, null);
                    BarLayout.copyData(cur);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try{
                    final String AUTHORITY = "com.pelvaro.xpbar.providers.RTBContentProvider";
                    final String PATH = "tag";

                    final String BASE_PATH = "content://" + AUTHORITY + "/" + PATH;
                    Uri CONTENT_URI = Uri.parse(BASE_PATH);

                    Cursor cur = getContentResolver().query(CONTENT_URI, null, null, null, null);
                    RTBTag.copyData(cur);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try{
                    final String AUTHORITY = "com.pelvaro.xpbar.providers.RTBContentProvider";
                    final String PATH = "levelGoal";

                    final String BASE_PATH = "content://" + AUTHORITY + "/" + PATH;
                    Uri CONTENT_URI = Uri.parse(BASE_PATH);

                    Cursor cur = getContentResolver().query(CONTENT_URI, null, null, null, null);
                    LevelGoal.copyData(cur);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try{
                    final String AUTHORITY = "com.pelvaro.xpbar.providers.RTBContentProvider";
                    final String PATH = "achieveGoal";

                    final String BASE_PATH = "content://" + AUTHORITY + "/" + PATH;
                    Uri CONTENT_URI = Uri.parse(BASE_PATH);

                    Cursor cur = getContentResolver().query(CONTENT_URI, null, null, null, null);
                    AcheiveGoal.copyData(cur);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try{
                    final String AUTHORITY = "com.pelvaro.xpbar.providers.RTBContentProvider";
                    final String PATH = "taskGoal";

                    final String BASE_PATH = "content://" + AUTHORITY + "/" + PATH;
                    Uri CONTENT_URI = Uri.parse(BASE_PATH);

                    Cursor cur = getContentResolver().query(CONTENT_URI, null, null, null, null);
                    TaskGoal.copyData(cur);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try{
                    final String AUTHORITY = "com.pelvaro.xpbar.providers.RTBContentProvider";
                    final String PATH = "task";

                    final String BASE_PATH = "content://" + AUTHORITY + "/" + PATH;
                    Uri CONTENT_URI = Uri.parse(BASE_PATH);

                    Cursor cur = getContentResolver().query(CONTENT_URI, null, null, null, null);
                    Task.copyData(cur);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try{
                    final String AUTHORITY = "com.pelvaro.xpbar.providers.RTBContentProvider";
                    final String PATH = "amountEntry";

                    final String BASE_PATH = "content://" + AUTHORITY + "/" + PATH;
                    Uri CONTENT_URI = Uri.parse(BASE_PATH);

                    Cursor cur = getContentResolver().query(CONTENT_URI, null, null, null, null);
                    AmountEntry.copyData(cur);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try{
                    final String AUTHORITY = "com.pelvaro.xpbar.providers.RTBContentProvider";
                    final String PATH = "goalTag";

                    final String BASE_PATH = "content://" + AUTHORITY + "/" + PATH;
                    Uri CONTENT_URI = Uri.parse(BASE_PATH);

                    Cursor cur = getContentResolver().query(CONTENT_URI, null, null, null, null);
                    GoalTag.copyData(cur);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try{
                    final String AUTHORITY = "com.pelvaro.xpbar.providers.RTBContentProvider";
                    final String PATH = "reminder";

                    final String BASE_PATH = "content://" + AUTHORITY + "/" + PATH;
                    Uri CONTENT_URI = Uri.parse(BASE_PATH);

                    Cursor cur = getContentResolver().query(CONTENT_URI, null, null, null, null);
                    Reminder.copyData(cur);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try{
                    final String AUTHORITY = "com.pelvaro.xpbar.providers.RTBContentProvider";
                    final String PATH = "repeat";

                    final String BASE_PATH = "content://" + AUTHORITY + "/" + PATH;
                    Uri CONTENT_URI = Uri.parse(BASE_PATH);

                    Cursor cur = getContentResolver().query(CONTENT_URI, null, null, null, null);
                    Repeat.copyData(cur);

                    // Only a successful copy of repeat marks the import as done. If this block
                    // throws, the flag stays unset, and the whole import is tried again on the
                    // next executePrior, even though earlier tables were already copied.
                    getPrefs().edit().putBoolean("pref_lite_loaded", true).commit();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // now create all our reminders
                for(Goal g : Goal.getAllGoalsWithTasks()) {
                    if (g.getReminder() != null) {
                        Utils.createReminderNotifications(this, g, g.getReminder());
                    }
                }
            }
        }
    }

    /**
     * Returns true only when getPackageInfo finds com.pelvaro.xpbar. NameNotFoundException means
     * the package is not installed.
     */
    private boolean _isLiteInstalled()
    {
        PackageManager pm = getPackageManager();
        boolean app_installed = false;
        try
        {
            pm.getPackageInfo("com.pelvaro.xpbar", PackageManager.GET_ACTIVITIES);
            app_installed = true;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            app_installed = false;
        }
        return app_installed ;
    }
}
