/*
 * Looks up each editor view by id in the source view and stores it on the fragment's fields. For
 * clickable views it also keeps its own reference and sets a listener that forwards the click to a
 * fragment handler; several views share one handler, e.g. four views call onSelectProductClick.
 * The constructor runs once per source view and unbind runs once afterwards: it clears the
 * fragment's fields first, then detaches every listener through its own references.
 */
package com.calnetor.irejuvenation.ui.fragments.procedure;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnetor.irejuvenation.R;
import com.calnetor.irejuvenation.drawview.DrawViewNew;

/**
 * Binds the editor's draw view and toolbar views and routes their clicks. findRequiredView throws
 * if the layout lacks one of the ids, so the editor layout must hold all of them.
 */
public class ProcedureEditorFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null marks bindings that are already cleared.
   */
  private ProcedureEditorFragment target;

  /**
   * These references outlive the fragment's fields, which unbind clears first, so the listeners
   * can still be removed afterwards.
   */
  private View viewBtnEditorDelete;

  private View viewBtnEditorPosition;

  private View viewTxtTotalProduct;

  private View viewTxtCurrentProduct;

  private View viewImgProductColor;

  private View viewQuantityLayout;

  private View viewBtnProductMore;

  private View viewBtnProductLess;

  private View viewBtnRotateJab;

  /**
   * The only reference to img_product_change: the fragment has no field for it.
   */
  private View viewImgProductChange;

  @UiThread
  public ProcedureEditorFragment_ViewBinding(final ProcedureEditorFragment target, View source) {
    this.target = target;

    // Reused as a scratch variable for each clickable view.
    View view;
    // Also checks the type: it throws if the view with this id is not a DrawViewNew.
    target.mDrawView = Utils.findRequiredViewAsType(source, R.id.drawView3, "field 'mDrawView'", DrawViewNew.class);
    view = Utils.findRequiredView(source, R.id.btn_editor_delete, "field 'btnEditorDelete' and method 'onClick'");
    target.btnEditorDelete = view;
    viewBtnEditorDelete = view;
    // The debouncing listener ignores a click that comes before the main thread has handled its
    // next message after an earlier one, so a fast double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The handler gets the clicked view, which is how onClick can tell delete, position and
        // rotate apart.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_editor_position, "field 'btnEditorPosition' and method 'onClick'");
    target.btnEditorPosition = view;
    viewBtnEditorPosition = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // castView throws if the view is not a TextView; the same view is both a field and a click
    // source.
    view = Utils.findRequiredView(source, R.id.txt_total_product, "field 'mProductInfoText' and method 'onSelectProductClick'");
    target.mProductInfoText = Utils.castView(view, R.id.txt_total_product, "field 'mProductInfoText'", TextView.class);
    viewTxtTotalProduct = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectProductClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_current_product, "field 'mProductTitleText' and method 'onSelectProductClick'");
    target.mProductTitleText = Utils.castView(view, R.id.txt_current_product, "field 'mProductTitleText'", TextView.class);
    viewTxtCurrentProduct = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectProductClick(p0);
      }
    });
    // The colour image opens the same product choice as both product texts.
    view = Utils.findRequiredView(source, R.id.img_product_color, "field 'mSelectProductImg' and method 'onSelectProductClick'");
    target.mSelectProductImg = Utils.castView(view, R.id.img_product_color, "field 'mSelectProductImg'", ImageView.class);
    viewImgProductColor = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectProductClick(p0);
      }
    });
    // The quantity texts get no listener, so no own reference is kept and unbind only nulls their
    // fields.
    target.mQuantityTitleText = Utils.findRequiredViewAsType(source, R.id.txt_product_quantity, "field 'mQuantityTitleText'", TextView.class);
    target.mQuantitySubtitleText = Utils.findRequiredViewAsType(source, R.id.txt_quantity_subtitle, "field 'mQuantitySubtitleText'", TextView.class);
    // A tap anywhere on the quantity layout opens the quantity popover.
    view = Utils.findRequiredView(source, R.id.quantity_layout, "field 'mQuantityLayout' and method 'showQuantityPopover'");
    target.mQuantityLayout = view;
    viewQuantityLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showQuantityPopover(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_product_more, "field 'btnEditorMore' and method 'onMoreButtonClick'");
    target.btnEditorMore = Utils.castView(view, R.id.btn_product_more, "field 'btnEditorMore'", Button.class);
    viewBtnProductMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMoreButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_product_less, "field 'btnEditorLess' and method 'onLessButtonClick'");
    target.btnEditorLess = Utils.castView(view, R.id.btn_product_less, "field 'btnEditorLess'", Button.class);
    viewBtnProductLess = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLessButtonClick(p0);
      }
    });
    // btn_rotate_jab is stored as btnEditorOrientation and shares onClick with delete and
    // position.
    view = Utils.findRequiredView(source, R.id.btn_rotate_jab, "field 'btnEditorOrientation' and method 'onClick'");
    target.btnEditorOrientation = view;
    viewBtnRotateJab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Kept as a plain View: no cast and no listener.
    target.mTooltipDonePointer = Utils.findRequiredView(source, R.id.tooltipDonePointer, "field 'mTooltipDonePointer'");
    // Bound for its click only.
    view = Utils.findRequiredView(source, R.id.img_product_change, "method 'onSelectProductClick'");
    viewImgProductChange = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectProductClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProcedureEditorFragment target = this.target;
    // A second unbind throws, so it must run exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so a second call fails the null check above.
    this.target = null;

    // Nulling the fields stops the fragment from holding the destroyed views.
    target.mDrawView = null;
    target.btnEditorDelete = null;
    target.btnEditorPosition = null;
    target.mProductInfoText = null;
    target.mProductTitleText = null;
    target.mSelectProductImg = null;
    target.mQuantityTitleText = null;
    target.mQuantitySubtitleText = null;
    target.mQuantityLayout = null;
    target.btnEditorMore = null;
    target.btnEditorLess = null;
    target.btnEditorOrientation = null;
    target.mTooltipDonePointer = null;

    // Clearing the listeners stops the views from holding the target after unbind.
    viewBtnEditorDelete.setOnClickListener(null);
    // For each view the listener is removed first, then the reference is dropped.
    viewBtnEditorDelete = null;
    viewBtnEditorPosition.setOnClickListener(null);
    viewBtnEditorPosition = null;
    viewTxtTotalProduct.setOnClickListener(null);
    viewTxtTotalProduct = null;
    viewTxtCurrentProduct.setOnClickListener(null);
    viewTxtCurrentProduct = null;
    viewImgProductColor.setOnClickListener(null);
    viewImgProductColor = null;
    viewQuantityLayout.setOnClickListener(null);
    viewQuantityLayout = null;
    viewBtnProductMore.setOnClickListener(null);
    viewBtnProductMore = null;
    viewBtnProductLess.setOnClickListener(null);
    viewBtnProductLess = null;
    viewBtnRotateJab.setOnClickListener(null);
    viewBtnRotateJab = null;
    // img_product_change is reached only through this reference.
    viewImgProductChange.setOnClickListener(null);
    viewImgProductChange = null;
  }
}
