/*
 * On a tablet held in portrait, every start turns the window into a bottom-anchored panel 40% of
 * the display height, keeping the window's width attribute.
 */
package com.external.appointment.ui;

import android.graphics.Point;
import android.view.Gravity;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.calnetor.commonlib.DeviceUtils;

public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onStart() {
        super.onStart();

        if (!DeviceUtils.isPortrait(this) || !DeviceUtils.isTablet(this)) return;

        Point size = new Point();
        getWindowManager().getDefaultDisplay().getSize(size);
        int width = getWindow().getAttributes().width;
        // A 2000 px tall display gives a height of 800 px.
        int height = (int) (size.y * 0.4);
        getWindow().setLayout(width, height);
        getWindow().setGravity(Gravity.BOTTOM);

        WindowManager.LayoutParams wlp = getWindow().getAttributes();
        wlp.y = 100;    //indent from bottombar
        getWindow().setAttributes(wlp);
    }
}
