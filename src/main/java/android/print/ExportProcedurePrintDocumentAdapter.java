/*
 * Combines several print adapters into one print job whose output is a single PDF. onLayout
 * forwards the new attributes to every added adapter. A pooled background thread waits on a latch
 * until all of them have reported, then answers the framework's callback once. onWrite follows the
 * same pattern: each child writes into its own temporary file, and the files are then merged, in
 * the order the adapters were added, into the destination. A failure or cancel from any child
 * drains the latch so the waiter wakes early, and shared flag fields carry the outcome to it;
 * onFinish deletes the temporary files.
 */
package android.print;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.pdf.PdfDocument;
import android.graphics.pdf.PdfRenderer;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.pdf.PrintedPdfDocument;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.apache.pdfbox.exceptions.COSVisitorException;
import org.apache.pdfbox.util.PDFMergerUtility;

/**
 * 合并pdf，导出pdf
 */
public class ExportProcedurePrintDocumentAdapter extends PrintDocumentAdapter {

	private Context mContext;
	/**
	 * Directory where onWrite creates one temporary PDF per child adapter; the files are deleted
	 * by the next onWrite or by onFinish.
	 */
	File mTemporaryDirectory;


	/**
	 * Read only by useLollipopRenderer; setting it makes that method return false on any API
	 * level.
	 */
	boolean forceKitkatRenderer = false;

	public ExportProcedurePrintDocumentAdapter(Context context, File temporaryDirectory) {
		mContext = context;
		this.mTemporaryDirectory = temporaryDirectory;
	}

