/*
 * Builds tooltips backed by the com.tooltip library and tracks the ones on screen. create gives
 * each tooltip its own ToolTipPropertiesImpl copied from one static template, so later changes to
 * getGeneralProperties affect only tooltips created afterwards. Each show first closes that
 * tooltip's current bubble, maps the properties onto a Tooltip.Builder in configure and adds the
 * instance to a static list. The dismiss listener removes it again, and closeAllTooltips closes
 * whatever remains in that list.
 */
package com.calnetor.irejuvenation.ui.tooltips;

import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.tooltip.Tooltip;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Factory for creating and managing all tool tips.
 */
@SuppressWarnings("WeakerAccess")
public final class ToolTipsCreator {

    /**
     * Template of defaults; getGeneralProperties hands out this same mutable object.
     */
    private static final ToolTipPropertiesImpl generalProperties = new ToolTipPropertiesImpl();
    public static boolean DEBUG = false;

    private ToolTipsCreator() {
    }

    public static void closeAllTooltips() {
        ToolTipImpl.closeAll();
    }

    public static void closeAllTooltipsNow() {
        ToolTipImpl.closeAllNow();
    }

    public static ToolTipProperties getGeneralProperties() {
        return generalProperties;
    }

    /**
     * Copying happens once here; afterwards the template and the new properties are separate
     * objects.
     */
    public static ToolTip create() {
        ToolTipImpl toolTip = new ToolTipImpl(new ToolTipPropertiesImpl());
        copyProperties(generalProperties, toolTip.getProperties());
        return toolTip;
    }

    /**
     * Goes through the public setters so dst keeps its own rules. Text size is set last because
     * the dimen and sp setters clear each other. With a nonzero src.textSizeDimenId, dst gets that
     * id and a textSize of 0; otherwise dst gets the sp size and id 0.
     */
    private static void copyProperties(ToolTipPropertiesImpl src, ToolTipProperties dst) {
        dst.text(src.text);
        dst.textColor(src.textColor);
        dst.color(src.color);
        dst.border(src.borderColor, src.borderWidth);
        dst.corner(src.corner);
        dst.arrowSize(src.arrowWidth, src.arrowHeight);
        dst.arrowSourceMargin(src.arrowSourceMargin);
        dst.arrowTargetMargin(src.arrowTargetMargin);
        dst.autoHide(src.autoHide);
        dst.clickToHide(src.clickToHide);
        dst.distanceWithView(src.distanceWithView);
        dst.duration(src.duration);
        dst.padding(src.paddingLeft, src.paddingTop, src.paddingRight, src.paddingBottom);
        dst.position(src.position);
        dst.withShadow(src.shadow);
        dst.align(src.align);
        if (src.textSizeDimenId != 0) {
            dst.textSize(src.textSizeDimenId);
        } else {
            dst.textSizeInSP(src.textSize);
        }
    }

    private static final class ToolTipImpl implements ToolTip {

        /**
         * Shared by every instance: configure adds entries, and the dismiss listener or closeAll
         * removes them. LinkedList.remove(Object) drops only the first equal entry.
         */
        private static final List<ToolTip> displayedToolTips = new LinkedList<>();
        private ToolTipPropertiesImpl properties;
        /**
         * Library popup from the latest show; null until the first show.
         */
        private Tooltip tooltipAlter;
        /**
         * Starts at 0 and is only stored and returned.
         */
        private int id = 0;
        private ToolTip.OnDisplayListener onDisplayListener = null;
        private ToolTip.OnHideListener onHideListener = null;
        private ToolTip.OnClickListener onClickListener = null;

        public ToolTipImpl(ToolTipPropertiesImpl properties) {
            this.properties = properties;
        }

        @Override
        public ToolTipImpl onDisplay(ToolTip.OnDisplayListener onDisplayListener) {
            this.onDisplayListener = onDisplayListener;
            return this;
        }

        @Override
        public ToolTipImpl onHide(ToolTip.OnHideListener onHideListener) {
            this.onHideListener = onHideListener;
            return this;
        }

        @Override
        public ToolTipImpl onClick(ToolTip.OnClickListener onClickListener) {
            // A click handler turns off tap-to-close, so a tap reaches the handler and leaves the
            // bubble open unless clickToHide(true) is set afterwards.
            properties.clickToHide(false);
            this.onClickListener = onClickListener;
            return this;
        }

        @Override
        public ToolTipPropertiesImpl getProperties() {
            return properties;
        }

        public int getId() {
            return id;
        }

        @Override
        @NonNull
        public ToolTipImpl setId(int id) {
            this.id = id;
            return this;
        }

        @Override
        public ToolTipImpl show(View view) {
            return show(view, null, null);
        }

        @Override
        public ToolTipImpl show(@NonNull View source, View anchor, @NonNull FragmentActivity activity) {
            // Dismisses any bubble this instance already shows before building a new one anchored
            // on source.
            close();
            Tooltip.Builder builder = new Tooltip.Builder(source);
            tooltipAlter = configure(builder);
            tooltipAlter.show();
            return this;
        }

