/*
 * Wraps one image that may come from an in-memory Bitmap, a file Uri or a drawable resource id,
 * and loads the Bitmap lazily on request. Each static factory sets one source, and path and File
 * inputs both end up as a file Uri. getBitmap(Context, boolean) decodes and caches the bitmap on
 * the first forced call, while the plain getBitmap only returns what is already cached.
 */
package com.calnetor.irejuvenation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.calnetor.irejuvenation.reposotory.FileManager;

import java.io.File;

public class BitmapResource {
    private Bitmap bitmap;
    private Uri uri;
    /**
     * 0 marks "no resource", and hasResource relies on this, so a resource id of 0 cannot be
     * represented.
     */
    private int resourceId = 0;


    public static BitmapResource fromBitmap(Bitmap b)
    {
        BitmapResource bitmapResource = new BitmapResource();
        bitmapResource.setBitmap(b);
        return bitmapResource;
    }

    public static BitmapResource fromPath(String path)
    {
        return BitmapResource.fromFile(new File(path));
    }

    public static BitmapResource fromFile(File file)
    {
        return BitmapResource.fromUri(Uri.fromFile(file));
    }

    public static BitmapResource fromUri(Uri uri)
    {
        BitmapResource bitmapResource = new BitmapResource();
        bitmapResource.setUri(uri);
        return bitmapResource;
    }

    public static BitmapResource fromResource(int resource)
    {
        BitmapResource bitmapResource = new BitmapResource();
        bitmapResource.resourceId = resource;
        return bitmapResource;
    }

    public boolean hasUri()
    {
        return uri != null;
    }

    public boolean hasResource()
    {
        return resourceId != 0;
    }

    public Bitmap getBitmap()
    {
        return bitmap;
    }

    public int getResourceId()
    {
        return resourceId;
    }

    public void setBitmap(Bitmap bitmap)
    {
        this.bitmap = bitmap;
    }

    /**
     * Decodes only when nothing is cached and force is true, trying the Uri before the resource
     * id, and caches the result. Returns null when neither source is set, or when force is false
     * and nothing is cached.
     */
    public Bitmap getBitmap(Context ctx, boolean force)
    {
        if (bitmap == null && force)
        {
            if (this.uri != null)
            {
                this.bitmap = FileManager.loadImage(this.uri.getPath(), true);
            }
            else if (this.resourceId != 0)
            {
                this.bitmap = BitmapFactory.decodeResource(ctx.getResources(), this.resourceId);
            }
        }

        return bitmap;
    }

    public Uri getUri()
    {
        return uri;
    }

    public void setUri(Uri uri)
    {
        this.uri = uri;
    }
}
