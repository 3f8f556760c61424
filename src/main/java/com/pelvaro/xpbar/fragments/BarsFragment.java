/*
 * Shows the list of goal bars under a header with total level and achieved-goal counts, plus an ad
 * container and, in widget setup mode, a button that hands a chosen goal to the widget flow.
 * onCreateView binds the views and clears the static BarRowView timer and row list, and
 * onActivityCreated adds the ad, the header and the adapter. Between onResume and onPause the
 * fragment listens for "refresh_goals" broadcasts and stays bound to TimerService when it is
 * running. Goals reach that service as Messenger messages, which only go out while mIsBound is set
 * and mService is connected.
 */
package com.pelvaro.xpbar.fragments;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bugsense.trace.BugSenseHandler;
import com.pelvaro.xpbar.R;
import com.pelvaro.xpbar.RaiseTheBarApplication;
import com.pelvaro.xpbar.activities.MainBaseActivity;
import com.pelvaro.xpbar.adapters.BarAdapter;
import com.pelvaro.xpbar.base.AFGFragment;
import com.pelvaro.xpbar.models.bars.AcheiveGoal;
import com.pelvaro.xpbar.models.bars.Goal;
import com.pelvaro.xpbar.models.bars.LevelGoal;
import com.pelvaro.xpbar.services.TimerService;
import com.pelvaro.xpbar.utils.Utils;
import com.pelvaro.xpbar.versioning.Ad;
import com.pelvaro.xpbar.views.BarRowView;
import com.pelvaro.xpbar.views.baseviews.AFGTextView;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

import java.util.List;

public class BarsFragment extends AFGFragment {

    /**
     * Package-private rather than private because BarsFragment$$ViewInjector, in the same package,
     * assigns these three fields directly.
     */
    @InjectView(R.id.bar_list)
    ListView bar_list;

    @InjectView(R.id.ad_container)
    RelativeLayout adView;

    @InjectView(R.id.submitWidgetGoal)
    Button submitWidgetGoal;

    /**
     * Built in _bindAdapter during onActivityCreated; onResume, refresh, updateGoalList and the
     * widget getters dereference it, so they rely on that having run.
     */
    private BarAdapter adapter;

    /**
     * Stays null on premium builds, which is why each lifecycle call on it is guarded.
     */
    private Ad ad;

    /**
     * Value views inside the list header, written by _setTotalLevel, updateTotalGoals and
     * addToTotalLevel.
     */
    private AFGTextView totalLevel, totalAchieve;

    /**
     * Set when the TimerService connection comes up and cleared when it drops;
     * sendMessageToService sends nothing while it is null.
     */
    private Messenger mService = null;

    /**
     * Set as soon as bindService is called, not when the connection callback arrives, so it can be
     * true while mService is still null.
     */
    private boolean mIsBound;

    /**
     * Lets the first onResume after creation skip adapter.resetGoals, since the adapter was just
     * built; every later resume reloads the goals.
     */
    private boolean created = true;

