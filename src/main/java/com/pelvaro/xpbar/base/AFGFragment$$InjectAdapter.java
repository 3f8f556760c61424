/*
 * Lets Dagger 1 fill an AFGFragment's db and eLog fields. attach first looks both bindings up by
 * key through the linker; injectMembers, which AFGFragment.onAttach reaches through
 * ObjectGraph.inject, then copies each binding's current value into the fragment.
 */
package com.pelvaro.xpbar.base;

import com.pelvaro.xpbar.database.DatabaseManager;
import com.pelvaro.xpbar.logging.ExceptionLogger;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@link com.pelvaro.xpbar.base.AFGFragment}; its subclasses' adapters reach it as
 * their supertype.
 */
public final class AFGFragment$$InjectAdapter extends Binding<AFGFragment> implements Provider<AFGFragment>, MembersInjector<AFGFragment> {
    private Binding<DatabaseManager> db;
    private Binding<ExceptionLogger> eLog;

    public AFGFragment$$InjectAdapter() {
        // Provide key and members key for AFGFragment; false means the graph keeps no instance, so
        // each get() builds a new fragment.
        super("com.pelvaro.xpbar.base.AFGFragment", "members/com.pelvaro.xpbar.base.AFGFragment", false, AFGFragment.class);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        db = (Binding<DatabaseManager>) linker.requestBinding("com.pelvaro.xpbar.database.DatabaseManager", AFGFragment.class, getClass().getClassLoader());
        eLog = (Binding<ExceptionLogger>) linker.requestBinding("com.pelvaro.xpbar.logging.ExceptionLogger", AFGFragment.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Both are field dependencies, so they go in the members set rather than getBindings,
        // since the constructor takes nothing.
        injectMembersBindings.add(db);
        injectMembersBindings.add(eLog);
    }

    @Override
    public AFGFragment get() {
        AFGFragment result = new AFGFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(AFGFragment object) {
        object.db = db.get();
        object.eLog = eLog.get();
    }
}
