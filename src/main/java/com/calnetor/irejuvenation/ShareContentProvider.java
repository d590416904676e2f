/*
 * Content provider that serves files from the app's private "share" directory, opened read-only
 * regardless of the requested mode. It resolves the last segment of the requested URI inside that
 * directory and opens the file only if its resolved path stays inside it. Query, insert, update,
 * delete and type lookups return null or 0.
 */
package com.calnetor.irejuvenation;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class ShareContentProvider extends ContentProvider {

    public static final String SHARE_FOLDER = "share";

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        try {
            // Canonical form of the base directory, so the prefix test below compares fully
            // resolved paths rather than raw strings.
            String basePath =
                    getContext().getDir(SHARE_FOLDER, Context.MODE_PRIVATE).getCanonicalPath();

            // Only the last path segment is used, so any directories in the URI before it are
            // ignored.
            String fileName = uri.getLastPathSegment();
            if (fileName != null) {
                File file = new File(basePath, fileName);
                // only files inside the share folder may be opened
                if (file.getCanonicalPath().startsWith(basePath + File.separator)) {
                    return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
                } else {
                    // IllegalArgumentException is not an IOException, so it bypasses the catch
                    // below and reaches the caller instead of becoming FileNotFoundException.
                    throw new IllegalArgumentException();
                }
            }
        } catch (IOException ignored) {

        }
        // Reached when the URI has no last segment or when resolving a path threw an IOException.
        throw new FileNotFoundException();
    }

    @Override
    public boolean onCreate() {
        return false;
    }

    @Override
    public Cursor query(@NonNull Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(@NonNull Uri uri) {
        return null;
    }

    @Override
    public Uri insert(@NonNull Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(@NonNull Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(@NonNull Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