    private BroadcastReceiver refreshGoalReceiver = new BroadcastReceiver()
    {

        @Override
        public void onReceive(Context context, Intent intent) {
            refresh();
        }

    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        if(ad != null) {
            ad.resume();
        }

        if(!created) {
            adapter.resetGoals();
        } else {
            created = false;
        }


        setHeader(getResources().getString(R.string.rtb_name));
        toggleActionButton(true);

        // Registered on each resume and unregistered in onPause, so the two calls stay paired
        // across pause and resume cycles.
        getActivity().registerReceiver(refreshGoalReceiver,
                new IntentFilter("refresh_goals"));

        // Rebinds only to a timer service that is already running; initService starts it when a
        // goal needs it.
        _checkIfServiceIsRunning();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(ad != null) {
            ad.destroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(ad != null) {
            ad.pause();
        }

        // Binding is dropped while paused; the next onResume binds again if the service is still
        // running.
        doUnbindService();

        // BarRowView.timer is static and shared by every row, so it is cancelled and cleared here
        // to stop it running past the pause.
        if(BarRowView.timer != null) {
            BarRowView.timer.cancel();
            BarRowView.timer = null;
        }

        // Undoes the registration made in onResume; Android throws IllegalArgumentException for a
        // receiver that is not registered.
        getActivity().unregisterReceiver(refreshGoalReceiver);
    }

    /**
     * On connect, the binder is wrapped in a Messenger and MSG_REGISTER_CLIENT is sent as the
     * first message over it; a failed send is only printed.
     */
    private ServiceConnection mConnection = new ServiceConnection() {

        public void onServiceConnected(ComponentName className,
                                       IBinder service) {
            // This is called when the connection with the service has been
            // established, giving us the service object we can use to
            // interact with the service through a Messenger.
            mService = new Messenger(service);

            try {
                Message msg = Message.obtain(null, TimerService.MSG_REGISTER_CLIENT);
                mService.send(msg);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        public void onServiceDisconnected(ComponentName className) {
            // This is called when the connection with the service has been
            // unexpectedly disconnected -- that is, its process crashed.

            mService = null;
        }

    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View barView = inflater.inflate(R.layout.bars_fragment_layout, container, false);

        // Fills bar_list, adView and submitWidgetGoal, which stay null until this call.
        ButterKnife.inject(this, barView);

        // A new view hierarchy starts with no row timer and an empty static BarRowView.barViews,
        // so rows from an earlier view are not carried over.
        if(BarRowView.timer != null) {
            BarRowView.timer.cancel();
            BarRowView.timer = null;
        }

        BarRowView.barViews.clear();

        return barView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

        if(!getResources().getBoolean(R.bool.premium)) {
            ad = Ad.getInstance(getActivity());
            adView.addView(ad.getAd(getActivity()));
        }

        // In widget setup mode the ad is hidden and the submit button is shown, except on a tablet
        // in landscape, where it stays hidden.
        if(RaiseTheBarApplication.widgetSetup) {
            adView.setVisibility(View.GONE);

            if(isTablet() && getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                submitWidgetGoal.setVisibility(View.GONE);
            } else {
                submitWidgetGoal.setVisibility(View.VISIBLE);
            }

            _setupWidgetSubmitGoalClick();
        }

        // Premium builds never added an ad, so the empty container is hidden as well.
        if(getResources().getBoolean(R.bool.premium)) {
            adView.setVisibility(View.GONE);
        }

        // Runs last, after the ad and widget views are configured; the header is added before
        // setAdapter, which older ListView versions require.
        _bindAdapter();
    }

    void _setupWidgetSubmitGoalClick() {
        submitWidgetGoal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a chosen goal an alert Crouton is shown; otherwise the host activity,
                // which must implement WidgetStyleFragment.WidgetCreationListener, receives the
                // goal id and type id.
                if(!adapter.widgetChosen()) {
                    Crouton.makeText(getActivity(), R.string.choose_widget_goal, Style.ALERT).show();
                } else {
                    ((WidgetStyleFragment.WidgetCreationListener) getActivity()).chooseGoal(adapter.getWidgetGoalId(),
                            adapter.getWidgetTypeId());
                }
            }
        });
    }

    private void _bindAdapter() {
        View header = _createHeader();
        bar_list.addHeaderView(header);

        // scrollToEnd is posted to the list so it runs after pending layout, and scrolls to
        // getCount(), which counts the header row too.
        adapter = new BarAdapter(getActivity(), new BarAdapter.LastElementScrollListener() {
            @Override
            public void scrollToEnd() {
                bar_list.post(new Runnable() {
                    @Override
                    public void run() {
                        bar_list.smoothScrollToPosition(bar_list.getCount());
                    }
                });
            }
        });
        bar_list.setAdapter(adapter);
    }

    private View _createHeader() {

        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.row_header, null);

        totalLevel = (AFGTextView) headerView.findViewById(R.id.total_level_value);
        totalAchieve = (AFGTextView) headerView.findViewById(R.id.goals_achieved_value);

        // Shows the header's widget submit hint only during widget setup.
        if(RaiseTheBarApplication.widgetSetup) {
            headerView.findViewById(R.id.submit_goal_widget).setVisibility(View.VISIBLE);
        }

        // Totals are read from storage once here; afterwards addToTotalLevel and updateTotalGoals
        // keep them current.
        _setTotalLevel();
        updateTotalGoals();

