/*
 * Builds one PDF by importing the pages of other PDF files as images and drawing a footer on each
 * page. Callers run start, then for each section startFooter, one or more addDocument calls and
 * endFooter, and finally close. Each section's FooterInfo joins the tail of a queue: addDocument
 * grows the tail's page total and endFooter marks it final. The page-end event reads the head,
 * numbers pages from the start of that section and, on the section's last page, writes the total
 * into a template and drops the entry. Because the total is drawn through that template, pages can
 * show it before it is known.
 */
package com.calnetor.irejuvenation.ui.fragments.procedure.export.core;

import android.util.Log;

import com.itextpdf.text.BadElementException;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.ExceptionConverter;
import com.itextpdf.text.Font;
import com.itextpdf.text.Image;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.ColumnText;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfImportedPage;
import com.itextpdf.text.pdf.PdfName;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfPageEventHelper;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfTemplate;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.LinkedBlockingDeque;

public class PdfGenerator {
  private static final String TAG = "PdfGenerator";
  private static final float MARGIN_TOP = (float) 0.;
  /**
   * Points trimmed from each imported page's height, and also the top y of the footer table, so
   * the footer sits in the freed strip.
   */
  private static final float MARGIN_BOTTOM = 50;
  private static final float MARGIN_LEFT = (float) 0.;
  private static final float MARGIN_RIGHT = (float) 0.;
  private File mOutPdfFle;
  private Document mDocument;
  private PdfWriter mWriter;
  private List<PdfReader> mOpenedReaderList = new ArrayList<>();
  private OnClosePdfListener mListener;

  public void start(File outPdfFile) throws Exception {
    // Clears sections left over from an earlier run, since the queue lives as long as the
    // generator and not just one document.
    footerQueue.clear();
    mOutPdfFle = outPdfFile;
    mDocument = new Document();
    // the bottom space for the footer comes from shrinking the imported pages, not from the margin
    mDocument.setMargins(MARGIN_LEFT, MARGIN_RIGHT, MARGIN_TOP, 0);
    FooterPageEvent footer = new FooterPageEvent();
    mWriter = PdfWriter.getInstance(mDocument, new FileOutputStream(outPdfFile));
    mWriter.setPageEvent(footer);
    mDocument.open();
  }


  /**
   * Sections in order: the head is the one being drawn, the tail the one addDocument is filling.
   */
  private Deque<FooterInfo> footerQueue = new LinkedBlockingDeque<>();


  /**
   * startRendingPage is the writer page that carried the section's first footer, and totalImage
   * shows the shared totalTemplate in every footer of the section.
   */
  class FooterInfo {
    String footerText;
    int totalPages = 0;
    boolean totalWasCalculated = false;
    int startRendingPage;
    PdfTemplate totalTemplate;
    Image totalImage;

    public boolean isTotalWasCalculated() {
      return totalWasCalculated;
    }

    boolean isLinked() {
      return totalTemplate != null;
    }

    void markTotalCalculated() {
      totalWasCalculated = true;
    }

    boolean isLastPage(int currentPage) {
      // Example: a section starting on page 5 with 3 pages ends on page 7, since 7 - 5 + 1 = 3.
      // Until endFooter runs this is false and the section stays at the head.
      return isTotalWasCalculated() && totalPages <= (currentPage - startRendingPage + 1);
    }

    @Override
    public String toString() {
      return "FooterInfo{" +
          "footerText='" + footerText + '\'' +
          ", totalPages=" + totalPages +
            ", totalWasCalculated=" + totalWasCalculated +
                ", startRendingPage=" + startRendingPage +
                    ", totalTemplate=" + totalTemplate +
                        ", totalImage=" + totalImage +
          '}';
    }
  }


  public void startFooter(String footerText) {
    Log.d(TAG, "startFooter " + footerText);

    FooterInfo info = new FooterInfo();
    info.footerText = footerText;
    footerQueue.add(info);
  }


  public void addDocument(File pdfFle) throws Exception {
    Log.d(TAG, "addDocument " + pdfFle.getAbsolutePath() + " ");
    PdfReader reader = new PdfReader(pdfFle.getAbsolutePath());
    mOpenedReaderList.add(reader);
    PdfImportedPage page;
    Image image;
    int pageCount = reader.getNumberOfPages();

    // Pages count toward the most recently started section; if no section was started,
    // getCurrentFooter finds nothing and these pages get no footer.
    FooterInfo fi = footerQueue.peekLast();
    if (fi != null) {
      fi.totalPages += pageCount;
    }

    for (int i = 1; i <= pageCount; i++) {
      page = mWriter.getImportedPage(reader, i);
      image = Image.getInstance(page);
      // The height shrinks by MARGIN_BOTTOM and the width stays the same because MARGIN_LEFT is 0,
      // which leaves room below the image for the footer.
      image.scaleAbsoluteHeight(image.getHeight() - MARGIN_BOTTOM);
      image.scaleAbsoluteWidth(image.getWidth() - MARGIN_LEFT);
      mDocument.add(image);
    }
  }

  /**
   * finishes the addition of subdocument
   */
  public void endFooter() {
    Log.d(TAG, "endFooter");
    // Must run before the section's last page ends; otherwise isLastPage stays false and later
    // pages keep this section's numbering.
    FooterInfo info = footerQueue.peekLast();
    if (info != null) {
      info.markTotalCalculated();
    }
  }

