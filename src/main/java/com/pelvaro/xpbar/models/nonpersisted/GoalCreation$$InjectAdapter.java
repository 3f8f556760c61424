/*
 * Lets Dagger build or fill a GoalCreation by resolving the AFGEasyTracker binding in attach and
 * then setting the tracker field from it. attach has to run before get or injectMembers, which
 * read the stored binding.
 */
package com.pelvaro.xpbar.models.nonpersisted;

import com.pelvaro.xpbar.modules.easytracker.AFGEasyTracker;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class GoalCreation$$InjectAdapter extends Binding<GoalCreation> implements Provider<GoalCreation>, MembersInjector<GoalCreation> {
  private Binding<AFGEasyTracker> tracker;

  public GoalCreation$$InjectAdapter() {
    super("com.pelvaro.xpbar.models.nonpersisted.GoalCreation", "members/com.pelvaro.xpbar.models.nonpersisted.GoalCreation", false, GoalCreation.class);
  }

  @Override
  public void attach(Linker linker) {
    // The key has no qualifier, so the unnamed AFGEasyTracker binding is used.
    tracker = (Binding<AFGEasyTracker>) linker.requestBinding("com.pelvaro.xpbar.modules.easytracker.AFGEasyTracker", GoalCreation.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(tracker);
  }

  @Override
  public GoalCreation get() {
    // The no-arg constructor runs first, then the tracker field is set from the binding.
    GoalCreation result = new GoalCreation();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(GoalCreation object) {
    object.tracker = tracker.get();
  }
}
