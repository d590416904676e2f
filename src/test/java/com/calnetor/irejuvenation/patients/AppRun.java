package com.calnetor.irejuvenation.patients;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;

import com.calnetor.irejuvenation.AppTestCase;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** AppTestCase plus drawing frames, on which view animations such as the side menu's run. */
abstract class AppRun extends AppTestCase {

    /** Draws frames (as the screen would) until the condition holds: view animations such as the drawer's run on drawing. */
    protected void drawUntil(BooleanSupplier condition) {
        android.view.View decor = top().getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            decor.draw(canvas);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        settle();
    }
}
