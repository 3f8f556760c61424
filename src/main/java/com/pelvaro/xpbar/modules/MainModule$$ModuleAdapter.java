/*
 * Registers MainModule's @Provides methods with a Dagger 1 object graph. The graph calls
 * getBindings with the module instance the application built, and each nested adapter keeps that
 * instance and calls the matching provides method from get(). Bindings keyed by type alone serve
 * unqualified fields; those keyed with a @Named prefix serve only fields carrying that exact name.
 * The five Dao adapters first resolve the DatabaseHelper binding in attach and pass its value to
 * their provides method, so the linker must attach them before any get.
 */
package com.pelvaro.xpbar.modules;

import android.app.Application;
import android.graphics.Typeface;
import android.view.inputmethod.InputMethodManager;

import com.google.gson.Gson;
import com.j256.ormlite.dao.Dao;
import com.pelvaro.xpbar.database.DatabaseHelper;
import com.pelvaro.xpbar.logging.ExceptionLogger;
import com.pelvaro.xpbar.logging.ILogger;
import com.pelvaro.xpbar.models.BarLayout;
import com.pelvaro.xpbar.models.GoalTag;
import com.pelvaro.xpbar.models.bars.AcheiveGoal;
import com.pelvaro.xpbar.models.bars.LevelGoal;
import com.pelvaro.xpbar.models.bars.TaskGoal;
import com.pelvaro.xpbar.modules.easytracker.AFGEasyTracker;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

import javax.inject.Provider;

/**
 * A manager of modules and provides adapters allowing for proper linking and dependency
 * resolution, for {@link com.pelvaro.xpbar.modules.MainModule}.
 */
public final class MainModule$$ModuleAdapter extends ModuleAdapter<MainModule> {
  /**
   * Members keys of the classes ObjectGraph.inject accepts, one per run-time class.
   */
  private static final String[] INJECTS = {
    "members/com.pelvaro.xpbar.activities.MainActivity",
    "members/com.pelvaro.xpbar.activities.GoalWidgetConfigureActivity",
    "members/com.pelvaro.xpbar.activities.TaskWidgetConfigureActivity",
    "members/com.pelvaro.xpbar.dialogs.ReviewDialogActivity",
    "members/com.pelvaro.xpbar.dialogs.PremiumDialog",
    "members/com.pelvaro.xpbar.dialogs.EditNewTagDialog",
    "members/com.pelvaro.xpbar.dialogs.AddTagsToGoal",
    "members/com.pelvaro.xpbar.fragments.AboutFragment",
    "members/com.pelvaro.xpbar.fragments.BarsFragment",
    "members/com.pelvaro.xpbar.fragments.EditGoalFragment",
    "members/com.pelvaro.xpbar.fragments.EditGoalTabFragment",
    "members/com.pelvaro.xpbar.fragments.SettingsFragment",
    "members/com.pelvaro.xpbar.fragments.TasksFragment",
    "members/com.pelvaro.xpbar.fragments.TutorialFragment",
    "members/com.pelvaro.xpbar.fragments.WidgetStyleFragment",
    "members/com.pelvaro.xpbar.fragments.createGoals.ChooseGoalStyleFragment",
    "members/com.pelvaro.xpbar.fragments.createGoals.ChooseGoalTypeFragment",
    "members/com.pelvaro.xpbar.fragments.createGoals.CreateGoalColor",
    "members/com.pelvaro.xpbar.fragments.createGoals.CreateGoalFragment",
    "members/com.pelvaro.xpbar.fragments.createGoals.CreateTasksFragment",
    "members/com.pelvaro.xpbar.fragments.createGoals.ReminderFragment",
    "members/com.pelvaro.xpbar.fragments.stats.StatsFragment",
    "members/com.pelvaro.xpbar.fragments.stats.OverallStatsFragment",
    "members/com.pelvaro.xpbar.fragments.stats.WeeklyStatsFragment",
    "members/com.pelvaro.xpbar.fragments.stats.MonthlyStatsFragment",
    "members/com.pelvaro.xpbar.fragments.stats.DailyStatsFragment",
    "members/com.pelvaro.xpbar.database.DatabaseManager",
    "members/com.pelvaro.xpbar.models.BarLayout",
    "members/com.pelvaro.xpbar.models.bars.LevelGoal",
    "members/com.pelvaro.xpbar.models.bars.AcheiveGoal",
    "members/com.pelvaro.xpbar.models.bars.TaskGoal",
    "members/com.pelvaro.xpbar.models.nonpersisted.GoalCreation",
    "members/com.pelvaro.xpbar.versioning.ProAd",
    "members/com.pelvaro.xpbar.views.TagGridView",
    "members/com.pelvaro.xpbar.views.baseviews.AFGTextView",
    "members/com.pelvaro.xpbar.widgets.TaskWidget"
  };
  /**
   * Both empty: the module injects no static fields and pulls in no other module, so every binding
   * it adds to the graph comes from getBindings below.
   */
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  /**
   * With overrides off, a second binding for a key already contributed is a duplicate error rather
   * than a replacement; with complete on, a dependency that resolves nowhere in the graph is
   * reported as missing.
   */
  public MainModule$$ModuleAdapter() {
    // not overrides, complete, not a library
    super(MainModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, false);
  }

