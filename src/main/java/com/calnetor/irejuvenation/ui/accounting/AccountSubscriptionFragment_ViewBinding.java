/*
 * Connects the subscription page's link view to both its field and its click handler on top of the
 * navigation bindings. unbind clears them and then defers to the parent.
 */
package com.calnetor.irejuvenation.ui.accounting;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnetor.irejuvenation.R;
import com.calnetor.irejuvenation.ui.fragments.navigation.NavigationStackFragment_ViewBinding;

public class AccountSubscriptionFragment_ViewBinding extends NavigationStackFragment_ViewBinding {
  private AccountSubscriptionFragment target;

  /**
   * Kept so unbind can detach the link's click listener.
   */
  private View view2131296688;

  public AccountSubscriptionFragment_ViewBinding(AccountSubscriptionFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // One lookup serves both the field and the click handler. It throws if the id is missing or
    // the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.go_to_text_view, "field 'gotoTextView' and method 'onLinkButtonClick'");
    target.gotoTextView = Utils.castView(view, R.id.go_to_text_view, "field 'gotoTextView'", TextView.class);
    view2131296688 = view;
    // Repeated taps are debounced before onLinkButtonClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLinkButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    AccountSubscriptionFragment target = this.target;
    // Calling unbind twice throws, because the target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gotoTextView = null;

    view2131296688.setOnClickListener(null);
    view2131296688 = null;

    // The parent unbinds last, after this class's own references are released.
    super.unbind();
  }
}
