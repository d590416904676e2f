/*
 * Binds AdvancedSearchFragment's recycler, search view and message text after the base
 * NavigationStackFragment views, and releases them in the reverse order.
 */
package com.calnetor.irejuvenation.ui.fragments.search;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.calnetor.irejuvenation.R;
import com.calnetor.irejuvenation.ui.customview.CustomSearchView;
import com.calnetor.irejuvenation.ui.fragments.navigation.NavigationStackFragment_ViewBinding;

public class AdvancedSearchFragment_ViewBinding extends NavigationStackFragment_ViewBinding {
  private AdvancedSearchFragment target;

  public AdvancedSearchFragment_ViewBinding(AdvancedSearchFragment target, View source) {
    // The base binding runs first, so inherited fields are set before this class's lookups.
    super(target, source);

    this.target = target;

    target.procedureRecycler = Utils.findRequiredViewAsType(source, R.id.procedure_recycler, "field 'procedureRecycler'", RecyclerView.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'searchView'", CustomSearchView.class);
    target.messageText = Utils.findRequiredViewAsType(source, R.id.message_text, "field 'messageText'", TextView.class);
  }

  @Override
  public void unbind() {
    AdvancedSearchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.procedureRecycler = null;
    target.searchView = null;
    target.messageText = null;

    // The base fields are cleared last, after this class's own fields and the guard against a
    // repeated unbind.
    super.unbind();
  }
}
