/*
 * Stitches photos side by side into one white-backed RGB_565 bitmap, cuts such a bitmap back into
 * three strips, and also resizes, decodes content URIs under a pixel budget, writes JPEG
 * thumbnails and inserts bitmaps into the shared image store. The two varargs joinImages overloads
 * prepare each source and hand it, with its index, to the per-slot joinImages overload. That
 * overload allocates and whitens the whole strip on its first call, then draws each source at
 * position * width. uniteImages builds a fixed three-slot layout in one call, and divideBitmap
 * cuts strips leftwards from the right edge, so its output order is the reverse of the drawing
 * order. All resizing goes through extractThumbnail, which center-crops to the exact requested
 * size.
 */
package com.calnetor.irejuvenation.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;

import com.calnetor.irejuvenation.AppConfig;
import com.calnetor.irejuvenation.BitmapResource;
import com.calnetor.irejuvenation.MainApplication;
import com.calnetor.irejuvenation.R;
import com.calnetor.irejuvenation.reposotory.FileManager;

import id.zelory.compressor.Compressor;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class ImageProcessor {

    /**
     * Loads each path in turn and passes it to the per-slot overload with index i, so the first
     * path lands leftmost in a strip count * DEFAULT_PHOTO_WIDTH wide. Each loaded bitmap is
     * recycled right after it is drawn. A null or empty argument throws IllegalStateException.
     */
    public static Bitmap joinImages(Context context, String... imagePaths) {
        if (null != imagePaths && imagePaths.length > 0) {
            Bitmap dstBmp = null;
            Bitmap srcBmp = null;
            int count = imagePaths.length;
            for (int i = 0; i < count; i++) {
                srcBmp = FileManager.loadImage(imagePaths[i], true);
                // dstBmp is null on the first pass, which makes the per-slot overload allocate and
                // whiten the whole strip; later passes draw into that same bitmap.
                dstBmp = joinImages(context, dstBmp, srcBmp,
                        AppConfig.DEFAULT_PHOTO_WIDTH, AppConfig.DEFAULT_PHOTO_HEIGHT, i, count);

                if(null!=srcBmp){
                    srcBmp.recycle();
                }
            }

            return dstBmp;
        } else {
            throw new IllegalStateException("You must provide image paths");
        }
    }

    /**
     * Uses a resource's in-memory bitmap when there is one. Otherwise it loads one. Only copies
     * made here are recycled once drawn; the resource's own bitmap is left intact.
     */
    public static Bitmap joinImages(Context context, BitmapResource... imageResources) {
        if (null != imageResources && imageResources.length > 0) {
            Bitmap dstBmp = null;
            Bitmap srcBmp = null;
            BitmapResource mBitmapResource;
            int count = imageResources.length;
            for (int i = 0; i < count; i++) {
                Bitmap removeLater = null; //for referencing new jpeg bitmap
                mBitmapResource = imageResources[i];
                // A resource bitmap that already has the slot size is drawn as is and is not
                // recycled here.
                srcBmp = mBitmapResource.getBitmap();
                // With no bitmap in memory, one is loaded through the context and marked as a
                // local copy to recycle.
                if(null==srcBmp){
                    srcBmp = mBitmapResource.getBitmap(context, true);
                    removeLater = srcBmp;
                } else if (srcBmp.getWidth() != AppConfig.DEFAULT_PHOTO_WIDTH
                        || srcBmp.getHeight() != AppConfig.DEFAULT_PHOTO_HEIGHT) {
                    // Resizing here keeps the per-slot overload from recycling the resource's own
                    // bitmap, because that overload recycles any source whose size differs from
                    // the slot.
                    srcBmp = getResizedBitmap(srcBmp, AppConfig.DEFAULT_PHOTO_WIDTH, AppConfig.DEFAULT_PHOTO_HEIGHT);
                    removeLater = srcBmp;
                }
                dstBmp = joinImages(context, dstBmp, srcBmp,
                        AppConfig.DEFAULT_PHOTO_WIDTH, AppConfig.DEFAULT_PHOTO_HEIGHT, i, count);
                if(null!= removeLater){
                    removeLater.recycle();
                }
            }

            return dstBmp;
        } else {
            throw new IllegalStateException("You must provide image paths");
        }
    }


    /**
     * Default output size for uniteImages: three slots of 2904 / 3 = 968 pixels, each 1296 tall.
     */
    private static final int WIDTH = 2904;
    private static final int HEIGHT = 1296;

    /**
     * Scales sourceFile to fit within width by height and writes it as a JPEG at quality 100 into
     * saveTo's directory under saveTo's file name. Any exception turns into a false return,
     * including the one raised when saveTo has no parent directory.
     */
    public static boolean createThumbnailForFile(String sourceFile,String saveTo,int width,int height){
        try {
            File sourceFileHolder = new File(sourceFile);
            File thumbFileHolder = new File(saveTo);
            Compressor compressor = new Compressor(MainApplication.getInstance())
                                .setMaxWidth(width)
                                .setMaxHeight(height)
                                .setQuality(100)
                                .setCompressFormat(Bitmap.CompressFormat.JPEG)
                                .setDestinationDirectoryPath(thumbFileHolder.getParentFile().getAbsolutePath());
                        compressor.compressToFile(sourceFileHolder, thumbFileHolder.getName());
            return true;
        }catch(Exception e){
           return false;
        }
    }
    /**
     * Joins multiple bitmaps side-by-side to create a single bitmap
     * @param destinationBitmap - the image that is already formed so you can add more to it
     * @param sourceBitmap - the image to be added to the destination
     * @param width - the width of each image slot
     * @param height - the height of each image slot
     * @param position - the index of the image on the canvass we are currently working with
     * @param count - the total number of images
     */
    public static Bitmap joinImages(Context context, Bitmap destinationBitmap, Bitmap sourceBitmap,
                                    int width, int height, int position, int count) {

        // createNew records whether this call made the destination, because only then is the whole
        // strip filled white; later calls must not paint over slots already drawn.
        boolean createNew = false;
        if (null == destinationBitmap) {
            createNew = true;
        }

        if (null == destinationBitmap) {
            // RGB_565 has no alpha, so the white fill is the background. For example, count 3 with
            // 640-wide slots gives a 1920-wide strip.
            destinationBitmap = Bitmap.createBitmap(width * count, height,
                    Bitmap.Config.RGB_565);
        }

        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        Canvas canvas = new Canvas(destinationBitmap);
        //when creating new joint canvas, we first fill it with white canvas, then add to it
        if (createNew) {
            canvas.drawRect(0, 0, width * count, height, paint);
        }
        if (null != sourceBitmap) {
            // A source of the wrong size is replaced by a center-cropped copy and the passed-in
            // bitmap is recycled, so callers must not use such a bitmap again after this call.
            if (sourceBitmap.getWidth() != width || sourceBitmap.getHeight() != height) {
                Bitmap resized = ImageProcessor.getResizedBitmap(sourceBitmap, width, height);
                sourceBitmap.recycle();
                sourceBitmap = resized;
            }
            // The slot starts at x = position * width; for example, position 2 with width 640
            // draws at x 1280. The vertical offset centers a shorter source, but after the resize
            // above the heights match and the offset is 0.
            canvas.drawBitmap(sourceBitmap, position * width, sourceBitmap.getHeight() < height?(height - sourceBitmap.getHeight()) / 2:0, paint);
        } else {
            // A null source leaves its slot white.
            canvas.drawRect(position * width, 0, (position * width) + width, height, paint);
        }
        return destinationBitmap;
    }

    /**
     * Null is ignored, and any exception from recycle is logged and swallowed.
     */
    public static void recycleBitmap(Bitmap bm) {
        if (null != bm) {
            try {
                bm.recycle();
            } catch (Exception e) {
                ARJLogger.logd("error recycling bitmap ");
                e.printStackTrace();
            }
        }
    }


    public static Bitmap uniteImages(Context context, Bitmap left, Bitmap frontal, Bitmap right) {
        return uniteImages(context, left, frontal, right, WIDTH, HEIGHT);
    }

    /**
     * Draws right, frontal and left into three equal slots from left to right, each resized to
     * width / 3 by height, and a null image leaves its slot white. Each resized copy is recycled
     * after it is drawn; the bitmaps passed in are not recycled here.
     */
    public static Bitmap uniteImages(Context context, Bitmap left, Bitmap frontal,
                                     Bitmap right, int width, int height) {

        System.gc();

        boolean needLeft = null == left;
        boolean needFrontal = null == frontal;
        boolean needRight = null == right;

        Bitmap dstBmp = Bitmap.createBitmap(width, height,
                Bitmap.Config.RGB_565);

        Bitmap scaled;
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        Canvas canvas = new Canvas(dstBmp);

        canvas.drawRect(0, 0, width, height, paint);

        // the right image is drawn in the leftmost slot, the left image in the rightmost one
        int left_stitched = 0; // if no image, we fill it with white
        if (needRight) {
            // left_stitched advances by one slot either way, so the frontal slot starts at width /
            // 3 whether or not right was given.
            canvas.drawRect(left_stitched, 0, left_stitched + width / 3, height, paint);
            left_stitched += width / 3;
        } else {
            scaled = getResizedBitmap(right, width / 3, height);
            canvas.drawBitmap(scaled, left_stitched, 0, paint);
            left_stitched += scaled.getWidth();
            scaled.recycle();
        }

        int frontal_stitched = left_stitched; // if no image, we fill it with white
        if (needFrontal) {
            // A blank frontal slot runs to width * 2 / 3; with width 2904 that is x 968 to 1936.
            canvas.drawRect(frontal_stitched, 0, width * 2 / 3, height, paint);
            frontal_stitched += width / 3;
        } else {
            scaled = getResizedBitmap(frontal, width / 3, height);
            canvas.drawBitmap(scaled, frontal_stitched, 0, paint);
            frontal_stitched += scaled.getWidth();
            scaled.recycle();
        }

        int right_stitched = frontal_stitched;
        if (needLeft) {
            // A blank last slot runs to width. When an image is drawn there instead, any remainder
            // from width / 3 stays white from the initial fill.
            canvas.drawRect(right_stitched, 0, width, height, paint);
        } else {
            scaled = getResizedBitmap(left, width / 3, height);
            canvas.drawBitmap(scaled, right_stitched, 0, paint);
            scaled.recycle();
        }

        return dstBmp;
    }

    public static Bitmap getResizedBitmap(Bitmap bm, int newWidth, int newHeight) {
        return getResizedBitmap(bm, newWidth, newHeight, true);
    }

    /**
     * extractThumbnail scales and center-crops, so the result always has exactly the requested
     * size.
     */
    public static Bitmap getResizedBitmap(Bitmap bm, int newWidth, int newHeight, boolean ignoreAspectRatio) {
        return ThumbnailUtils.extractThumbnail(bm, newWidth, newHeight);
    }

    /**
     * Uses the same width and height for all three strips.
     */
    public static Bitmap[] divideBitmap(Bitmap bm, int width, int height) {
        return divideBitmap(bm, new int[]{width, width, width}, new int[]{height, height, height});
    }

    /**
     * Cuts strips leftwards from the right edge, so images[0] is the rightmost. For a 2904-wide
     * bitmap with 968-wide strips, images[0] starts at x 1936, images[1] at 968 and images[2] at
     * 0. Applied to uniteImages output, this gives left, frontal, right.
     */
    public static Bitmap[] divideBitmap(Bitmap bm, int[] width, int[] height) {
        Bitmap[] images = new Bitmap[3];
        int wholeBitmapWidth = bm.getWidth();
        int fromX = wholeBitmapWidth - width[2]; // right most - fromX = holder - width
        images[0] = Bitmap.createBitmap(bm, fromX, 0, width[2], height[2]);
        fromX -= width[1]; // fromX = fromX - width
        images[1] = Bitmap.createBitmap(bm, fromX, 0, width[1], height[1]);
        fromX -= width[0]; // fromX = fromX - width
        images[2] = Bitmap.createBitmap(bm, fromX, 0, width[0], height[0]);

        return images;
    }

    public static Bitmap getBitmapByUri(Context context, Uri uri) {
        Bitmap resultBitmap;
        // Pixel budget for the returned bitmap: 1,200,000 pixels.
        int textureLimit = 1200 * 1000;

        // Part 1: Decode image
        InputStream is = null;
        try {
            is = context.getContentResolver().openInputStream(uri);
            BitmapFactory.Options opts_n = new BitmapFactory.Options();
            // The first pass reads only outWidth and outHeight without allocating pixels. It
            // consumes the stream, so the stream is closed here and reopened before the real
            // decode.
            opts_n.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(is, null, opts_n);
            is.close();
            is = null;

            // Part 2: Scale image
            int scale = 1;
            // Finds the smallest integer scale that brings the pixel count divided by scale
            // squared under the budget. Math.pow returns a double, so 1 / Math.pow is a real
            // fraction. For example, 4000 by 3000 is 12,000,000 pixels: scale 3 still gives about
            // 1,333,333 and scale 4 gives 750,000, so the loop ends at 4.
            while ((opts_n.outWidth * opts_n.outHeight) * (1 / Math.pow(scale, 2)) > textureLimit)
                scale++;
            is = context.getContentResolver().openInputStream(uri);
            if (scale > 1) {
                // Stepping back one scale decodes an image still above the budget, which the exact
                // resize below then brings down to it.
                scale--;
                // scale to max possible inSampleSize that still yields an image
                // larger than target
                opts_n = new BitmapFactory.Options();
                opts_n.inSampleSize = scale;
                resultBitmap = BitmapFactory.decodeStream(is, null, opts_n);

                // resize to desired dimensions
                int height = resultBitmap.getHeight();
                int width = resultBitmap.getWidth();

                // Solves x * y = textureLimit with x / y equal to the decoded aspect ratio. A 4:3
                // image gives y = sqrt(900,000), about 948, and x about 1264.
                double y = Math.sqrt(textureLimit / (((double) width) / height));
                double x = (y / height) * width;

                Bitmap scaledBitmap = Bitmap.createScaledBitmap(resultBitmap,
                        (int) x, (int) y, true);
                resultBitmap.recycle();
                resultBitmap = scaledBitmap;

                System.gc();
            } else {
                // An image already within the budget is decoded at full size without resizing.
                resultBitmap = BitmapFactory.decodeStream(is);
            }
            is.close();
            is = null;
        } catch (IOException e) {
            // Returns null if the URI cannot be opened or read; the finally block still closes any
            // open stream.
            return null;
        } finally {
            if (null != is) {
                try {
                    is.close();
                } catch (IOException ignored) {
                }
            }
        }

        return resultBitmap;
    }

    public static Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        // insertImage stores the bitmap in the shared image collection under the app's Title
        // string and returns the new item's URI string or null; null is returned as a null Uri.
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, inContext.getString(R.string.Title), null);
        if (null == path) {
            return null;
        }
        return Uri.parse(path);
    }
}
