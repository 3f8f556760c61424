package com.pelvaro.xpbar.fragments.createGoals;

import com.google.gson.Gson;
import com.pelvaro.xpbar.base.AFGFragment;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/** 
 * A manifest of {@code @Inject}-annotated constructors, fields and methods.
 */
public final class CreateGoalFragment$$InjectAdapter extends Binding<CreateGoalFragment> implements Provider<CreateGoalFragment>, MembersInjector<CreateGoalFragment> {
  private Binding<Gson> gson;
  private Binding<AFGFragment> supertype;

  public CreateGoalFragment$$InjectAdapter() {
    super("com.pelvaro.xpbar.fragments.createGoals.CreateGoalFragment", "members/com.pelvaro.xpbar.fragments.createGoals.CreateGoalFragment", false, CreateGoalFragment.class);
  }

  /** 
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // This key must match the @Named("expose") qualifier on the gson field. Any other qualifier
    // resolves to a different Gson binding.
    gson = (Binding<Gson>) linker.requestBinding("@javax.inject.Named(value=expose)/com.google.gson.Gson", CreateGoalFragment.class, getClass().getClassLoader());
    // Links AFGFragment's members as well, so the superclass's own @Inject fields get filled.
    supertype = (Binding<AFGFragment>) linker.requestBinding("members/com.pelvaro.xpbar.base.AFGFragment", CreateGoalFragment.class, getClass().getClassLoader(), false, true);
  }

  /** 
   * Used internally obtain dependency information, such as for cyclical
   * graph detection.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(gson);
    injectMembersBindings.add(supertype);
  }

  /** 
   * Returns a fully-injected instance of this injector's type.
   * Fields and methods are injected in the order in which they were defined
   * in the injected type.
   */
  @Override
  public CreateGoalFragment get() {
    // Builds the fragment with its no-arg constructor, then fills in its members.
    CreateGoalFragment result = new CreateGoalFragment();
    injectMembers(result);
    return result;
  }

  /** 
   * Injects dependencies into the fields and methods of {@code object}. Ignores
   * the presence or absence of an injectable constructor.
   */
  @Override
  public void injectMembers(CreateGoalFragment object) {
    // This class's field is set first, then the superclass members are injected.
    object.gson = gson.get();
    supertype.injectMembers(object);
  }

}
