/*
 * Shows an OrientationView in a popup that floats centered above an anchor view. The constructor
 * passes the caller's color and angle listener to that view, and setOrientationAngle later sets
 * its angle without notifying the listener.
 */
package com.calnetor.irejuvenation.ui.fragments.procedure.toolbar;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

import com.calnetor.irejuvenation.R;
import com.calnetor.irejuvenation.utils.ARJLogger;

public class JabOrientationPopup extends PopupWindow {

    private OrientationView mOrientationView;

    public JabOrientationPopup(Context context, int mainColor, OrientationView.OnOrientationAngleChangeListener listener) {
        super(context);
        View view = View.inflate(context, R.layout.popup_orientation, null);
        this.mOrientationView = view.findViewById(R.id.orientationView);
        this.mOrientationView.setmListener(listener);
        this.mOrientationView.setIndicatorColor(mainColor);
        this.setContentView(view);
        this.setFocusable(true);
        this.setBackgroundDrawable(null);
    }

    /**
     * Measures the content with unspecified specs to get its natural size before it is shown.
     * Example: a 200x150 popup over an 80x40 anchor gets offsets -100+40=-60 and -150-40-30=-220,
     * which centers it horizontally and puts its bottom 30 px above the anchor's top. The anchor
     * must already be measured.
     */
    public void showAtLocation(View relaventView) {
        this.getContentView().measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int popupWidth = this.getContentView().getMeasuredWidth();
        int popupHeight = this.getContentView().getMeasuredHeight();
        ARJLogger.logd("width: " + popupWidth + "heightL " + popupHeight);
        this.showAsDropDown(relaventView, -popupWidth / 2 + relaventView.getMeasuredWidth() / 2,
                -popupHeight -relaventView.getMeasuredHeight() -30);
    }

    public void setOrientationAngle(float angle) {
        mOrientationView.setOrientationAngle(angle);
    }
}