        @Override
        public ToolTipImpl show(View view, Fragment fragment) {
            // Same close-then-build order, anchored on the given view.
            close();
            Tooltip.Builder builder = new Tooltip.Builder(view);
            tooltipAlter = configure(builder);
            tooltipAlter.show();
            return this;
        }

        @Override
        public ToolTipImpl show(MenuItem anchor) {
            close();
            Tooltip.Builder builder = new Tooltip.Builder(anchor);
            tooltipAlter = configure(builder);
            tooltipAlter.show();
            return this;
        }

        private Tooltip configure(Tooltip.Builder builder) {
            // Maps position to gravity: LEFT to START, RIGHT to END, TOP to TOP. Everything else,
            // BOTTOM or a combined value such as LEFT|TOP = 5, becomes BOTTOM.
            int gravity = properties.getPosition() == ToolTipProperties.Position.LEFT ?
                    Gravity.START :
                    properties.getPosition() == ToolTipProperties.Position.RIGHT ?
                            Gravity.END :
                            properties.getPosition() == ToolTipProperties.Position.TOP ?
                                    Gravity.TOP : Gravity.BOTTOM;
            // With a click handler set, the library's own dismiss-on-click stays off whatever
            // clickToHide says; closing then depends on the click lambda.
            boolean cancelOnTap = properties.isClickToHide() && onClickListener == null;

            // Added before the popup exists, one entry per configure call, so repeated shows add
            // an entry each time.
            displayedToolTips.add(this);

            // A nonzero dimen id wins; otherwise the sp float is used, matching setters that keep
            // only one of the two.
            if (properties.textSizeDimenId != 0) {
                builder.setTextSize(properties.textSizeDimenId);
            } else {
                builder.setTextSize(properties.textSize);
            }
            // setCancelable(false) means a tap outside the bubble does not dismiss it.
            builder.setText(properties.getText())
                    .setTextColor(properties.getTextColor())
                    .setBackgroundColor(properties.getColor())
                    .setCornerRadius(properties.getCorner())
                    .setArrowHeight(properties.getArrowHeight())
                    .setArrowWidth(properties.getArrowWidth())
                    .setMargin(properties.getDistanceWithView())
                    .setCancelable(false)
                    .setDismissOnClick(cancelOnTap)
                    .setOnDismissListener(() -> {
                        // Runs whenever the library dismisses the popup, whether through close or
                        // a tap, and removes this instance from the shared list.
                        displayedToolTips.remove(this);
                        // The hide listener receives null in place of the tooltip view.
                        if (onHideListener != null) {
                            onHideListener.onHide(null);
                        }
                    }).setOnClickListener((t) -> {
                // Read at click time, so a clickToHide(true) set after onClick still closes the
                // bubble before the handler runs.
                if (getProperties().isClickToHide()) {
                    this.close();
                }
                // The click handler receives null in place of the tooltip.
                if (onClickListener != null) {
                    onClickListener.onClick(null);
                }
            }).setPadding(properties.getPaddingLeft())
                    .setGravity(gravity);
            // Built but not shown; each show method calls show on the result.
            return builder.build();
        }

        @Override
        public void close() {
            // Nothing to dismiss before the first show; library errors are logged and swallowed so
            // loops such as closeAll keep going.
            if (tooltipAlter != null) {
                try {
                    tooltipAlter.dismiss();
                } catch (Exception e) {
                    Log.e("Tooltip", "close failure", e);
                }
            }
        }

        @Override
        public void closeNow() {
            if (tooltipAlter != null) {
                try {
                    tooltipAlter.dismiss();
                } catch (Exception e) {
                    Log.e("Tooltip", "close failure", e);
                }
            }
        }

        public static void closeAll() {
            // Iterates a copy because dismissing can remove entries from the shared list through
            // the dismiss listener while the loop runs.
            List<ToolTip> list = new ArrayList<>(displayedToolTips);
            for (ToolTip toolTip : list) {
                toolTip.close();
            }
            // Drops every occurrence of the copied entries, even if dismiss failed; tooltips
            // registered during the loop stay listed.
            displayedToolTips.removeAll(list);
        }

        public static void closeAllNow() {
            List<ToolTip> list = new ArrayList<>(displayedToolTips);
            for (ToolTip toolTip : list) {
                toolTip.closeNow();
            }
            displayedToolTips.removeAll(list);
        }
    }

    /**
     * Mutable property bag whose setters store values unchecked; configure reads it through the
     * getters and copyProperties reads the raw fields.
     */
    private static final class ToolTipPropertiesImpl implements ToolTipProperties {