  /**
   * One binding per @Provides method of the instance the application built; MainModule has no
   * no-argument constructor, so newModule() is not overridden.
   */
  @Override public void getBindings(BindingsGroup bindings, MainModule module) {
    // Keys are exact strings: a plain type name for unqualified bindings, or
    // @javax.inject.Named(value=...)/ before the type for named ones, so a field declared @Inject
    // @Named("level_goal") Dao<LevelGoal, Integer> matches only the level_goal key below and any
    // other spelling of the name finds nothing.
    bindings.contributeProvidesBinding("android.app.Application", new ProvideApplicationProvidesAdapter(module));
    bindings.contributeProvidesBinding("com.pelvaro.xpbar.database.DatabaseHelper", new ProvideDatabaseHelperProvidesAdapter(module));
    bindings.contributeProvidesBinding("@javax.inject.Named(value=level_goal)/com.j256.ormlite.dao.Dao<com.pelvaro.xpbar.models.bars.LevelGoal, java.lang.Integer>", new ProvideLevelGoalDaoProvidesAdapter(module));
    bindings.contributeProvidesBinding("@javax.inject.Named(value=achieve_goal)/com.j256.ormlite.dao.Dao<com.pelvaro.xpbar.models.bars.AcheiveGoal, java.lang.Integer>", new ProvideAchieveGoalDaoProvidesAdapter(module));
    bindings.contributeProvidesBinding("@javax.inject.Named(value=task_goal)/com.j256.ormlite.dao.Dao<com.pelvaro.xpbar.models.bars.TaskGoal, java.lang.Integer>", new ProvideTaskGoalDaoProvidesAdapter(module));
    bindings.contributeProvidesBinding("@javax.inject.Named(value=bar_layout)/com.j256.ormlite.dao.Dao<com.pelvaro.xpbar.models.BarLayout, java.lang.Integer>", new ProvideBarLayoutDaoProvidesAdapter(module));
    bindings.contributeProvidesBinding("@javax.inject.Named(value=goal_tag)/com.j256.ormlite.dao.Dao<com.pelvaro.xpbar.models.GoalTag, java.lang.Integer>", new ProvideGoalTagDaoProvidesAdapter(module));
    bindings.contributeProvidesBinding("com.pelvaro.xpbar.logging.ILogger", new ProvideLoggerProvidesAdapter(module));
    bindings.contributeProvidesBinding("com.pelvaro.xpbar.logging.ExceptionLogger", new ProvideExceptionLoggerProvidesAdapter(module));
    bindings.contributeProvidesBinding("com.pelvaro.xpbar.modules.easytracker.AFGEasyTracker", new ProvideEasyTrackerProvidesAdapter(module));
    bindings.contributeProvidesBinding("@javax.inject.Named(value=expose)/com.google.gson.Gson", new ProvideExposeGsonProvidesAdapter(module));
    bindings.contributeProvidesBinding("android.view.inputmethod.InputMethodManager", new ProvideInputMethodManagerProvidesAdapter(module));
    // These five Typeface bindings share one type and differ only in the name, so a Typeface field
    // without @Named matches none of them.
    bindings.contributeProvidesBinding("@javax.inject.Named(value=caviar_dreams)/android.graphics.Typeface", new ProvideCaviarDreamsProvidesAdapter(module));
    bindings.contributeProvidesBinding("@javax.inject.Named(value=champ)/android.graphics.Typeface", new ProvideChampProvidesAdapter(module));
    bindings.contributeProvidesBinding("@javax.inject.Named(value=cibreo)/android.graphics.Typeface", new ProvideCibreoProvidesAdapter(module));
    bindings.contributeProvidesBinding("@javax.inject.Named(value=cicle)/android.graphics.Typeface", new ProvideCicleProvidesAdapter(module));
    bindings.contributeProvidesBinding("@javax.inject.Named(value=neord)/android.graphics.Typeface", new ProvideNeordProvidesAdapter(module));
    bindings.contributeProvidesBinding("@javax.inject.Named(value=ostrich)/android.graphics.Typeface", new ProvideOstrichProvidesAdapter(module));
    bindings.contributeProvidesBinding("@javax.inject.Named(value=ministry)/android.graphics.Typeface", new ProvideMinistryProvidesAdapter(module));
  }

