package com.pelvaro.xpbar.views;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.pelvaro.xpbar.R;
import com.pelvaro.xpbar.activities.MainBaseActivity;
import com.pelvaro.xpbar.adapters.BarAdapter;
import com.pelvaro.xpbar.base.AFGRelativeLayout;
import com.pelvaro.xpbar.dialogs.AddTagsToGoal;
import com.pelvaro.xpbar.dialogs.EditGoalAmountDialog;
import com.pelvaro.xpbar.fragments.BarsFragment;
import com.pelvaro.xpbar.interfaces.BarRowViewClickListener;
import com.pelvaro.xpbar.models.RTBTag;
import com.pelvaro.xpbar.models.bars.AcheiveGoal;
import com.pelvaro.xpbar.models.bars.Goal;
import com.pelvaro.xpbar.models.bars.LevelGoal;
import com.pelvaro.xpbar.utils.Utils;
import com.pelvaro.xpbar.views.baseviews.AFGTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Row of the main goal list, on the same layout as WidgetBarRowView. It shows the goal's bar and
 * total; its button adds an amount or starts and stops the goal's timer, and a tap on the bar opens
 * the options (stats, edit, tags, reset, delete). Built inside a MainBaseActivity only.
 */
public class BarRowView extends AFGRelativeLayout {

    /**
     * One timer for all rows, ticking every row whose goal's timer runs. BarsFragment cancels it
     * when it pauses or builds a new view; the next row bound to a running goal starts it again.
     */
    public static Timer timer;

    /**
     * The rows of the current list, which the timer ticks. BarsFragment clears it with each new view.
     */
    public static List<BarRowView> barViews = new ArrayList<BarRowView>();

    private static final long TICK = 1000;

    GoalProgressBarView progressBarView;
    AFGTextView goalTotal;
    AFGTextView goalTags;
    LinearLayout barOptions;
    ImageView addGoalExp;
    RelativeLayout timerWrapper;
    AFGTextView timerText;

    private Goal goal;
    private BarAdapter adapter;
    private boolean lastItem;

    public BarRowView(Context context) {
        super(context);
    }

    /**
     * Goal and adapter are set before inflating, since initializeLayout reads both.
     */
    public static BarRowView build(Context context, Goal g, BarAdapter adapter, boolean lastItem) {
        BarRowView instance = new BarRowView(context);
        instance.goal = g;
        instance.adapter = adapter;
        instance.lastItem = lastItem;
        inflate(context, R.layout.view_bar_row, instance);
        instance._findViews();
        instance._setupClicks();
        // Called by hand, because the inflater does not call it on a root made in code.
        instance.onFinishInflate();
        barViews.add(instance);
        return instance;
    }

    @Override
    protected void onFinishInflate() {
        initializeLayout();
        super.onFinishInflate();
    }

    /**
     * Points a reused row at another goal and refreshes every view.
     */
    public void bind(Goal g, BarAdapter adapter, boolean lastItem) {
        this.goal = g;
        this.adapter = adapter;
        this.lastItem = lastItem;
        initializeLayout();
    }

    public void initializeLayout() {
        progressBarView.setupProgressBar(goal);
        addGoalExp.setImageResource(goal.getIncreaseExpImageResource());
        goalTotal.setText(goal.getTotalString());
        _setupTags();
        barOptions.setVisibility(View.GONE);

        // A goal that is already complete when bound is not "recently" completed, so it does not
        // ding again.
        if (goal instanceof AcheiveGoal) {
            ((AcheiveGoal) goal).setTempCompleted(goal.isCompleted());
        }

        if (goal.isTimeRunning()) {
            timerText.setText(goal.getCurrentActiveTime());
            timerWrapper.setVisibility(View.VISIBLE);
            _startTimer();
        } else {
            timerWrapper.setVisibility(View.GONE);
        }
    }

    private void _findViews() {
        progressBarView = (GoalProgressBarView) findViewById(R.id.progress_bar_container);
        goalTotal = (AFGTextView) findViewById(R.id.goalTotal);
        goalTags = (AFGTextView) findViewById(R.id.goalTags);
        barOptions = (LinearLayout) findViewById(R.id.barOptions);
        addGoalExp = (ImageView) findViewById(R.id.add_goal_exp);
        timerWrapper = (RelativeLayout) findViewById(R.id.timerWrapper);
        timerText = (AFGTextView) findViewById(R.id.timerText);
    }

    private void _setupTags() {
        List<String> names = new ArrayList<String>();
        for (RTBTag tag : goal.getTags()) {
            names.add(tag.getName());
        }
        goalTags.setText(TextUtils.join(", ", names));
        goalTags.setVisibility(names.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * Listeners read the goal field, so they act on whichever goal the row is bound to.
     */
    private void _setupClicks() {
        progressBarView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (barOptions.getVisibility() == View.GONE) {
                    barOptions.setVisibility(View.VISIBLE);
                    if (lastItem) {
                        adapter.scrollToLast();
                    }
                } else {
                    barOptions.setVisibility(View.GONE);
                }
                if (getContext() instanceof BarRowViewClickListener) {
                    ((BarRowViewClickListener) getContext()).onBarClick(goal.get_id(), goal.getTypeId());
                }
            }
        });

