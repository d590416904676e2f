/*
 * Callback that receives a scrolled view with its new and previous offsets.
 */
package com.calnetor.irejuvenation.ui.customview.scrollview;

import android.view.View;

/**
 * 滚动监听
 */
public interface OnScrollListener{
    void onScrollChanged(View scrollview, int x, int y, int oldx, int oldy);
}
