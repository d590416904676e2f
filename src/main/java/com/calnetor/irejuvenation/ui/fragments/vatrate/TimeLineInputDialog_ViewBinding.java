/*
 * Binds TimeLineInputDialog's views in the ButterKnife manner. The constructor finds the cancel
 * button, done button and time line in the inflated layout, stores them in the dialog's fields and
 * routes the two button clicks to the dialog's handlers through DebouncingOnClickListener. unbind
 * clears the fields and detaches the listeners, and may be called only once.
 */
package com.calnetor.irejuvenation.ui.fragments.vatrate;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnetor.irejuvenation.R;
import com.calnetor.irejuvenation.ui.customview.TimeLineView;

public class TimeLineInputDialog_ViewBinding implements Unbinder {
  private TimeLineInputDialog target;

  /**
   * The clicked views are kept only so unbind can remove their listeners.
   */
  private View view7f0900b8;

  private View view7f090124;

  @UiThread
  public TimeLineInputDialog_ViewBinding(TimeLineInputDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout, so a layout without these
    // ids fails at bind time.
    view = Utils.findRequiredView(source, R.id.cancel_button, "field 'cancelButton' and method 'cancelButtonClicked'");
    target.cancelButton = Utils.castView(view, R.id.cancel_button, "field 'cancelButton'", TextView.class);
    view7f0900b8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelButtonClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.done_button, "field 'doneButton' and method 'doneButtonClicked'");
    target.doneButton = Utils.castView(view, R.id.done_button, "field 'doneButton'", TextView.class);
    view7f090124 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doneButtonClicked(p0);
      }
    });
    // The time line has no click handler, so only the field is assigned.
    target.timeLineView = Utils.findRequiredViewAsType(source, R.id.time_line_view, "field 'timeLineView'", TimeLineView.class);
  }

  @Override
  public void unbind() {
    TimeLineInputDialog target = this.target;
    // A second call to unbind throws, because target was cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cancelButton = null;
    target.doneButton = null;
    target.timeLineView = null;

    view7f0900b8.setOnClickListener(null);
    view7f0900b8 = null;
    view7f090124.setOnClickListener(null);
    view7f090124 = null;
  }
}
