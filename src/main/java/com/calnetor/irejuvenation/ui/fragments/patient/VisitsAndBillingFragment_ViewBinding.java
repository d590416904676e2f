/*
 * Connects VisitsAndBillingFragment's six view fields to views in the inflated layout and routes
 * taps on the year text to yearTextClicked. Unbind works in order: it nulls the fields, detaches
 * the click listener from the kept year view, then lets the parent binding clear its state. A
 * second unbind throws.
 */
package com.calnetor.irejuvenation.ui.fragments.patient;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnetor.irejuvenation.R;
import com.calnetor.irejuvenation.ui.fragments.navigation.NavigationStackFragment_ViewBinding;

public class VisitsAndBillingFragment_ViewBinding extends NavigationStackFragment_ViewBinding {
  private VisitsAndBillingFragment target;

  /**
   * This view is kept so unbind can remove the listener from the same view it was set on.
   */
  private View view7f0904fc;

  public VisitsAndBillingFragment_ViewBinding(VisitsAndBillingFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // One lookup serves both the field and the click handler, and the description names both so a
    // missing view reports each binding that depended on it.
    view = Utils.findRequiredView(source, R.id.year_text, "field 'yearText' and method 'yearTextClicked'");
    target.yearText = Utils.castView(view, R.id.year_text, "field 'yearText'", TextView.class);
    view7f0904fc = view;
    // The debouncing listener drops rapid repeat taps, so a quick double tap doesn't open the
    // picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.yearTextClicked(p0);
      }
    });
    target.totalVisits = Utils.findRequiredViewAsType(source, R.id.total_visits, "field 'totalVisits'", TextView.class);
    target.totalPaid = Utils.findRequiredViewAsType(source, R.id.total_paid, "field 'totalPaid'", TextView.class);
    target.totalTax = Utils.findRequiredViewAsType(source, R.id.total_tax, "field 'totalTax'", TextView.class);
    target.visitsEntryRecycler = Utils.findRequiredViewAsType(source, R.id.visits_entry_recycler, "field 'visitsEntryRecycler'", RecyclerView.class);
    target.vatLayout = Utils.findRequiredViewAsType(source, R.id.vat_layout, "field 'vatLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    VisitsAndBillingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.yearText = null;
    target.totalVisits = null;
    target.totalPaid = null;
    target.totalTax = null;
    target.visitsEntryRecycler = null;
    target.vatLayout = null;

    view7f0904fc.setOnClickListener(null);
    view7f0904fc = null;

    super.unbind();
  }
}