  /**
   * No dependencies, so attach and getDependencies are left to the base class and get() just calls
   * provideApplication.
   */
  public static final class ProvideApplicationProvidesAdapter extends ProvidesBinding<Application> implements Provider<Application> {
    private final MainModule module;

    public ProvideApplicationProvidesAdapter(MainModule module) {
      // Key, caching flag, then the module class and method name that say which @Provides method
      // this binding stands for.
      super("android.app.Application", NOT_SINGLETON, "com.pelvaro.xpbar.modules.MainModule", "provideApplication");
      this.module = module;
      setLibrary(false);
    }

    @Override public Application get() {
      // NOT_SINGLETON, so the graph caches nothing here and each injection calls
      // provideApplication again; what it returns is up to MainModule.
      return module.provideApplication();
    }
  }

  public static final class ProvideDatabaseHelperProvidesAdapter extends ProvidesBinding<DatabaseHelper> implements Provider<DatabaseHelper> {
    private final MainModule module;

    public ProvideDatabaseHelperProvidesAdapter(MainModule module) {
      // IS_SINGLETON: the linker wraps this binding so provideDatabaseHelper runs at most once per
      // graph, and each Dao adapter below receives that same helper.
      super("com.pelvaro.xpbar.database.DatabaseHelper", IS_SINGLETON, "com.pelvaro.xpbar.modules.MainModule", "provideDatabaseHelper");
      this.module = module;
      setLibrary(false);
    }

    @Override public DatabaseHelper get() {
      return module.provideDatabaseHelper();
    }
  }

  /**
   * Unlike the parameterless bindings, this one depends on another: attach resolves the
   * DatabaseHelper key, getDependencies reports it, and get passes its value to
   * provideLevelGoalDao.
   */
  public static final class ProvideLevelGoalDaoProvidesAdapter extends ProvidesBinding<Dao<LevelGoal, Integer>> implements Provider<Dao<LevelGoal, Integer>> {
    private final MainModule module;
    private Binding<DatabaseHelper> helper;

    public ProvideLevelGoalDaoProvidesAdapter(MainModule module) {
      super("@javax.inject.Named(value=level_goal)/com.j256.ormlite.dao.Dao<com.pelvaro.xpbar.models.bars.LevelGoal, java.lang.Integer>", NOT_SINGLETON, "com.pelvaro.xpbar.modules.MainModule", "provideLevelGoalDao");
      this.module = module;
      setLibrary(false);
    }

    @SuppressWarnings("unchecked")
    @Override public void attach(Linker linker) {
      // The key is the one the DatabaseHelper adapter registers; MainModule.class is given as the
      // requester that a missing-binding error names.
      helper = (Binding<DatabaseHelper>) linker.requestBinding("com.pelvaro.xpbar.database.DatabaseHelper", MainModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Added to getBindings rather than injectMembersBindings, because the helper is an argument
      // of the provides method, not a field set on the result.
      getBindings.add(helper);
    }

    @Override public Dao<LevelGoal, Integer> get() {
      // Not cached, so each injection of this Dao calls provideLevelGoalDao again, while
      // helper.get() hands back the one cached helper.
      return module.provideLevelGoalDao(helper.get());
    }
  }

  /**
   * Same shape as the LevelGoal adapter; the type keeps the AcheiveGoal spelling of the model
   * class, and achieve_goal is the name a field must carry to match.
   */
  public static final class ProvideAchieveGoalDaoProvidesAdapter extends ProvidesBinding<Dao<AcheiveGoal, Integer>> implements Provider<Dao<AcheiveGoal, Integer>> {
    private final MainModule module;
    private Binding<DatabaseHelper> helper;

