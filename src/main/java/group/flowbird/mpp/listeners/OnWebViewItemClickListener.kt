/*
 * Resolves a target URL once, at construction, from an explicit string, a formatted resource, or a
 * plain resource. Each click then either opens that URL in SimpleWebViewActivity or, for a PDF
 * URL, runs an optional callback. The nested Builder collects the URL inputs and always passes a
 * null PDF callback, so listeners it builds ignore clicks on PDF URLs.
 */
package group.flowbird.mpp.listeners

import android.content.Context
import group.flowbird.mpp.R
import group.flowbird.mpp.activities.SimpleWebViewActivity
import group.flowbird.mpp.utils.NavigationUtils

open class OnWebViewItemClickListener {

    private val context: Context
    private val url: String
    private val pdfDetectedBehavior: (() -> Unit)?

    constructor(context: Context, webUrl: String? = null, urlResId: Int = 0, isURLFormat: Boolean = false, pdfDetectedBehavior: (() -> Unit)? = null) {
        this.context = context
        this.pdfDetectedBehavior = pdfDetectedBehavior
        // Without an explicit URL, it is taken from the resource id (as a format or as a plain URL)
        url = webUrl ?: if (isURLFormat)
            // A non-null webUrl wins even when a resource id is also given.
            buildFormattedUrl(context, urlResId) else resolveUrlResource(context, urlResId)
    }

    private fun buildFormattedUrl(context: Context, formatResId: Int): String {
        val pageUrl = context.getString(formatResId)
        val rootUrl = context.getString(R.string.webviewRootUrl)
        val local = context.getString(R.string.general_locale_bo)
        // The page resource is a format pattern whose argument is the locale string, and the
        // result is appended to the root; e.g. root "R", pattern "%s/p" and locale "en" give
        // "Ren/p".
        return rootUrl + String.format(pageUrl, local)
    }

    private fun resolveUrlResource(context: Context, urlResId: Int): String {
        // Id 0 is not a valid resource, so it maps to an empty URL rather than calling getString.
        return if (urlResId == 0) "" else context.getString(urlResId)
    }

    private fun openInWebView(context: Context, url: String) {
        context.startActivity(SimpleWebViewActivity.getIntent(context, url))
    }

    /**
     * Opens the URL in a web view, or runs the PDF behaviour when the URL points to a PDF.
     */
    open fun onClick() {
        if (NavigationUtils.isPdfUrl(url)) {
            // Without a callback, a click on a PDF URL does nothing.
            pdfDetectedBehavior?.invoke()
        } else {
            openInWebView(context, url)
        }
    }

    class Builder(private val context: Context) {

        private var url: String? = null
        private var urlResId: Int = 0
        private var urlFormat: Boolean = false

        fun setUrl(urlResId: Int, isURLFormat: Boolean = false): Builder {
            this.urlResId = urlResId
            this.urlFormat = isURLFormat
            return this
        }

        fun setUrl(url: String): Builder {
            this.url = url
            return this
        }

        fun build(): OnWebViewItemClickListener {
            // Calling both setUrl overloads keeps the string URL, because the constructor falls
            // back to the resource id only when url is null.
            return OnWebViewItemClickListener(context, url, urlResId, urlFormat, null)
        }


        fun getContext(): Context {
            return context
        }

        fun getUrl(): String? {
            return url
        }

        fun getUrlResId(): Int {
            return urlResId
        }

        fun isURLFormat(): Boolean {
            return urlFormat
        }

    }
}
