/*
 * Applies a tint color to menu icons, descending recursively into each submenu, and offers helpers
 * to tint a drawable loaded from a resource and to uppercase a menu item's title. Icons are
 * wrapped with DrawableCompat so that setTint works across platform versions, and each tinted
 * wrapper is set back on its item.
 */
package com.calnetor.irejuvenation.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;

import androidx.core.graphics.drawable.DrawableCompat;

public class MenuTintUtils {

    /**
     * Submenus of any depth are reached because a SubMenu is itself a Menu and is passed back into
     * this method.
     */
    public static void tintAllIcons(Menu menu, int color) {
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            tintMenuItemIcon(color, item);

            // If there is a submenu
            SubMenu subMenu = item.getSubMenu();
            if (subMenu != null) {
                // tint the sub items
                tintAllIcons(subMenu, color);
            }

        }
    }

    private static void tintMenuItemIcon(int color, MenuItem item) {
        Drawable drawable = item.getIcon();
        // Items without an icon are skipped.
        if (drawable != null) {
            // Wrap the Drawable - Otherwise it won't work
            Drawable wrapped = DrawableCompat.wrap(drawable);
            drawable.mutate();
            DrawableCompat.setTint(wrapped, color);
            item.setIcon(wrapped);
        }
    }
    public static  Drawable getTintDrawable(Context mContext,int drawableResId,int tintColorResId){
        Drawable drawable = mContext.getResources().getDrawable(drawableResId);
        if (drawable != null) {
            // Wrap the Drawable - Otherwise it won't work
            drawable = DrawableCompat.wrap(drawable);
            drawable.mutate();
            DrawableCompat.setTint(drawable, tintColorResId);
            return drawable;
        }
        return drawable;
    }
    public static void menuItemTextToUpperText(MenuItem mItem){
        if(null != mItem){
            CharSequence sequence = mItem.getTitle();
            if(null != sequence){
                // Concatenating with an empty string turns the CharSequence into a plain String;
                // uppercasing uses the default locale.
                String text = sequence+"";
                mItem.setTitle(text.toUpperCase());
            }
        }
    }

}
