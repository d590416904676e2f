/*
 * Moves data through Bundles in two ways: objects as JSON strings made with CloudEncoder's Gson,
 * and bitmaps and large Parcelables as files under the cache's extra_bundle directory, with only
 * the file path put in the bundle. Readers load that path back and by default delete the file, so
 * such a value can be read once unless delete is passed as false.
 */
package com.calnetor.irejuvenation.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcelable;

import com.calnetor.irejuvenation.cloud.CloudEncoder;
import com.calnetor.irejuvenation.reposotory.FileManager;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;

@SuppressWarnings("WeakerAccess")
public class BundleUtils {

    static Gson gson = CloudEncoder.getInstance().getGson();

    /**
     * Creates the directory when missing; if that fails, createTempFile in the callers throws
     * IOException and they return false.
     */
    static File getStorageDirectory(Context context) {
        File extraDirectory = new File(context.getCacheDir(), "extra_bundle");
        if(!extraDirectory.exists()) {
            extraDirectory.mkdirs();
        }

        return extraDirectory;
    }

    public static boolean putBitmapIntoBundle(Context context, Bundle destination, String key, Bitmap data) {
        try {
            // The key is the file-name suffix after a random part, e.g. key "photo" gives a name
            // like bundle_12345photo; a null key gets the suffix ".tmp".
            File file = File.createTempFile("bundle_", key, getStorageDirectory(context));
            String path = file.getAbsolutePath();
            // The path is put under the key only if the save reports success, so a false return
            // leaves the bundle unchanged.
            if(FileManager.saveImage(path, data)) {
                destination.putString(key, path);
                return true;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Null data stores a null string under the key.
     */
    public static void putObjectIntoBundle(Bundle destination, String key, Object data) {
        destination.putString(key, encode(data));
    }

    /**
     * A missing key gives null, since decode returns null for a null string.
     */
    public static <T> T getObjectFromBundle(Bundle source, String key, Type type) {
        String unit = source.getString(key);
        return decode(unit, type);
    }

    public static String encode(Object object) {
        if(object != null)
            return gson.toJson(object);
        return null;
    }

    /**
     * The type must match what was encoded, e.g. a Gson TypeToken type for generic lists; the cast
     * to T is unchecked.
     */
    public static <T> T decode(String string, Type type) {
        if(string != null)
            return gson.fromJson(string, type);

        return null;
    }

    public static Bitmap getBitmapFromBundle(Context context, Bundle from, String key) {
        if(from == null || key == null) return null;
        String path = from.getString(key);
        Bitmap bitmap = FileManager.loadImage(path);
        // Deleted right after loading, so the bitmap can be read from this path only once.
        FileManager.deleteFile(path);

        return bitmap;
    }

    public static boolean putLargeParcelableIntoBundle(Context context, Bundle destination, String key, Parcelable parcelable) {
        try {
            File file = File.createTempFile("bundle_", key, getStorageDirectory(context));
            String path = file.getAbsolutePath();
            if(FileManager.saveDataInFile(path, ParcelableUtil.marshall(parcelable))) {
                destination.putString(key, path);
                return true;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return false;
    }

    public static <T> T getLargeParcelableFromBundle(Context context, Bundle from, String key, Parcelable.Creator<T> creator) {
        return getLargeParcelableFromBundle(context, from, key, creator, true);
    }

    /**
     * from must not be null; a missing key returns null without touching any file.
     */
    public static <T> T getLargeParcelableFromBundle(Context context, Bundle from, String key, Parcelable.Creator<T> creator, boolean delete) {
        String path = from.getString(key);
        T result = null;
        if(path != null) {
            result = ParcelableUtil.unmarshall(FileManager.loadDataFromFile(path), creator);
            if(delete)
                FileManager.deleteFile(path);
        }

        return result;
    }
}
