/*
 * Wires the four buttons of the extra-photo layout to TakeExtraPhotoFragment's click methods and
 * removes them again on unbind. Each view is looked up as required, so a layout missing one of
 * these ids fails in the constructor. Clicks pass through a debouncing listener. The views are
 * kept in fields so unbind can clear their listeners and drop each reference.
 */
package com.calnetor.irejuvenation.ui.takepicture;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnetor.irejuvenation.R;

public class TakeExtraPhotoFragment_ViewBinding implements Unbinder {
  private TakeExtraPhotoFragment target;

  private View closeView;
  private View takePhotoView;
  private View toggleCameraView;
  private View flashView;

  @UiThread
  public TakeExtraPhotoFragment_ViewBinding(TakeExtraPhotoFragment target, View source) {
    this.target = target;

    View view;
    // The description names the bound method and is used in the error raised when the id is
    // absent.
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'close'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.close(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_take_photo, "method 'takePhoto'");
    takePhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.takePhoto();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_toggle_camera, "method 'toggleCameraClick'");
    toggleCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.toggleCameraClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_flash, "method 'flash'");
    flashView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.flash(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws. The fragment avoids this by setting mUnbinder to null after
    // unbinding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    closeView.setOnClickListener(null);
    closeView = null;
    takePhotoView.setOnClickListener(null);
    takePhotoView = null;
    toggleCameraView.setOnClickListener(null);
    toggleCameraView = null;
    flashView.setOnClickListener(null);
    flashView = null;
  }
}
