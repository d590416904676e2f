/*
 * Static helpers that tint the icons of toolbars, image views and menu items, tint view
 * backgrounds, and set the window status bar color. Every tint path runs through one of the two
 * setDrawableTint overloads, which take either an int color or a ColorStateList. The tinted
 * drawable is then set back on the widget. Most entry points return without effect when given a
 * null widget.
 */
package com.external.appointment.ui;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.FragmentActivity;

@SuppressWarnings({"unused", "WeakerAccess"})
class ViewHelper {
    public static void setToolbarNavigationIconTintByColorResId(Toolbar toolbar, int colorResId) {
        // Resolves the color resource with the toolbar's own context, then defers to the int
        // overload.
        setToolbarNavigationIconTint(toolbar, ContextCompat.getColor(toolbar.getContext(), colorResId));
    }

    public static void setToolbarNavigationIconTint(Toolbar toolbar, int color) {
        if (toolbar == null) return;
        // The icon is set back because mutate may return a different drawable instance than the
        // one the toolbar holds.
        toolbar.setNavigationIcon(setDrawableTint(toolbar.getNavigationIcon(), color));
    }

    public static void setToolbarNavigationIconTint(Toolbar toolbar, ColorStateList color) {
        // Unlike the image-view and menu-item variants, this one also skips a null ColorStateList.
        if (toolbar == null || color == null) return;
        toolbar.setNavigationIcon(setDrawableTint(toolbar.getNavigationIcon(), color));
    }

    public static void setImageViewTint(ImageView imageView, int color) {
        if (imageView == null) return;
        imageView.setImageDrawable(setDrawableTint(imageView.getDrawable(), color));
    }

    public static void setImageViewTint(ImageView imageView, ColorStateList color) {
        if (imageView == null) return;
        imageView.setImageDrawable(setDrawableTint(imageView.getDrawable(), color));
    }

    public static void setMenuItemIconTint(MenuItem menuItem, int color) {
        if (menuItem == null) return;
        menuItem.setIcon(setDrawableTint(menuItem.getIcon(), color));
    }

    public static void setMenuItemIconTint(MenuItem menuItem, ColorStateList color) {
        if (menuItem == null) return;
        menuItem.setIcon(setDrawableTint(menuItem.getIcon(), color));
    }

    public static void setViewBackgroundTint(View view, int color) {
        if (view == null) return;
        final Drawable drawable = setDrawableTint(view.getBackground(), color);
        // A view with no background is left unchanged.
        if (drawable == null) return;
        // View.setBackground exists only from API 16 (Jelly Bean); older versions need the
        // deprecated setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground(drawable);
        } else {
            view.setBackgroundDrawable(drawable);
        }
        view.setBackgroundDrawable(drawable);
    }

    public static Drawable setDrawableTint(Drawable drawable, int color) {
        if (drawable != null) {
            // mutate gives this drawable its own state, so the tint does not spread to other
            // drawables loaded from the same resource that share its constant state.
            drawable = drawable.mutate();
            DrawableCompat.setTint(drawable, color);
        }
        // A null drawable comes back as null, so callers set null on a widget that already had no
        // image.
        return drawable;
    }

    public static Drawable setDrawableTint(Drawable drawable, ColorStateList color) {
        if (drawable != null) {
            drawable = drawable.mutate();
            DrawableCompat.setTintList(drawable, color);
        }
        return drawable;
    }

    public static void updateStatusBarColor(FragmentActivity activity, int color) {
        if (activity == null) return;
        updateStatusBarColor(activity.getWindow(), color);
    }

    public static void updateStatusBarColor(Window window, int color) {
        if (window == null) return;
        // Window.setStatusBarColor exists only from API 21. FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must
        // be set for the window to paint the bar in that color, and on older versions nothing
        // changes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            final int flags = WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS;
            window.addFlags(flags);
            window.setStatusBarColor(color);
        }
    }
}
