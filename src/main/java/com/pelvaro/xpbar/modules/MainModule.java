/*
 * Supplies the Dagger object graph from one Application: the database helper, one DAO per model
 * table, the analytics tracker, an @Expose-only Gson, the keyboard service and seven asset fonts.
 * The helper, the tracker and the fonts are @Singleton, so each is built once per graph. The other
 * providers run again on every injection. Each DAO provider takes the singleton helper as a
 * parameter, so all DAOs come from the same DatabaseHelper. The module must be constructed with a
 * live Application before the graph is used, because nearly every provider reads from that field.
 */
package com.pelvaro.xpbar.modules;

import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;
import android.view.inputmethod.InputMethodManager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.j256.ormlite.dao.Dao;
import com.pelvaro.xpbar.activities.GoalWidgetConfigureActivity;
import com.pelvaro.xpbar.activities.MainActivity;
import com.pelvaro.xpbar.activities.TaskWidgetConfigureActivity;
import com.pelvaro.xpbar.database.DatabaseHelper;
import com.pelvaro.xpbar.database.DatabaseManager;
import com.pelvaro.xpbar.dialogs.AddTagsToGoal;
import com.pelvaro.xpbar.dialogs.EditNewTagDialog;
import com.pelvaro.xpbar.dialogs.PremiumDialog;
import com.pelvaro.xpbar.dialogs.ReviewDialogActivity;
import com.pelvaro.xpbar.fragments.AboutFragment;
import com.pelvaro.xpbar.fragments.BarsFragment;
import com.pelvaro.xpbar.fragments.EditGoalFragment;
import com.pelvaro.xpbar.fragments.EditGoalTabFragment;
import com.pelvaro.xpbar.fragments.SettingsFragment;
import com.pelvaro.xpbar.fragments.TasksFragment;
import com.pelvaro.xpbar.fragments.TutorialFragment;
import com.pelvaro.xpbar.fragments.WidgetStyleFragment;
import com.pelvaro.xpbar.fragments.createGoals.ChooseGoalStyleFragment;
import com.pelvaro.xpbar.fragments.createGoals.ChooseGoalTypeFragment;
import com.pelvaro.xpbar.fragments.createGoals.CreateGoalColor;
import com.pelvaro.xpbar.fragments.createGoals.CreateGoalFragment;
import com.pelvaro.xpbar.fragments.createGoals.CreateTasksFragment;
import com.pelvaro.xpbar.fragments.createGoals.ReminderFragment;
import com.pelvaro.xpbar.fragments.stats.DailyStatsFragment;
import com.pelvaro.xpbar.fragments.stats.MonthlyStatsFragment;
import com.pelvaro.xpbar.fragments.stats.OverallStatsFragment;
import com.pelvaro.xpbar.fragments.stats.StatsFragment;
import com.pelvaro.xpbar.fragments.stats.WeeklyStatsFragment;
import com.pelvaro.xpbar.logging.ExceptionLogger;
import com.pelvaro.xpbar.logging.ILogger;
import com.pelvaro.xpbar.logging.LoggerStub;
import com.pelvaro.xpbar.models.BarLayout;
import com.pelvaro.xpbar.models.GoalTag;
import com.pelvaro.xpbar.models.bars.AcheiveGoal;
import com.pelvaro.xpbar.models.bars.LevelGoal;
import com.pelvaro.xpbar.models.bars.TaskGoal;
import com.pelvaro.xpbar.models.nonpersisted.GoalCreation;
import com.pelvaro.xpbar.modules.easytracker.AFGEasyTracker;
import com.pelvaro.xpbar.versioning.ProAd;
import com.pelvaro.xpbar.views.TagGridView;
import com.pelvaro.xpbar.views.baseviews.AFGTextView;
import com.pelvaro.xpbar.widgets.TaskWidget;

import dagger.Module;
import dagger.Provides;

import java.sql.SQLException;

import javax.inject.Named;
import javax.inject.Singleton;

/**
 * The application graph. injects names every class that is injected, by the class it has at run
 * time (ObjectGraph.inject refuses any other). Dagger reads MainModule$$ModuleAdapter, which
 * mirrors this class.
 */
@Module(
        injects = {
                MainActivity.class, GoalWidgetConfigureActivity.class, TaskWidgetConfigureActivity.class,
                ReviewDialogActivity.class, PremiumDialog.class, EditNewTagDialog.class, AddTagsToGoal.class,
                AboutFragment.class, BarsFragment.class, EditGoalFragment.class, EditGoalTabFragment.class,
                SettingsFragment.class, TasksFragment.class, TutorialFragment.class, WidgetStyleFragment.class,
                ChooseGoalStyleFragment.class, ChooseGoalTypeFragment.class, CreateGoalColor.class,
                CreateGoalFragment.class, CreateTasksFragment.class, ReminderFragment.class,
                StatsFragment.class, OverallStatsFragment.class, WeeklyStatsFragment.class,
                MonthlyStatsFragment.class, DailyStatsFragment.class,
                DatabaseManager.class, BarLayout.class, LevelGoal.class, AcheiveGoal.class, TaskGoal.class,
                GoalCreation.class, ProAd.class, AFGTextView.class, TagGridView.class, TaskWidget.class
        }
)
public class MainModule {

