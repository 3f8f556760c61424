/*
 * Dagger members-injection binding that fills BaseModel's db, log and eLog fields from the object
 * graph. attach resolves the three bindings by key, and getDependencies reports them to the graph.
 * injectMembers then copies each bound instance into the object.
 */
package com.pelvaro.xpbar.models;

import com.pelvaro.xpbar.database.DatabaseManager;
import com.pelvaro.xpbar.logging.ExceptionLogger;
import com.pelvaro.xpbar.logging.ILogger;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class BaseModel$$InjectAdapter extends Binding<BaseModel> implements MembersInjector<BaseModel> {
  private Binding<DatabaseManager> db;
  private Binding<ILogger> log;
  private Binding<ExceptionLogger> eLog;

  public BaseModel$$InjectAdapter() {
    // The null provide key means this binding only injects members and never constructs a
    // BaseModel, which is abstract anyway.
    super(null, "members/com.pelvaro.xpbar.models.BaseModel", false, BaseModel.class);
  }

  @Override
  public void attach(Linker linker) {
    db = (Binding<DatabaseManager>) linker.requestBinding("com.pelvaro.xpbar.database.DatabaseManager", BaseModel.class, getClass().getClassLoader());
    log = (Binding<ILogger>) linker.requestBinding("com.pelvaro.xpbar.logging.ILogger", BaseModel.class, getClass().getClassLoader());
    eLog = (Binding<ExceptionLogger>) linker.requestBinding("com.pelvaro.xpbar.logging.ExceptionLogger", BaseModel.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(db);
    injectMembersBindings.add(log);
    injectMembersBindings.add(eLog);
  }

  @Override
  public void injectMembers(BaseModel object) {
    object.db = db.get();
    object.log = log.get();
    object.eLog = eLog.get();
  }

}
