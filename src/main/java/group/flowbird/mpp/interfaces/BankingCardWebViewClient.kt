package group.flowbird.mpp.interfaces

import android.app.Activity
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.util.Log
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast

import group.flowbird.mpp.ApplicationParkeon
import group.flowbird.mpp.R
import group.flowbird.mpp.di.FlowbirdRepository
import group.flowbird.mpp.listeners.ScreenManager
import group.flowbird.mpp.model.card.CyberSourceProvider
import group.flowbird.mpp.model.card.PayExPaymentProvider
import group.flowbird.mpp.model.card.PaymentProvider
import group.flowbird.mpp.payments.DataProcessJSI

import java.net.URISyntaxException

import javax.inject.Inject

import okhttp3.OkHttpClient

/**
 * A custom `WebViewClient` implementation for handling banking card-related web interactions,
 * including payment processing, registration, SSL errors, and deep links (e.g., `bankid:` and `intent://` URLs).
 *
 * This client integrates with different payment providers and delegates certain events
 * to a provided listener. It also handles Android's `intent://` deep links
 * and falls back to `browser_fallback_url` if no activity handles the deep link.
 *
 * @param httpClient The OkHttp client available to subclasses.
 * @param paymentProvider The payment provider handling the specific banking processor logic.
 * @param listener Callback interface for handling various card events and page control actions.
 * @param javaScriptInterface Optional JavaScript interface available to subclasses.
 * @param screenManager Screen manager for dialogs and UI updates.
 * @param onHideProgressDialog Callback to hide any loading indicators.
 */
