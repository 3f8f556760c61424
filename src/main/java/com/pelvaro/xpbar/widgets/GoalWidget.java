/*
 * A home-screen widget provider that shows one goal per widget: a progress bar, the amount or
 * time, the level or percentage, and buttons to add progress, start or stop a timer, toggle an
 * info panel and refresh. Shared preferences map each widget id to a goal id, a goal type, a bar
 * style and an info-panel flag. Clicks come back to this class as broadcasts. onReceive applies
 * the action and then sends itself an update broadcast, and onUpdate rebuilds the views from the
 * stored goals. Update broadcasts skip that last step, so one update does not set off another.
 */
package com.pelvaro.xpbar.widgets;

import android.annotation.TargetApi;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Messenger;
import android.view.View;
import android.widget.RemoteViews;

import com.pelvaro.xpbar.R;
import com.pelvaro.xpbar.RaiseTheBarApplication;
import com.pelvaro.xpbar.database.DatabaseManager;
import com.pelvaro.xpbar.models.bars.Goal;
import com.pelvaro.xpbar.models.bars.LevelGoal;
import com.pelvaro.xpbar.services.TimerService;
import com.pelvaro.xpbar.utils.C;
import com.pelvaro.xpbar.utils.Utils;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class GoalWidget extends AppWidgetProvider
{

   private static final String WIDGET_REFRESH = "Refresh";
   private static final String WIDGET_ACTION_ADD_EXP = "AddExp";
   private static final String WIDGET_ACTION_OPEN_OPTIONS = "OpenOptions";

   /**
    * Loaded when null in each callback, because a broadcast can reach a new instance on which
    * onEnabled never ran.
    */
   private SharedPreferences prefs;
   private Messenger mService;

   /*
    * On enable of widget
    * @see android.appwidget.AppWidgetProvider#onEnabled(android.content.Context)
    */
   @Override
   public void onEnabled(Context context)
   {
      super.onEnabled(context);

      prefs = context.getSharedPreferences(C.SHARED_PREFS, Context.MODE_PRIVATE);
   }

   /*
    * Updates Widgets
    * @see android.appwidget.AppWidgetProvider#onUpdate(android.content.Context,
    * android.appwidget.AppWidgetManager, int[])
    */
   @Override
   public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds)
   {
      super.onUpdate(context, appWidgetManager, appWidgetIds);
      if (prefs == null)
         prefs = context.getSharedPreferences(C.SHARED_PREFS, Context.MODE_PRIVATE);

      // An exception while building any widget ends the whole pass, so that widget and the ones
      // after it keep their old views.
      try
      {
         /*
          * Sets up Widget
          */
         ComponentName rtbWidget = new ComponentName(context, GoalWidget.class);

         // Every placed widget of this provider is redrawn, not only the ids passed in, so an
         // update sent for one widget redraws them all.
         int[] widgetIds = appWidgetManager.getAppWidgetIds(rtbWidget);

         for (int widgetId : widgetIds)
         {

            // A goal id of 0 marks a widget with no stored goal. Such widgets are skipped and keep
            // their previous views.
            int goalId = prefs.getInt(Utils.generateWidgetKey(widgetId), 0);
            int goalType = prefs.getInt(Utils.generateWidgetGoalType(widgetId), 0);
            if (goalId != 0)
            {
               Goal g = Goal.getGoalWithId(goalId, goalType);
               RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.widget_rtb);

               // A stored id whose goal can no longer be loaded shows the deleted-goal layout
               // instead.
               if (g == null)
               { /* deleted goal */
                  rv.setViewVisibility(R.id.deleted_goal, View.VISIBLE);
                  rv.setViewVisibility(R.id.active_goal, View.GONE);

                  appWidgetManager.updateAppWidget(widgetId, rv);
               }
               else
               {
                  rv.setViewVisibility(R.id.deleted_goal, View.GONE);
                  rv.setViewVisibility(R.id.active_goal, View.VISIBLE);

                  _setupProgressBar(rv, widgetId, g, context);

                  rv.setTextViewText(R.id.goalName, g.getName());

                  boolean openInfo = prefs.getBoolean(Utils.getWidgetOptionOpenKey(widgetId), false);

                  if (openInfo)
                     rv.setViewVisibility(R.id.goalInfo, View.VISIBLE);
                  else
                     rv.setViewVisibility(R.id.goalInfo, View.GONE);

                  /* add exp view toggle */
                  if (!g.isAmountType() && g.isTimeRunning())
                  {
                     // A running timer on a time goal swaps the add button for the stop button.
                     // INVISIBLE keeps the hidden button's space in the layout.
                     rv.setViewVisibility(R.id.stoptime, View.VISIBLE);
                     rv.setViewVisibility(R.id.addExp, View.INVISIBLE);
                  }
                  else
                  {
                     rv.setViewVisibility(R.id.stoptime, View.INVISIBLE);
                     rv.setViewVisibility(R.id.addExp, View.VISIBLE);
                  }

                  /* amount or time string */
                  String amountString = _getAmountStringForGoal(g);
                  rv.setTextViewText(R.id.goalAmount, amountString);

                  /* level or percentage string */
                  String barDisplayString = _getBarDisplayForGoal(g);
                  rv.setTextViewText(R.id.goalDisplay, barDisplayString);

                  // Both click targets are rebuilt on every update, so their PendingIntents carry
                  // the goal's current id and type.
                  _setupAddExpClick(rv, context, g, widgetId);
                  _setupRefreshClick(rv, context, widgetId);

                  appWidgetManager.updateAppWidget(widgetId, rv);
               }
            }
         }
      }
      catch (Exception e)
      {
      }
   }

   private void _setupRefreshClick(RemoteViews rv, Context context, int widgetId)
   {
      Intent intent = new Intent(context, GoalWidget.class);
      intent.setAction(WIDGET_REFRESH);

      // The widget id as request code, together with the action, keeps each widget's intents
      // apart. FLAG_UPDATE_CURRENT replaces the extras of an existing intent.
      PendingIntent pIntent = PendingIntent.getBroadcast(context, widgetId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
      rv.setOnClickPendingIntent(R.id.refresh, pIntent);
   }

   private void _setupProgressBar(RemoteViews rv, int widgetId, Goal g, Context context)
   {
      /* progress bar style */
      int pattern = prefs.getInt(Utils.generateWidgetStyle(widgetId), 0);

      // Styles 0 through 8 map to progressBar1 through progressBar9; for example, stored style 2
      // shows progressBar3. Any other value leaves the id at 0.
      int progressBarId = 0;
      switch (pattern)
      {
         /* adds in new patterns to here */
         case 0:
            progressBarId = R.id.progressBar1;
            break;
         case 1:
            progressBarId = R.id.progressBar2;
            break;
         case 2:
            progressBarId = R.id.progressBar3;
            break;
         case 3:
            progressBarId = R.id.progressBar4;
            break;
         case 4:
            progressBarId = R.id.progressBar5;
            break;
         case 5:
            progressBarId = R.id.progressBar6;
            break;
         case 6:
            progressBarId = R.id.progressBar7;
            break;
         case 7:
            progressBarId = R.id.progressBar8;
            break;
         case 8:
            progressBarId = R.id.progressBar9;
            break;
      }

      /* progress bar updates */
      rv.setProgressBar(progressBarId, 100, g.getProgressAmount(), false);
      // The bar is drawn out of 100, so getProgressAmount is read as a percentage. Only the chosen
      // style's bar is made visible here.
      rv.setViewVisibility(progressBarId, View.VISIBLE);

      /* progress bar actions */
      _setupOptionsClick(progressBarId, rv, context, g.get_id(), g.getTypeId(), widgetId);
   }

   private String _getBarDisplayForGoal(Goal g)
   {
      // A LevelGoal is labelled with a level; every other goal is labelled with a percentage.
      return (g instanceof LevelGoal) ? String.format("Level : %s", g.getBarDisplay()) : String.format("Percentage : %s ", g.getBarDisplay());
   }

   private String _getAmountStringForGoal(Goal g)
   {
      return g.isAmountType() ? String.format("Amount : %s", g.getTotalExpAmountString()) : String.format("Time : %s", g.getTotalExpAmountString());
   }

   private void _setupOptionsClick(int progressBar, RemoteViews rv, Context context, int goalId, int goalType, int widgetId)
   {
      Intent intent = new Intent(context, GoalWidget.class);
      intent.setAction(WIDGET_ACTION_OPEN_OPTIONS);

      // For the options action, onReceive reads only the widgetId extra.
      intent.putExtra("goalId", goalId);
      intent.putExtra("goalType", goalType);
      intent.putExtra("widgetId", widgetId);

      PendingIntent pIntent = PendingIntent.getBroadcast(context, widgetId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
      rv.setOnClickPendingIntent(progressBar, pIntent);
   }

   /* (non-Javadoc)
    * @see android.appwidget.AppWidgetProvider#onReceive(android.content.Context, android.content.Intent)
    */
   @Override
   public void onReceive(Context context, Intent intent)
   {
      super.onReceive(context, intent);

      /* always need to set up worker */
      // Must run before any goal is loaded or saved below.
      DatabaseManager.init(RaiseTheBarApplication.getInstance());

      if (prefs == null)
         prefs = context.getSharedPreferences(C.SHARED_PREFS, Context.MODE_PRIVATE);

      // The refresh intent carries no widgetId, so it arrives here as 0. The update it sets off
      // still redraws every widget, because onUpdate does not use the ids it is passed.
      int widgetId = intent.getIntExtra("widgetId", 0);

      if (intent.getAction().equals(WIDGET_ACTION_ADD_EXP))
      {
         // The extras come from _setupAddExpClick: goalId, goalType and widgetId.
         Goal g = Utils.getGoalFromBundle(intent.getExtras());

         if (g.isAmountType())
         { /* add exp */
            // An amount goal gains exactly 1 per tap.
            g.addAmountAndProgress(1L);
            g.save();
         }
         else
         {
            if (g.isTimeRunning())
            { /* end timer */
               // The stopped goal's id and type are written to preferences before its timer is
               // ended.
               prefs.edit().putInt("pref_widget_stop_time_id", g.get_id()).commit();
               prefs.edit().putInt("pref_widget_stop_time_type", g.getTypeId()).commit();
               g.endTimer();
               g.save();
            }
            else
            { /* start timer */
               g.startTimer();
               g.save();

               _addToService(context, g);
            }
         }
      }
      else if (intent.getAction().equals(WIDGET_ACTION_OPEN_OPTIONS))
      {
         _toggleOptionsOpen(widgetId);
      }

      // The Refresh action matches neither branch above and reaches only this step. Skipping
      // update broadcasts here stops an endless loop, since _updateWidget sends one itself.
      if (!intent.getAction().equals(AppWidgetManager.ACTION_APPWIDGET_UPDATE))
         _updateWidget(context, widgetId);
   }

   private void _addToService(Context context, Goal g)
   {
      // If the timer service is already running, the goal's id and type are only written to
      // preferences and no start intent is sent.
      if (TimerService.isRunning())
      { /* save start */
         prefs.edit().putInt("pref_widget_start_id", g.get_id()).commit();
         prefs.edit().putInt("pref_widget_start_type", g.getTypeId()).commit();
      }
      else
      {
         // If the service is not running, it is started with the goal's id and type in the intent
         // extras.
         Intent intent = new Intent(context, TimerService.class);
         Bundle b = new Bundle();
         b.putInt("id", g.get_id());
         b.putInt("type", g.getTypeId());

         intent.putExtras(b);

         context.startService(intent);
      }
   }

   private void _toggleOptionsOpen(int widgetId)
   {
      String openKey = Utils.getWidgetOptionOpenKey(widgetId);

      // Closing the panel removes the key instead of storing false. Both read back as false
      // through the default value.
      if (prefs.getBoolean(openKey, false))
         prefs.edit().remove(openKey).commit();
      else
         prefs.edit().putBoolean(openKey, true).commit();
   }

   private void _updateWidget(Context context, int widgetId)
   {
      Intent intent = new Intent(context, GoalWidget.class);
      intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);

      // Only this widget's id is sent, but onUpdate redraws every widget of the provider anyway.
      int[] widgetIDs = { widgetId };

      intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, widgetIDs);
      context.sendBroadcast(intent);
   }

   private void _setupAddExpClick(RemoteViews rv, Context context, Goal g, int widgetId)
   {
      Intent intent = new Intent(context, GoalWidget.class);
      intent.setAction(WIDGET_ACTION_ADD_EXP);

      intent.putExtra("goalId", g.get_id());
      intent.putExtra("goalType", g.getTypeId());
      intent.putExtra("widgetId", widgetId);

      PendingIntent pIntent = PendingIntent.getBroadcast(context, widgetId, intent, PendingIntent.FLAG_UPDATE_CURRENT);

      // The intent is set on whichever of the two buttons onUpdate made visible, using the same
      // running-timer test.
      if (!g.isAmountType() && g.isTimeRunning())
         rv.setOnClickPendingIntent(R.id.stoptime, pIntent);
      else
         rv.setOnClickPendingIntent(R.id.addExp, pIntent);
   }
}
