/*
 * Static helpers for the app's file storage: recursive deletion with a per-file callback, moving
 * and copying files, writing and reading JPEG bitmaps, raw bytes and Java-serialized objects, and
 * placing text or copies in a private share folder whose URI comes from StorageUtils. Most methods
 * catch their own exceptions, print the stack trace and report failure through a false, null or
 * empty return instead of throwing. Writers create missing parent folders before opening the file,
 * and most opened streams or channels are closed in a finally block.
 */
package com.calnetor.irejuvenation.reposotory;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;

import com.calnetor.irejuvenation.AppConfig;
import com.calnetor.irejuvenation.utils.ARJLogger;
import com.calnetor.irejuvenation.utils.StorageUtils;
import com.calnetor.irejuvenation.utils.imageloader.ImageLoader;
import com.facebook.common.util.StreamUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;

import rapid.decoder.BitmapDecoder;

public class FileManager {

    /**
     * Invoked once for each file or folder that deleteRecursive actually removes.
     */
    public interface OnFileDeleteCallback {
        void onSuccessFileDeleted(File file);
    }

    public static boolean deleteFile(String path) {
        return deleteFile(path, null);
    }

    /**
     * A null path deletes nothing and returns false.
     */
    public static boolean deleteFile(String path, OnFileDeleteCallback deleteCallback) {
        if (path != null) {
            File f = new File(path);
            return deleteRecursive(f, deleteCallback);
        }
        return false;
    }

    public static boolean deleteRecursive(File fileOrDirectory) {
        return deleteRecursive(fileOrDirectory, null);
    }

    /**
     * Children are deleted first, depth-first, so a folder is empty when its own delete runs. Only
     * the result for the top-level entry is returned, and failures on children are not reported.
     * An entry that does not exist returns false without calling the callback.
     */
    public static boolean deleteRecursive(File fileOrDirectory, OnFileDeleteCallback deleteCallback) {
        if (fileOrDirectory.isDirectory()) {
            for (File child : fileOrDirectory.listFiles())
                deleteRecursive(child, deleteCallback);
        }
        if (fileOrDirectory.exists()) {
            boolean deleted = fileOrDirectory.delete();
            if (deleted && deleteCallback!=null) {
                deleteCallback.onSuccessFileDeleted(fileOrDirectory);
            }
            return deleted;
        }
        return  false;
    }

    public static boolean moveFile(File srcFile, File dstFile) {
        // An existing destination is deleted first so it does not block renameTo; otherwise
        // missing parent folders are created. The result is renameTo's, with no copy fallback.
        if (dstFile.exists()) {
            dstFile.delete();
        } else {
            File folder = dstFile.getParentFile();
            if (!folder.exists()) folder.mkdirs();
        }
        return srcFile.renameTo(dstFile);
    }

    public static boolean saveImage(String tagetFileName, Bitmap image) {
        return saveImage(tagetFileName, image, AppConfig.DEFAULT_JPEG_COMPRESSION_QUALITY);
    }