    public ProvideAchieveGoalDaoProvidesAdapter(MainModule module) {
      super("@javax.inject.Named(value=achieve_goal)/com.j256.ormlite.dao.Dao<com.pelvaro.xpbar.models.bars.AcheiveGoal, java.lang.Integer>", NOT_SINGLETON, "com.pelvaro.xpbar.modules.MainModule", "provideAchieveGoalDao");
      this.module = module;
      setLibrary(false);
    }

    @SuppressWarnings("unchecked")
    @Override public void attach(Linker linker) {
      // Resolved in attach, which the linker runs before get; helper stays null until then.
      helper = (Binding<DatabaseHelper>) linker.requestBinding("com.pelvaro.xpbar.database.DatabaseHelper", MainModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(helper);
    }

    @Override public Dao<AcheiveGoal, Integer> get() {
      // Each call reaches provideAchieveGoalDao with the shared helper, since this binding is not
      // cached.
      return module.provideAchieveGoalDao(helper.get());
    }
  }

  /**
   * Third Dao binding with the same three steps, keyed task_goal.
   */
  public static final class ProvideTaskGoalDaoProvidesAdapter extends ProvidesBinding<Dao<TaskGoal, Integer>> implements Provider<Dao<TaskGoal, Integer>> {
    private final MainModule module;
    private Binding<DatabaseHelper> helper;

    public ProvideTaskGoalDaoProvidesAdapter(MainModule module) {
      super("@javax.inject.Named(value=task_goal)/com.j256.ormlite.dao.Dao<com.pelvaro.xpbar.models.bars.TaskGoal, java.lang.Integer>", NOT_SINGLETON, "com.pelvaro.xpbar.modules.MainModule", "provideTaskGoalDao");
      this.module = module;
      setLibrary(false);
    }

    @SuppressWarnings("unchecked")
    @Override public void attach(Linker linker) {
      helper = (Binding<DatabaseHelper>) linker.requestBinding("com.pelvaro.xpbar.database.DatabaseHelper", MainModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Reported so graph validation sees that the task_goal Dao cannot be built without the
      // helper binding.
      getBindings.add(helper);
    }

    @Override public Dao<TaskGoal, Integer> get() {
      // A new call to provideTaskGoalDao for every injection, always fed the single cached helper.
      return module.provideTaskGoalDao(helper.get());
    }
  }

  /**
   * Fourth Dao binding, keyed bar_layout; BarLayout is also among the INJECTS classes, so it may
   * both have members injected and be served through this Dao.
   */
  public static final class ProvideBarLayoutDaoProvidesAdapter extends ProvidesBinding<Dao<BarLayout, Integer>> implements Provider<Dao<BarLayout, Integer>> {
    private final MainModule module;
    private Binding<DatabaseHelper> helper;

    public ProvideBarLayoutDaoProvidesAdapter(MainModule module) {
      super("@javax.inject.Named(value=bar_layout)/com.j256.ormlite.dao.Dao<com.pelvaro.xpbar.models.BarLayout, java.lang.Integer>", NOT_SINGLETON, "com.pelvaro.xpbar.modules.MainModule", "provideBarLayoutDao");
      this.module = module;
      setLibrary(false);
    }

    @SuppressWarnings("unchecked")
    @Override public void attach(Linker linker) {
      helper = (Binding<DatabaseHelper>) linker.requestBinding("com.pelvaro.xpbar.database.DatabaseHelper", MainModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Same dependency record as the other Dao adapters; leaving it out would hide the helper
      // from validation of this key.
      getBindings.add(helper);
    }

    @Override public Dao<BarLayout, Integer> get() {
      return module.provideBarLayoutDao(helper.get());
    }
  }

  /**
   * Fifth Dao binding, keyed goal_tag, built the same way from the shared helper.
   */
  public static final class ProvideGoalTagDaoProvidesAdapter extends ProvidesBinding<Dao<GoalTag, Integer>> implements Provider<Dao<GoalTag, Integer>> {
    private final MainModule module;
    private Binding<DatabaseHelper> helper;

    public ProvideGoalTagDaoProvidesAdapter(MainModule module) {
      super("@javax.inject.Named(value=goal_tag)/com.j256.ormlite.dao.Dao<com.pelvaro.xpbar.models.GoalTag, java.lang.Integer>", NOT_SINGLETON, "com.pelvaro.xpbar.modules.MainModule", "provideGoalTagDao");
      this.module = module;
      setLibrary(false);
    }

