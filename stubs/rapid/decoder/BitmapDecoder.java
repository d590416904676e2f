/*
 * Stand-in for RapidDecoder (rapid.decoder, not served on Maven Central): decodes a bitmap from a
 * file with BitmapFactory and runs an optional post-processor on the result.
 */
package rapid.decoder;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapDecoder {
    private final String path;
    private BitmapPostProcessor postProcessor;

    private BitmapDecoder(String path) {
        this.path = path;
    }

    public static BitmapDecoder from(String path) {
        return new BitmapDecoder(path);
    }

    /**
     * Runs on the decoded bitmap before decode returns it.
     */
    public BitmapDecoder postProcessor(BitmapPostProcessor postProcessor) {
        this.postProcessor = postProcessor;
        return this;
    }

    /**
     * The decoded bitmap, or null when the file is missing or not an image.
     */
    public Bitmap decode() {
        Bitmap bitmap = path == null ? null : BitmapFactory.decodeFile(path);
        if (bitmap != null && postProcessor != null) {
            bitmap = postProcessor.process(bitmap);
        }
        return bitmap;
    }
}
