/*
 * Describes a tooltip bubble that is configured through chained calls and shown against a view, a
 * fragment's view or a menu item. The listener setters and setId return the same tooltip, so calls
 * chain before show. ToolTipsCreator.create supplies the implementation.
 */
package com.calnetor.irejuvenation.ui.tooltips;

import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public interface ToolTip {

    @NonNull
    ToolTip onDisplay(OnDisplayListener onDisplayListener);

    @NonNull
    ToolTip onHide(OnHideListener onHideListener);

    @NonNull
    ToolTip onClick(OnClickListener onClickListener);

    @NonNull
    ToolTipProperties getProperties();

    int getId();

    @NonNull
    ToolTip setId(int id);

    @NonNull
    ToolTip show(View anchor);

    @NonNull
    ToolTip show(@NonNull View source, View anchor, @NonNull FragmentActivity activity);

    @NonNull
    ToolTip show(View view, Fragment fragment);

    @NonNull
    ToolTip show(MenuItem anchor);

    /**
     * In ToolTipsCreator's implementation both close methods dismiss the latest bubble and log any
     * failure.
     */
    void close();

    void closeNow();

    @FunctionalInterface
    public interface OnDisplayListener {

        public void onDisplay(View tooltip);
    }

    @FunctionalInterface
    public interface OnHideListener {

        public void onHide(View tooltip);
    }

    @FunctionalInterface
    public interface OnClickListener {

        public void onClick(ToolTip toolTip);
    }
}
