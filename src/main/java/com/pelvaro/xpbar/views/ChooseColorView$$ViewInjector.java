/*
 * Binds ChooseColorView's rotateImage to the ring image in its layout, failing fast with
 * IllegalStateException when the id is absent, and casts the found view to RotateImage.
 */
package com.pelvaro.xpbar.views;

import android.view.View;

import butterknife.ButterKnife;

import com.pelvaro.xpbar.R;

public class ChooseColorView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.pelvaro.xpbar.views.ChooseColorView target, Object source) {
    View view;
    view = finder.findById(source, R.id.imageView_ring);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.imageView_ring + "' for field 'rotateImage' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.rotateImage = (com.pelvaro.xpbar.views.RotateImage) view;
  }

  public static void reset(com.pelvaro.xpbar.views.ChooseColorView target) {
    // Leaves rotateImage null, so it must not be used until inject runs again.
    target.rotateImage = null;
  }
}
