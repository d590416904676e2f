package com.calnetor.irejuvenation.patients;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;

import com.calnetor.irejuvenation.AppTestCase;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

/**
 * AppTestCase plus the end of a run as the system ends it: dialogs closed and activities destroyed, so the
 * app's static LiveData (tutorial flags) keep no observer of an old screen into the next test.
 */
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

    @After
    public void endRun() {
        for (Dialog d : new ArrayList<>(ShadowDialog.getShownDialogs())) {
            if (d.isShowing()) d.dismiss();
        }
        settle();
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity a = activities.get(i);
            if (a.isDestroyed()) continue;
            Instrumentation system = InstrumentationRegistry.getInstrumentation();
            system.callActivityOnPause(a);
            system.callActivityOnStop(a);
            system.callActivityOnDestroy(a);
        }
    }
}
