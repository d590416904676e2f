package com.calnetor.irejuvenation.consultations;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.calnetor.irejuvenation.AppTestCase;
import com.calnetor.irejuvenation.reposotory.BaseRepository;

import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.concurrent.ExecutorService;
import java.util.function.BooleanSupplier;

/**
 * Waits that settle() lacks: the repositories save on BaseRepository's own executor and Room's LiveData queries run
 * on Room's threads; neither is APPExecutors' pool.
 */
abstract class ScreensTestCase extends AppTestCase {

    /** Settles until the repositories' executor has run all it was given. */
    void settleSaves() throws Exception {
        Field f = BaseRepository.class.getDeclaredField("executor");
        f.setAccessible(true);
        for (int i = 0; i < 3; i++) {
            ((ExecutorService) f.get(null)).submit(() -> { }).get();
            settle();
        }
    }

    /** Settles until the screen reaches the state (Room's threads refresh the lists), for at most ~20 s. */
    void waitUntil(BooleanSupplier state) {
        for (int i = 0; i < 50 && !state.getAsBoolean(); i++) settle(20);
    }

    void waitFor(String text) {
        waitUntil(() -> showsText(text));
    }

    /** Taps a button (R.id.positive_button or negative_button) of the alert DialogUtils shows last. */
    void answerAlert(int buttonId) {
        click(ShadowDialog.getLatestDialog().findViewById(buttonId));
    }

    /** Draws a stroke on a signature pad with the finger. */
    static void sign(View pad) {
        long t = SystemClock.uptimeMillis();
        float w = pad.getWidth(), h = pad.getHeight();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w / 4, h / 2, 0));
        for (int i = 1; i <= 5; i++) {
            pad.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, w / 4 + i * w / 10, h / 2 - i * 8, 0));
        }
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 140, MotionEvent.ACTION_UP, w * 3 / 4, h / 2 - 40, 0));
    }
}