open class BankingCardWebViewClient(
    protected val httpClient: OkHttpClient,
    protected val paymentProvider: PaymentProvider,
    protected val listener: BankingCardProcessingListener? = null,
    protected val javaScriptInterface: DataProcessJSI? = null,
    protected val screenManager: ScreenManager?,
    protected val onHideProgressDialog: (() -> Unit)? = null
) : WebViewClient() {

    /**
     * Once true, later success, error and data-check URLs are ignored. Volatile because it is
     * written from WebView callbacks on different threads.
     */
    @Volatile
    private var handled = false

    /**
     * Set only when the data-check URL finishes loading; it decides whether onPageFinished reports
     * the data or hides the WebView.
     */
    private var dataProcessed = false

    @Inject
    lateinit var repository: FlowbirdRepository

    init {
        // If the root component is null nothing is injected and the first access to repository in
        // checkPageUrl throws.
        ApplicationParkeon.rootComponent?.inject(this)
    }

    interface BankingCardProcessingListener {
        fun onBankIdUrlLoad(url: String)
        fun onSuccessWebViewUrlHandled(url: String)
        fun onCardDataProcessed(webView: WebView, url: String)
        fun onOnWebResourceBlocked(webView: WebView, ex: Exception)
        fun onWebResourceLoaded(webView: WebView, url: String, interceptedResponse: WebResourceResponse)
        fun resetPageView()
        fun onCardAddingSuccessfull(cardData: String? = null)
        fun getIntentForUri(uri: Uri): Intent?
        /**
         * Starts an activity for processing URIs from external resources.
         * The meaning of the return value can depend upon where this URI originated.  If it originated from an
         * explicit link in the HTML, the return value isn't used and is effectively false.  If it was caused by
         * non-link activity, for example, if it was triggered by an embedded iframe loading a resource, the return
         * value determines whether the load operation should be cancelled (the default behavior for framed content)
         * or continue (when returning false).
         *
         * @return true if the webview should interrupt the handling of framed content, false otherwise.
         */
        fun startActivityForUriIntent(intent: Intent): Boolean
    }

    fun getWebViewActivityContext(webView: WebView): Activity? {
        val context = webView.context

        // Safe cast to Activity
        val activity = context as? Activity

        // If context is not an Activity, check if it's a ContextWrapper and extract the base context
        return activity ?: (context as? ContextWrapper)?.baseContext as? Activity
    }

    protected fun handleCyberSourceResponse(view: WebView): WebResourceResponse? {
        return try {
            // shouldInterceptRequest runs off the main thread, so the form scan is posted to the
            // UI thread. The result is always null, letting the WebView load the request itself.
            getWebViewActivityContext(view)?.runOnUiThread {
                scanCardForm(view)
            }
            null
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    fun isCyberSourceCard(request: WebResourceRequest?): Boolean {
        // Exact match on the success URL, unlike the substring match in checkPageUrl.
        return (paymentProvider is CyberSourceProvider) && (request?.url.toString() == paymentProvider.successUrl)
    }

    private fun startBrowserFallback(intent: Intent) {
        intent.getStringExtra("browser_fallback_url")?.apply {
            listener?.startActivityForUriIntent(
                Intent(
                    Intent.ACTION_VIEW, Uri.parse(this)
                ).addCategory(Intent.CATEGORY_BROWSABLE)
            )
        }
    }

    private fun handleIntentUrl(uri: Uri) {
        try {
            // Adding BROWSABLE and clearing component and selector keep the page from addressing a
            // specific app component. Only activities that accept browsable implicit intents can
            // receive it.
            val parsedIntent =
                Intent.parseUri(uri.toString(), Intent.URI_INTENT_SCHEME).apply {
                    addCategory(Intent.CATEGORY_BROWSABLE)
                    component = null
                    selector = null
                }

            /*
            First, we try to let the listener start an activity for the parsed intent.
            If it does not handle it, we fall back to the browser fallback URL.
            */
            if (listener?.startActivityForUriIntent(parsedIntent) == true) {
                // this means we should interrupt the webview from loading the resource
                return
            }

            startBrowserFallback(parsedIntent)

        } catch (e: URISyntaxException) {
            // Malformed intent URI: ignored
        }
    }

    private fun handleHttpUrl(uri: Uri): Boolean {
        // Unified logic for both HTTP and HTTPS URIs
        return listener?.getIntentForUri(uri)?.let {
            listener.startActivityForUriIntent(it)
        } ?: false
    }

    /**
     * Returns false when the load should stop: error URL, data-check URL on page finish, or any
     * URL containing the success URL, even after handling.
     */
    private fun checkPageUrl(webView: WebView?, url: String, pageFinished: Boolean): Boolean {
        val isCurrentUrlSuccessful = url.contains(paymentProvider.successUrl)
        // Providers marked special never get the success callback from here.
        if (isCurrentUrlSuccessful && !handled && !paymentProvider.isSpecial ) {
            handled = true

            // Success only counts with a signed-in customer. Otherwise the provider state is
            // flushed and a critical error is shown.
            if (repository.accountRepository.currentCustomer != null) {
                listener?.onSuccessWebViewUrlHandled(url)
            } else {
                paymentProvider.flush()
                screenManager?.showCriticalErrorDialog()
            }
        } else if (!handled && url.contains(paymentProvider.errorUrl)) {
            handled = true
            webView?.visibility = View.GONE
            paymentProvider.flush()
            screenManager?.displayBackPressedMessage(
                R.string.my_account_payment_cancelled_by_customer,
                null
            )
            return false
        } else if (pageFinished && !handled && url.equals(paymentProvider.dataCheckUrl, true)) {
            handled = true
            dataProcessed = true
            return false
        }

        return !isCurrentUrlSuccessful
    }

    private fun resetPageViewAfterRegistration() {
        Log.e("registration", "successful}")
        if (listener != null) {
            listener.resetPageView()
        }
    }

    /**
     * Returns true if the WebView should interrupt a load, and false otherwise.
     */
    private fun handleSchemeUrl(url: String?): Boolean {
        return url?.let {
            // Schemes other than http(s), bankid and intent return true, so their loads are
            // blocked.
            when (Uri.parse(url).scheme) {
                "https", "http" -> handleHttpUrl(Uri.parse(url))
                "bankid" -> {
                    listener?.onBankIdUrlLoad(url); true
                }

                "intent" -> {
                    handleIntentUrl(Uri.parse(url)); true
                }

                else -> true
            }
        } ?: false
    }

    /**
     * Stops loading [WebView] content
     */
    private fun stopLoadingAndHideProgress(webView: WebView?) {
        onHideProgressDialog?.invoke()
        webView?.stopLoading()
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {

        // Only PayEx routes by scheme. When no app takes an http(s) URL, the call falls through to
        // the success/error check.
        if (paymentProvider is PayExPaymentProvider && handleSchemeUrl(request?.url?.toString())) {
            return true
        }

        // Success and error URLs are not loaded by the WebView.
        return !checkPageUrl(view, request?.url?.toString() ?: "", false)
    }

    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        view?.context?.let {
            Toast.makeText(it, "SSL ERROR: $error", Toast.LENGTH_LONG).show()
        }

        // The default implementation cancels the load, so the toast is the only visible result.
        super.onReceivedSslError(view, handler, error)
    }

    override fun shouldInterceptRequest(
        view: WebView,
        request: WebResourceRequest?
    ): WebResourceResponse? {
        // Substring match, so any URL with these segments anywhere, query included, resets the
        // page view.
        if (request?.url.toString().contains("/registration") ||
            request?.url.toString().contains("/collect")
        ) {
            getWebViewActivityContext(view)?.runOnUiThread {
                resetPageViewAfterRegistration()
            }
        }

        return if (isCyberSourceCard(request)) {
            handleCyberSourceResponse(view)
        } else {
            super.shouldInterceptRequest(view, request)
        }

    }

    override fun onPageStarted(
        view: WebView?,
        url: String,
        favicon: Bitmap?
    ) {
        if (!checkPageUrl(view, url, false)) {
            stopLoadingAndHideProgress(view)
        }
    }

    override fun onPageFinished(view: WebView?, url: String) {
        // The PayEx card-form script is injected on every finished page, even after the flow is
        // handled.
        if (paymentProvider is PayExPaymentProvider && view != null) {
            view.evaluateJavascript(
                view.resources.openRawResource(R.raw.pay_ex_card_form).bufferedReader().use {
                    it.readText()
                },
                null
            )
        }

        // Once handled, finished pages trigger nothing further.
        if (!handled) {
            if (!checkPageUrl(view, url, true)) {
                stopLoadingAndHideProgress(view)
                view?.let {
                    if (dataProcessed) {
                        // Data-check URL reached: hand the processing results to the listener
                        listener?.onCardDataProcessed(view, url)
                    } else {
                        view.visibility = View.GONE
                    }
                }
            } else {
                // The page may continue: only the progress indicator is hidden.
                onHideProgressDialog?.invoke()
            }
        }
    }

    private fun scanCardForm(view: WebView) {
        // The callback receives the value JSON-encoded, not raw HTML, and the script reads only
        // the first form on the page.
        view.evaluateJavascript(
            "(function(){return document.getElementsByTagName('form')[0].innerHTML;})();"
        ) { html -> checkCardAdded(html) }
    }

    private fun checkCardAdded(html: String) {
        if (paymentProvider.isCardAddingSuccessfull(html)) {
            // Marking handled here stops later success and error URLs from firing callbacks a
            // second time.
            handled = true
            listener?.onCardAddingSuccessfull(html)
        }
    }
}
