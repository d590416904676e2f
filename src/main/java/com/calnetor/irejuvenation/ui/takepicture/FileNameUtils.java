/*
 * Builds output file paths for captured media under a given folder or the application temporary
 * folder, creating the folder when it is missing. Image names are the current Unix time in seconds
 * with no extension. Videos get a "VID_" name with a date-time stamp and an .mp4 extension.
 */
package com.calnetor.irejuvenation.ui.takepicture;

import android.util.Log;

import com.calnetor.irejuvenation.utils.ARJHelper;
import com.calnetor.irejuvenation.utils.StorageUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FileNameUtils {
    public static final int MEDIA_TYPE_IMAGE = 1;
    public static final int MEDIA_TYPE_VIDEO = 2;

    public FileNameUtils() {
    }

    public static File getOutputMediaFile(int type) {
        File dir = StorageUtils.getApplicationTemporaryDir();
        String path = dir.getAbsolutePath();
        return getOutputMediaFile(path, type);
    }

    /**
     * The name is the decimal string of ARJHelper.unixTimestampSec(), so two calls that see the
     * same value, e.g. 1700000000, produce the same name.
     */
    public static String generateImageFileName() {
        return String.valueOf(ARJHelper.unixTimestampSec());
    }

    public static String getThumbnailImageFileName(String imageFileName) {
        return imageFileName + "t";
    }

    /**
     * Returns null when the folder is missing and mkdirs fails, or when type is neither
     * MEDIA_TYPE_IMAGE nor MEDIA_TYPE_VIDEO.
     */
    public static File getOutputMediaFile(String outPath, int type) {
        File mediaStorageDir = new File(outPath);
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                Log.d("MyCameraApp", "failed to create directory");
                return null;
            }
        }

        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss")
            .format(new Date());
        File mediaFile;
        String imageFileName;
        if (type == MEDIA_TYPE_IMAGE) {
            imageFileName = generateImageFileName();
            mediaFile = new File(mediaStorageDir.getPath() + File.separator + imageFileName);
        } else if (type == MEDIA_TYPE_VIDEO) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator + "VID_" + timeStamp + ".mp4");
        } else {
            return null;
        }

        return mediaFile;
    }

    public static String cleanFileName(String phrase) {
        if (phrase != null) {
            // Each character other than an ASCII letter, digit, dot or hyphen becomes an
            // underscore, e.g. "my photo#1.jpg" becomes "my_photo_1.jpg". A null input returns
            // null.
            return phrase.replaceAll("[^a-zA-Z0-9\\.\\-]", "_");
        };
        return null;
    }
}
