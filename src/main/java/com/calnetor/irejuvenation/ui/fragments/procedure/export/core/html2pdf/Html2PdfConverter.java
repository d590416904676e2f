/*
 * Renders an HTML string into a PDF file one job at a time and reports the outcome through
 * RenderCallback. convert takes the semaphore's single permit on the calling thread, then posts
 * the render to APPExecutors.mMainThread. The renderer starts printHtmlDocumentToPdf and waits on
 * a ResultCallbackLiveData, whose observer calls the callback and gives the permit back. A single
 * HtmlRenderer and its PrinterManager are reused for every job.
 */
package com.calnetor.irejuvenation.ui.fragments.procedure.export.core.html2pdf;

import android.content.Context;
import android.os.Build;
import android.print.PrintAttributes;
import android.print.PrinterManager;
import android.util.Log;

import androidx.lifecycle.Observer;

import com.calnetor.irejuvenation.utils.APPExecutors;
import com.calnetor.irejuvenation.utils.ResultCallbackLiveData;

import java.io.File;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

public class Html2PdfConverter {
    static final String TAG = "Html2PdfConverter";

    /**
     * One permit, so a second convert waits until the first render's observer releases it.
     */
    private static final int rendersCount = 1;

    private Context context;
    private Semaphore mRenderSemaphore = new Semaphore(rendersCount);

    private HtmlRenderer htmlRenderer = new HtmlRenderer();

    class HtmlRenderer {

        PrinterManager printerManager;

        public HtmlRenderer() {
            PrintAttributes printAttributes = null;
            // On API 19 and newer the page is ISO A4 with margins of 56 on each side, in
            // PrintAttributes units (thousandths of an inch), and the Resolution arguments are its
            // horizontal and vertical dpi. Below API 19, null attributes are passed to
            // PrinterManager.newInstance.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                PrintAttributes.Margins margins = new PrintAttributes.Margins(56, 56, 56, 56);
                printAttributes = new PrintAttributes.Builder()
                        .setMediaSize(PrintAttributes.MediaSize.ISO_A4)
                        .setResolution(new PrintAttributes.Resolution("pdf", "pdf", 595, 842))
                        .setMinMargins(margins)
                        .build();
            }
            printerManager = PrinterManager.newInstance(printAttributes);
        }


        public void renderHtml(File outFile, String html, RenderCallback renderCallback) {

            Log.d(TAG, "start render file: " + outFile);
            ResultCallbackLiveData liveData = new ResultCallbackLiveData();

            // observeForever must be called on the main thread, which is why convert posts this
            // method there. The finally block returns the permit even if the callback throws, so
            // later conversions are not blocked. The observer then removes itself so later values
            // on this LiveData are not delivered to it.
            liveData.observeForever(new Observer<ResultCallbackLiveData.Result>() {
                @Override
                public void onChanged(ResultCallbackLiveData.Result result) {
                    try {
                        renderCallback.onResult(outFile, result.getError());
                    } finally {
                        Log.d(TAG, "finish render file: " + outFile);
                        releaseRenderer();
                    }
                    liveData.removeObserver(this);
                }
            });
            // context is read here, at render time, because the htmlRenderer field initializer
            // runs before the constructor body assigns context.
            printerManager.printHtmlDocumentToPdf(context, html, outFile, liveData);
        }
    }


    public Html2PdfConverter(Context context) {
        this.context = context;
    }

    public static Html2PdfConverter newInstance(Context context) {
        return new Html2PdfConverter(context);
    }


    /**
     * Blocks the calling thread for up to three minutes waiting for the permit. If it times out,
     * or the waiting thread is interrupted, the callback gets the InterruptedException on this
     * thread and nothing is rendered.
     */
    public void  convert(final File file, String html, final RenderCallback renderCallback) {
        try {
            Log.d(TAG, "call convert \n\t file:"+file);
            final HtmlRenderer renderer = getAvailableRenderer();
            APPExecutors.mMainThread.execute(() -> {
                renderer.renderHtml(file, html, renderCallback);
            });
        } catch (InterruptedException e) {
            Log.e(TAG, "timeout exception waiting render", e);
            e.printStackTrace();
            renderCallback.onResult(file, e);
        }
    }

    private HtmlRenderer getAvailableRenderer() throws InterruptedException {
        Log.d(TAG, "lock semaphore: " + mRenderSemaphore.availablePermits());
        // tryAcquire returns false after the timeout; that case is turned into an
        // InterruptedException so both failures share convert's catch.
        if (!mRenderSemaphore.tryAcquire(3, TimeUnit.MINUTES)) {
            throw new InterruptedException("timeout waiting render");
        }
        return htmlRenderer;
    }

    /**
     * Called once per finished render, from the observer in renderHtml.
     */
    private void releaseRenderer() {
        Log.d(TAG, "release semaphore: " + mRenderSemaphore.availablePermits());
        mRenderSemaphore.release();
    }


    /**
     * Receives the target file together with the error taken from the render result, or the
     * InterruptedException raised in convert.
     */
    public interface RenderCallback {
        void onResult(File outFile, Exception e);
    }
}
