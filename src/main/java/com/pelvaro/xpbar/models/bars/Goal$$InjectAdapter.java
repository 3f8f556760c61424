/*
 * Dagger member-injection binding for Goal. attach asks the linker for the goal_tag Dao binding
 * and the BaseModel members binding, and getDependencies reports both. injectMembers sets
 * goalTagDao, then hands the object to the BaseModel binding.
 */
package com.pelvaro.xpbar.models.bars;

import com.j256.ormlite.dao.Dao;
import com.pelvaro.xpbar.models.BaseModel;
import com.pelvaro.xpbar.models.GoalTag;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class Goal$$InjectAdapter extends Binding<Goal> implements MembersInjector<Goal> {
  private Binding<Dao<GoalTag, Integer>> goalTagDao;
  private Binding<BaseModel> supertype;

  public Goal$$InjectAdapter() {
    // The provider key is null because Goal is abstract and cannot be constructed, so only its
    // members can be injected.
    super(null, "members/com.pelvaro.xpbar.models.bars.Goal", false, Goal.class);
  }

  @Override
  public void attach(Linker linker) {
    goalTagDao = (Binding<Dao<GoalTag, Integer>>) linker.requestBinding("@javax.inject.Named(value=goal_tag)/com.j256.ormlite.dao.Dao<com.pelvaro.xpbar.models.GoalTag, java.lang.Integer>", Goal.class, getClass().getClassLoader());
    supertype = (Binding<BaseModel>) linker.requestBinding("members/com.pelvaro.xpbar.models.BaseModel", Goal.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(goalTagDao);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(Goal object) {
    object.goalTagDao = goalTagDao.get();
    // BaseModel's own injected fields are filled through the supertype binding.
    supertype.injectMembers(object);
  }
}
