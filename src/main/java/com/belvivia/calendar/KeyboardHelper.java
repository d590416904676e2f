/*
 * Hides the soft keyboard by asking the input method service to close it for the window of the
 * activity's focused view. It does nothing when no view has focus or the service is unavailable.
 */
package com.belvivia.calendar;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.FragmentActivity;

public final class KeyboardHelper {
    private KeyboardHelper() {}

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager service = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (service == null) return;
            service.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Same steps as the Activity overload; callers holding a FragmentActivity resolve to this one.
     */
    public static void hideKeyboard(FragmentActivity activity) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager service = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (service == null) return;
            service.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
