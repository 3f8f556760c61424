/*
 * Dagger binding that builds ChooseGoalTypeFragment and fills its injected fields. attach looks up
 * two bindings: one for InputMethodManager and one for the members of CreateBarSubFragments.
 * getDependencies reports both as members-injection dependencies. get constructs the fragment with
 * its no-argument constructor and then runs injectMembers. attach must run before get or
 * injectMembers, because both binding fields start out null.
 */
package com.pelvaro.xpbar.fragments.createGoals;

import android.view.inputmethod.InputMethodManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code javax.inject.Provider<T>}-implementation
 * for fields annotated with {@link javax.inject.Inject}.
 * You probably will never need to reference this class since
 * it serves as an internal implementation detail for Dagger.
 */
public final class ChooseGoalTypeFragment$$InjectAdapter extends Binding<ChooseGoalTypeFragment> implements MembersInjector<ChooseGoalTypeFragment>, Provider<ChooseGoalTypeFragment> {
  private Binding<InputMethodManager> inputMethodManager;
  private Binding<CreateBarSubFragments> supertype;

  public ChooseGoalTypeFragment$$InjectAdapter() {
    // The first key serves requests for an instance and the members/ key serves requests for field
    // injection only. The false flag makes this binding non-singleton, so each get() builds a new
    // fragment.
    super("com.pelvaro.xpbar.fragments.createGoals.ChooseGoalTypeFragment", "members/com.pelvaro.xpbar.fragments.createGoals.ChooseGoalTypeFragment", false, ChooseGoalTypeFragment.class);
  }

  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    inputMethodManager = (Binding<InputMethodManager>)linker.requestBinding("android.view.inputmethod.InputMethodManager", ChooseGoalTypeFragment.class, getClass().getClassLoader());
    // The members/ key asks only for the superclass's field injection, not for a provider of
    // CreateBarSubFragments instances.
    supertype = (Binding<CreateBarSubFragments>)linker.requestBinding("members/com.pelvaro.xpbar.fragments.createGoals.CreateBarSubFragments", ChooseGoalTypeFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(inputMethodManager);
    injectMembersBindings.add(supertype);
  }

  @Override public ChooseGoalTypeFragment get() {
    ChooseGoalTypeFragment result = new ChooseGoalTypeFragment();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(ChooseGoalTypeFragment object) {
    object.inputMethodManager = inputMethodManager.get();
    // The superclass injection runs after this class's own field is set. It fills whatever fields
    // CreateBarSubFragments itself declares.
    supertype.injectMembers(object);
  }

}