        /**
         * These initial values become every created tooltip's defaults through the template and
         * copyProperties.
         */
        private String text = "";
        private float textSize = 14f;
        /**
         * 0 means no dimen id, so the sp textSize applies.
         */
        private int textSizeDimenId = 0;
        private int textColor = 0xff444444;
        private int color = 0xffffffff;
        private int borderColor = 0xffcccccc;
        private float borderWidth = 2f;
        private boolean shadow = true;
        private int corner = 4;
        private int arrowWidth = 20;
        private int arrowHeight = 20;
        private int arrowSourceMargin = 4;
        private int arrowTargetMargin = 4;
        private boolean autoHide = true;
        private boolean clickToHide = true;
        private int distanceWithView = 16;
        private int duration = 1000;
        private int paddingLeft = 4;
        private int paddingRight = 4;
        private int paddingTop = 4;
        private int paddingBottom = 4;
        /**
         * Stored as a plain int; a value that is not a single Position constant ends up as BOTTOM
         * gravity in configure.
         */
        private int position = ToolTipProperties.Position.BOTTOM;
        private int align = ToolTipProperties.Align.CENTER;

        public String getText() {
            return text;
        }

        public float getTextSize() {
            return textSize;
        }

        public int getTextColor() {
            return textColor;
        }

        public int getColor() {
            return color;
        }

        public int getBorderColor() {
            return borderColor;
        }

        public float getBorderWidth() {
            return borderWidth;
        }

        public boolean isShadow() {
            return shadow;
        }

        public int getArrowWidth() {
            return arrowWidth;
        }

        public int getCorner() {
            return corner;
        }

        public int getArrowHeight() {
            return arrowHeight;
        }

        public int getArrowSourceMargin() {
            return arrowSourceMargin;
        }

        public int getArrowTargetMargin() {
            return arrowTargetMargin;
        }

        public boolean isAutoHide() {
            return autoHide;
        }

        public boolean isClickToHide() {
            return clickToHide;
        }

        public int getDistanceWithView() {
            return distanceWithView;
        }

        public int getDuration() {
            return duration;
        }

        public int getPaddingLeft() {
            return paddingLeft;
        }

        public int getPaddingRight() {
            return paddingRight;
        }

        public int getPaddingTop() {
            return paddingTop;
        }

        public int getPaddingBottom() {
            return paddingBottom;
        }

        public int getPosition() {
            return position;
        }

        public int getAlign() {
            return align;
        }

        @NonNull
        @Override
        public ToolTipProperties text(String text) {
            this.text = text;
            return this;
        }

        @NonNull
        @Override
        public ToolTipProperties textSizeInSP(float textSize) {
            this.textSize = textSize;
            // Resetting the id makes configure use the sp size.
            this.textSizeDimenId = 0;
            return this;
        }

        @NonNull
        @Override
        public ToolTipProperties textSize(int textSizeDimenId) {
            // Zeroing the sp size leaves the dimen id in charge; an id of 0 leaves configure with
            // an sp size of 0.
            this.textSize = 0;
            this.textSizeDimenId = textSizeDimenId;
            return this;
        }

        @NonNull
        @Override
        public ToolTipProperties textColor(int color) {
            this.textColor = color;
            return this;
        }

        @NonNull
        @Override
        public ToolTipProperties color(int color) {
            this.color = color;
            return this;
        }

        @NonNull
        @Override
        public ToolTipProperties border(int color, float width) {
            this.borderColor = color;
            this.borderWidth = width;
            return this;
        }

        @NonNull
        @Override
        public ToolTipProperties corner(int radius) {
            this.corner = radius;
            return this;
        }

        @NonNull
        @Override
        public ToolTipProperties arrowSize(int width, int height) {
            this.arrowWidth = width;
            this.arrowHeight = height;
            return this;
        }

        @NonNull
        @Override
        public ToolTipProperties arrowSourceMargin(int margin) {
            this.arrowSourceMargin = margin;
            return this;
        }

        @NonNull
        @Override
        public ToolTipProperties arrowTargetMargin(int margin) {
            this.arrowTargetMargin = margin;
            return this;
        }

        @NonNull
        @Override
        public ToolTipProperties autoHide(boolean autoHide) {
            this.autoHide = autoHide;
            return this;
        }

        @NonNull
        @Override
        public ToolTipProperties clickToHide(boolean clickToHide) {
            this.clickToHide = clickToHide;
            return this;
        }

        @NonNull
        @Override
        public ToolTipProperties distanceWithView(int distance) {
            this.distanceWithView = distance;
            return this;
        }

        @NonNull
        @Override
        public ToolTipProperties duration(int duration) {
            this.duration = duration;
            return this;
        }

        @NonNull
        @Override
        public ToolTipProperties padding(int left, int top, int right, int bottom) {
            this.paddingLeft = left;
            this.paddingRight = right;
            this.paddingTop = top;
            this.paddingBottom = bottom;
            return this;
        }

        @NonNull
        @Override
        public ToolTipProperties position(int position) {
            this.position = position;
            return this;
        }

        @Override
        @NonNull
        public ToolTipProperties withShadow(boolean shadow) {
            this.shadow = shadow;
            return this;
        }

        @Override
        @NonNull
        public ToolTipProperties align(int align) {
            this.align = align;
            return this;
        }
    }
}