	@Override
	public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes, CancellationSignal cancellationSignal, LayoutResultCallback callback, Bundle metadata) {
		// Kept so getmCurrentPrintAttributes can report the attributes of the most recent layout.
		mCurrentPrintAttributes = newAttributes;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// Each layout replaces the output document, so the previous one is closed first; below
			// API 21 resultPdf is left as it was.
			if (null != resultPdf) {
				resultPdf.close();
			}
			resultPdf = new PrintedPdfDocument(mContext, mCurrentPrintAttributes);
		}

		PrintAttributes contentAttributes = this.calculateContentPrintAttributes(newAttributes);
		// One count per child adapter; with no adapters the count is zero, the await below returns
		// at once, and the job reports a successful layout.
		final CountDownLatch locker = new CountDownLatch(mDocumentAdapters.size());

		// Reset on each pass because these fields outlive a layout and would otherwise carry the
		// previous outcome into this one.
		layoutFailedFlag = false;
		layoutCanceledFlag = false;
		layoutFailedMessage = null;

		LayoutResultCallback wrappedCallback = new LayoutResultCallback() {
			// Counts the latch down to zero so the background waiter stops waiting for children
			// after a failure or cancel.
			private void cancelLocker() {
				while (locker.getCount() > 0) {
					locker.countDown();
				}
			}

			@Override
			public void onLayoutFinished(PrintDocumentInfo info, boolean changed) {
				super.onLayoutFinished(info, changed);
				locker.countDown();
			}

			@Override
			public void onLayoutFailed(CharSequence error) {
				super.onLayoutFailed(error);
				layoutFailedMessage = error;
				layoutFailedFlag = true;
				cancelLocker();
			}

			@Override
			public void onLayoutCancelled() {
				super.onLayoutCancelled();
				layoutCanceledFlag = true;
				cancelLocker();
			}

		};

		for (PrintDocumentAdapter adapter : mDocumentAdapters) {
			// Children get null as old attributes, so each lays out from scratch. All of them
			// share one callback and the framework's cancellation signal.
			adapter.onLayout(null, contentAttributes, cancellationSignal, wrappedCallback, metadata);
		}

		// The page count is left unknown because the children's counts are never summed.
		PrintDocumentInfo documentInfo = new PrintDocumentInfo.Builder("procedure-pdf")
				.setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT)
				.setPageCount(PrintDocumentInfo.PAGE_COUNT_UNKNOWN)
				.build();

		// Waiting runs off the calling thread so onLayout can return while children finish
		// asynchronously. The framework callback fires only after every child has reported, or
		// after one has failed or cancelled.
		executor.execute(() -> {
			boolean changed = true;

			try {
				locker.await();
			} catch (InterruptedException e) {
				// An interrupted wait is reported as a cancellation, not as a failure.
				this.layoutCanceledFlag = true;
				this.layoutFailedMessage = e.getMessage();
				e.printStackTrace();
			}


			// Failure wins over cancellation when both flags are set.
			if (layoutFailedFlag) {
				callback.onLayoutFailed(layoutFailedMessage);
			} else if (layoutCanceledFlag) {
				callback.onLayoutCancelled();
			} else {
				// changed is false only for a repeat layout with equal attributes; a first layout,
				// where old attributes are null, always reports a change.
				if (null != oldAttributes && oldAttributes.equals(newAttributes)) {
					changed = false;
				}
				callback.onLayoutFinished(documentInfo, changed);
			}

		});

	}

	/**
	 * Same draining as the layout callback's helper, used by onWrite for child failures, child
	 * cancels and temp-file errors.
	 */
	private void cancelLocker(CountDownLatch locker) {
		while (locker.getCount() > 0) {
			locker.countDown();
		}
	}

	/**
	 * Each layout pass and each write pass hands its waiting task to this pool.
	 */
	Executor executor = Executors.newCachedThreadPool();
	List<PrintDocumentAdapter> mDocumentAdapters = new ArrayList<>();
	/**
	 * Points reserved at the bottom of each output page by onRenderPage; at zero the rendered
	 * image fills the whole height.
	 */
	int footerHeight = 0;
	static final int POINTS_PER_INCH = 72;
	/**
	 * Output document created on API 21 and above by onLayout and filled page by page in
	 * joinPdfFilesWithFooter, which closes it and sets it to null.
	 */
	PrintedPdfDocument resultPdf;

	/**
	 * 简单合并pdf
	 */
	void joinPdfFilesSimple(ParcelFileDescriptor fileDescriptor,
							List<File> pdfFiles)
			throws IOException {
		// Sources are merged in list order, so pages appear in the order the child adapters were
		// added.
		PDFMergerUtility mPDFMergerUtility = new PDFMergerUtility();
		for (File pdfFile : pdfFiles) {
			mPDFMergerUtility.addSource(pdfFile);
		}
		mPDFMergerUtility.setDestinationStream(new FileOutputStream(fileDescriptor.getFileDescriptor()));
		try {
			mPDFMergerUtility.mergeDocuments();
		} catch (COSVisitorException e) {
			// Wrapped so callers handle every merge problem as an IOException.
			throw new IOException(e);
		}
		// The destination descriptor is closed only after the merge returns.
		fileDescriptor.close();
	}


	@Override
	public void onFinish() {
		super.onFinish();
		releaseResources();
	}

	/**
	 * Deletes every temporary child PDF and empties the list, so a later merge never picks up
	 * files from an earlier pass.
	 */
	private void releaseResources() {
		if (null != tmpPdfFiles) {
			for (File file : tmpPdfFiles) {
				file.delete();
			}
			tmpPdfFiles.clear();
		}
	}

	public PrintAttributes getmCurrentPrintAttributes() {
		return mCurrentPrintAttributes;
	}

	PrintAttributes mCurrentPrintAttributes;
	boolean layoutFailedFlag;
	boolean layoutCanceledFlag;
	CharSequence layoutFailedMessage;

	List<File> tmpPdfFiles = new ArrayList<>();
	boolean writeFailedFlag;
	boolean writeCanceledFlag;
	CharSequence writeFailedMessage;


	@Override
	public void onWrite(PageRange[] pages, ParcelFileDescriptor destination, CancellationSignal cancellationSignal, WriteResultCallback callback) {

		// Same latch scheme as onLayout: one count per child, drained early on failure or cancel.
		final CountDownLatch locker = new CountDownLatch(mDocumentAdapters.size());
		writeFailedMessage = null;
		writeCanceledFlag = false;
		writeFailedFlag = false;
		WriteResultCallback wrappedResultCallback = new WriteResultCallback() {
			@Override
			public void onWriteFinished(PageRange[] pages) {
				super.onWriteFinished(pages);
				locker.countDown();
			}

			@Override
			public void onWriteFailed(CharSequence error) {
				super.onWriteFailed(error);
				writeFailedFlag = true;
				writeFailedMessage = error;
				cancelLocker(locker);
			}

			@Override
			public void onWriteCancelled() {
				super.onWriteCancelled();
				writeCanceledFlag = true;
				cancelLocker(locker);
			}
		};

		// Removes the previous pass's temp files before new ones are created.
		releaseResources();
		final List<ParcelFileDescriptor> childFds = new ArrayList<>();
		for (PrintDocumentAdapter adapter : mDocumentAdapters) {
			try {
				// Each child gets its own temporary file and read-write descriptor; the descriptor
				// is kept so it can be closed once all children report.
				File tFile = File.createTempFile("tmppdf", "~pdf", mTemporaryDirectory);
				ParcelFileDescriptor tFd = ParcelFileDescriptor.open(
						tFile
						, ParcelFileDescriptor.MODE_READ_WRITE);
				childFds.add(tFd);
				adapter.onWrite(new PageRange[]{PageRange.ALL_PAGES},
						tFd,
						cancellationSignal, wrappedResultCallback);
				// Reached only when the file and descriptor were created, so the list follows
				// adapter order.
				tmpPdfFiles.add(tFile);
			} catch (IOException e) {
				e.printStackTrace();
				writeFailedMessage = e.getMessage();
				writeFailedFlag = true;
				// A temp-file error fails the whole job and releases the waiter at once, though
				// later children in the loop are still started.
				cancelLocker(locker);
			}
		}

		executor.execute(() -> {
			try {
				locker.await();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			// Child descriptors are closed on every outcome, before the result is reported.
			for (ParcelFileDescriptor childFd : childFds) {
				try {
					childFd.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			if (writeFailedFlag) {
				callback.onWriteFailed(writeFailedMessage);
			} else if (writeCanceledFlag) {
				callback.onWriteCancelled();
			} else {
				try {
					// The simple merge copies every page of every temp file, and the reply always
					// claims all pages whatever ranges were requested.
					joinPdfFilesSimple(destination, tmpPdfFiles);
					callback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});
				} catch (IOException e) {
					e.printStackTrace();
					writeFailedFlag = true;
					// A merge error is reported as a write failure with a prefixed message.
					writeFailedMessage = "Join pdf problem " + e.getMessage();
					callback.onWriteFailed(writeFailedMessage);
				}
			}
		});

	}

	/**
	 * 自定义添加footer合并pdf
	 */
	void joinPdfFilesWithFooter(ParcelFileDescriptor fileDescriptor,
								List<File> pdfFiles)
			throws IOException {
		// One bitmap, sized from the first page seen, is reused for every page of every file.
		Bitmap bitmap = null;

		for (File pdfFile : pdfFiles) {
			PdfRenderer subPdfRenderer = new PdfRenderer(
					ParcelFileDescriptor.open(pdfFile, ParcelFileDescriptor.MODE_READ_WRITE));
			int subPageCount = subPdfRenderer.getPageCount();

			for (int subPageIndex = 0; subPageIndex < subPageCount; subPageIndex++) {
				PdfRenderer.Page page = subPdfRenderer.openPage(subPageIndex);
				// page size in points converted to pixels at 300 dpi
				int srcWidthPx = (page.getWidth() / POINTS_PER_INCH) * 300;
				int srcHeightPx = (page.getHeight() / POINTS_PER_INCH) * 300;

				if (bitmap == null) {
					bitmap = Bitmap.createBitmap(srcWidthPx, srcHeightPx, Bitmap.Config.ARGB_8888);
				}
				// Cleared to white so no pixels of the previous page remain in the reused bitmap.
				bitmap.eraseColor(Color.WHITE);


				// A null clip and null transform scale the page to fill the whole bitmap.
				page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_PRINT);
				page.close();

				// Page numbers passed to startPage restart at zero for each source file.
				PdfDocument.Page resultPage = resultPdf.startPage(subPageIndex);
				this.onRenderPage(resultPage, bitmap, DocumentPageInfo.create(subPageIndex, subPageCount));
				resultPdf.finishPage(resultPage);
			}

			subPdfRenderer.close();

		}

		if (null != bitmap) {
			bitmap.recycle();
		}

		// Needs the resultPdf created by an API 21+ layout. After writing, the document is closed
		// and cleared, so the next layout creates a fresh one.
		resultPdf.writeTo(new FileOutputStream(fileDescriptor.getFileDescriptor()));
		fileDescriptor.close();
		resultPdf.close();
		resultPdf = null;
	}


	/**
	 * Created lazily by onRenderPage and reused across pages.
	 */
	Paint paint;
	Rect srcRect;

	protected void onRenderPage(PdfDocument.Page page, Bitmap bitmap, DocumentPageInfo pageInfo) {


		if (null == this.paint) {
			paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		}

		if (null == this.srcRect) {
			srcRect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		} else {
			srcRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
		}

		// The destination stops footerHeight above the page bottom and the bitmap is scaled into
		// the rest, e.g. a 792-point page with footerHeight 36 draws the image over 0..756.
		Rect dstRect = new Rect(0, 0, page.getInfo().getPageWidth(), page.getInfo().getPageHeight() - footerHeight);
		page.getCanvas().drawBitmap(bitmap, srcRect, dstRect, paint);


	}

	boolean useLollipopRenderer() {
		// True only on API 21 or later and when forceKitkatRenderer is false.
		return !forceKitkatRenderer && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
	}

	public void addPrintDocumentAdapter(PrintDocumentAdapter printAdapter) {
		mDocumentAdapters.add(printAdapter);
	}

	private PrintAttributes calculateContentPrintAttributes(PrintAttributes attributes) {
		// Returns the attributes unchanged, so children lay out with exactly the job's attributes.
		return attributes;
	}

	private PrintAttributes calculateFooterPrintAttributes(PrintAttributes attributes) {
		return attributes;
	}

	/**
	 * Holds the zero-based page index within one source file and that file's page count, passed to
	 * onRenderPage.
	 */
	public static class DocumentPageInfo {
		int currentPageInThisPartDocument;
		int totalPageInThisPartDocument;

		public static DocumentPageInfo create(int currentPageInThisPartDocument, int totalPageInThisPartDocument) {
			DocumentPageInfo documentPageInfo = new DocumentPageInfo();
			documentPageInfo.currentPageInThisPartDocument = currentPageInThisPartDocument;
			documentPageInfo.totalPageInThisPartDocument = totalPageInThisPartDocument;
			return documentPageInfo;
		}

		public int getTotalPageInThisPartDocument() {
			return totalPageInThisPartDocument;
		}

		public void setTotalPageInThisPartDocument(int totalPageInThisPartDocument) {
			this.totalPageInThisPartDocument = totalPageInThisPartDocument;
		}

		public int getCurrentPageInThisPartDocument() {
			return currentPageInThisPartDocument;
		}

		public void setCurrentPageInThisPartDocument(int currentPageInThisPartDocument) {
			this.currentPageInThisPartDocument = currentPageInThisPartDocument;
		}
	}

}
