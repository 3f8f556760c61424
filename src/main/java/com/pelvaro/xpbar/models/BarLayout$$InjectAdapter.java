/*
 * Dagger binding that builds and injects BarLayout. attach looks up the Dao named bar_layout and
 * the BaseModel members binding, and getDependencies reports both. injectMembers sets dao and then
 * lets BaseModel's binding fill the inherited fields. get creates a BarLayout with the no-argument
 * constructor and then runs injectMembers on it.
 */
package com.pelvaro.xpbar.models;

import com.j256.ormlite.dao.Dao;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class BarLayout$$InjectAdapter extends Binding<BarLayout>
    implements Provider<BarLayout>, MembersInjector<BarLayout> {
  private Binding<Dao<BarLayout, Integer>> dao;
  private Binding<BaseModel> supertype;

  public BarLayout$$InjectAdapter() {
    super("com.pelvaro.xpbar.models.BarLayout", "members/com.pelvaro.xpbar.models.BarLayout", false, BarLayout.class);
  }

  @Override
  public void attach(Linker linker) {
    dao = (Binding<Dao<BarLayout, Integer>>) linker.requestBinding("@javax.inject.Named(value=bar_layout)/com.j256.ormlite.dao.Dao<com.pelvaro.xpbar.models.BarLayout, java.lang.Integer>", BarLayout.class, getClass().getClassLoader());
    // Resolves the BaseModel members binding, so the inherited db, log and eLog fields are filled
    // as well.
    supertype = (Binding<BaseModel>) linker.requestBinding("members/com.pelvaro.xpbar.models.BaseModel", BarLayout.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(dao);
    injectMembersBindings.add(supertype);
  }

  @Override
  public BarLayout get() {
    BarLayout result = new BarLayout();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(BarLayout object) {
    object.dao = dao.get();
    supertype.injectMembers(object);
  }

}
