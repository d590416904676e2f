/*
 * Wraps another print adapter and forwards layout to it. onLayout passes on the new attributes
 * with null old attributes, so the wrapped adapter always lays out anew. Failure and cancellation
 * go straight to the caller's callback, while success is re-reported from a background executor
 * with a generic document info.
 */
package android.print;

import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;

import com.calnetor.irejuvenation.utils.APPExecutors;

public class FooteredPrintDocument extends PrintDocumentAdapter {

	float mFooterHeight;
	PrintDocumentAdapter mWrappedPrintAdapter;

	@Override
	public void onLayout(PrintAttributes oldAttributes,
						 PrintAttributes newAttributes,
						 CancellationSignal cancellationSignal,
						 LayoutResultCallback callback,
						 Bundle metadata) {

		LayoutResultCallback wrappedCallback = new LayoutResultCallback() {
			@Override
			public void onLayoutFinished(PrintDocumentInfo info,
										 boolean changed) {
				super.onLayoutFinished(info, changed);
				// Reports success with an unknown page count and changed=true once the
				// wrapped adapter has finished its layout.
				APPExecutors.mBackgroundExecutor.execute(() -> {
					callback.onLayoutFinished(new PrintDocumentInfo.Builder("pdf")
							.setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT)
							.setPageCount(PrintDocumentInfo.PAGE_COUNT_UNKNOWN)
							.build(), true);
				});
			}

			@Override
			public void onLayoutFailed(CharSequence error) {
				super.onLayoutFailed(error);
				// Failure and cancellation are passed on synchronously, on whatever thread the
				// wrapped adapter called back on.
				callback.onLayoutFailed(error);
			}

			@Override
			public void onLayoutCancelled() {
				super.onLayoutCancelled();
				callback.onLayoutCancelled();
			}
		};

		// The caller's callback is not answered here but from the wrapped callback above, so
		// onLayout may return before layout completes.
		mWrappedPrintAdapter.onLayout(null,
				newAttributes, cancellationSignal,
				wrappedCallback, metadata);


	}

	@Override
	public void onWrite(PageRange[] pages,
						ParcelFileDescriptor destination,
						CancellationSignal cancellationSignal,
						WriteResultCallback callback) {

	}

	protected void onDrawPage() {


	}
}
