/*
 * Dagger binding that both constructs and injects LevelGoal. attach requests the level_goal Dao
 * binding and the Goal members binding, and getDependencies reports them. get builds a LevelGoal
 * with its no-argument constructor and runs injectMembers, which sets dao and then lets the Goal
 * binding fill goalTagDao and the BaseModel fields.
 */
package com.pelvaro.xpbar.models.bars;

import com.j256.ormlite.dao.Dao;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class LevelGoal$$InjectAdapter extends Binding<LevelGoal> implements Provider<LevelGoal>, MembersInjector<LevelGoal> {
  private Binding<Dao<LevelGoal, Integer>> dao;
  private Binding<Goal> supertype;

  public LevelGoal$$InjectAdapter() {
    // The first key lets LevelGoal be requested as a provided instance; the second names its
    // member injection.
    super("com.pelvaro.xpbar.models.bars.LevelGoal", "members/com.pelvaro.xpbar.models.bars.LevelGoal", false, LevelGoal.class);
  }

  @Override
  public void attach(Linker linker) {
    dao = (Binding<Dao<LevelGoal, Integer>>) linker.requestBinding("@javax.inject.Named(value=level_goal)/com.j256.ormlite.dao.Dao<com.pelvaro.xpbar.models.bars.LevelGoal, java.lang.Integer>", LevelGoal.class, getClass().getClassLoader());
    supertype = (Binding<Goal>) linker.requestBinding("members/com.pelvaro.xpbar.models.bars.Goal", LevelGoal.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(dao);
    injectMembersBindings.add(supertype);
  }

  @Override
  public LevelGoal get() {
    LevelGoal result = new LevelGoal();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(LevelGoal object) {
    object.dao = dao.get();
    supertype.injectMembers(object);
  }
}
