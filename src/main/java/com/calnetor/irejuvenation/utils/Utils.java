package com.calnetor.irejuvenation.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Process;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.ContextCompat;

import com.calnetor.irejuvenation.MainApplication;
import com.calnetor.irejuvenation.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Small helpers shared by the screens, the repositories and the export code: number parsing and
 * formatting, keyboard, intents, and the one-entry maps the Mustache templates are fed with.
 */
public class Utils {

    /**
     * Which letter extractLetterFromString takes.
     */
    public enum ExtractLetterMode {
        FIRST,
        LAST
    }

    // MARK: - Strings and numbers

    /**
     * Simple class name, e.g. "ARJProcedure"; the cloud uses it as the object type.
     */
    public static String className(Class<?> aClass) {
        return aClass.getSimpleName();
    }

    public static String safeString(String value) {
        return value != null ? value : "";
    }

    /**
     * First or last letter or digit of the text, upper-cased ("Dupont" gives "D" and "T"). Empty
     * when the text has none.
     */
    public static String extractLetterFromString(String text, ExtractLetterMode mode) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        String trimmed = text.trim();
        if (mode == ExtractLetterMode.LAST) {
            for (int i = trimmed.length() - 1; i >= 0; i--) {
                char c = trimmed.charAt(i);
                if (Character.isLetterOrDigit(c)) {
                    return String.valueOf(c).toUpperCase(Locale.getDefault());
                }
            }
        } else {
            for (int i = 0; i < trimmed.length(); i++) {
                char c = trimmed.charAt(i);
                if (Character.isLetterOrDigit(c)) {
                    return String.valueOf(c).toUpperCase(Locale.getDefault());
                }
            }
        }
        return "";
    }

    /**
     * Parses user input; a comma is taken as the decimal separator too. Empty or unreadable text
     * gives 0.
     */
    public static double stringToDouble(String value) {
        if (value == null) {
            return 0;
        }
        String text = value.trim().replace(',', '.');
        if (text.isEmpty()) {
            return 0;
        }
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Parses an integer. A decimal value is cut to its integer part ("12.7" gives 12); empty or
     * unreadable text gives 0.
     */
    public static int stringToInt(String value) {
        if (value == null) {
            return 0;
        }
        String text = value.trim();
        if (text.isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            double number = stringToDouble(text);
            return (int) number;
        }
    }

    /**
     * Shortest plain text of the number with a dot as separator: 5.0 gives "5", 1.50 gives "1.5".
     * Null gives "".
     */
    public static String doubleToString(Double value) {
        if (value == null) {
            return "";
        }
        if (value.isNaN() || value.isInfinite()) {
            return String.valueOf(value);
        }
        return BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
    }

    /**
     * True when the value is set and differs from 0.
     */
    public static boolean hasNotZeroValue(Double value) {
        return value != null && value != 0;
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * A PIN is made of digits only, at least 4 of them (the length the PIN settings ask for).
     */
    public static boolean isValidPinCode(String pinCode) {
        if (pinCode == null || pinCode.length() < 4) {
            return false;
        }
        for (int i = 0; i < pinCode.length(); i++) {
            if (!Character.isDigit(pinCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * A one-entry map, the building block of the data handed to the Mustache templates.
     */
    public static Map<String, Object> map(String key, Object value) {
        Map<String, Object> map = new HashMap<>();
        map.put(key, value);
        return map;
    }

    // MARK: - Display

    public static float dpToPixels(Context context, int dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    public static boolean isLandscapeOrientation(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * The app's highlight colour (colorAccent).
     */
    public static int getMainColor() {
        return ContextCompat.getColor(MainApplication.getInstance(), R.color.colorAccent);
    }

    // MARK: - Keyboard

    public static void closeKeyboard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Hides the keyboard of the focused view, or of the window when nothing has focus.
     */
    public static void closeKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        closeKeyboard(view);
    }

    // MARK: - Intents

    public static void openUrlInBrowser(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ARJLogger.loge("No browser to open %s", url);
        }
    }

    public static Intent createIntentToSendWidthAttachments(String chooserTitle, String to, String subject, Uri[] attachments) {
        return createIntentToSendWidthAttachments(chooserTitle, to, subject, null, attachments);
    }

    /**
     * A chooser for sending the files, e.g. by e-mail. Recipient, subject and text are optional
     * (null leaves them out); the receiving app is allowed to read the attachments.
     */
    public static Intent createIntentToSendWidthAttachments(String chooserTitle, String to, String subject, String text, Uri[] attachments) {
        ArrayList<Uri> uris = new ArrayList<>();
        if (attachments != null) {
            for (Uri uri : attachments) {
                if (uri != null) {
                    uris.add(uri);
                }
            }
        }

        Intent intent;
        if (uris.size() == 1) {
            intent = new Intent(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_STREAM, uris.get(0));
        } else {
            intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        }
        intent.setType("*/*");
        if (!TextUtils.isEmpty(to)) {
            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{to});
        }
        if (subject != null) {
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        }
        if (text != null) {
            intent.putExtra(Intent.EXTRA_TEXT, text);
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        return Intent.createChooser(intent, chooserTitle);
    }

    // MARK: - Application

    /**
     * Ends the app's process, so the next start reads the new settings.
     */
    public static void closeApplication() {
        Process.killProcess(Process.myPid());
    }
}
