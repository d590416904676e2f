package com.belvivia.calendar;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.FragmentActivity;

/**
 * contains methods to update view parameters
 */
class ViewHelper {

    /**
     * change color of toolbar navigation icon
     *
     * @param toolbar        the toolbar
     * @param colorResInt    the new color resource id
     */
    public static void setToolbarNavigationIconTintByColorResId(Toolbar toolbar, int colorResInt) {
        // The resource id is turned into a color with the toolbar's own context, so
        // theme-dependent colors resolve against that toolbar.
        setToolbarNavigationIconTint(toolbar, ContextCompat.getColor(toolbar.getContext(), colorResInt));
    }

    /**
     * change color of toolbar navigation icon
     *
     * @param toolbar    the toolbar
     * @param colorInt   the new color
     */
    public static void setToolbarNavigationIconTint(Toolbar toolbar, int colorInt) {
        // The result is set back on the toolbar because mutate() may return a different instance
        // than the one it was called on.
        toolbar.setNavigationIcon(setDrawableTint(toolbar.getNavigationIcon(), colorInt));
    }

    /**
     * change color of toolbar navigation icon
     *
     * @param toolbar      the toolbar
     * @param colorCsList  color states
     */
    public static void setToolbarNavigationIconTint(Toolbar toolbar, ColorStateList colorCsList) {
        toolbar.setNavigationIcon(setDrawableTint(toolbar.getNavigationIcon(), colorCsList));
    }

    /**
     * change color of image
     *
     * @param imageView   the image
     * @param colorInt    the new color
     */
    public static void setImageViewTint(ImageView imageView, int colorInt) {
        imageView.setImageDrawable(setDrawableTint(imageView.getDrawable(), colorInt));
    }

    /**
     * change color of image view
     *
     * @param imageView      the image
     * @param colorCsList    color states
     */
    public static void setImageViewTint(ImageView imageView, ColorStateList colorCsList) {
        imageView.setImageDrawable(setDrawableTint(imageView.getDrawable(), colorCsList));
    }

    /**
     * change color of menu icon
     *
     * @param menuItem   the menu item
     * @param colorInt   the new color
     */
    public static void setMenuItemIconTint(MenuItem menuItem, int colorInt) {
        menuItem.setIcon(setDrawableTint(menuItem.getIcon(), colorInt));
    }

    /**
     * change color of menu icon
     *
     * @param menuItem   the menu item
     * @param colorCsList   color states
     */
    public static void setMenuItemIconTint(MenuItem menuItem, ColorStateList colorCsList) {
        menuItem.setIcon(setDrawableTint(menuItem.getIcon(), colorCsList));
    }

    /**
     * set color of image
     *
     * @param drawable   the image
     * @param colorInt   the new color
     * @return changed drawable
     */
    public static Drawable setDrawableTint(Drawable drawable, int colorInt) {
        // A null drawable is returned unchanged, so callers set back the same null and nothing is
        // tinted.
        if (drawable != null) {
            // mutate() detaches this drawable from state shared with other users of the same
            // resource, so the tint does not recolor those other icons as well.
            drawable = drawable.mutate();
            DrawableCompat.setTint(drawable, colorInt);
        }
        return drawable;
    }

    /**
     * set image color state
     *
     * @param drawable       the drawable
     * @param colorCsList    color states
     * @return changed drawable
     */
    public static Drawable setDrawableTint(Drawable drawable, ColorStateList colorCsList) {
        if (drawable != null) {
            drawable = drawable.mutate();
            DrawableCompat.setTintList(drawable, colorCsList);
        }
        return drawable;
    }

    /**
     * change color for status bar
     *
     * @param activity   fragment activity
     * @param colorInt    the new color
     */
    public static void updateStatusBarColor(FragmentActivity activity, int colorInt) {
        // A null activity, such as one from a detached fragment, is ignored.
        if (activity == null) {
            return;
        }
        updateStatusBarColor(activity.getWindow(), colorInt);
    }

    /**
     * change color for status bar
     *
     * @param window       the window
     * @param colorInt     the new color
     */
    public static void updateStatusBarColor(Window window, int colorInt) {
        if (window == null) {
            return;
        }
        // setStatusBarColor exists only from API 21; on older devices the call does nothing. The
        // flag is needed for the window to draw the status bar color at all.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(colorInt);
        }
    }

}
