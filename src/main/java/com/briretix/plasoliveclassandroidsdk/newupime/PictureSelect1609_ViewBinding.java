/*
 * Connects PictureSelect1609's two option views to its fields and routes their clicks to its
 * onClick. unbind() undoes this and may run only once.
 */
package com.briretix.plasoliveclassandroidsdk.newupime;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briretix.plasoliveclassandroidsdk.R;

public class PictureSelect1609_ViewBinding implements Unbinder {
  private PictureSelect1609 target;

  private View takePhotoView;

  private View galleryView;

  public PictureSelect1609_ViewBinding(final PictureSelect1609 target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_gallery, "field 'll_gallery' and method 'onClick'");
    target.ll_gallery = Utils.castView(view, R.id.ll_gallery, "field 'll_gallery'", LinearLayout.class);
    galleryView = view;
    // DebouncingOnClickListener collapses rapid repeat taps into one, so the dialog's onClick,
    // which dismisses, is not run twice for a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_takephoto, "field 'll_takephoto' and method 'onClick'");
    target.ll_takephoto = Utils.castView(view, R.id.ll_takephoto, "field 'll_takephoto'", LinearLayout.class);
    takePhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    PictureSelect1609 target = this.target;
    // A second unbind throws because target is already null. The fields and listeners are cleared
    // so the views no longer reference the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_gallery = null;
    target.ll_takephoto = null;

    galleryView.setOnClickListener(null);
    galleryView = null;
    takePhotoView.setOnClickListener(null);
    takePhotoView = null;
  }
}
