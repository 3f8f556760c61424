/*
 * Dagger members injector for TagGridView. attach asks the Linker for both bindings by key, and
 * getDependencies reports them as members-injection dependencies. injectMembers sets easyTracker
 * and then runs AFGLinearLayout's own injection on the same object. attach must run before
 * injectMembers, because both binding fields stay null until then.
 */
package com.pelvaro.xpbar.views;

import com.pelvaro.xpbar.base.AFGLinearLayout;
import com.pelvaro.xpbar.modules.easytracker.AFGEasyTracker;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A manifest of {@code @Inject}-annotated fields.
 */
public final class TagGridView$$InjectAdapter
    extends Binding<TagGridView>
    implements MembersInjector<TagGridView> {
  private Binding<AFGEasyTracker> easyTracker;
  private Binding<AFGLinearLayout> supertype;

  /**
   * Has no provider key and is not a singleton, so this binding only fills fields of an instance
   * that already exists.
   */
  public TagGridView$$InjectAdapter() {
    super(null, "members/com.pelvaro.xpbar.views.TagGridView", false, TagGridView.class);
  }

  @Override public void attach(Linker linker) {
    easyTracker = (Binding<AFGEasyTracker>) linker.requestBinding("com.pelvaro.xpbar.modules.easytracker.AFGEasyTracker", TagGridView.class, getClass().getClassLoader());
    supertype = (Binding<AFGLinearLayout>) linker.requestBinding("members/com.pelvaro.xpbar.base.AFGLinearLayout", TagGridView.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(easyTracker);
    injectMembersBindings.add(supertype);
  }

  @Override public void injectMembers(TagGridView object) {
    object.easyTracker = easyTracker.get();
    supertype.injectMembers(object);
  }

}
