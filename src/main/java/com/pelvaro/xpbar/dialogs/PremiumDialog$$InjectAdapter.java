/*
 * Supplies PremiumDialog with its tracker through the Dagger 1 binding protocol. attach looks the
 * tracker binding up by key, getDependencies lists it as a members-injection dependency, and
 * injectMembers copies its value into the dialog's field. get builds a new dialog with the default
 * constructor and injects it. The false flag passed to the superclass means the binding is not
 * treated as a singleton.
 */
package com.pelvaro.xpbar.dialogs;

import com.pelvaro.xpbar.modules.easytracker.AFGEasyTracker;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for com.pelvaro.xpbar.dialogs.PremiumDialog members.
 */
public final class PremiumDialog$$InjectAdapter
    extends Binding<PremiumDialog> implements Provider<PremiumDialog>, MembersInjector<PremiumDialog> {
  private Binding<AFGEasyTracker> easyTracker;

  public PremiumDialog$$InjectAdapter() {
    super("com.pelvaro.xpbar.dialogs.PremiumDialog", "members/com.pelvaro.xpbar.dialogs.PremiumDialog", false, PremiumDialog.class);
  }

  @Override
  public void attach(Linker linker) {
    easyTracker = (Binding<AFGEasyTracker>)linker.requestBinding("com.pelvaro.xpbar.modules.easytracker.AFGEasyTracker", PremiumDialog.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(easyTracker);
  }

  @Override
  public PremiumDialog get() {
    PremiumDialog result = new PremiumDialog();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(PremiumDialog object) {
    object.easyTracker = easyTracker.get();
  }
}
