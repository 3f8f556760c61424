/*
 * Supplies EditNewTagDialog with its database manager and tracker through the Dagger 1 binding
 * protocol. The linker first calls attach to resolve both bindings by key. getDependencies reports
 * them as members-injection dependencies. injectMembers then copies each binding's current value
 * into the dialog's package-visible fields, and get builds a fresh dialog with the no-argument
 * constructor and injects it the same way.
 */
package com.pelvaro.xpbar.dialogs;

import com.pelvaro.xpbar.database.DatabaseManager;
import com.pelvaro.xpbar.modules.easytracker.AFGEasyTracker;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for com.pelvaro.xpbar.dialogs.EditNewTagDialog members.
 */
public final class EditNewTagDialog$$InjectAdapter
    extends Binding<EditNewTagDialog> implements Provider<EditNewTagDialog>, MembersInjector<EditNewTagDialog> {
  private Binding<DatabaseManager> db;
  private Binding<AFGEasyTracker> easyTracker;

  public EditNewTagDialog$$InjectAdapter() {
    // The false flag marks the binding as not a singleton, so every get call builds a new dialog.
    super("com.pelvaro.xpbar.dialogs.EditNewTagDialog", "members/com.pelvaro.xpbar.dialogs.EditNewTagDialog", false, EditNewTagDialog.class);
  }

  @Override
  public void attach(Linker linker) {
    db = (Binding<DatabaseManager>)linker.requestBinding("com.pelvaro.xpbar.database.DatabaseManager", EditNewTagDialog.class, getClass().getClassLoader());
    easyTracker = (Binding<AFGEasyTracker>)linker.requestBinding("com.pelvaro.xpbar.modules.easytracker.AFGEasyTracker", EditNewTagDialog.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(db);
    injectMembersBindings.add(easyTracker);
  }

  @Override
  public EditNewTagDialog get() {
    EditNewTagDialog result = new EditNewTagDialog();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(EditNewTagDialog object) {
    object.db = db.get();
    object.easyTracker = easyTracker.get();
  }
}
