/*
 * Root of a view tree: invalidations from any descendant climb to it and are handed to the
 * OnViewInvalidateHandler given at construction, which receives this root view.
 */
package com.calnetor.irejuvenation.drawview.redesign.view;

import android.graphics.Canvas;

public class ParentView extends View {
    private OnViewInvalidateHandler mOnViewInvalidateHandler;

    public ParentView(OnViewInvalidateHandler invalidateHandler) {
        this.mOnViewInvalidateHandler = invalidateHandler;
    }

    public interface OnViewInvalidateHandler {
        void onInvalidate(View view);
    }

    @Override
    public void invalidate() {
        onInvalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    private void onInvalidate() {
        // With no handler, invalidation ends here.
        if (mOnViewInvalidateHandler != null) {
            mOnViewInvalidateHandler.onInvalidate(this);
        }
    }
}
