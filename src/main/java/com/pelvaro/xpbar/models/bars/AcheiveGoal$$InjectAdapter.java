/*
 * Dagger binding that builds and field-injects `AcheiveGoal`. `attach` resolves two things from
 * the `Linker`: the `Dao` bound under the name "achieve_goal", and the members binding of `Goal`.
 * `get` creates a new instance and runs `injectMembers`. That sets `dao` and then lets `Goal`'s
 * binding fill the inherited fields.
 */
package com.pelvaro.xpbar.models.bars;

import com.j256.ormlite.dao.Dao;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A per-type {@code Binding} or {@code MembersInjector}.
 */
public final class AcheiveGoal$$InjectAdapter extends Binding<AcheiveGoal> implements Provider<AcheiveGoal>, MembersInjector<AcheiveGoal> {
  private Binding<Dao<AcheiveGoal, Integer>> dao;
  private Binding<Goal> supertype;

  public AcheiveGoal$$InjectAdapter() {
    // The third argument, false, marks it as not a singleton, so every `get` returns a new object.
    super("com.pelvaro.xpbar.models.bars.AcheiveGoal", "members/com.pelvaro.xpbar.models.bars.AcheiveGoal", false, AcheiveGoal.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // The "achieve_goal" key must match the `@Named` qualifier on the field and a provider in some
    // module, or linking fails.
    dao = (Binding<Dao<AcheiveGoal, Integer>>) linker.requestBinding("@javax.inject.Named(value=achieve_goal)/com.j256.ormlite.dao.Dao<com.pelvaro.xpbar.models.bars.AcheiveGoal, java.lang.Integer>", AcheiveGoal.class, getClass().getClassLoader());
    supertype = (Binding<Goal>) linker.requestBinding("members/com.pelvaro.xpbar.models.bars.Goal", AcheiveGoal.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both go in the members set because injection happens only through fields; there are no
    // constructor dependencies for `getBindings`.
    injectMembersBindings.add(dao);
    injectMembersBindings.add(supertype);
  }

  @Override
  public AcheiveGoal get() {
    AcheiveGoal result = new AcheiveGoal();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(AcheiveGoal object) {
    // Fills the subclass's own field first, then delegates inherited fields to `Goal`'s binding.
    object.dao = dao.get();
    supertype.injectMembers(object);
  }
}
