/*
 * Hosts a WebView for a bank redirect flow. The fragment reads an IBanRedirect from the arguments,
 * loads its redirectUrl, and keeps a progress dialog up until a page finishes. The private client
 * sorts link clicks: checkout-host links and intent: links become intents for other apps, other
 * links without http/https go out as VIEW urls, and normal web links stay in the WebView. Finished
 * pages are reported back to the fragment. When the finished url equals returnUrl, the fragment
 * moves to DirectDebitAccountFragment. Back presses step through the WebView history before
 * popping the fragment back stack.
 */
package group.flowbird.mpp.fragments.directDebit

import app.launch.LaunchHelper
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.annotation.RequiresApi
import androidx.viewbinding.ViewBinding
import group.flowbird.mpp.R
import group.flowbird.mpp.activities.AbstractActivity
import group.flowbird.mpp.activities.OnBackFragmentPressedActivity
import group.flowbird.mpp.databinding.BuckarooWebviewFragmentBinding
import group.flowbird.mpp.fragments.ScreenTrackAbstractFragment
import group.flowbird.mpp.model.directDebit.IBanRedirect

class BuckarooWebViewFragment(override val trackScreenNameResId: Int? = null) :
    ScreenTrackAbstractFragment(), BankRedirectCallback, OnBackFragmentPressedActivity.OnBackFragmentPressed {

    companion object

    private val buckarooBinding: BuckarooWebviewFragmentBinding
        get() = binding as BuckarooWebviewFragmentBinding

    private var banRedirect: IBanRedirect? = null
    /**
     * Assigned in onViewCreated before initWebView runs, so it is set by the time onPageFinished
     * can compare against it.
     */
    private lateinit var returnUrl: String

    override fun initViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        return BuckarooWebviewFragmentBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val activity = activity ?: return

        (activity as? AbstractActivity)?.apply {
            setDefaultToolbar(buckarooBinding.toolbar.root, true)
        }
        returnUrl = LaunchHelper.concatenate(
            getTranslatedString(R.string.webviewRootUrl),
            getTranslatedString(R.string.deeplink_path_prefix_direct_debit)
        )

        // If the argument or its redirectUrl is missing, nothing is loaded and no progress dialog
        // is shown.
        banRedirect = (arguments?.get("iban_redirect") as? IBanRedirect)
        if (banRedirect != null) {
            banRedirect?.redirectUrl?.let { initWebView(it) }
        }
    }


    override fun onBackFragmentPressed() {
        if (buckarooBinding.webView.canGoBack())
            buckarooBinding.webView.goBack()
        else {
            activity?.apply {
                supportFragmentManager?.let {
                    // Pops only when the back stack has an entry, so a back press on an empty
                    // stack does nothing here.
                    if (supportFragmentManager.backStackEntryCount >= 1) {
                        supportFragmentManager.popBackStack()
                    }
                }
            }
        }
    }

    override fun onOpenBankApp(intent: Intent) {
        activity?.startActivity(intent)
    }

    /**
     * Any exception from startActivity, such as no app handling the url, is swallowed and the
     * WebView stays where it is.
     */
    override fun onOpenBankAppWithUrl(url: String) {
        activity?.let {
            try {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(url)
                it.startActivity(intent)
            } catch (exception: Exception) {
            }
        }
    }

    /**
     * Runs for every finished page, including intermediate redirects, so the dialog closes after
     * the first page loads.
     */
    override fun onPageFinished(url: String?) {
        hideProgressDialog()

        // Uses exact string equality. For example, the return url with an added query string or
        // trailing slash does not match, and no navigation happens.
        if (returnUrl == url) {
            screenManager?.goToFragment(
                DirectDebitAccountFragment::class.java.canonicalName,
                Bundle().apply { putString("payment_account", banRedirect?.paymentAccountUid) },
                true
            )
        }
    }

    private fun initWebView(initialUrl: String) {
        buckarooBinding.webView.apply {
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            // The client keeps a reference to this fragment as its callback for bank-app launches
            // and page-finished events.
            webViewClient = BuckarooWebViewClient(this@BuckarooWebViewFragment)
            displayProgressDialog()
            loadUrl(initialUrl)
        }
    }

    private class BuckarooWebViewClient(private val listener: BankRedirectCallback) : WebViewClient() {
        /**
         * Handles WebView versions before API 24; the overload below takes over from Android N.
         */
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            return handleUrlLoading(url)
        }

        @RequiresApi(Build.VERSION_CODES.N)
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            return handleUrlLoading(request?.url?.toString())
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            listener.onPageFinished(url)
        }

        // Hands bank and non-web links to other apps; returns true when the WebView must not load the url itself
        private fun handleUrlLoading(url: String?): Boolean {
            if (url != null) {
                val host = Uri.parse(url).host
                // Exact host match only: subdomains do not match, and a null host (an unparsable
                // url) compares as not equal.
                if (host.equals("checkout.buckaroo.nl")) {
                    try {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        listener.onOpenBankApp(intent)
                        return true
                    } catch (e: ActivityNotFoundException) {
                        return false
                    }
                }

                // A url with the intent scheme never loads in the WebView, even when parsing
                // or launching fails.
                if (url.startsWith("intent:", ignoreCase = true)) {
                    try {
                        val intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                        intent.addCategory(Intent.CATEGORY_BROWSABLE)
                        // Adding the browsable category and clearing the component and selector
                        // means the intent resolves only by its action and data, among browsable
                        // activities, rather than by a target named in the url.
                        intent.component = null
                        intent.selector = null
                        listener.onOpenBankApp(intent)
                    } catch (exception: Exception) {}
                    return true
                }

                if (!url.contains("https://") && !url.contains("http://")) {
                    listener.onOpenBankAppWithUrl(url)
                    return true
                }
            }

            // A null url, or an http/https url on any other host, is loaded by the WebView as
            // normal.
            return false
        }
    }
}
