/*
 * Shows an error's localized message in a short Toast, and does nothing when the context or the
 * error is null.
 */
package com.external.appointment.exceptions;

import android.content.Context;
import android.widget.Toast;

public final class ExceptionHelper {

    private ExceptionHelper() {
    }

    public static void showError(Context context, Throwable error) {
        if (context != null && error != null) {
            Toast.makeText(context, error.getLocalizedMessage(), Toast.LENGTH_SHORT)
                    .show();
        }
    }

}
