/*
 * Supplies ReviewDialogActivity with its tracker through the Dagger 1 binding protocol. attach
 * resolves the tracker binding by key and must run before injectMembers, which reads that binding.
 * getDependencies lists it only among members-injection dependencies, since the activity's
 * constructor takes nothing. get creates an activity with the default constructor and injects it,
 * and the false flag given to the superclass keeps the binding from being a singleton.
 */
package com.pelvaro.xpbar.dialogs;

import com.pelvaro.xpbar.modules.easytracker.AFGEasyTracker;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for com.pelvaro.xpbar.dialogs.ReviewDialogActivity members.
 */
public final class ReviewDialogActivity$$InjectAdapter
    extends Binding<ReviewDialogActivity> implements Provider<ReviewDialogActivity>, MembersInjector<ReviewDialogActivity> {
  private Binding<AFGEasyTracker> easyTracker;

  public ReviewDialogActivity$$InjectAdapter() {
    super("com.pelvaro.xpbar.dialogs.ReviewDialogActivity", "members/com.pelvaro.xpbar.dialogs.ReviewDialogActivity", false, ReviewDialogActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    easyTracker = (Binding<AFGEasyTracker>)linker.requestBinding("com.pelvaro.xpbar.modules.easytracker.AFGEasyTracker", ReviewDialogActivity.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(easyTracker);
  }

  @Override
  public ReviewDialogActivity get() {
    ReviewDialogActivity result = new ReviewDialogActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ReviewDialogActivity object) {
    object.easyTracker = easyTracker.get();
  }
}