    @SuppressWarnings("unchecked")
    @Override public void attach(Linker linker) {
      helper = (Binding<DatabaseHelper>) linker.requestBinding("com.pelvaro.xpbar.database.DatabaseHelper", MainModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(helper);
    }

    @Override public Dao<GoalTag, Integer> get() {
      // Not cached, so each request calls provideGoalTagDao again.
      return module.provideGoalTagDao(helper.get());
    }
  }

  /**
   * Bound under the ILogger interface key; a field declared as ExceptionLogger does not match it
   * and resolves to the separate binding below.
   */
  public static final class ProvideLoggerProvidesAdapter extends ProvidesBinding<ILogger> implements Provider<ILogger> {
    private final MainModule module;

    public ProvideLoggerProvidesAdapter(MainModule module) {
      super("com.pelvaro.xpbar.logging.ILogger", NOT_SINGLETON, "com.pelvaro.xpbar.modules.MainModule", "provideLogger");
      this.module = module;
      setLibrary(false);
    }

    @Override public ILogger get() {
      // Not cached: each injection of an ILogger calls provideLogger again.
      return module.provideLogger();
    }
  }

  /**
   * Keyed by the ExceptionLogger class itself, the key AFGFragment's adapter requests for its eLog
   * field.
   */
  public static final class ProvideExceptionLoggerProvidesAdapter extends ProvidesBinding<ExceptionLogger> implements Provider<ExceptionLogger> {
    private final MainModule module;

    public ProvideExceptionLoggerProvidesAdapter(MainModule module) {
      super("com.pelvaro.xpbar.logging.ExceptionLogger", NOT_SINGLETON, "com.pelvaro.xpbar.modules.MainModule", "provideExceptionLogger");
      this.module = module;
      setLibrary(false);
    }

    @Override public ExceptionLogger get() {
      // NOT_SINGLETON, so every AFGFragment injection calls provideExceptionLogger anew rather
      // than sharing one cached value from the graph.
      return module.provideExceptionLogger();
    }
  }

  public static final class ProvideEasyTrackerProvidesAdapter extends ProvidesBinding<AFGEasyTracker> implements Provider<AFGEasyTracker> {
    private final MainModule module;

    public ProvideEasyTrackerProvidesAdapter(MainModule module) {
      // IS_SINGLETON: provideEasyTracker runs at most once per graph and every injected
      // AFGEasyTracker field receives that same value.
      super("com.pelvaro.xpbar.modules.easytracker.AFGEasyTracker", IS_SINGLETON, "com.pelvaro.xpbar.modules.MainModule", "provideEasyTracker");
      this.module = module;
      setLibrary(false);
    }

    @Override public AFGEasyTracker get() {
      return module.provideEasyTracker();
    }
  }

  public static final class ProvideExposeGsonProvidesAdapter extends ProvidesBinding<Gson> implements Provider<Gson> {
    private final MainModule module;

    public ProvideExposeGsonProvidesAdapter(MainModule module) {
      // Named expose, so only fields qualified @Named("expose") get this Gson; an unqualified Gson
      // field has no binding in this module.
      super("@javax.inject.Named(value=expose)/com.google.gson.Gson", NOT_SINGLETON, "com.pelvaro.xpbar.modules.MainModule", "provideExposeGson");
      this.module = module;
      setLibrary(false);
    }

    @Override public Gson get() {
      // Not cached, so each injection calls provideExposeGson again.
      return module.provideExposeGson();
    }
  }

  public static final class ProvideInputMethodManagerProvidesAdapter extends ProvidesBinding<InputMethodManager> implements Provider<InputMethodManager> {
    private final MainModule module;

    public ProvideInputMethodManagerProvidesAdapter(MainModule module) {
      // Unqualified key and not cached: each injection of an InputMethodManager field calls
      // provideInputMethodManager once more.
      super("android.view.inputmethod.InputMethodManager", NOT_SINGLETON, "com.pelvaro.xpbar.modules.MainModule", "provideInputMethodManager");
      this.module = module;
      setLibrary(false);
    }

    @Override public InputMethodManager get() {
      return module.provideInputMethodManager();
    }
  }

  public static final class ProvideCaviarDreamsProvidesAdapter extends ProvidesBinding<Typeface> implements Provider<Typeface> {
    private final MainModule module;