        return headerView;
    }

    /**
     * Counts the completed achieve goals in the database and adds the stored "achieve_amount"; for
     * example 3 completed goals plus a stored 5 shows 8.
     */
    public void updateTotalGoals() {
        int count = 0;
        List<AcheiveGoal> goals = getDb().getAllAchieveGoals();
        for(AcheiveGoal g : goals) {
            if(g.isCompleted()) {
                count++;
            }
        }

        int totalAcheiveCount = count + _getPastGoalAchieves();

        totalAchieve.setText(Integer.toString(totalAcheiveCount));
    }

    public void addToTotalLevel(Goal g) {
        // Increments the shown number by parsing the label instead of querying again, so "12"
        // becomes "13", then plays the ding.
        totalLevel.setText(Integer.toString(Integer.parseInt(totalLevel.getText().toString()) + 1));
        ding(g);
    }

    public void ding(Goal g) {
        // Skipped when the fragment is detached, because _dingSlide casts getActivity() to
        // MainBaseActivity.
        if(getActivity() != null) {
            _dingSlide(g);
            _dingSound();
        }
    }

    private void _dingSound() {
        Utils.ding();
    }

    private void _dingSlide(Goal g) {
        ((MainBaseActivity) getActivity()).dingSlide(g);
    }

    private void _setTotalLevel() {

        List<LevelGoal> goals = db.getAllLevelGoals();

        int totalLevelCount = 0;

        // Sums the current level of every level goal; levels 3, 5 and 2 give a total of 10, and no
        // goals gives 0.
        for(LevelGoal lg : goals) {
            totalLevelCount += lg.getCurrentLevel();
        }

        totalLevel.setText(Integer.toString(totalLevelCount));
    }

    private Integer _getPastGoalAchieves() {
        // Returns 0 when the preference has never been written.
        int acheiveAmount = getPrefs().getInt("achieve_amount",
                0);

        return acheiveAmount;
    }

    private void _checkIfServiceIsRunning() {
        // If the service is running when the activity starts, we want to automatically bind to it.
        if (TimerService.isRunning()) {
            _doBindService();
        }
    }

    /**
     * Flags 0 means no BIND_AUTO_CREATE, so this binding does not create the service; initService
     * starts it first when it is not running.
     */
    private void _doBindService() {
        // Establish a connection with the service using an explicit
        // class name.
        getActivity().bindService(new Intent(getActivity(),
                TimerService.class), mConnection, 0);
        mIsBound = true;
    }

    private void doUnbindService() {
        try {
            if (mIsBound) {
                // Detach our existing connection.
                getActivity().unbindService(mConnection);
                mIsBound = false;
            }
        } catch(IllegalArgumentException e) {
            BugSenseHandler.sendException(e);
        }
    }

    /**
     * Sends MSG_ADD_GOAL with the goal id as arg1 and the type id as arg2, after making sure the
     * service exists.
     */
    public void addGoalToTimerService(Goal goal) {
        initService(goal);
        sendMessageToService(goal.get_id(), goal.getTypeId(),
                TimerService.MSG_ADD_GOAL);
    }

    public void removeGoalFromTimerService(Goal goal) {
        initService(goal);
        sendMessageToService(goal.get_id(), goal.getTypeId(),
                TimerService.MSG_REMOVE_GOAL);
    }

    /**
     * Only when the service is not running does it start it, passing the goal's id and type as the
     * "id" and "type" extras, and bind to it; a running service is left to the binding made in
     * onResume. Returns whether it started the service.
     */
    private boolean initService(Goal g) {
        boolean started = false;
        if (!TimerService.isRunning()) {
            final Intent serviceIntent = new Intent(getActivity(), TimerService.class);
            serviceIntent.putExtra("id", g.get_id());
            serviceIntent.putExtra("type", g.getTypeId());
            getActivity().startService(serviceIntent);

            _doBindService();
            started = true;
        }

        return started;
    }

    /**
     * Drops the message unless bound and connected; what carries the message type, arg1 the goal
     * id and arg2 the goal type.
     */
    private void sendMessageToService(int goalId, int goalType, int messageType) {
        if (mIsBound) {
            if (mService != null) {
                try {
                    Message msg = Message.obtain(null, messageType, goalId, goalType);
                    mService.send(msg);
                } catch (RemoteException e) {
                    // There is nothing special we need to do if the service has crashed.
                }
            }
        }
    }

    public void updateGoalList() {
        adapter.updateGoals();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        // Widget setup mode gets neither navigation nor the fragment_bar menu; the findItem check
        // keeps repeated calls from inflating the menu twice.
        if(!RaiseTheBarApplication.widgetSetup) {
            ((MainBaseActivity) getActivity()).setupNavigation();

            if(menu.findItem(R.id.add_goal) == null) {
                inflater.inflate(R.menu.fragment_bar, menu);
            }
        }

        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Same reload as updateGoalList; the broadcast receiver calls this one.
     */
    public void refresh() {
        adapter.updateGoals();
    }

    public boolean hasWidgetGoalId(){
        return adapter.widgetChosen();
    }

    public int getWidgetGoalId(){
        return adapter.getWidgetGoalId();
    }

    public int getWidgetTypeId(){
        return adapter.getWidgetTypeId();
    }
    @Override
    public int[] getTutorialImages() {
        // With the slide menu open the tags tutorial is shown; otherwise the two bar tutorial
        // images.
        return ((MainBaseActivity)getActivity()).isSlideMenuOpen() ? new int[]{R.drawable.tutorial_tags_fragment} : new int[]{R.drawable.tutorial_bars_fragment_1,R.drawable.tutorial_bars_fragment_2};
    }
}