  public void setOnCloseListener(OnClosePdfListener listener) {
    mListener = listener;
  }

  public interface OnClosePdfListener {
    void onClosePdf(File pdfFile);
  }

  private void closeReaders() {
    // A failure closing one reader is logged and the remaining readers are still closed.
    for (PdfReader reader : mOpenedReaderList) {
      try {
        reader.close();
      } catch (Exception e) {
        Log.e(TAG, "closeReader problem", e);
      }
    }
    mOpenedReaderList.clear();
  }


  public void close() {
    Log.d(TAG, "close pdf");
    // The document is closed first so the final page's footer and total are drawn, then the
    // readers are closed, then the listener is told about the finished file.
    if (mDocument.isOpen()) {
      mDocument.close();
    }

    closeReaders();

    if (mListener != null) {
      mListener.onClosePdf(mOutPdfFle);
    }
  }

  class FooterPageEvent extends PdfPageEventHelper {

    private Font textFont = new Font(Font.FontFamily.HELVETICA, 10);

    public FooterPageEvent() {
      textFont.setColor(BaseColor.LIGHT_GRAY);
    }

    @Override
    public void onOpenDocument(PdfWriter writer,  Document document) {
      Log.d(TAG, "onOpenDocument");
    }

    @Override
    public void onStartPage(PdfWriter writer,  Document document) {
      Log.d(TAG, "onStartPage");
    }

    @Override
    public void onEndPage(PdfWriter writer,  Document document) {
      Log.d(TAG, "onEndPage " + writer.getPageNumber());
      addFooter(writer);
    }

    private void linkFooter(PdfWriter writer, FooterInfo info) {
      // Runs on the section's first footer page. The 30x16 template stays empty until printTotals
      // fills it, and the ARTIFACT role keeps it out of the tagged content.
      info.startRendingPage = writer.getPageNumber();
      info.totalTemplate = writer.getDirectContent().createTemplate(30, 16);
      try {
        info.totalImage = Image.getInstance(info.totalTemplate);
        info.totalImage.setRole(PdfName.ARTIFACT);
      } catch (BadElementException e) {
        e.printStackTrace();
        throw new RuntimeException(e);
      }
    }

    private void printTotals(FooterInfo info) {
      if (info != null) {
        // Gives the right edge for right-aligned text at 6 points per digit: 12 pages gives x = 12
        // inside the 30-wide template, on baseline 4.
        int digits = String.valueOf(info.totalPages).length() * 6;
        ColumnText.showTextAligned(
            info.totalTemplate, Element.ALIGN_RIGHT, new Phrase(String.valueOf(info.totalPages), textFont),
            digits, 4, 0);
      }
    }

    private FooterInfo getCurrentFooter(PdfWriter writer) {
      // Peeks rather than polls, so the same section serves every page until its last.
      FooterInfo info = footerQueue.peek();
      if (info != null) {

        if (!info.isLinked()) {
          linkFooter(writer, info);
        }

        if (info.isLastPage(writer.getPageNumber())) {
          printTotals(info);
          // Popped after its own last page is handled, so this call still returns it and the next
          // page starts on the following section.
          footerQueue.pop();
        }
      }
      return info;
    }

    private void addFooter(PdfWriter writer) {
      try {
        FooterInfo footerInfo = getCurrentFooter(writer);
        if (footerInfo == null) {
          return;
        }

        PdfPTable footerTable = new PdfPTable(3);
        // Of 527 points these shares give roughly 468 for the text, 39 for the page number and
        // 19.5 for the total.
        footerTable.setWidths(new int[]{24, 2, 1});
        footerTable.setTotalWidth(527);

        footerTable.setLockedWidth(true);
        footerTable.getDefaultCell().setFixedHeight(40);
        footerTable.getDefaultCell().setBorder(Rectangle.TOP);
        footerTable.getDefaultCell().setBorderColor(BaseColor.LIGHT_GRAY);
        footerTable.addCell(new Phrase(footerInfo.footerText, textFont));
        // Page number within the section: writer page 6 in a section starting on page 5 shows 2.
        int currentPage = writer.getPageNumber() - footerInfo.startRendingPage + 1;
        footerTable.getDefaultCell().setHorizontalAlignment(Element.ALIGN_RIGHT);
        footerTable.addCell(new Phrase(String.format("%d on", currentPage), textFont));

        // This cell is created explicitly, so default-cell settings don't apply to it and its
        // border is set again to match the others.
        PdfPCell text = new PdfPCell(footerInfo.totalImage);
        text.setBorder(Rectangle.TOP);
        text.setBorderColor(BaseColor.LIGHT_GRAY);

        footerTable.addCell(text);
        PdfContentByte cb = writer.getDirectContent();
        // Marked as an artifact so that tagged-PDF readers skip the footer.
        cb.beginMarkedContentSequence(PdfName.ARTIFACT);
        // The table's top is at y = MARGIN_BOTTOM, so its 40-point row runs from 50 down to 10,
        // starting 34 points from the left edge.
        footerTable.writeSelectedRows(0, -1, 34, MARGIN_BOTTOM, cb);
        cb.endMarkedContentSequence();
      } catch (DocumentException de) {
        // Wraps the checked exception, because page events cannot throw it.
        throw new ExceptionConverter(de);
      }
    }

    @Override
    public void onCloseDocument(PdfWriter writer,  Document document) {
      Log.d(TAG, "onCloseDocument");
    }
  }



}
