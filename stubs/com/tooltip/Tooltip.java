/*
 * Stand-in for Tooltip (com.tooltip, not served on Maven Central): a popup with a text in a
 * rounded box and an arrow, placed next to its anchor view on the side given by the gravity.
 */
package com.tooltip;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

public final class Tooltip {
    private final View anchorView;
    private final PopupWindow popupWindow;
    private final int gravity;
    private final float margin;

    private Tooltip(Builder builder) {
        this.anchorView = builder.anchorView;
        this.gravity = resolveGravity(builder.gravity);
        this.margin = builder.margin;

        Context context = builder.context;

        TextView textView = new TextView(context);
        textView.setText(builder.text);
        textView.setTextColor(builder.textColor);
        if (builder.textSizeRes != 0) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(builder.textSizeRes));
        } else {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, builder.textSize);
        }
        textView.setPadding(builder.padding, builder.padding, builder.padding, builder.padding);
        GradientDrawable box = new GradientDrawable();
        box.setColor(builder.backgroundColor);
        box.setCornerRadius(builder.cornerRadius);
        textView.setBackground(box);

        ArrowView arrowView = new ArrowView(context, builder.backgroundColor, gravity);
        boolean vertical = gravity == Gravity.TOP || gravity == Gravity.BOTTOM;
        int arrowW = Math.round(vertical ? builder.arrowWidth : builder.arrowHeight);
        int arrowH = Math.round(vertical ? builder.arrowHeight : builder.arrowWidth);
        LinearLayout.LayoutParams arrowParams = new LinearLayout.LayoutParams(arrowW, arrowH);
        arrowParams.gravity = Gravity.CENTER;

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(vertical ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The arrow sits on the side that faces the anchor.
        if (gravity == Gravity.BOTTOM || gravity == Gravity.RIGHT) {
            content.addView(arrowView, arrowParams);
            content.addView(textView, textParams);
        } else {
            content.addView(textView, textParams);
            content.addView(arrowView, arrowParams);
        }

        popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(builder.cancelable);
        popupWindow.setFocusable(builder.cancelable);
        if (builder.onDismissListener != null) {
            popupWindow.setOnDismissListener(builder.onDismissListener::onDismiss);
        }

        final boolean dismissOnClick = builder.dismissOnClick;
        final OnClickListener onClickListener = builder.onClickListener;
        content.setOnClickListener(v -> {
            if (onClickListener != null) {
                onClickListener.onClick(this);
            }
            if (dismissOnClick) {
                dismiss();
            }
        });
    }

    private static int resolveGravity(int gravity) {
        switch (gravity) {
            case Gravity.START:
            case Gravity.LEFT:
                return Gravity.LEFT;
            case Gravity.END:
            case Gravity.RIGHT:
                return Gravity.RIGHT;
            case Gravity.TOP:
                return Gravity.TOP;
            default:
                return Gravity.BOTTOM;
        }
    }

    /**
     * Shows the popup beside the anchor; without an anchor view nothing is shown.
     */
    public void show() {
        if (anchorView == null || popupWindow.isShowing()) {
            return;
        }
        View content = popupWindow.getContentView();
        DisplayMetrics metrics = anchorView.getResources().getDisplayMetrics();
        content.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.AT_MOST));
        int width = content.getMeasuredWidth();
        int height = content.getMeasuredHeight();

        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        int anchorCenterX = location[0] + anchorView.getWidth() / 2;
        int anchorCenterY = location[1] + anchorView.getHeight() / 2;
        int gap = Math.round(margin);

        int x;
        int y;
        switch (gravity) {
            case Gravity.TOP:
                x = anchorCenterX - width / 2;
                y = location[1] - height - gap;
                break;
            case Gravity.LEFT:
                x = location[0] - width - gap;
                y = anchorCenterY - height / 2;
                break;
            case Gravity.RIGHT:
                x = location[0] + anchorView.getWidth() + gap;
                y = anchorCenterY - height / 2;
                break;
            default:
                x = anchorCenterX - width / 2;
                y = location[1] + anchorView.getHeight() + gap;
                break;
        }
        x = Math.max(0, Math.min(x, metrics.widthPixels - width));
        y = Math.max(0, y);

        popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, x, y);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    /**
     * Triangle in the box colour, pointing at the anchor.
     */
    private static final class ArrowView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();
        private final int gravity;

        ArrowView(Context context, int color, int gravity) {
            super(context);
            this.gravity = gravity;
            paint.setColor(color);
            paint.setStyle(Paint.Style.FILL);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float w = getWidth();
            float h = getHeight();
            path.reset();
            switch (gravity) {
                case Gravity.TOP:
                    path.moveTo(0, 0);
                    path.lineTo(w, 0);
                    path.lineTo(w / 2, h);
                    break;
                case Gravity.LEFT:
                    path.moveTo(0, 0);
                    path.lineTo(w, h / 2);
                    path.lineTo(0, h);
                    break;
                case Gravity.RIGHT:
                    path.moveTo(w, 0);
                    path.lineTo(0, h / 2);
                    path.lineTo(w, h);
                    break;
                default:
                    path.moveTo(0, h);
                    path.lineTo(w / 2, 0);
                    path.lineTo(w, h);
                    break;
            }
            path.close();
            canvas.drawPath(path, paint);
        }
    }

    public static final class Builder {
        private final Context context;
        private final View anchorView;
        private CharSequence text;
        private int textColor = 0xffffffff;
        private float textSize = 13f;
        private int textSizeRes = 0;
        private int backgroundColor = 0xff666666;
        private float cornerRadius;
        private float arrowWidth;
        private float arrowHeight;
        private float margin;
        private int padding;
        private int gravity = Gravity.BOTTOM;
        private boolean cancelable;
        private boolean dismissOnClick;
        private OnDismissListener onDismissListener;
        private OnClickListener onClickListener;

        public Builder(View anchorView) {
            this.anchorView = anchorView;
            this.context = anchorView.getContext();
            initDefaults();
        }

        /**
         * Anchored to the item's action view.
         */
        public Builder(MenuItem anchorMenuItem) {
            this.anchorView = anchorMenuItem.getActionView();
            this.context = anchorView.getContext();
            initDefaults();
        }

        private void initDefaults() {
            float density = context.getResources().getDisplayMetrics().density;
            cornerRadius = 4 * density;
            arrowWidth = 12 * density;
            arrowHeight = 8 * density;
            padding = Math.round(8 * density);
        }

        public Builder setText(CharSequence text) {
            this.text = text;
            return this;
        }

        public Builder setTextColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        /**
         * Size in sp.
         */
        public Builder setTextSize(float textSize) {
            this.textSize = textSize;
            this.textSizeRes = 0;
            return this;
        }

        /**
         * Size from a dimension resource.
         */
        public Builder setTextSize(int textSizeRes) {
            this.textSizeRes = textSizeRes;
            return this;
        }

        public Builder setBackgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        public Builder setCornerRadius(float cornerRadius) {
            this.cornerRadius = cornerRadius;
            return this;
        }

        public Builder setArrowHeight(float arrowHeight) {
            this.arrowHeight = arrowHeight;
            return this;
        }

        public Builder setArrowWidth(float arrowWidth) {
            this.arrowWidth = arrowWidth;
            return this;
        }

        /**
         * Gap between the anchor and the arrow tip, in pixels.
         */
        public Builder setMargin(float margin) {
            this.margin = margin;
            return this;
        }

        public Builder setPadding(int padding) {
            this.padding = padding;
            return this;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        /**
         * Whether a tap outside closes the tooltip.
         */
        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * Whether a tap on the tooltip closes it.
         */
        public Builder setDismissOnClick(boolean dismissOnClick) {
            this.dismissOnClick = dismissOnClick;
            return this;
        }

        public Builder setOnDismissListener(OnDismissListener onDismissListener) {
            this.onDismissListener = onDismissListener;
            return this;
        }

        public Builder setOnClickListener(OnClickListener onClickListener) {
            this.onClickListener = onClickListener;
            return this;
        }

        public Tooltip build() {
            return new Tooltip(this);
        }
    }
}
