/*
 * Dagger binding for ChooseGoalStyleFragment. attach asks the linker for an InputMethodManager
 * binding and for the members binding of CreateBarSubFragments. injectMembers fills
 * inputMethodManager first and then lets the superclass binding inject its own fields. get builds
 * a fragment with the no-argument constructor and injects it. attach must run before get or
 * injectMembers, because both binding fields are null until then.
 */
package com.pelvaro.xpbar.fragments.createGoals;

import android.view.inputmethod.InputMethodManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class ChooseGoalStyleFragment$$InjectAdapter extends Binding<ChooseGoalStyleFragment> implements Provider<ChooseGoalStyleFragment>, MembersInjector<ChooseGoalStyleFragment> {
  private Binding<InputMethodManager> inputMethodManager;
  private Binding<CreateBarSubFragments> supertype;

  public ChooseGoalStyleFragment$$InjectAdapter() {
    // Registers this binding under a provider key and a members key; false marks it as not a
    // singleton.
    super("com.pelvaro.xpbar.fragments.createGoals.ChooseGoalStyleFragment", "members/com.pelvaro.xpbar.fragments.createGoals.ChooseGoalStyleFragment", false, ChooseGoalStyleFragment.class);
  }

  /**
   * Used internally by adapters and injectors to link their dependencies.
   */
  @Override
  public void attach(Linker linker) {
    inputMethodManager = (Binding<InputMethodManager>) linker.requestBinding("android.view.inputmethod.InputMethodManager", ChooseGoalStyleFragment.class, getClass().getClassLoader());
    supertype = (Binding<CreateBarSubFragments>) linker.requestBinding("members/com.pelvaro.xpbar.fragments.createGoals.CreateBarSubFragments", ChooseGoalStyleFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally by adapters and injectors to gather their transitive dependencies.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both bindings are listed only as member-injection dependencies, because the constructor
    // takes no arguments.
    injectMembersBindings.add(inputMethodManager);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns a fully-injected instance of {@code ChooseGoalStyleFragment}.
   */
  @Override
  public ChooseGoalStyleFragment get() {
    ChooseGoalStyleFragment result = new ChooseGoalStyleFragment();
    // Injecting right after construction means callers of get never see a fragment with a null
    // inputMethodManager.
    injectMembers(result);
    return result;
  }

  /**
   * Injects {@code @Inject}-annotated fields into {@code object}, then the supertype's members.
   */
  @Override
  public void injectMembers(ChooseGoalStyleFragment object) {
    object.inputMethodManager = inputMethodManager.get();
    supertype.injectMembers(object);
  }

}
