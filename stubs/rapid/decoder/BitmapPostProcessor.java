/*
 * Stand-in for RapidDecoder (rapid.decoder, not served on Maven Central): the step that
 * BitmapDecoder runs on a freshly decoded bitmap.
 */
package rapid.decoder;

import android.graphics.Bitmap;

public interface BitmapPostProcessor {
    Bitmap process(Bitmap bitmap);
}
