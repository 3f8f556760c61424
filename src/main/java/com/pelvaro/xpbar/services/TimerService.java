package com.pelvaro.xpbar.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;

import com.pelvaro.xpbar.models.bars.Goal;
import com.pelvaro.xpbar.utils.C;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Follows the goals whose timers run. It is started with int extras "id" and "type" for one goal
 * and bound through a Messenger: 1 registers a client, 5 adds a goal, 7 removes one (arg1 goal id,
 * arg2 goal type). The goal widget, which does not bind, leaves the goals it starts and stops under
 * preference keys that each tick reads. The service stops itself once no followed goal runs.
 */
public class TimerService extends Service {

    public static final int MSG_REGISTER_CLIENT = 1;
    public static final int MSG_ADD_GOAL = 5;
    public static final int MSG_REMOVE_GOAL = 7;

    private static final String PREF_START_ID = "pref_widget_start_id";
    private static final String PREF_START_TYPE = "pref_widget_start_type";
    private static final String PREF_STOP_ID = "pref_widget_stop_time_id";
    private static final String PREF_STOP_TYPE = "pref_widget_stop_time_type";

    private static final long TICK = 1000;

    private static boolean running;

    /**
     * Followed goals as {id, type} pairs; they are read from the database on each use, so a change
     * made elsewhere (the widget, a list row) is never overwritten.
     */
    private final List<int[]> goals = new ArrayList<int[]>();
    private final Messenger messenger = new Messenger(new IncomingHandler(this));
    private final Handler tickHandler = new Handler();
    private SharedPreferences prefs;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            _readWidgetPrefs();
            // A goal stopped or deleted elsewhere is dropped.
            for (int[] g : new ArrayList<int[]>(goals)) {
                Goal goal = Goal.getGoalWithId(g[0], g[1]);
                if (goal == null || !goal.isTimeRunning()) {
                    goals.remove(g);
                }
            }
            if (!_stopIfIdle()) {
                tickHandler.postDelayed(this, TICK);
            }
        }
    };

    public static boolean isRunning() {
        return running;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        running = true;
        prefs = getSharedPreferences(C.SHARED_PREFS, Context.MODE_PRIVATE);
        tickHandler.postDelayed(tick, TICK);
    }

    /**
     * The extras only name a goal; it is followed if its timer runs. BarsFragment also starts the
     * service this way for a goal it has just stopped, which must not be timed again.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            _follow(intent.getIntExtra("id", 0), intent.getIntExtra("type", 0));
        }
        _stopIfIdle();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return messenger.getBinder();
    }

    @Override
    public void onDestroy() {
        running = false;
        tickHandler.removeCallbacks(tick);
        super.onDestroy();
    }

    private void _follow(int id, int type) {
        Goal goal = id == 0 ? null : Goal.getGoalWithId(id, type);
        if (goal != null && goal.isTimeRunning() && _indexOf(id, type) < 0) {
            goals.add(new int[]{id, type});
        }
    }

    private void _addGoal(int id, int type) {
        Goal goal = Goal.getGoalWithId(id, type);
        if (goal != null) {
            if (!goal.isTimeRunning()) {
                goal.startTimer();
                goal.save();
            }
            _follow(id, type);
        }
    }

    /**
     * A goal still running is ended here, so its time is recorded.
     */
    private void _removeGoal(int id, int type) {
        Goal goal = Goal.getGoalWithId(id, type);
        if (goal != null && goal.isTimeRunning()) {
            goal.endTimer();
            goal.save();
        }
        _unfollow(id, type);
        _stopIfIdle();
    }

    private void _unfollow(int id, int type) {
        int i = _indexOf(id, type);
        if (i >= 0) {
            goals.remove(i);
        }
    }

    private int _indexOf(int id, int type) {
        for (int i = 0; i < goals.size(); i++) {
            if (goals.get(i)[0] == id && goals.get(i)[1] == type) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The widget has already started or ended the goal's timer and saved it; the keys only tell
     * the service to follow or drop it. Each pair is removed once read.
     */
    private void _readWidgetPrefs() {
        int startId = prefs.getInt(PREF_START_ID, 0);
        if (startId != 0) {
            _follow(startId, prefs.getInt(PREF_START_TYPE, 0));
            prefs.edit().remove(PREF_START_ID).remove(PREF_START_TYPE).commit();
        }
        int stopId = prefs.getInt(PREF_STOP_ID, 0);
        if (stopId != 0) {
            _unfollow(stopId, prefs.getInt(PREF_STOP_TYPE, 0));
            prefs.edit().remove(PREF_STOP_ID).remove(PREF_STOP_TYPE).commit();
        }
    }

    private boolean _stopIfIdle() {
        if (goals.isEmpty()) {
            stopSelf();
            return true;
        }
        return false;
    }

    /**
     * Holds the service weakly, so queued messages do not keep a destroyed service alive.
     */
    private static class IncomingHandler extends Handler {

        private final WeakReference<TimerService> service;

        IncomingHandler(TimerService service) {
            this.service = new WeakReference<TimerService>(service);
        }

        @Override
        public void handleMessage(Message msg) {
            TimerService s = service.get();
            if (s == null) {
                return;
            }
            switch (msg.what) {
                case MSG_REGISTER_CLIENT:
                    // BarsFragment registers without a replyTo and handles no replies, so there
                    // is nothing to keep.
                    break;
                case MSG_ADD_GOAL:
                    s._addGoal(msg.arg1, msg.arg2);
                    break;
                case MSG_REMOVE_GOAL:
                    s._removeGoal(msg.arg1, msg.arg2);
                    break;
                default:
                    super.handleMessage(msg);
            }
        }
    }
}
