package com.calnetor.irejuvenation.export;

import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.calnetor.irejuvenation.AppTestCase;
import com.calnetor.irejuvenation.datamodel.ARJProfile;
import com.calnetor.irejuvenation.reposotory.ProfileRepository;
import com.itextpdf.text.Document;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.PdfWriter;

import org.jsoup.Jsoup;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowWebView;

import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

/** What the export screens need around them: a device with free space, a filled-in profile, a WebView that prints. */
@Config(shadows = ExportTestCase.PrintingWebView.class)
public abstract class ExportTestCase extends AppTestCase {

    /**
     * Stands in for the WebView's renderer, which Robolectric lacks: the page "loads" at once and
     * its print adapter writes the page's text as a one-page PDF.
     */
    @Implements(WebView.class)
    public static class PrintingWebView extends ShadowWebView {
        private String html;

        @Implementation
        @Override
        protected void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
            html = data;
            performSuccessfulPageLoadClientCallbacks();
            super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
        }

        @Implementation
        protected PrintDocumentAdapter createPrintDocumentAdapter(String name) {
            String text = Jsoup.parse(html).text();
            return new PrintDocumentAdapter() {
                @Override
                public void onLayout(PrintAttributes old, PrintAttributes now, CancellationSignal s, LayoutResultCallback cb, Bundle b) {
                    cb.onLayoutFinished(new PrintDocumentInfo.Builder(name).build(), true);
                }

                @Override
                public void onWrite(PageRange[] pages, ParcelFileDescriptor out, CancellationSignal s, WriteResultCallback cb) {
                    try (FileOutputStream stream = new FileOutputStream(out.getFileDescriptor())) {
                        Document document = new Document();
                        PdfWriter.getInstance(document, stream);
                        document.open();
                        document.add(new Paragraph(text));
                        document.close();
                        cb.onWriteFinished(new PageRange[] {PageRange.ALL_PAGES});
                    } catch (Exception e) {
                        cb.onWriteFailed(e.toString());
                    }
                }
            };
        }
    }

    /** A data partition with 1 GB free (the export asks for 300 MB). */
    static void freeSpace() {
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 << 20, 1 << 18, 1 << 18);
    }

    /** The professional profile that PDF export asks for, as the profile screen saves it. */
    static void completeProfile() {
        ARJProfile profile = ProfileRepository.getInstance().getCurrentProfile();
        profile.setCompanyName("Clinic");
        profile.setPhone1("0123");
        profile.setAddress1("1 Main Street");
        profile.setZipCode("1000");
        profile.setCity("Town");
        profile.setCountry("Country");
        profile.setFirstname("Jane");
        profile.setLastname("Doctor");
        ProfileRepository.getInstance().insertOrReplace(profile, true);
    }

    /** Runs the app until the condition holds, for at most about a minute. */
    void await(BooleanSupplier condition, String what) {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) settle(20);
        assertTrue(what, condition.getAsBoolean());
    }

    /** The shown view under root with exactly this text, or null. */
    static View textIn(View root, String text) {
        if (!root.isShown()) return null;
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = textIn(((ViewGroup) root).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Taps the row or button that shows this text under root. */
    void clickIn(View root, String text) {
        View v = textIn(root, text);
        while (!v.isClickable()) v = (View) v.getParent();
        click(v);
    }
}
