/*
 * Connects AccountLoginDialog's fields and its forgot-password click to views found in the
 * inflated layout. unbind reverses every assignment and detaches the listener.
 */
package com.calnetor.irejuvenation.ui.accounting;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnetor.irejuvenation.R;

public class AccountLoginDialog_ViewBinding implements Unbinder {
  private AccountLoginDialog target;

  /**
   * Keeps the forgot-password view so unbind can remove its click listener.
   */
  private View view2131296675;

  public AccountLoginDialog_ViewBinding(AccountLoginDialog target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or has the wrong type, so a layout change fails here
    // at bind time.
    target.mLoginTextView = Utils.findRequiredViewAsType(source, R.id.email_edit_text, "field 'mLoginTextView'", TextView.class);
    target.mPasswordTextView = Utils.findRequiredViewAsType(source, R.id.password_edit_text, "field 'mPasswordTextView'", TextView.class);
    target.mStatusTextView = Utils.findRequiredViewAsType(source, R.id.error_text_view, "field 'mStatusTextView'", TextView.class);
    target.mLearnMoreButton = Utils.findRequiredViewAsType(source, R.id.btn_error_learn_more, "field 'mLearnMoreButton'", TextView.class);
    view = Utils.findRequiredView(source, R.id.forgot_password_text_view, "method 'onForgotPasswordClick'");
    view2131296675 = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks before they are forwarded to the
    // dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onForgotPasswordClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AccountLoginDialog target = this.target;
    // A second unbind throws instead of failing silently on the nulled references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoginTextView = null;
    target.mPasswordTextView = null;
    target.mStatusTextView = null;
    target.mLearnMoreButton = null;

    view2131296675.setOnClickListener(null);
    view2131296675 = null;
  }
}
