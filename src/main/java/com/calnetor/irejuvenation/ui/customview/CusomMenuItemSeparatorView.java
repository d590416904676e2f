/*
 * Supplies a separator for menus by inflating the custom_view_menu_separator layout into itself;
 * each of the four constructors ends with that inflation, so the children exist as soon as
 * construction returns.
 */
package com.calnetor.irejuvenation.ui.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.calnetor.irejuvenation.R;

public class CusomMenuItemSeparatorView extends RelativeLayout {
    public CusomMenuItemSeparatorView(Context context) {
        super(context);
        initializeInternal();
    }

    public CusomMenuItemSeparatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initializeInternal();
    }

    public CusomMenuItemSeparatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initializeInternal();
    }

    public CusomMenuItemSeparatorView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initializeInternal();
    }

    /**
     * Passing this as the root attaches the layout's views as children of this RelativeLayout.
     */
    private void initializeInternal() {
        inflate(getContext(), R.layout.custom_view_menu_separator, this);
    }
}