    public ProvideCaviarDreamsProvidesAdapter(MainModule module) {
      // Cached per graph, so provideCaviarDreams runs at most once however many fields ask for
      // this face.
      super("@javax.inject.Named(value=caviar_dreams)/android.graphics.Typeface", IS_SINGLETON, "com.pelvaro.xpbar.modules.MainModule", "provideCaviarDreams");
      this.module = module;
      setLibrary(false);
    }

    @Override public Typeface get() {
      return module.provideCaviarDreams();
    }
  }

  public static final class ProvideChampProvidesAdapter extends ProvidesBinding<Typeface> implements Provider<Typeface> {
    private final MainModule module;

    public ProvideChampProvidesAdapter(MainModule module) {
      // Named champ; cached per graph like the other Typeface bindings.
      super("@javax.inject.Named(value=champ)/android.graphics.Typeface", IS_SINGLETON, "com.pelvaro.xpbar.modules.MainModule", "provideChamp");
      this.module = module;
      setLibrary(false);
    }

    @Override public Typeface get() {
      // Only the first request reaches provideChamp; later ones get the cached value.
      return module.provideChamp();
    }
  }

  public static final class ProvideCibreoProvidesAdapter extends ProvidesBinding<Typeface> implements Provider<Typeface> {
    private final MainModule module;

    public ProvideCibreoProvidesAdapter(MainModule module) {
      // Named cibreo; the caching flag is IS_SINGLETON, so the face comes from a single
      // provideCibreo call per graph.
      super("@javax.inject.Named(value=cibreo)/android.graphics.Typeface", IS_SINGLETON, "com.pelvaro.xpbar.modules.MainModule", "provideCibreo");
      this.module = module;
      setLibrary(false);
    }

    @Override public Typeface get() {
      return module.provideCibreo();
    }
  }

  public static final class ProvideCicleProvidesAdapter extends ProvidesBinding<Typeface> implements Provider<Typeface> {
    private final MainModule module;

    public ProvideCicleProvidesAdapter(MainModule module) {
      // Named cicle; the string must match the @Named value on the field exactly, case included.
      super("@javax.inject.Named(value=cicle)/android.graphics.Typeface", IS_SINGLETON, "com.pelvaro.xpbar.modules.MainModule", "provideCicle");
      this.module = module;
      setLibrary(false);
    }

    @Override public Typeface get() {
      // Reached once per graph through the singleton wrapper.
      return module.provideCicle();
    }
  }

  public static final class ProvideNeordProvidesAdapter extends ProvidesBinding<Typeface> implements Provider<Typeface> {
    private final MainModule module;

    public ProvideNeordProvidesAdapter(MainModule module) {
      // Named neord; cached per graph.
      super("@javax.inject.Named(value=neord)/android.graphics.Typeface", IS_SINGLETON, "com.pelvaro.xpbar.modules.MainModule", "provideNeord");
      this.module = module;
      setLibrary(false);
    }

    @Override public Typeface get() {
      // Reached once per graph; later injections reuse the result.
      return module.provideNeord();
    }
  }

  public static final class ProvideOstrichProvidesAdapter extends ProvidesBinding<Typeface> implements Provider<Typeface> {
    private final MainModule module;

    public ProvideOstrichProvidesAdapter(MainModule module) {
      // Named ostrich; cached per graph.
      super("@javax.inject.Named(value=ostrich)/android.graphics.Typeface", IS_SINGLETON, "com.pelvaro.xpbar.modules.MainModule", "provideOstrich");
      this.module = module;
      setLibrary(false);
    }

    @Override public Typeface get() {
      return module.provideOstrich();
    }
  }

  public static final class ProvideMinistryProvidesAdapter extends ProvidesBinding<Typeface> implements Provider<Typeface> {
    private final MainModule module;

    public ProvideMinistryProvidesAdapter(MainModule module) {
      // Named ministry, the last of the seven cached bindings in this module.
      super("@javax.inject.Named(value=ministry)/android.graphics.Typeface", IS_SINGLETON, "com.pelvaro.xpbar.modules.MainModule", "provideMinistry");
      this.module = module;
      setLibrary(false);
    }

    @Override public Typeface get() {
      // Like every adapter here, it forwards to the module instance passed into getBindings rather
      // than building a module of its own.
      return module.provideMinistry();
    }
  }
}