    // Every provider except the loggers and the Gson reaches through this field. A null
    // Application would only fail later, when the database, tracker, keyboard service or a font is
    // first requested.
    private final Application application;

    public MainModule(Application application) {
        this.application = application;
    }

    // This provider is unscoped, but it still always hands out the same object, because it returns
    // the stored field rather than building a new one.
    @Provides
    Application provideApplication() {
        return application;
    }

    // The helper is scoped so that all five DAO providers receive one shared instance. Without
    // @Singleton, every DAO injection would construct a fresh DatabaseHelper.
    @Provides
    @Singleton
    DatabaseHelper provideDatabaseHelper() {
        return new DatabaseHelper(application);
    }

    // The five DAO providers below follow the same pattern. Each asks the shared helper for one
    // table's DAO, and the @Named key selects it at the injection site.
    @Provides
    @Named("level_goal")
    Dao<LevelGoal, Integer> provideLevelGoalDao(DatabaseHelper helper) {
        // SQLException is checked, so the provider wraps it. An injection that needs this DAO then
        // fails with an unchecked IllegalStateException that carries the original cause.
        try {
            return helper.getLevelGoalDao();
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    @Provides
    @Named("achieve_goal")
    Dao<AcheiveGoal, Integer> provideAchieveGoalDao(DatabaseHelper helper) {
        try {
            return helper.getAchieveGoalDao();
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    @Provides
    @Named("task_goal")
    Dao<TaskGoal, Integer> provideTaskGoalDao(DatabaseHelper helper) {
        try {
            return helper.getTaskGoalDao();
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    @Provides
    @Named("bar_layout")
    Dao<BarLayout, Integer> provideBarLayoutDao(DatabaseHelper helper) {
        try {
            return helper.getBarLayoutDao();
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    @Provides
    @Named("goal_tag")
    Dao<GoalTag, Integer> provideGoalTagDao(DatabaseHelper helper) {
        try {
            return helper.getGoalTagDao();
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    // This provider is unscoped, so each injection site gets its own LoggerStub.
    @Provides
    ILogger provideLogger() {
        return new LoggerStub();
    }

    // This one is also unscoped, so a new ExceptionLogger is created per injection.
    @Provides
    ExceptionLogger provideExceptionLogger() {
        return new ExceptionLogger();
    }

    // The tracker is given the Application rather than an Activity, so the single shared tracker
    // does not keep any activity alive.
    @Provides
    @Singleton
    AFGEasyTracker provideEasyTracker() {
        return new AFGEasyTracker(application);
    }

    /**
     * Serialises only the fields marked @Expose.
     */
    @Provides
    @Named("expose")
    Gson provideExposeGson() {
        // A new Gson is built on every injection. Fields without @Expose are skipped both when
        // writing JSON and when reading it back.
        return new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
    }

    @Provides
    InputMethodManager provideInputMethodManager() {
        // getSystemService returns Object, so the result is cast. It is requested through the
        // Application context, not an Activity.
        return (InputMethodManager) application.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    // Fonts, each from assets/fonts/<name>.ttf, loaded once.

    @Provides @Singleton @Named("caviar_dreams")
    Typeface provideCaviarDreams() {
        // The argument is only the file stem. _font adds the folder and the extension.
        return _font("caviar_dreams");
    }

    @Provides @Singleton @Named("champ")
    Typeface provideChamp() {
        return _font("champ");
    }

    @Provides @Singleton @Named("cibreo")
    Typeface provideCibreo() {
        return _font("cibreo");
    }

    @Provides @Singleton @Named("cicle")
    Typeface provideCicle() {
        return _font("cicle");
    }

    @Provides @Singleton @Named("neord")
    Typeface provideNeord() {
        return _font("neord");
    }

    @Provides @Singleton @Named("ostrich")
    Typeface provideOstrich() {
        return _font("ostrich");
    }

    @Provides @Singleton @Named("ministry")
    Typeface provideMinistry() {
        return _font("ministry");
    }

    private Typeface _font(String name) {
        // The name is expanded into an asset path, for example "ostrich" becomes
        // "fonts/ostrich.ttf". That path is read from the application's AssetManager.
        return Typeface.createFromAsset(application.getAssets(), String.format("fonts/%s.ttf", name));
    }
}
