/*
 * Connects FaceTemplateFragment's @BindView fields to views in its inflated layout and routes skip
 * button clicks to onSkipButtonClick. The constructor looks up each required view by id and type.
 * unbind reverses this by clearing the fields and the click listener, and it can run only once per
 * binding.
 */
package com.calnetor.irejuvenation.ui.takepicture.facepicture;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnetor.irejuvenation.R;

public class FaceTemplateFragment_ViewBinding implements Unbinder {
  private FaceTemplateFragment target;

  /**
   * Keeps the skip button so that unbind can remove its click listener.
   */
  private View view7f09009c;

  public FaceTemplateFragment_ViewBinding(final FaceTemplateFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has another type, and the message names
    // the field involved.
    target.maskPhoto = Utils.findRequiredViewAsType(source, R.id.mask_photo, "field 'maskPhoto'", ImageView.class);
    target.patientPhoto = Utils.findRequiredViewAsType(source, R.id.patient_photo, "field 'patientPhoto'", ImageView.class);
    target.useTemplate = Utils.findRequiredViewAsType(source, R.id.btn_use_template, "field 'useTemplate'", Button.class);
    view = Utils.findRequiredView(source, R.id.btn_skip, "field 'btnSkip' and method 'onSkipButtonClick'");
    target.btnSkip = Utils.castView(view, R.id.btn_skip, "field 'btnSkip'", Button.class);
    view7f09009c = view;
    // DebouncingOnClickListener ignores rapid repeated clicks, so one tap cannot trigger several
    // skips.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSkipButtonClick(clicked);
      }
    });
    target.noneOverlayText = Utils.findRequiredViewAsType(source, R.id.none_overlay_text, "field 'noneOverlayText'", TextView.class);
  }

  @Override
  public void unbind() {
    FaceTemplateFragment target = this.target;
    // Nulling target marks the binding as cleared, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.maskPhoto = null;
    target.patientPhoto = null;
    target.useTemplate = null;
    target.btnSkip = null;
    target.noneOverlayText = null;

    view7f09009c.setOnClickListener(null);
    view7f09009c = null;
  }
}
