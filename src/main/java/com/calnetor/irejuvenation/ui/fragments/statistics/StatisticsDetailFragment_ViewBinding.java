/*
 * Attaches StatisticsDetailFragment's six annotated view fields and its send-button click to a
 * given root view, and detaches them on unbind. The constructor calls the parent binding first,
 * then looks each view up by id; a missing view or one of the wrong type raises an exception. The
 * alias TextViews are not touched here; the fragment assigns them itself.
 */
package com.calnetor.irejuvenation.ui.fragments.statistics;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnetor.irejuvenation.R;
import com.calnetor.irejuvenation.ui.fragments.navigation.NavigationStackFragment_ViewBinding;

public class StatisticsDetailFragment_ViewBinding extends NavigationStackFragment_ViewBinding {
  private StatisticsDetailFragment target;

  /**
   * Kept so unbind can remove the click listener it installed.
   */
  private View btnSendStatisticView;

  @UiThread
  public StatisticsDetailFragment_ViewBinding(StatisticsDetailFragment target, View source) {
    super(target, source);

    this.target = target;

    target.btnSelectYear = Utils.findRequiredViewAsType(source, R.id.btn_select_year, "field 'btnSelectYear'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_statistics_list, "field 'mRecyclerView'", RecyclerView.class);
    target.txtTotalField1 = Utils.findRequiredViewAsType(source, R.id.txt_total_field_1, "field 'txtTotalField1'", TextView.class);
    target.txtTotalField2 = Utils.findRequiredViewAsType(source, R.id.txt_total_field_2, "field 'txtTotalField2'", TextView.class);
    target.txtHeaderField1 = Utils.findRequiredViewAsType(source, R.id.txt_header_1_def_amount, "field 'txtHeaderField1'", TextView.class);
    target.txtHeaderField2 = Utils.findRequiredViewAsType(source, R.id.txt_header_2_def_visits, "field 'txtHeaderField2'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_send_statistic, "method 'onSendButtonClick'");
    btnSendStatisticView = view;
    // The debouncing listener drops rapid repeated taps, so a quick double tap starts one export
    // rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendButtonClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    StatisticsDetailFragment target = this.target;
    // Clearing the target first makes a second unbind call fail here instead of nulling fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnSelectYear = null;
    target.mRecyclerView = null;
    target.txtTotalField1 = null;
    target.txtTotalField2 = null;
    target.txtHeaderField1 = null;
    target.txtHeaderField2 = null;

    btnSendStatisticView.setOnClickListener(null);
    btnSendStatisticView = null;

    // The parent binding is released last, after this class's own fields.
    super.unbind();
  }
}
