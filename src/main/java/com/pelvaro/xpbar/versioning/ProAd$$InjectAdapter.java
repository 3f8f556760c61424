package com.pelvaro.xpbar.versioning;

import com.pelvaro.xpbar.modules.easytracker.AFGEasyTracker;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Binding for ProAd. attach links the tracker and the members binding of Ad, get builds through
 * the no-arg constructor, and injectMembers fills the fields.
 */
public final class ProAd$$InjectAdapter extends Binding<ProAd> implements Provider<ProAd>, MembersInjector<ProAd> {
  private Binding<AFGEasyTracker> easyTracker;
  private Binding<Ad> supertype;

  public ProAd$$InjectAdapter() {
    super("com.pelvaro.xpbar.versioning.ProAd", "members/com.pelvaro.xpbar.versioning.ProAd", false, ProAd.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked") // DI
  @Override public void attach(Linker linker) {
    easyTracker = (Binding<AFGEasyTracker>) linker.requestBinding(
        "com.pelvaro.xpbar.modules.easytracker.AFGEasyTracker", ProAd.class, getClass().getClassLoader());
    supertype = (Binding<Ad>) linker.requestBinding(
       "members/com.pelvaro.xpbar.versioning.Ad", ProAd.class, getClass()
        .getClassLoader(), false, true);
  }

  /**
   * Used internally obtain dependency information, such as for cyclical
   * graphs.
   */
  @Override public void getDependencies(
      Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(easyTracker);
    injectMembersBindings.add(supertype);
  }

  /**
   * Creates a new instance and injects its members.
   */
  @Override public ProAd get() {
    // Each call returns a new, fully injected instance.
    ProAd result = new ProAd();
    injectMembers(result);
    return result;
  }

  /**
   * Injects dependency information in to the fields of object. Other
   * bindings are linked before this method is invoked.
  */
  @Override public void injectMembers(ProAd object) {
    // Assigns the field directly, so easyTracker in ProAd must not be private. Ad's members are
    // injected afterwards through supertype.
    object.easyTracker = easyTracker.get();
    supertype.injectMembers(object);
  }
}
