/*
 * Binds the export fragment's views: it looks up the three select-all labels and the RecyclerView
 * in the source view, stores them in the fragment's fields, and sends clicks on the labels to
 * onSelectAllClick. unbind reverses all of this.
 */
package com.calnetor.irejuvenation.ui.fragments.procedure.export.image;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnetor.irejuvenation.R;
import com.calnetor.irejuvenation.ui.fragments.navigation.NavigationStackFragment_ViewBinding;

public class ProcedureImageExportFragment_ViewBinding extends NavigationStackFragment_ViewBinding {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private ProcedureImageExportFragment target;

  /**
   * The label views are kept here so that unbind can remove their click listeners after the
   * fragment's own fields are cleared.
   */
  private View selectAllRightView;
  private View selectAllFrontView;
  private View selectAllLeftView;

  @UiThread
  public ProcedureImageExportFragment_ViewBinding(final ProcedureImageExportFragment target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // A missing view fails here with the quoted field and method names in the error.
    view = Utils.findRequiredView(source, R.id.textSelectRight, "field 'mSelectAllRight' and method 'onSelectAllClick'");
    target.mSelectAllRight = Utils.castView(view, R.id.textSelectRight, "field 'mSelectAllRight'", TextView.class);
    selectAllRightView = view;
    // ButterKnife's debouncing listener drops clicks that follow too closely, so a double tap
    // toggles a selection only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectAllClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.textSelectFront, "field 'mSelectAllFront' and method 'onSelectAllClick'");
    target.mSelectAllFront = Utils.castView(view, R.id.textSelectFront, "field 'mSelectAllFront'", TextView.class);
    selectAllFrontView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectAllClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.textSelectLeft, "field 'mSelectAllLeft' and method 'onSelectAllClick'");
    target.mSelectAllLeft = Utils.castView(view, R.id.textSelectLeft, "field 'mSelectAllLeft'", TextView.class);
    selectAllLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectAllClick(p0);
      }
    });
    // The RecyclerView has no click handler, so only its field is bound.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ProcedureImageExportFragment target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSelectAllRight = null;
    target.mSelectAllFront = null;
    target.mSelectAllLeft = null;
    target.mRecyclerView = null;

    selectAllRightView.setOnClickListener(null);
    selectAllRightView = null;
    selectAllFrontView.setOnClickListener(null);
    selectAllFrontView = null;
    selectAllLeftView.setOnClickListener(null);
    selectAllLeftView = null;

    // The parent's bindings are released only after this class's own bindings are cleared.
    super.unbind();
  }
}
