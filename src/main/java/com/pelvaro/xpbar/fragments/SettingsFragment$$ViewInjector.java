/*
 * Binds the settings screen's nine views into a SettingsFragment. inject finds each view by
 * resource id in the source through the finder, throws IllegalStateException naming the field if
 * one is absent, and casts and stores it. reset nulls the same nine fields.
 */
package com.pelvaro.xpbar.fragments;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.pelvaro.xpbar.R;
import com.pelvaro.xpbar.views.CustomToggle;
import com.pelvaro.xpbar.views.baseviews.AFGTextView;

public class SettingsFragment$$ViewInjector {
  /**
   * Lookups run one at a time in a fixed order and stop at the first missing view. Fields bound
   * before the failure stay set, and later fields keep whatever they held. The source is passed to
   * the finder unchanged, so this code works with any object the finder can search.
   */
  public static void inject(ButterKnife.Finder finder, final com.pelvaro.xpbar.fragments.SettingsFragment target, Object source) {
    // One local is reused for every lookup, and each null check reads the value just fetched.
    View view;
    view = finder.findById(source, R.id.mute_options);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296512' for field 'muteOptions' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The cast assumes the layout's view with this id has this type. Any other type raises
    // ClassCastException here rather than later inside the fragment.
    target.muteOptions = (RelativeLayout) view;
    view = finder.findById(source, R.id.tv_mute_from);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296513' for field 'muteFrom' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.muteFrom = (AFGTextView) view;
    view = finder.findById(source, R.id.tv_mute_to);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296514' for field 'muteTo' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.muteTo = (AFGTextView) view;
    view = finder.findById(source, R.id.vibrate_toggle);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296508' for field 'vibrateSwitch' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.vibrateSwitch = (CustomToggle) view;
    view = finder.findById(source, R.id.sound_toggle);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296510' for field 'soundSwitch' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.soundSwitch = (CustomToggle) view;
    view = finder.findById(source, R.id.reminder_toggle);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296495' for field 'reminderSwitch' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.reminderSwitch = (CustomToggle) view;
    view = finder.findById(source, R.id.tutorial_toggle);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296505' for field 'tutorialSwitch' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tutorialSwitch = (CustomToggle) view;
    view = finder.findById(source, R.id.mute_toggle);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296511' for field 'muteSwitch' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.muteSwitch = (CustomToggle) view;
    view = finder.findById(source, R.id.ding_toggle);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296507' for field 'dingToggle' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.dingToggle = (CustomToggle) view;
  }

  /**
   * Clears exactly the fields inject assigns. A field added to inject needs a matching line here,
   * or it keeps referring to its old view.
   */
  public static void reset(com.pelvaro.xpbar.fragments.SettingsFragment target) {
    target.muteOptions = null;
    target.muteFrom = null;
    target.muteTo = null;
    target.vibrateSwitch = null;
    target.soundSwitch = null;
    target.reminderSwitch = null;
    target.tutorialSwitch = null;
    target.muteSwitch = null;
    target.dingToggle = null;
  }
}
