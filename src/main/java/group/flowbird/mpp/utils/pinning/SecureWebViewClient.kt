package group.flowbird.mpp.utils.pinning

import android.util.Log
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import androidx.compose.runtime.internal.StabilityInferred
import group.flowbird.mpp.interfaces.BankingCardWebViewClient
import group.flowbird.mpp.listeners.ScreenManager
import group.flowbird.mpp.model.card.PaymentProvider
import group.flowbird.mpp.payments.DataProcessJSI
import okhttp3.Headers.Companion.toHeaders
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.internal.http.HttpMethod
import java.net.URL
import java.util.concurrent.CountDownLatch
import javax.net.ssl.SSLPeerUnverifiedException

/**
 * Fetches WebView resource requests through the given OkHttpClient so that client's configuration
 * applies to them; requests that carry a body are left to the WebView.
 */
@StabilityInferred(parameters = 1)
class SecureWebViewClient(
    httpClient: OkHttpClient,
    paymentProvider: PaymentProvider,
    listener: BankingCardWebViewClient.BankingCardProcessingListener? = null,
    javaScriptInterface: DataProcessJSI? = null,
    screenManager: ScreenManager?,
    onHideProgressDialog: (() -> Unit)? = null,
    ) : BankingCardWebViewClient(httpClient, paymentProvider, listener, javaScriptInterface, screenManager, onHideProgressDialog) {

    // checks the form content on the UI thread to see if the card was added successfully
    private fun checkCardAdded(view: WebView): Boolean {
        var isCardAdded = false
        val latch = CountDownLatch(1)
        val activity = getWebViewActivityContext(view) ?: return isCardAdded
        activity.runOnUiThread {
            // Sends the first form's inner HTML to the payment provider to judge whether the card
            // was added.
            view.evaluateJavascript("(function(){return document.getElementsByTagName('form')[0].innerHTML;})();") { html ->
                try {
                    isCardAdded =
                        paymentProvider.isCardAddingSuccessfull(html)
                } finally {
                    latch.countDown()
                }
            }
        }
        latch.await()
        return isCardAdded
    }

    override fun shouldInterceptRequest(view: WebView, request: WebResourceRequest?): WebResourceResponse? {
        Log.d(this.javaClass.simpleName, request?.url.toString())

        // && binds tighter than ||, so every main-frame request goes here whether or not it is a
        // CyberSource request.
        if (isCyberSourceCard(request) && checkCardAdded(view) || request?.isForMainFrame == true){
            // card added on CyberSource or main frame request
            return handleCyberSourceResponse(view)
        }

        // When the provider claims the request, null lets the WebView load it by itself.
        if (paymentProvider.webViewRequestInterception(view, request, javaScriptInterface, httpClient)){
            return null
        }

        // The WebView does not hand over the body of a POST or other request that needs one, so
        // such a request is left for the WebView to send itself.
        if (request == null || HttpMethod.requiresRequestBody(request.method)) {
            return null
        }

        var webResourceResponse: WebResourceResponse? = null
        var openResponse: Response? = null

        try {
            val url = URL(request.url.toString())
            val requestBuilder =
                Request.Builder()
                    .url(url)
                    .let { builder ->
                        builder.method(request.method, null)
                    }
            if (request.requestHeaders != null) {
                // Forwards the WebView's own request headers unchanged.
                requestBuilder.headers(request.requestHeaders.toHeaders())
            }
            val response = httpClient.newCall(requestBuilder.build()).execute()
            openResponse = response
            val headers: MutableMap<String, String> =
                LinkedHashMap()
            // Only one value is kept per header name.
            response.headers.names().forEach { name: String ->
                val value = response.headers[name]
                if (value != null) {
                    headers[name] = value
                }
            }
            // The body stream is handed to the WebView, which reads it after this method returns.
            val inputStream = response.body!!.byteStream()

            // Determine the content type to split the MIME type and charset
            val contentType = response.header(HEADER_CONTENT_TYPE)
            // Defaults apply when the response has no Content-Type header.
            var mimeType = "text/html"
            var charset = "utf-8"


            if (contentType != null) {
                // Extract MIME type and charset from Content-Type header
                mimeType =
                    ContentTypeParser.getMimeType(contentType)
                charset =
                    ContentTypeParser.getCharset(contentType)

            }

            webResourceResponse = WebResourceResponse(
                mimeType,
                charset,
                response.code,
                response.message.ifEmpty { response.code.toString() },
                headers,
                inputStream
            )

            listener?.onWebResourceLoaded(view, url.toString(), webResourceResponse!!)

        } catch (exception: SSLPeerUnverifiedException) {
            // A peer that cannot be verified is reported as blocked and is not loaded at all.
            exception.message?.let { Log.w(this.javaClass.simpleName, it) }
            listener?.onOnWebResourceBlocked(view, exception)
            return WebResourceResponse("text/plain", "utf-8", null)
        } catch (exception: Exception) {
            // Any other failure, including a malformed URL, a network error or a null body, is reported
            // as blocked and returns null so the WebView falls back to its own loading.
            openResponse?.close()
            exception.message?.let { Log.w(this.javaClass.simpleName, it) }
            listener?.onOnWebResourceBlocked(view, exception)
            return null
        }

        return webResourceResponse
    }

    companion object {

        const val HEADER_CONTENT_TYPE = "Content-Type"
    }
}
