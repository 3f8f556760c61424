/*
 * Injects seven named, lazily loaded typefaces into the fields of an AFGTextView through Dagger's
 * linker-based graph. attach must run first because it looks up each binding by its key string.
 * getDependencies then reports those bindings as member-injection dependencies. injectMembers
 * copies a Lazy from each binding into the matching package-private field of the view.
 */
package com.pelvaro.xpbar.views.baseviews;

import android.graphics.Typeface;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@link Binding} to inject AFGTextView instances.
 */
public final class AFGTextView$$InjectAdapter extends Binding<AFGTextView> implements MembersInjector<AFGTextView> {
  private Binding<Lazy<Typeface>> caviar;
  private Binding<Lazy<Typeface>> champ;
  private Binding<Lazy<Typeface>> cibreo;
  private Binding<Lazy<Typeface>> cicle;
  private Binding<Lazy<Typeface>> neord;
  private Binding<Lazy<Typeface>> ostrich;
  private Binding<Lazy<Typeface>> ministry;

  public AFGTextView$$InjectAdapter() {
    // Only a members key is given, so this binding fills the fields of an existing view rather
    // than constructing one, and it is not a singleton.
    super(null, "members/com.pelvaro.xpbar.views.baseviews.AFGTextView", false, AFGTextView.class);
  }

  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    // Each key pairs a @Named value with the type. For caviar the name is caviar_dreams, matching
    // that field's annotation; the other six use the field name itself.
    caviar = (Binding<Lazy<Typeface>>) linker.requestBinding("@javax.inject.Named(value=caviar_dreams)/dagger.Lazy<android.graphics.Typeface>", AFGTextView.class, getClass().getClassLoader());
    champ = (Binding<Lazy<Typeface>>) linker.requestBinding("@javax.inject.Named(value=champ)/dagger.Lazy<android.graphics.Typeface>", AFGTextView.class, getClass().getClassLoader());
    cibreo = (Binding<Lazy<Typeface>>) linker.requestBinding("@javax.inject.Named(value=cibreo)/dagger.Lazy<android.graphics.Typeface>", AFGTextView.class, getClass().getClassLoader());
    cicle = (Binding<Lazy<Typeface>>) linker.requestBinding("@javax.inject.Named(value=cicle)/dagger.Lazy<android.graphics.Typeface>", AFGTextView.class, getClass().getClassLoader());
    neord = (Binding<Lazy<Typeface>>) linker.requestBinding("@javax.inject.Named(value=neord)/dagger.Lazy<android.graphics.Typeface>", AFGTextView.class, getClass().getClassLoader());
    ostrich = (Binding<Lazy<Typeface>>) linker.requestBinding("@javax.inject.Named(value=ostrich)/dagger.Lazy<android.graphics.Typeface>", AFGTextView.class, getClass().getClassLoader());
    ministry = (Binding<Lazy<Typeface>>) linker.requestBinding("@javax.inject.Named(value=ministry)/dagger.Lazy<android.graphics.Typeface>", AFGTextView.class, getClass().getClassLoader());
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All seven go into the members set rather than the get set, because they are needed only when
    // fields are injected.
    injectMembersBindings.add(caviar);
    injectMembersBindings.add(champ);
    injectMembersBindings.add(cibreo);
    injectMembersBindings.add(cicle);
    injectMembersBindings.add(neord);
    injectMembersBindings.add(ostrich);
    injectMembersBindings.add(ministry);
  }

  @Override public void injectMembers(AFGTextView object) {
    // Each get() here returns a Lazy wrapper, so no typeface is loaded at this point. Loading
    // waits until the view calls get() on the font it has chosen.
    object.caviar = caviar.get();
    object.champ = champ.get();
    object.cibreo = cibreo.get();
    object.cicle = cicle.get();
    object.neord = neord.get();
    object.ostrich = ostrich.get();
    object.ministry = ministry.get();
  }

}
