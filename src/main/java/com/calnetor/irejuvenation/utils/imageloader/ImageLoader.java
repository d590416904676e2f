/*
 * Loads images into an ImageView through Glide, attaching to each request a signature key taken
 * from a shared static cache. A given String, File or Uri model keeps the same key and so keeps
 * hitting Glide's cached image; invalidate removes the key, and the next load builds a new
 * timestamped key, which forces a fresh load. The overloads differ in the context used, either
 * given or the application instance, and in how a default image is shown.
 */
package com.calnetor.irejuvenation.utils.imageloader;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.calnetor.irejuvenation.MainApplication;
import com.calnetor.irejuvenation.reposotory.FileManager;
import com.bumptech.glide.signature.ObjectKey;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ImageLoader {

    /**
     * Uses the caller's context, so Glide can tie the request to that context's lifecycle; the
     * other overloads use the application instance.
     */
    public static void load(Context context, String url, ImageView imageView) {
        GlideApp.with(context)
                .load(url)
                .signature(getSignatureKey(url))
                .into(imageView);
    }

    public static void load(String url, ImageView imageView) {
        GlideApp.with(MainApplication.getInstance())
                .load(url)
                .signature(getSignatureKey(url))
                .into(imageView);
    }

    public static void load(String url, ImageView imageView, int defaultImage) {
        // When the path is missing, the default resource is loaded instead, yet a key is still
        // cached for the path and reused once a file appears there; error covers a file that
        // exists but fails to load.
        if (FileManager.isFileExistsAtPath(url)) {
            GlideApp.with(MainApplication.getInstance())
                    .load(url)
                    .signature(getSignatureKey(url))
                    .error(defaultImage)
                    .into(imageView);
        } else {
            GlideApp.with(MainApplication.getInstance())
                    .load(defaultImage)
                    .signature(getSignatureKey(url))
                    .into(imageView);
        }
    }

    public static void load(String url, int defaultImage, ImageView imageView) {
        // Here the default image is only a placeholder shown while the load runs.
        GlideApp.with(MainApplication.getInstance())
                .load(url)
                .placeholder(defaultImage)
                .signature(getSignatureKey(url))
                .into(imageView);
    }

    public static void load(File url, ImageView imageView) {
        GlideApp.with(MainApplication.getInstance())
                .load(url)
                .signature(getSignatureKey(url))
                .into(imageView);
    }

    public static void load(Uri url, ImageView imageView) {
        GlideApp.with(MainApplication.getInstance())
                .load(url)
                .signature(getSignatureKey(url))
                .into(imageView);
    }

    // Signature keys are cached per loaded object, so Glide keeps reusing its cached
    // image for that object until the key is invalidated and a new one is created.
    static Map<Object, ObjectKey> localCache = Collections.synchronizedMap(new HashMap<Object, ObjectKey>());

    /**
     * Keys are matched by equals on the model, so a String path and a File for the same path get
     * separate keys; for example, a first call for "a.jpg" at time 1000 stores "a.jpg:1000", and
     * later calls return it.
     */
    static synchronized ObjectKey getSignatureKey(Object obj) {
       if (obj == null) return new ObjectKey(String.valueOf(System.currentTimeMillis())); // a null object gets a fresh key each time
       ObjectKey key = localCache.get(obj); // check for cached key
       if (key == null) {
           key = new ObjectKey(obj.toString() + ":" + System.currentTimeMillis()); //create a new signature key
           localCache.put(obj, key); // newly created key is cached for re-use
       }
        return key;
    }

    /**
     * After removal, the next getSignatureKey call for that model builds a key with a newer time,
     * such as "a.jpg:2000" instead of "a.jpg:1000", which no longer matches Glide's cached entry.
     */
    static void invalidateKey(Object obj) {
        if(obj != null){
            localCache.remove(obj);
        }
    }

    /**
     * Instance methods that reach the static cache, so every ImageLoader instance invalidates the
     * same shared keys.
     */
    public void invalidate(String imageUrl){
        invalidateKey(imageUrl);
    }
    public void invalidate(Uri uri){
        invalidateKey(uri);
    }

    /**
     * Creates a new object on each call; since all state is static, the instances share it.
     */
    public static ImageLoader getInstance() {
        return new ImageLoader();
    }

}
