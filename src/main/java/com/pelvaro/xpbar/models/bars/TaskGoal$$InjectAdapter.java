/*
 * Binds TaskGoal into a Dagger object graph: attach looks up the named Dao binding and the members
 * binding for Goal, and get or injectMembers then fills a TaskGoal from them. attach has to run
 * before get or injectMembers, because both read the bindings it stores.
 */
package com.pelvaro.xpbar.models.bars;

import com.j256.ormlite.dao.Dao;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class TaskGoal$$InjectAdapter extends Binding<TaskGoal> implements Provider<TaskGoal>, MembersInjector<TaskGoal> {
  private Binding<Dao<TaskGoal, Integer>> dao;
  private Binding<Goal> supertype;

  public TaskGoal$$InjectAdapter() {
    super("com.pelvaro.xpbar.models.bars.TaskGoal", "members/com.pelvaro.xpbar.models.bars.TaskGoal", false, TaskGoal.class);
  }

  @Override
  public void attach(Linker linker) {
    // The key carries the task_goal name, so it resolves to the Dao provided under that name,
    // which matches the @Named field in TaskGoal.
    dao = (Binding<Dao<TaskGoal, Integer>>) linker.requestBinding("@javax.inject.Named(value=task_goal)/com.j256.ormlite.dao.Dao<com.pelvaro.xpbar.models.bars.TaskGoal, java.lang.Integer>", TaskGoal.class, getClass().getClassLoader());
    supertype = (Binding<Goal>) linker.requestBinding("members/com.pelvaro.xpbar.models.bars.Goal", TaskGoal.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(dao);
    injectMembersBindings.add(supertype);
  }

  @Override
  public TaskGoal get() {
    TaskGoal result = new TaskGoal();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(TaskGoal object) {
    // Sets the package-visible dao field, then lets the Goal members binding inject what Goal
    // itself declares.
    object.dao = dao.get();
    supertype.injectMembers(object);
  }
}
