/*
 * Binds the activity's three toolbar views. The constructor finds them in the given root view,
 * which defaults to the window's decor view, assigns them to the activity's package-visible fields
 * and fails if one is missing or has the wrong type. ButterKnife.bind returns this object, and the
 * activity calls unbind in onDestroy.
 */
package com.calnetor.irejuvenation.ui.takepicture;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnetor.irejuvenation.R;

public class TakePictureActivity_ViewBinding implements Unbinder {
  private TakePictureActivity target;

  @UiThread
  public TakePictureActivity_ViewBinding(TakePictureActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TakePictureActivity_ViewBinding(TakePictureActivity target, View source) {
    this.target = target;

    target.titleText = Utils.findRequiredViewAsType(source, R.id.toolbar_sub_title, "field 'titleText'", TextView.class);
    target.leftButton = Utils.findRequiredViewAsType(source, R.id.toolbar_left_button, "field 'leftButton'", TextView.class);
    target.toolbarLayout = Utils.findRequiredView(source, R.id.toolbar_layout, "field 'toolbarLayout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    TakePictureActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleText = null;
    target.leftButton = null;
    target.toolbarLayout = null;
  }
}
