/*
 * Dialog that previews print HTML: newInstance stores the markup in the fragment arguments,
 * onCreateView inflates the preview layout, and onViewCreated loads the stored string into its
 * WebView as UTF-8 HTML.
 */
package android.print;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.DialogFragment;

import com.calnetor.irejuvenation.R;

public class PrintPreviewFragment extends DialogFragment {

	public static PrintPreviewFragment newInstance(String content) {
		Bundle args = new Bundle();
		args.putString("arg_print_content", content);
		PrintPreviewFragment fragment = new PrintPreviewFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.dialog_print_preview, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		WebView webView = view.findViewById(R.id.webview);
		// The arguments come only from newInstance, so a fragment built any other way has nothing
		// to read here.
		webView.loadDataWithBaseURL(null, getArguments().getString("arg_print_content"), "text/html", "UTF-8", null);

	}
}
