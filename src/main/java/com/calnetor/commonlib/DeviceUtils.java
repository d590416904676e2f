package com.calnetor.commonlib;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Device class and orientation, read from the current configuration.
 */
public class DeviceUtils {

    /**
     * Smallest width (dp) from which a screen counts as a tablet, and from which it counts as a
     * large (10-inch class) tablet.
     */
    private static final int TABLET_MIN_SMALLEST_WIDTH_DP = 600;
    private static final int LARGE_TABLET_MIN_SMALLEST_WIDTH_DP = 720;

    public static DeviceType getDeviceType(Context context) {
        int smallestWidthDp = context.getResources().getConfiguration().smallestScreenWidthDp;
        if (smallestWidthDp >= LARGE_TABLET_MIN_SMALLEST_WIDTH_DP) {
            return DeviceType.TABLET_10;
        }
        if (smallestWidthDp >= TABLET_MIN_SMALLEST_WIDTH_DP) {
            return DeviceType.TABLET_7;
        }
        return DeviceType.PHONE;
    }

    public static boolean isTablet(Context context) {
        return getDeviceType(context) != DeviceType.PHONE;
    }

    public static boolean isPhone(Context context) {
        return getDeviceType(context) == DeviceType.PHONE;
    }

    public static boolean isPortrait(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }
}
