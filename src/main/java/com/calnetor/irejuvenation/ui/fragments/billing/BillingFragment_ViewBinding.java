/*
 * Binds views from the billing layout to BillingFragment's fields, wires three click handlers, and
 * undoes all of it in unbind. The constructor looks up each view by id and fails if one is missing
 * or has the wrong type. The three clickable views are kept in fields so unbind can remove their
 * listeners. unbind nulls the fragment's fields, detaches those listeners and lets the superclass
 * clear its own bindings last.
 */
package com.calnetor.irejuvenation.ui.fragments.billing;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnetor.irejuvenation.R;
import com.calnetor.irejuvenation.ui.customview.scrollview.CustomHorizontalScrollView;
import com.calnetor.irejuvenation.ui.customview.scrollview.VerticalScrollView;
import com.calnetor.irejuvenation.ui.fragments.navigation.NavigationStackFragment_ViewBinding;

public class BillingFragment_ViewBinding extends NavigationStackFragment_ViewBinding {
  /**
   * Fragment whose fields are filled. unbind sets this to null, which marks the bindings as
   * cleared.
   */
  private BillingFragment target;

  /**
   * Kept only so unbind can detach its click listener. The same view is also stored in the
   * fragment's txtInvoiceTaxPercent.
   */
  private View taxView;

  private View printButton;

  private View sendAsPdfButton;

  /**
   * The superclass binds its own views first, before any of these lookups run.
   */
  public BillingFragment_ViewBinding(final BillingFragment target, View source) {
    super(target, source);

    this.target = target;

    // Reused for each view that needs a listener, whether or not it also gets a field.
    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view is not of the
    // given class. The quoted text names the member in that error.
    target.txtFirstName = Utils.findRequiredViewAsType(source, R.id.txt_invoice_first_name, "field 'txtFirstName'", TextView.class);
    target.txtLastName = Utils.findRequiredViewAsType(source, R.id.txt_invoice_last_name, "field 'txtLastName'", TextView.class);
    target.txtInvoiceDate = Utils.findRequiredViewAsType(source, R.id.txt_invoice_date, "field 'txtInvoiceDate'", TextView.class);
    target.txtInvoiceNumber = Utils.findRequiredViewAsType(source, R.id.txt_invoice_number, "field 'txtInvoiceNumber'", TextView.class);
    target.txtBillingHeaderPrice = Utils.findRequiredViewAsType(source, R.id.txt_billing_header_price, "field 'txtBillingHeaderPrice'", TextView.class);
    target.txtBillingHeaderTax = Utils.findRequiredViewAsType(source, R.id.txt_billing_header_tax, "field 'txtBillingHeaderTax'", TextView.class);
    target.editConsultationFees = Utils.findRequiredViewAsType(source, R.id.edit_invoice_fees, "field 'editConsultationFees'", EditText.class);
    // Looked up untyped first so the same view can be cast for the field and also given a
    // listener.
    view = Utils.findRequiredView(source, R.id.txt_invoice_tax, "field 'txtInvoiceTaxPercent' and method 'onConsultationFeeTaxClick'");
    target.txtInvoiceTaxPercent = Utils.castView(view, R.id.txt_invoice_tax, "field 'txtInvoiceTaxPercent'", TextView.class);
    taxView = view;
    // DebouncingOnClickListener ignores a click that follows too closely after one it has just
    // handled, so a quick double tap calls onConsultationFeeTaxClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConsultationFeeTaxClick(p0);
      }
    });
    target.editInvoiceDiscountPercent = Utils.findRequiredViewAsType(source, R.id.edit_invoice_discount_percent, "field 'editInvoiceDiscountPercent'", EditText.class);
    // Bound as a plain View, so only its presence is checked, not its class.
    target.productsHeaderView = Utils.findRequiredView(source, R.id.ll_procedure_billing_info, "field 'productsHeaderView'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.txtConsultationFeeCurrency = Utils.findRequiredViewAsType(source, R.id.txt_consultation_fee_curency_value, "field 'txtConsultationFeeCurrency'", TextView.class);
    target.txtConsultationFeePercent = Utils.findRequiredViewAsType(source, R.id.txt_consultation_fee_vat_precent_title, "field 'txtConsultationFeePercent'", TextView.class);
    target.txtTotalLabel = Utils.findRequiredViewAsType(source, R.id.txt_total_label, "field 'txtTotalLabel'", TextView.class);
    target.txtTotalSum = Utils.findRequiredViewAsType(source, R.id.txt_total_sum, "field 'txtTotalSum'", TextView.class);
    target.txtDiscountSum = Utils.findRequiredViewAsType(source, R.id.txt_discount_sum, "field 'txtDiscountSum'", TextView.class);
    target.txtDiscountLabel = Utils.findRequiredViewAsType(source, R.id.txt_discount_label, "field 'txtDiscountLabel'", TextView.class);
    target.txtTotalDue = Utils.findRequiredViewAsType(source, R.id.txt_total_due, "field 'txtTotalDue'", TextView.class);
    target.txtTotalWithTax = Utils.findRequiredViewAsType(source, R.id.txt_total_with_tax, "field 'txtTotalWithTax'", TextView.class);
    target.verticalScrollView = Utils.findRequiredViewAsType(source, R.id.verticalScrollView, "field 'verticalScrollView'", VerticalScrollView.class);
    target.horizontalScrollView = Utils.findRequiredViewAsType(source, R.id.horizontalScrollView, "field 'horizontalScrollView'", CustomHorizontalScrollView.class);
    // The print button has no field on the fragment and only gets a listener, so the view is held
    // here for unbind.
    view = Utils.findRequiredView(source, R.id.btn_print_pdf, "method 'onPrintButtonClick'");
    printButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPrintButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_send_as_pdf, "method 'onSendAsPDFButtonClick'");
    sendAsPdfButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendAsPDFButtonClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BillingFragment target = this.target;
    // A second unbind call fails here rather than touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so any later call sees the bindings as gone.
    this.target = null;

    target.txtFirstName = null;
    target.txtLastName = null;
    target.txtInvoiceDate = null;
    target.txtInvoiceNumber = null;
    target.txtBillingHeaderPrice = null;
    target.txtBillingHeaderTax = null;
    target.editConsultationFees = null;
    target.txtInvoiceTaxPercent = null;
    target.editInvoiceDiscountPercent = null;
    target.productsHeaderView = null;
    target.recyclerView = null;
    target.txtConsultationFeeCurrency = null;
    target.txtConsultationFeePercent = null;
    target.txtTotalLabel = null;
    target.txtTotalSum = null;
    target.txtDiscountSum = null;
    target.txtDiscountLabel = null;
    target.txtTotalDue = null;
    target.txtTotalWithTax = null;
    target.verticalScrollView = null;
    target.horizontalScrollView = null;

    // Listeners are removed so these views stop calling into a fragment whose fields are now null.
    taxView.setOnClickListener(null);
    taxView = null;
    printButton.setOnClickListener(null);
    printButton = null;
    sendAsPdfButton.setOnClickListener(null);
    sendAsPdfButton = null;

    // The superclass clears its bindings only after this class has cleared its own.
    super.unbind();
  }
}
