/*
 * Binds NavigationStackFragment's header views from an inflated view tree and routes clicks on its
 * three buttons to onNavigationClick; unbind undoes both. Every lookup is required, so the layout
 * must contain each id. The clickable views are also kept here so unbind can clear their
 * listeners.
 */
package com.calnetor.irejuvenation.ui.fragments.navigation;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnetor.irejuvenation.R;

public class NavigationStackFragment_ViewBinding implements Unbinder {
  private NavigationStackFragment target;

  private View view7f0a0253;

  private View view7f0a0254;

  private View view7f0a003a;

  @UiThread
  public NavigationStackFragment_ViewBinding(final NavigationStackFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.nav_txt_left_button, "field 'mLeftButton' and method 'onNavigationClick'");
    target.mLeftButton = Utils.castView(view, R.id.nav_txt_left_button, "field 'mLeftButton'", TextView.class);
    view7f0a0253 = view;
    // The debouncing listener ignores further clicks until the first is handled, so a quick double
    // tap does not push or pop twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNavigationClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_txt_right_button, "field 'mRightButton' and method 'onNavigationClick'");
    target.mRightButton = Utils.castView(view, R.id.nav_txt_right_button, "field 'mRightButton'", TextView.class);
    view7f0a0254 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNavigationClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.additional_txt_right_button, "field 'additionalTxtRightButton' and method 'onNavigationClick'");
    target.additionalTxtRightButton = Utils.castView(view, R.id.additional_txt_right_button, "field 'additionalTxtRightButton'", TextView.class);
    view7f0a003a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNavigationClick(p0);
      }
    });
    target.mNavigationTitle = Utils.findRequiredViewAsType(source, R.id.nav_txt_title, "field 'mNavigationTitle'", TextView.class);
    target.mProgressLayout = Utils.findRequiredView(source, R.id.progressBar, "field 'mProgressLayout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    NavigationStackFragment target = this.target;
    // A second unbind throws because the first already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields releases the views after destruction; the fragment's setters check these
    // fields for null afterwards.
    target.mLeftButton = null;
    target.mRightButton = null;
    target.additionalTxtRightButton = null;
    target.mNavigationTitle = null;
    target.mProgressLayout = null;

    // Listeners are removed so the views no longer reach back into the fragment.
    view7f0a0253.setOnClickListener(null);
    view7f0a0253 = null;
    view7f0a0254.setOnClickListener(null);
    view7f0a0254 = null;
    view7f0a003a.setOnClickListener(null);
    view7f0a003a = null;
  }
}
