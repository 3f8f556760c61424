/*
 * Dagger binding for AddTagsToGoal that resolves a named Typeface and the DatabaseManager and
 * assigns them to its fields. attach must run first so the two bindings exist before get or
 * injectMembers reads them.
 */
package com.pelvaro.xpbar.dialogs;

import android.graphics.Typeface;

import com.pelvaro.xpbar.database.DatabaseManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class AddTagsToGoal$$InjectAdapter extends Binding<AddTagsToGoal> implements Provider<AddTagsToGoal>, MembersInjector<AddTagsToGoal> {
  private Binding<Typeface> cibreoFont;
  private Binding<DatabaseManager> db;

  public AddTagsToGoal$$InjectAdapter() {
    // Registers both the provide key and the members key. The false flag marks the binding as not
    // a singleton, so each get makes a new dialog.
    super("com.pelvaro.xpbar.dialogs.AddTagsToGoal", "members/com.pelvaro.xpbar.dialogs.AddTagsToGoal", false, AddTagsToGoal.class);
  }

  @Override public void attach(Linker linker) {
    // The "cibreo" qualifier has to match the @Named value on the field.
    cibreoFont = (Binding<Typeface>) linker.requestBinding("@javax.inject.Named(value=cibreo)/android.graphics.Typeface", AddTagsToGoal.class, getClass().getClassLoader());
    db = (Binding<DatabaseManager>) linker.requestBinding("com.pelvaro.xpbar.database.DatabaseManager", AddTagsToGoal.class, getClass().getClassLoader());
  }

  /**
   * Both dependencies are member bindings, because the constructor takes no arguments.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(cibreoFont);
    injectMembersBindings.add(db);
  }

  @Override public AddTagsToGoal get() {
    // Builds the dialog with its no-argument constructor and then fills its fields.
    AddTagsToGoal result = new AddTagsToGoal();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(AddTagsToGoal object) {
    object.cibreoFont = cibreoFont.get();
    object.db = db.get();
  }
}
