/*
 * Dagger binding for GoalWidgetConfigureActivity. attach asks the linker for the AFGEasyTracker
 * binding and for the members binding of the AFGActivity supertype, and getDependencies reports
 * both as member-injection dependencies. injectMembers sets easyTracker and then lets the
 * supertype binding fill the inherited fields. get makes a new activity with the no-argument
 * constructor and injects it. attach must run before get or injectMembers, because both binding
 * fields are null until then.
 */
package com.pelvaro.xpbar.activities;

import com.pelvaro.xpbar.base.AFGActivity;
import com.pelvaro.xpbar.modules.easytracker.AFGEasyTracker;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class GoalWidgetConfigureActivity$$InjectAdapter extends Binding<GoalWidgetConfigureActivity> implements Provider<GoalWidgetConfigureActivity>, MembersInjector<GoalWidgetConfigureActivity> {
  private Binding<AFGEasyTracker> easyTracker;
  private Binding<AFGActivity> supertype;

  public GoalWidgetConfigureActivity$$InjectAdapter() {
    // The first key is the class name and the second, with the "members/" prefix, is the key for
    // member injection. false marks the binding as not a singleton.
    super("com.pelvaro.xpbar.activities.GoalWidgetConfigureActivity", "members/com.pelvaro.xpbar.activities.GoalWidgetConfigureActivity", false, GoalWidgetConfigureActivity.class);
  }

  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    easyTracker = (Binding<AFGEasyTracker>) linker.requestBinding("com.pelvaro.xpbar.modules.easytracker.AFGEasyTracker", GoalWidgetConfigureActivity.class, getClass().getClassLoader());
    // The two trailing flags let AFGActivity have no @Inject fields of its own and mark the
    // request as coming from a library binding.
    supertype = (Binding<AFGActivity>) linker.requestBinding("members/com.pelvaro.xpbar.base.AFGActivity", GoalWidgetConfigureActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(easyTracker);
    injectMembersBindings.add(supertype);
  }

  @Override public GoalWidgetConfigureActivity get() {
    GoalWidgetConfigureActivity result = new GoalWidgetConfigureActivity();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(GoalWidgetConfigureActivity object) {
    object.easyTracker = easyTracker.get();
    supertype.injectMembers(object);
  }

}
