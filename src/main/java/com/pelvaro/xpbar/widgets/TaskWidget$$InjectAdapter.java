/*
 * Supplies TaskWidget instances to Dagger and fills in their db field. attach must run first so
 * that the linker can resolve the DatabaseManager binding. After that, get builds a widget with
 * the no-arg constructor, and injectMembers copies the binding's current value into the widget's
 * field.
 */
package com.pelvaro.xpbar.widgets;

import com.pelvaro.xpbar.database.DatabaseManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * This Dagger class is used so we can inject objects into non-activity classes.
 */
public final class TaskWidget$$InjectAdapter extends Binding<TaskWidget> implements Provider<TaskWidget>, MembersInjector<TaskWidget> {
  private Binding<DatabaseManager> db;

  public TaskWidget$$InjectAdapter() {
    super("com.pelvaro.xpbar.widgets.TaskWidget", "members/com.pelvaro.xpbar.widgets.TaskWidget", false, TaskWidget.class);
  }

  @Override
  public void attach(Linker linker) {
    db = (Binding<DatabaseManager>)linker.requestBinding("com.pelvaro.xpbar.database.DatabaseManager", TaskWidget.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // The db binding is listed only as a members dependency, because the constructor needs
    // nothing.
    injectMembersBindings.add(db);
  }

  @Override
  public TaskWidget get() {
    TaskWidget result = new TaskWidget();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(TaskWidget object) {
    object.db = db.get();
  }

}