        addGoalExp.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (goal.isAmountType()) {
                    new EditGoalAmountDialog(goal, new EditGoalAmountDialog.SubmitListener() {
                        @Override
                        public void amountChanged(long amount) {
                            _addAmount(amount);
                        }
                    }).show(_getActivity().getSupportFragmentManager(), "edit amount");
                } else {
                    _toggleTimer();
                }
            }
        });

        findViewById(R.id.bar_stats).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                _getActivity().showStats(Utils.makeBundleFromGoal(goal));
            }
        });

        findViewById(R.id.bar_edit).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                _getActivity().showEditGoal(Utils.makeBundleFromGoal(goal));
            }
        });

        findViewById(R.id.bar_tags).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                _showTags();
            }
        });

        findViewById(R.id.bar_reset).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                _confirm(R.string.goal_confirm_reset, new Runnable() {
                    @Override
                    public void run() {
                        _resetGoal();
                    }
                });
            }
        });

        findViewById(R.id.bar_delete).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                _confirm(R.string.goal_confirm_delete, new Runnable() {
                    @Override
                    public void run() {
                        _deleteGoal();
                    }
                });
            }
        });
    }

    private MainBaseActivity _getActivity() {
        return (MainBaseActivity) getContext();
    }

    private BarsFragment _getBarsFragment() {
        return _getActivity().getBarFragment();
    }

    private int _getLevel() {
        return goal instanceof LevelGoal ? ((LevelGoal) goal).getCurrentLevel() : 0;
    }

    /**
     * Records the amount, then announces a level gained or a completion and reloads the list.
     */
    private void _addAmount(long amount) {
        int level = _getLevel();
        goal.addAmountAndProgress(amount);
        goal.save();
        _announceProgress(level);
        adapter.updateGoals();
    }

    /**
     * Starting or stopping the timer is saved first; TimerService then follows the goal.
     */
    private void _toggleTimer() {
        BarsFragment fragment = _getBarsFragment();
        if (goal.isTimeRunning()) {
            int level = _getLevel();
            goal.endTimer();
            if (goal instanceof LevelGoal) {
                ((LevelGoal) goal).updateLevel();
            }
            goal.save();
            fragment.removeGoalFromTimerService(goal);
            _announceProgress(level);
        } else {
            goal.startTimer();
            goal.save();
            fragment.addGoalToTimerService(goal);
        }
        adapter.updateGoals();
    }

    /**
     * One header step and ding per level gained since oldLevel; an achieve goal that has just been
     * completed recounts the header and dings.
     */
    private void _announceProgress(int oldLevel) {
        BarsFragment fragment = _getBarsFragment();
        if (goal instanceof LevelGoal) {
            for (int l = oldLevel; l < ((LevelGoal) goal).getCurrentLevel(); l++) {
                fragment.addToTotalLevel(goal);
            }
        } else if (goal instanceof AcheiveGoal && ((AcheiveGoal) goal).recentlyCompleted()) {
            progressBarView.completeGoal();
            fragment.updateTotalGoals();
            fragment.ding(goal);
        }
    }

    /**
     * Tag changes are saved by the dialog's cells; the list reloads when the dialog is gone.
     */
    private void _showTags() {
        final FragmentManager fm = _getActivity().getSupportFragmentManager();
        final AddTagsToGoal dialog = new AddTagsToGoal();
        dialog.setArguments(Utils.makeBundleFromGoal(goal));
        fm.registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentDestroyed(FragmentManager manager, Fragment f) {
                if (f == dialog) {
                    manager.unregisterFragmentLifecycleCallbacks(this);
                    adapter.updateGoals();
                }
            }
        }, false);
        dialog.show(fm, "add tags");
    }

    private void _confirm(int messageId, final Runnable action) {
        new AlertDialog.Builder(getContext())
                .setMessage(getContext().getString(messageId, goal.getName()))
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        action.run();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * A running timer is ended first, so no stale start time is left behind the cleared amount.
     */
    private void _resetGoal() {
        boolean running = goal.isTimeRunning();
        if (running) {
            goal.endTimer();
        }
        goal.resetGoal();
        if (goal instanceof LevelGoal) {
            ((LevelGoal) goal).updateLevel();
        }
        goal.save();
        BarsFragment fragment = _getBarsFragment();
        if (running) {
            fragment.removeGoalFromTimerService(goal);
        }
        fragment.updateTotalGoals();
        adapter.updateGoals();
    }

    private void _deleteGoal() {
        boolean running = goal.isTimeRunning();
        goal.delete();
        BarsFragment fragment = _getBarsFragment();
        if (running) {
            fragment.removeGoalFromTimerService(goal);
        }
        fragment.updateTotalGoals();
        adapter.updateGoals();
    }

    /**
     * Moves the running time, bar and total on; a level gained or a completion reached while the
     * timer runs is announced and, for a level, saved so it is not announced again.
     */
    private void _tick() {
        if (!goal.isTimeRunning()) {
            return;
        }
        timerText.setText(goal.getCurrentActiveTime());
        goalTotal.setText(goal.getTotalString());
        int level = _getLevel();
        if (goal instanceof LevelGoal) {
            ((LevelGoal) goal).updateLevel();
            if (((LevelGoal) goal).getCurrentLevel() > level) {
                goal.save();
            }
        }
        _announceProgress(level);
        progressBarView.setProgress(goal.getProgressAmount());
        progressBarView.setBarDisplay(goal.getBarDisplay());
    }

    private static void _startTimer() {
        if (timer == null) {
            final Handler handler = new Handler(Looper.getMainLooper());
            timer = new Timer();
            timer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Rows kept aside by the list hold goals they no longer show, so only
                            // shown rows tick.
                            for (BarRowView row : new ArrayList<BarRowView>(barViews)) {
                                if (row.isShown()) {
                                    row._tick();
                                }
                            }
                        }
                    });
                }
            }, TICK, TICK);
        }
    }
}
