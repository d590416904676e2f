package com.external.appointment;

import android.content.Context;
import android.content.Intent;

import java.util.Locale;

public final class Utils {

    private Utils() {
    }

    /**
     * Upper-cases the first letter in the default locale and keeps the rest. Null and "" are
     * returned as they are.
     */
    public static String capitalizeString(String value) {
        if (value == null || value.isEmpty()) {
            return value;
        }
        return value.substring(0, 1).toUpperCase(Locale.getDefault()) + value.substring(1);
    }

    /**
     * A chooser for sending subject and text by mail to recipient (left out when null), titled
     * with title. Null without a context.
     */
    public static Intent createIntentToSend(Context context, String subject, String recipient, String title, String text) {
        if (context == null) {
            return null;
        }

        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("message/rfc822");
        if (recipient != null && !recipient.isEmpty()) {
            send.putExtra(Intent.EXTRA_EMAIL, new String[]{recipient});
        }
        send.putExtra(Intent.EXTRA_SUBJECT, subject);
        send.putExtra(Intent.EXTRA_TEXT, text);

        return Intent.createChooser(send, title);
    }
}
