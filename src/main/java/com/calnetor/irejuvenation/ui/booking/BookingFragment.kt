/*
 * Shows the booking page in a WebView. On first creation it asks BookingViewModel to fetch the
 * booking URL, then observes the result and progress LiveData: a success loads the URL, and an
 * error opens a dialog chosen by the error type. After recreation the WebView is rebuilt from the
 * saved Bundle instead of fetching again. BookingWebViewClient keeps link navigation inside the
 * same WebView.
 */
package com.calnetor.irejuvenation.ui.booking

import android.annotation.SuppressLint
import android.graphics.Color
import android.net.http.SslError
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.calnetor.irejuvenation.R
import com.calnetor.irejuvenation.ui.MainActivity
import com.calnetor.irejuvenation.ui.fragments.BaseFragment
import com.calnetor.irejuvenation.utils.DialogUtils
import com.calnetor.irejuvenation.utils.HtmlUtil

class BookingFragment : BaseFragment() {

    private val viewModel: BookingViewModel by viewModels()
    private lateinit var  webView: WebView

    private fun registerObservers() {
        // The observer is tied to viewLifecycleOwner, so it is removed when the view is destroyed.
        // The ViewModel outlives configuration changes, so its last Result is delivered again to
        // the new observer.
        viewModel.bookingResultLiveData.observe(viewLifecycleOwner, {
            when (it) {
                is Result.Success -> {
                    handleSuccess(it.data)
                }
                is Result.Error -> {
                    // NoConnectionException and SubscriptionException get fixed texts. Any other
                    // Throwable, including UnknownError, shows its own message, and a null message
                    // turns into the text null.
                    when (val exception = it.exception) {
                        is BookingServiceError.NoConnectionException -> DialogUtils.showError(
                            requireContext(),
                            getString(R.string.no_internet_conenction),
                            getString(R.string.booking_error_no_connection)
                        )
                        is BookingServiceError.SubscriptionException -> DialogUtils.showError(
                            requireContext(),
                            getString(R.string.booking_no_subscription_title),
                            getString(R.string.booking_error_no_subscription)
                        )
                        else -> DialogUtils.showError(
                            requireContext(),
                            getString(R.string.unknown_error),
                            it.exception.message.toString()
                        )
                    }
                }
            }
        })

        // Each true posted by fetchBookingPage shows the progress indicator, and each false
        // dismisses it.
        viewModel.progressLiveData.observe(viewLifecycleOwner, {
            if (it) showProgress() else dismissProgress()
        })
    }

    /**
     * This relies on webView having been assigned in onViewCreated before any result is delivered.
     */
    private fun handleSuccess(result: BookingResult) {
        webView.loadUrl(result.url)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_booking, container, false)
    }

    /**
     * A null activity is skipped by the safe call, but a host that is not a MainActivity makes the
     * cast throw.
     */
    fun setTitle(title: String) {
        (activity as MainActivity?)?.screenManager?.setTitle(title)
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setTitle(
            HtmlUtil.textWithHtmlColor(
                getString(R.string.booking_title),
                Color.BLACK
            )
        )

        // webView is assigned before registerObservers, so handleSuccess never reads the lateinit
        // before it is set.
        webView = view.findViewById(R.id.booking_webview)
        webView.settings.javaScriptEnabled = true
        webView.webChromeClient = WebChromeClient()
        webView.webViewClient = BookingWebViewClient()

        registerObservers()

        // On recreation onViewStateRestored restores the previous page from the Bundle, so the
        // fetch only runs on first creation.
        if (savedInstanceState == null) {
            loadBookingPage()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // This writes the WebView's back/forward history into the fragment's outState, which
        // onViewStateRestored reads back.
        webView.saveState(outState)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        if (savedInstanceState != null) webView.restoreState(savedInstanceState)
    }

    private fun loadBookingPage() {
        viewModel.fetchBookingPage()
    }

    /**
     * Both overrides load the target URL into the same view themselves and return true. Every link
     * therefore stays in this WebView, and a null view or URL drops the navigation.
     */
    class BookingWebViewClient : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            if (url != null && view != null) {
                view.loadUrl(url)
            }
            return true
        }

        /**
         * This overload receives the URL inside a WebResourceRequest and handles it the same way
         * as the String version.
         */
        override fun shouldOverrideUrlLoading(
            view: WebView?,
            request: WebResourceRequest?
        ): Boolean {
            if (request != null && view != null) {
                view.loadUrl(request.url.toString())
            }
            return true
        }

        /**
         * Cancelling the handler stops the load of any page whose certificate produced an error.
         */
        override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
            handler?.cancel()
        }
    }
}
