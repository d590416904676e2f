/*
 * Turns HTML or an existing PDF file into Android print jobs or PDF files on disk. HTML is loaded
 * into a WebView, and once the page finishes loading, its print adapter is either handed to the
 * system print service or driven directly through layout and write into a file. printDocument is
 * the core path: start the adapter, lay it out with the stored attributes, open the output file,
 * write all pages, then report the file or an IOException through a ResultCallbackLiveData.
 * printDocuments runs several such writes and merges their results into one. A nested converter
 * builds an HTML print adapter on the main thread, and an inner adapter streams a PDF file to the
 * print framework.
 */
package android.print;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.lifecycle.Observer;

import com.calnetor.irejuvenation.utils.ARJLogger;
import com.calnetor.irejuvenation.utils.ResultCallbackLiveData;
import com.calnetor.irejuvenation.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class PrinterManager {

    private static final String TAG = "PrinterManager";
    /**
     * Attributes used for direct layout and for system print jobs started through
     * printDocumentAdapter; the field is null when built from defaultPrintAttributes below KitKat.
     */
    private final PrintAttributes printAttributes;
    /**
     * Lazily created and reused by createHelperWebView, so every HTML print from one instance
     * shares this single WebView and the last WebViewClient set on it.
     */
    WebView mWebView = null;

    public static PrinterManager newInstance() {
        return newInstance(defaultPrintAttributes());
    }

    /**
     * Factory method.
     */
    public static PrinterManager newInstance(PrintAttributes printAttributes) {
        return new PrinterManager(printAttributes);
    }

    /**
     * Default min settings for printing.
     *
     * @return A4 attributes without margins, or null below KitKat
     */
    public static PrintAttributes defaultPrintAttributes() {
        // The resolution gets the id and label "pdf" and 600 by 600 dpi; with no margins, content
        // can reach the page edges.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ?
               new PrintAttributes.Builder()
                       .setMediaSize(PrintAttributes.MediaSize.ISO_A4)
                       .setResolution(new PrintAttributes.Resolution("pdf", "pdf", 600, 600))
                       .setMinMargins(PrintAttributes.Margins.NO_MARGINS)
                       .build()
               :
               null;
    }

    public PrinterManager(PrintAttributes printAttributes) {
        this.printAttributes = printAttributes;
    }

    /**
     * creating Pdf from HTML loading in WebView
     */
    public void printHtmlDocumentToPdf(
            final Context context,
            String htmlString,
            final File pdfFilePath,
            final ResultCallbackLiveData liveData
    ) {
        // The WebViewClient is attached after loading starts; onPageFinished arrives later, so the
        // listener below still receives it.
        WebView webView = createHelperWebView(context, htmlString);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    String fileName = pdfFilePath.getName();
                    if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        // The output File is split into its parent directory and name because
                        // printDocument creates the file itself from those two parts.
                        printDocument(
                                webView.createPrintDocumentAdapter(fileName),
                                pdfFilePath.getParentFile(),
                                pdfFilePath.getName(),
                                liveData);
                    } else {
                        printDocument(
                                webView.createPrintDocumentAdapter(),
                                pdfFilePath.getParentFile(),
                                pdfFilePath.getName(),
                                liveData);
                    }
                } else {
                    // Below KitKat nothing is posted to liveData, so an observer waiting on it
                    // gets no result.
                    ARJLogger.logd("Printing not supported for this version android: " + Build.VERSION.RELEASE);
                }
            }
        });
    }

    public void printDocumentAdapter(Context context, PrintDocumentAdapter documentAdapter) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            PrintManager printService = (PrintManager) context.getSystemService(Context.PRINT_SERVICE);
            String selfProjectName = context.getString(R.string.app_name);

            // The job name is the app name followed by " Document"; when no attributes were set,
            // an empty builder lets the system choose the defaults.
            printService.print(selfProjectName + " Document",
                    documentAdapter,
                    printAttributes != null ? printAttributes : new PrintAttributes.Builder().build());
        }
    }

    public void printHtmlDocument(Context context, String htmlDocument) {
        // Below KitKat nothing is loaded or printed, and only a debug line is logged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView webView = createHelperWebView(context, htmlDocument);

            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        // The system print dialog opens only after the page has fully loaded, so
                        // the adapter prints the rendered content.
                        printWebView(context, view);
                    }
                }
            });
        } else {
            ARJLogger.logd("Printing not supported for this version android: " + Build.VERSION.RELEASE);
        }
    }

    public void printWebView(Context context, WebView webView) {
        PrintManager printManager = (PrintManager) context.getSystemService(Context.PRINT_SERVICE);

        PrintDocumentAdapter printAdapter =
                webView.createPrintDocumentAdapter();

        // This path uses empty builder attributes rather than the instance's printAttributes.
        printManager.print(context.getString(R.string.app_name) + " Document",
                printAdapter,
                new PrintAttributes.Builder().build());
    }

    /**
     * Copies one byte at a time until read returns -1, then flushes the output; only the input is
     * closed, so the caller keeps ownership of the output stream.
     */
    static void copyStream(InputStream is, OutputStream os) throws IOException {
        int b;
        while ((b = is.read()) != -1) {
            os.write(b);
        }
        os.flush();
        is.close();
    }

    /**
     * Creates missing directories, creates the file if absent, and opens it read-write with
     * truncation so older content is discarded; on any exception it logs and returns null.
     */
    private ParcelFileDescriptor getOutputFile(File destinationDirectory, String fileName) {
        // Create file in app's dir
        if (!destinationDirectory.exists()) {
            destinationDirectory.mkdirs();
        }

        File file = new File(destinationDirectory, fileName);

        try {
            file.createNewFile();
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_WRITE | ParcelFileDescriptor.MODE_TRUNCATE);
        } catch (Exception e) {
            Log.e(TAG, "Failed to open ParcelFileDescriptor", e);
        }

        return null;
    }

    /**
     * Settings are applied only when the WebView is first created; later calls just replace its
     * content with the new HTML.
     */
    private WebView createHelperWebView(Context context, String htmlBody) {
        if (mWebView == null) {
            mWebView = new WebView(context);

            // for normal view on web browser enable JAVASCRIPT
            mWebView.getSettings().setJavaScriptEnabled(true);

            // for adding view port and view to fit your screens
            mWebView.getSettings().setLoadWithOverviewMode(true);
            mWebView.getSettings().setUseWideViewPort(true);
        }

        mWebView.loadDataWithBaseURL(null, htmlBody, "text/html",
                "UTF-8", null); // if null without margin (out of the screen)
        return mWebView;
    }

    public void printDocument(PrintDocumentAdapter printAdapter,
                              File folder,
                              ResultCallbackLiveData liveData) {
        // The File given here is the target PDF itself: its parent is the directory and its name
        // is the file name, e.g. /x/out.pdf writes out.pdf into /x.
        printDocument(
                printAdapter,
                folder.getParentFile(),
                folder.getName(),
                liveData);
    }

    /**
     * Adapters and files are paired by index, so folders needs at least as many entries as
     * printAdapters, or get(i) throws.
     */
    public void printDocuments(final List<PrintDocumentAdapter> printAdapters,
                               final List<File> folders,
                               final ResultCallbackLiveData liveData) {

        // Counts successful writes; the combined success fires only when the count reaches the
        // number of adapters, e.g. the third success for three adapters.
        final AtomicInteger atomicInteger = new AtomicInteger();
        // Private relay LiveData that every single write reports to, so results can be merged
        // before reaching the caller's liveData.
        final ResultCallbackLiveData data = new ResultCallbackLiveData();
        data.observeForever(new Observer<ResultCallbackLiveData.Result>() {
            @Override
            public void onChanged(ResultCallbackLiveData.Result listResult) {
                if( listResult.isSuccess() ) {
                    if( atomicInteger.incrementAndGet() ==  printAdapters.size()) {
                        data.removeObserver(this);
                        liveData.postSuccess(folders);
                    }
                } else {
                    // The first error detaches the observer, so results that arrive later from
                    // other writes are ignored and only one error reaches the caller.
                    data.removeObserver(this);
                    liveData.postError(listResult.getError());
                }
            }
        });

        // All writes are started at once without waiting for each other; their completion order
        // does not matter to the counter.
        for (int i = 0; i < printAdapters.size(); i++) {
            PrintDocumentAdapter printAdapter = printAdapters.get(i);
            File currentFolder = folders.get(i);
            printDocument(
                    printAdapter,
                    currentFolder.getParentFile(),
                    currentFolder.getName(),
                    data);
        }
    }

    public void printDocument(final PrintDocumentAdapter printAdapter,
                              final File path,
                              final String fileName,
                              final ResultCallbackLiveData liveData) {
        // The framework normally calls onStart, onLayout and onWrite in this order; it is replayed
        // here by hand so no print dialog is shown.
        printAdapter.onStart();

        // Old attributes are null, so this is treated as a first layout, and the metadata bundle
        // is null. The class sits in package android.print so it can create these result
        // callbacks, whose constructors the framework does not make public.
        printAdapter.onLayout(null, printAttributes, new CancellationSignal(),
                new PrintDocumentAdapter.LayoutResultCallback() {
                    @Override
                    public void onLayoutFinished(PrintDocumentInfo printDocumentInfo, boolean changed) {

                        Log.d(TAG, "called on onLayoutFinished changed:" + changed + " " + fileName + " attribtes: " + printAttributes
                                + " printInfo:" + printDocumentInfo);
                        // The output file is opened only after layout succeeds; if opening fails,
                        // the null descriptor still goes to onWrite.
                        final ParcelFileDescriptor fileDescriptor = getOutputFile(path, fileName);
                        // All pages are requested; the callbacks below close the descriptor in
                        // every outcome and report through liveData when it is non-null.
                        printAdapter.onWrite(
                                new PageRange[]{PageRange.ALL_PAGES},
                                fileDescriptor,
                                new CancellationSignal(),
                                new PrintDocumentAdapter.WriteResultCallback() {
                                    @Override
                                    public void onWriteFinished(PageRange[] pages) {
                                        super.onWriteFinished(pages);

                                        if( liveData != null ) {
                                            // Success carries the full path of the written file,
                                            // rebuilt from the directory and the name.
                                            liveData.postSuccess(new File(path, fileName));
                                        }

                                        Log.d(TAG, "call close file descriptor " + fileDescriptor);
                                        closeDescriptor(fileDescriptor);
                                    }

                                    @Override
                                    public void onWriteFailed(CharSequence error) {
                                        super.onWriteFailed(error);
                                        closeDescriptor(fileDescriptor);
                                        if( liveData != null ) {
                                            // The framework's error text becomes the message of an
                                            // IOException, so observers see failures and
                                            // cancellations through one error channel.
                                            liveData.postError(new IOException(String.valueOf(error)));
                                        }
                                    }

                                    @Override
                                    public void onWriteCancelled() {
                                        super.onWriteCancelled();
                                        closeDescriptor(fileDescriptor);
                                        if( liveData != null ) {
                                            liveData.postError(new IOException("Write cancelled"));
                                        }
                                    }
                                }
                        );
                    }
                }, null
        );
    }

    /**
     * Accepts null and only logs close failures, so every write callback can call it without extra
     * checks.
     */
    private static void closeDescriptor(ParcelFileDescriptor fileDescriptor) {
        try {
            if( fileDescriptor != null ) {
                fileDescriptor.close();
            }
        } catch (Exception e) {
            Log.e(TAG, "there are problem of closing file descriptor", e);
        }
    }

    public void printPdfFile(Context context, File pdf) {
        // The PDF's absolute path is passed so the adapter can reopen the file when the framework
        // asks for a write.
        printDocumentAdapter(context, new PdfDocumentAdapter(context, pdf.getAbsolutePath()));
    }

    public void release() {
    }

    public static class HtmlToPrintDocumentAdapterConverter {

        /**
         * Set when rendering starts; the hook methods below do nothing until it is set.
         */
        Callback callback;

        String htmlData;
        String baseUrl;

        WebView webView;
        PrintDocumentAdapter documentAdapter;

        public static class Callback {
            public void onStart() {
            }

            public void onFinish() {
            }

            public void onRendered(PrintDocumentAdapter documentAdapter) {

            }
        }

        public HtmlToPrintDocumentAdapterConverter(Context context, String baseUrl, String htmlData) {
            this.baseUrl = baseUrl;
            this.htmlData = htmlData;
            // Creation is queued to the main thread; a later renderHtmlToPrintDocumentAdapter call
            // from the same thread is queued behind it, so webView exists when rendering runs.
            createWebViewOnTheMainThread(context);
        }

        private void createWebViewOnTheMainThread(final Context context) {
            executeOnTheMainThread(() -> webView = new WebView(context));
        }

        public void renderHtmlToPrintDocumentAdapter(final Callback callback) {
            // The whole setup runs on the main thread because the WebView is created and loaded
            // there.
            executeOnTheMainThread(() -> {

                HtmlToPrintDocumentAdapterConverter.this.callback = callback;

                // onStart fires before the HTML is loaded, and onRendered then onFinish fire after
                // the page completes, so callers can bracket the asynchronous render.
                onStart();

                webView.setWebViewClient(new WebViewClient() {
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            // Below KitKat neither branch runs, so onRendered receives whatever
                            // documentAdapter already holds, which is null on a first render.
                            documentAdapter = webView.createPrintDocumentAdapter("pdf");
                        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            documentAdapter = webView.createPrintDocumentAdapter();
                        }

                        onRendered(documentAdapter);
                        onFinish();
                    }
                });

                boolean isBaseUrlInit = baseUrl != null;
                if (isBaseUrlInit) {
                    webView.loadDataWithBaseURL(null, htmlData, "text/html",
                            "UTF-8", null); // if null without margin (out of the screen)
                } else {
                    webView.loadDataWithBaseURL(null, htmlData, "text/html", "UTF-8", null);
                }
            });
        }

        private void executeOnTheMainThread(Runnable runnable) {
            // Runs the task inline on the main thread; from any other thread it posts to the main
            // looper, so the task runs later and the call returns at once.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                new Handler(Looper.getMainLooper()).post(() -> runnable.run());
            } else {
                runnable.run();
            }
        }

        void onStart() {
            if (callback != null) {
                callback.onStart();
            }
        }

        void onFinish() {
            if (callback != null) {
                callback.onFinish();
            }
        }

        void onRendered(PrintDocumentAdapter documentAdapter) {
            if (callback != null) {
                callback.onRendered(documentAdapter);
            }
        }

        public PrintDocumentAdapter getDocumentAdapter() {
            // Returns null until a page has finished loading on KitKat or later.
            return documentAdapter;
        }
    }

    /**
     * An inner, non-static class, so each instance is tied to a PrinterManager; printPdfFile
     * creates one for a file path.
     */
    public class PdfDocumentAdapter extends PrintDocumentAdapter {

        Context context = null;
        String pathName = "";

        public PdfDocumentAdapter(Context context, String pathName) {
            this.context = context;
            this.pathName = pathName;
        }

        @Override
        public void onLayout(PrintAttributes oldAttributes,
                             PrintAttributes newAttributes, CancellationSignal cancellationSignal,
                             LayoutResultCallback callback, Bundle metadata) {
            // Respond to cancellation request
            if (cancellationSignal.isCanceled() ) {
                // Cancellation is checked only once, before any layout work.
                callback.onLayoutCancelled();
                return;
            }

            // Return print information to print framework
            PrintDocumentInfo.Builder builder = null;

            // Below KitKat builder stays null and no layout result is ever reported.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                builder = new PrintDocumentInfo.Builder(" file name");

            // Content layout reflow is complete
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                builder.setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT)
                        .setPageCount(PrintDocumentInfo.PAGE_COUNT_UNKNOWN)
                        .build();

            // Layout changed if the attributes differ
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                callback.onLayoutFinished(builder.build(), !newAttributes.equals(oldAttributes));
        }

        @Override
        public void onWrite(PageRange[] pageRanges,
                            ParcelFileDescriptor destination, CancellationSignal cancellationSignal,
                            WriteResultCallback callback) {
            InputStream input = null;
            OutputStream output = null;
            try {
                // pageRanges is not consulted: the whole file is copied, and ALL_PAGES is reported
                // on success.
                File aFile = new File(pathName);
                input = new FileInputStream(aFile);
                output = new FileOutputStream(destination.getFileDescriptor());
                int BUFFER_SIZE = 16384;
                byte[] buf = new byte[BUFFER_SIZE];
                int bytesRead;
                // Cancellation is checked before each 16 KB chunk is written, so a cancel stops
                // the copy within one chunk and is then reported instead of success.
                while ((bytesRead = input.read(buf)) >= 0) {
                    if (cancellationSignal.isCanceled()) {
                        break;
                    } else {
                        output.write(buf, 0, bytesRead);

                    }
                }
                if (cancellationSignal.isCanceled()) {
                    callback.onWriteCancelled();
                } else {
                    callback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});
                }
            } catch (Exception e) {
                // Any exception, such as a missing source file, is reported with its message.
                callback.onWriteFailed(e.getMessage());
                e.printStackTrace();
            } finally {
                // Both streams are closed here whatever happened above; a null check skips any
                // stream that was never opened.
                try {
                    if (input != null) {
                        input.close();
                    }
                    if (output != null) {
                        output.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
