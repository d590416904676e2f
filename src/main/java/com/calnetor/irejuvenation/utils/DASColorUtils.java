/*
 * Builds and converts packed ARGB color ints. The int overloads go through a "#AARRGGBB" string
 * and Color.parseColor, while the float overload shifts channels directly. The other methods turn
 * ints into hex or CSS-style strings, and hex strings back into ints.
 */
package com.calnetor.irejuvenation.utils;

import android.graphics.Color;

import java.util.Locale;

public class DASColorUtils {

    /**
     * Float channels 1.0, 0.5, 0.0, 1.0 scale to 255, 127, 0, 255, because 127.5 truncates, giving
     * 0xFFFF7F00.
     */
    public static int ORANGE_COLOR = colorWithRGB(1.0f, 0.5f, 0.0f, 1.0f);

    /**
     * Arguments come in red, green, blue, alpha order, but the string puts alpha first, as
     * parseColor expects for eight digits.
     */
    public static int colorWithRGB(int red, int green, int blue, int alpha) {
        String hexColor = String.format("#%s%s%s%s", toHex(alpha), toHex(red), toHex(green), toHex(blue));
        ARJLogger.logd("hexColor: " + hexColor);
        return Color.parseColor(hexColor);
    }

    public static int colorWithRGB(float red, float green, float blue, float alpha) {
        // Each channel is scaled to 0–255, truncated, masked to one byte and shifted into place,
        // with alpha in the top byte.
        return ((int) (alpha * 255) & 0xFF) << 24
                | ((int) (red * 255) & 0xFF) << 16
                | ((int) (green * 255) & 0xFF) << 8
                | ((int) (blue * 255)) & 0xFF;
    }

    public static int colorWithARGB(int red, int green, int blue)
    {
        // Alpha is fixed at FF, so the result is always opaque.
        String hexColor = String.format("#FF%s%s%s", toHex(red), toHex(green), toHex(blue));
        ARJLogger.logd("hexColor: " + hexColor);
        return Color.parseColor(hexColor);
    }

    public static String toHex(int colorOfInt) {
        String hex = Integer.toHexString(colorOfInt);
        // Pads single-digit values so a channel in 0–255 takes two characters, for example 10
        // gives "0A".
        if (hex.length() == 1) {
            hex = "0" + hex;
        }
        return hex.toUpperCase();
    }

    public static String intRGBColorToHexString(int color) {
        String codeString = Integer.toHexString(color);
        // Left-pads small values and keeps only the last six digits, which drops alpha: 0xFFFF7F00
        // gives "#ff7f00" and 0x7F gives "#00007f", in lowercase.
        while (codeString.length() < 6) {
            codeString = "0" + codeString;
        }
        if (codeString.length() > 6) {
            codeString = codeString.substring(codeString.length() - 6);
        }
        return "#" + codeString;
    }

    public static int hexStringColorToIntARGBColor(String hexColorString) {
        int hexCode = 0;

        if (hexColorString != null) {
            String colorString = hexColorString.replace("#", "");
            // "#abc" becomes "000abc" then "#FF000abc", and eight digits keep their own alpha.
            // Null returns 0, and other lengths reach parseColor unchanged, which throws
            // IllegalArgumentException.
            while (colorString.length() < 6) {
                colorString = "0" + colorString;
            }
            if (colorString.length() == 6) {
                colorString = "FF" + colorString;
            }
            colorString = "#" + colorString;
            hexCode = Color.parseColor(colorString);
        }
        return hexCode;
    }

    public static String rgbStringValue(int argbVal) {
        String rgbString = null;
        // A value of 0 returns null. Opaque colors give "rgb(r, g, b)" and others give "rgba(r, g,
        // b, a)", with alpha as 0–255.
        if (argbVal != 0) {
            if (Color.alpha(argbVal) == 255) {
                rgbString = String.format(Locale.getDefault(), "rgb(%d, %d, %d)", Color.red(argbVal), Color.green(argbVal), Color.blue(argbVal));
            } else {
                rgbString = String.format(Locale.getDefault(), "rgba(%d, %d, %d, %d)", Color.red(argbVal), Color.green(argbVal), Color.blue(argbVal), Color.alpha(argbVal));
            }
        }
        return rgbString;
    }
}
