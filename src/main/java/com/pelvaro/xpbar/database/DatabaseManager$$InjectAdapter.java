/*
 * Dagger binding that builds a DatabaseManager and fills its two injected fields. The linker calls
 * attach first to look up the DatabaseHelper and Application bindings by key. After that, get()
 * constructs an instance and injectMembers copies the provided values into its fields.
 */
package com.pelvaro.xpbar.database;

import android.app.Application;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@link com.pelvaro.xpbar.database.DatabaseManager}
 */
public final class DatabaseManager$$InjectAdapter extends Binding<DatabaseManager> implements Provider<DatabaseManager>, MembersInjector<DatabaseManager> {
    private Binding<DatabaseHelper> helper;
    private Binding<Application> context;

    public DatabaseManager$$InjectAdapter() {
        // The false argument marks this binding as not a singleton, so each get() call returns a
        // new DatabaseManager.
        super("com.pelvaro.xpbar.database.DatabaseManager", "members/com.pelvaro.xpbar.database.DatabaseManager", false, DatabaseManager.class);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        helper = (Binding<DatabaseHelper>) linker.requestBinding("com.pelvaro.xpbar.database.DatabaseHelper", DatabaseManager.class, getClass().getClassLoader());
        // Both lookups must finish before get or injectMembers runs, or helper and context are
        // still null here.
        context = (Binding<Application>) linker.requestBinding("android.app.Application", DatabaseManager.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Both are registered as members-injection dependencies because they are written into
        // fields, not passed to a constructor.
        injectMembersBindings.add(helper);
        injectMembersBindings.add(context);
    }

    @Override
    public DatabaseManager get() {
        DatabaseManager result = new DatabaseManager();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(DatabaseManager object) {
        // Direct writes work because the target fields are package-private and this class sits in
        // the same package.
        object.helper = helper.get();
        object.context = context.get();
    }
}