    /**
     * A null bitmap returns false without touching the disk. The file is opened without append, so
     * an existing image is overwritten, and a failure while closing turns the result to false.
     */
    public static boolean saveImage(String targetFileName, Bitmap image, int quality) {
        if (image == null) return false;
        final File file = new File(targetFileName);
        boolean success = false;
        FileOutputStream out = null;
        try {
            if (!file.exists()) {
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
            out = new FileOutputStream(file);
            image.compress(Bitmap.CompressFormat.JPEG, quality, out);
            success = true;
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            if (out!=null) {
                try {
                    out.close();
                }
                catch (IOException e) {
                    e.printStackTrace();
                    success = false;
                }
            }
        }
        return success;
    }

    public static Bitmap loadImage(String path) {
        return loadImage(path, false);
    }

    public static Bitmap loadImage(String path, boolean fixRotation) {
        // After decoding, the EXIF orientation tag is read from the same path. Value 6 turns the
        // bitmap by 90 degrees and 8 by -90; any other value, including -1 when the tag is absent,
        // leaves it as decoded.
        if (fixRotation) {
            return BitmapDecoder.from(path).postProcessor(sourceBitmap -> {
                try {
                    ExifInterface exif = new ExifInterface(path);
                    int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
                    Matrix matrix = null;
                    switch (orientation) {
                        case 6:
                            matrix = new Matrix();
                            matrix.postRotate(90);
                            break;
                        case 8 :
                            matrix = new Matrix();
                            matrix.postRotate(-90);
                            break;
                    }
                    if (matrix!=null) {
                        // For these quarter turns the new bitmap has width and height swapped;
                        // filter true smooths the resampling.
                        sourceBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight(), matrix, true);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return sourceBitmap;
            }).decode();
        } else {
            return BitmapDecoder.from(path).decode();
        }
    }

    /**
     * Writes the object with Java serialization, replacing any file content. A non-serializable
     * object raises an IOException and yields false.
     */
    public static boolean saveObjectInFile(String fileName, Object object) {
        ObjectOutputStream outputStream;
        try {
            final File fileTarget = new File(fileName);
            if (!fileTarget.exists()) {
                fileTarget.getParentFile().mkdirs();
                fileTarget.createNewFile();
            }
            outputStream = new ObjectOutputStream(new FileOutputStream(fileName));
            try {
                outputStream.writeObject(object);
            } finally {
                outputStream.close();
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean saveDataInFile(String filePath, byte[] data) {
        return saveDataInFile(filePath, data, false);
    }

    /**
     * Overwrites the file with the bytes and logs the outcome. With invalidateCache, the
     * ImageLoader entry for the path is dropped whether or not the write succeeded.
     */
    public static boolean saveDataInFile(String filePath, byte[] data, boolean invalidateCache) {
        boolean success = false;
        try {
            final File fileTarget = new File(filePath);
            if (!fileTarget.exists()) {
                fileTarget.getParentFile().mkdirs();
                fileTarget.createNewFile();
            }
            FileOutputStream outPutStream = new FileOutputStream(fileTarget);
            try {
                outPutStream.write(data);
            } finally {
                outPutStream.close();
            }
            success = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        ARJLogger.logd("Saving file %s with status %s", filePath, success);
        if (invalidateCache) {
            ImageLoader.getInstance().invalidate(filePath);
        }

        return success;
    }

    /**
     * Reads one byte at a time into memory. On any failure, including a missing file, an empty
     * array comes back, the same as for an empty file.
     */
    public static byte[] loadDataFromFile(String filePath) {
        ByteArrayOutputStream myOutputStream = new ByteArrayOutputStream();
        try {
            File file = new File(filePath);
            FileInputStream inPutStream = new FileInputStream(file);
            try {
                int read = -1;
                while (( read = inPutStream.read())!= -1) {
                    myOutputStream.write(read);
                }
            } finally {
                inPutStream.close();
            }
            myOutputStream.flush();
            return myOutputStream.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
            return new byte[0];
        }
    }

    /**
     * Returns null when the file cannot be read or a class in the stream is not found; callers
     * cast the result.
     */
    public static Object loadObjectFromFile(String fileName) {
        ObjectInputStream inputStream= null;
        try {
            inputStream = new ObjectInputStream(new FileInputStream(fileName));
            try {
                return inputStream.readObject();
            } finally {
                inputStream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Writes the text into the app's private share folder, replacing earlier content under the
     * same name. The URI from StorageUtils is returned even when writing failed.
     */
    public static Uri saveFileToShare(Context context, String filename, String data) {
        File dir = context.getDir("share", Context.MODE_APPEND); //Creating an internal dir;
        File fileWithinMyDir = new File(dir, filename);

        try {

            fileWithinMyDir.createNewFile();
            //Writing data in File

            FileWriter fileWriter = new FileWriter(fileWithinMyDir);
            try {
                fileWriter.write(data);
            } finally {
                fileWriter.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getSharedFileUri(filename);
    }

    public static boolean exportToFile(String filename, String data) {
        // Exports into an ira_export folder at the root of external storage; true only when the
        // text was written without an exception.
        File dir = new File(android.os.Environment.getExternalStorageDirectory(), "ira_export");
        dir.mkdirs();
        File fileWithinMyDir = new File(dir, filename);

        try {

            fileWithinMyDir.createNewFile();
            //Writing data in File

            FileWriter fileWriter = new FileWriter(fileWithinMyDir);
            try {
                fileWriter.write(data);
            } finally {
                fileWriter.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Copies the file into the share folder under realFileName and returns its URI, or null when
     * the copy fails.
     */
    public static Uri shareInternalFile(Context context, String realFileName, String internalFilePath) {
        File fileToShare = new File(internalFilePath);
        File dir = context.getDir("share", Context.MODE_APPEND); //Creating an internal dir;
        File destination = new File(dir, realFileName);
        boolean copyied = copyFile(fileToShare, destination);
        return copyied ? getSharedFileUri(realFileName): null;
    }

    public static Uri getSharedFileUri(String filename) {
        return StorageUtils.getSharedFileUri(filename);
    }

    public static File getShareFolder(Context context) {
        return context.getDir("share", Context.MODE_APPEND);
    }

    /**
     * A null path counts as not existing.
     */
    public static boolean isFileExistsAtPath(String filePath) {
        if (filePath!=null)
            return new File(filePath).exists();
        else
            return false;
    }

    /**
     * Copies in 1 KB chunks and closes both streams in every case, including on failure. Any
     * exception is swallowed and shows up only as false.
     */
    public static boolean copyStream(InputStream in, OutputStream out) {
        boolean outcome = false;
        try {
            byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            outcome = true;
        } catch (Exception e) {
        } finally {
            try {
                in.close();
            } catch (Exception ignored) {
            }
            try {
                out.close();
            } catch (Exception ignored) {
            }
        }
        return outcome;
    }

    /**
     * Bytes are turned into text with the platform default charset; any failure returns null.
     */
    public static String loadDataFromAssetAsString(Context context, String filePath) {
        AssetManager assets = context.getAssets();
        try {
            InputStream open = assets.open(filePath);
            byte[] bytesFromStream = StreamUtil.getBytesFromStream(open);
            open.close();
            return new String(bytesFromStream);
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean copyFile(String filePathSrc, String filePathDst) {
        return copyFile(new File(filePathSrc),new File(filePathDst));
    }

    /**
     * A missing source returns false, and a destination equal to the source returns true without
     * copying. FileOutputStream truncates the destination, which is then filled by one
     * transferFrom call from position 0 for the source's full size. True means no exception was
     * thrown.
     */
    public static boolean copyFile(File src, File dst) {

        if (src == null || !src.exists()) return false;

        if (src.equals(dst)) return true;

        if (!dst.exists()) {
            File folder = dst.getParentFile();
            folder.mkdirs();
            try {
                dst.createNewFile();
            }
            catch (IOException e) {
                e.printStackTrace();
            }
        }
        FileChannel inChannel = null;
        FileChannel outChannel = null;
        try {
            inChannel = new FileInputStream(src).getChannel();
            outChannel = new FileOutputStream(dst).getChannel();
            outChannel.transferFrom(inChannel, 0, inChannel.size());
            return true;
        } catch (Exception e) {
        } finally {
            if (inChannel!=null) {
                try {
                    inChannel.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (outChannel!=null) {
                try {
                    outChannel.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }



}
