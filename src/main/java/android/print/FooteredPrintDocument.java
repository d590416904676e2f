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
			}
		};

		// mWrappedPrintAdapter must be non-null before layout.
		mWrappedPrintAdapter.onLayout(null,
				newAttributes, cancellationSignal,
				wrappedCallback, metadata);
		// Reports success with an unknown page count and changed=true without waiting for the
		// wrapped adapter's result.
		APPExecutors.mBackgroundExecutor.execute(() -> {
			callback.onLayoutFinished(new PrintDocumentInfo.Builder("pdf")
					.setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT)
					.setPageCount(PrintDocumentInfo.PAGE_COUNT_UNKNOWN)
					.build(), true);
		});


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
