/*
 * Shows a 3-D Secure or bank redirect page in a WebView and ends with a result code once
 * navigation reaches a known outcome url. onCreate reads the intent extras and starts one of three
 * loads: a url, inline HTML, or a form POST. After that, the custom WebViewClient sees every
 * navigation. Its handleUrl compares the url with acceptUrl, declineUrl and exceptUrl. A match
 * sets RESULT_OK, RESULT_DDD_SECURE or RESULT_SIMPLE_PAY_CONFIRM and finishes. Urls whose scheme
 * is listed in bankAppPackages are handed to an external app instead. Other non-http urls are also
 * sent to an external app.
 */
package group.flowbird.mpp.activities

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.annotation.StringRes

import group.flowbird.mpp.R
import group.flowbird.mpp.databinding.SimpleWebviewBinding
import group.flowbird.mpp.model.models.PaymentMethodType
import group.flowbird.mpp.model.order.json.RedirectModelJson
import group.flowbird.mpp.model.order.json.RedirectParameter
import group.flowbird.mpp.utils.BkLog
import group.flowbird.mpp.utils.ParkeonUtils
import java.net.URLEncoder

class ThreeDSecureWebViewActivity : ResultActivity() {
    private lateinit var binding: SimpleWebviewBinding
    private lateinit var webViewClient: WebViewClient

    /**
     * Url prefixes that handleUrl checks with startsWith. They are first read from the intent
     * extras. When order_details is present, onCreate replaces them with gateway urls built from
     * that id.
     */
    private var acceptUrl: String? = null
    private var declineUrl: String? = null
    private var exceptUrl: String? = null
    /**
     * Order id from the intent. It is put into the gateway accept, decline, exception and redirect
     * url patterns through %s.
     */
    private var orderDetails: String? = null
    override val trackScreenNameResId: Int? = null

    private fun setupWebViewClient() {
        webViewClient = object : WebViewClient() {
            // Returns the part of the url before "://", or the whole url if it has none
            private fun stripUrlScheme(url: String): String {
                return url.indexOf("://").takeIf { it != -1 }?.let { url.substring(0, it) } ?: url
            }

            // Runs the same outcome check as onPageStarted. It then resets the scroll position and
            // hides the loader that onPageStarted made visible.
            override fun onPageFinished(view: WebView, url: String) {
                if (!handleUrl(url, false)) {
                    binding.webView.stopLoading()
                }

                view.scrollTo(0, 0)

                binding.loader.visibility = View.GONE
            }

            // A redirect that starts loading an accept, decline or unionpay url finishes the
            // activity here, before the page finishes.
            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)

                if (!handleUrl(url, false)) {
                    binding.webView.stopLoading()
                }

                binding.loader.visibility = View.VISIBLE
            }

            override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                BkLog.v("ThreeDSecureWebViewActivity", "WebView Error$error")
            }

            // The allowUntrustedSSLCertificates boolean resource decides whether the load goes on
            // despite the certificate error. On cancel no onPageFinished is expected, so the
            // loader is hidden here.
            override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
                if (resources.getBoolean(R.bool.allowUntrustedSSLCertificates)) {
                    handler.proceed()
                } else {
                    handler.cancel()
                    binding.loader.visibility = View.GONE
                }
            }

            // Always returns true, so the WebView never follows a link by itself. Urls that should
            // stay in the WebView are loaded again explicitly with loadUrl.
            override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
                if (url != null) {
                    val strippedUrl = stripUrlScheme(url)
                    if (bankAppPackages.containsKey(strippedUrl)) {
                        if (checkThirdPartyAppInstalled(bankAppPackages[strippedUrl]!!)) {
                            // Passing 0 means no popup is shown if no app can open the url.
                            openExternalApp(url, 0)
                        } else {
                            goToPlayMarket(bankAppPackages[strippedUrl]!!)
                        }
                    } else if (url.contains("/tm/td.gov.hk/unionpay/") ||
                        url.startsWith(String.format("http://gateway.example/payment/cc3dsecure/redirect/%s/europe", orderDetails))
                    ) {
                        // Reached for a url that contains the unionpay path or starts with the
                        // redirect address built from orderDetails. When orderDetails is null,
                        // that address contains the text "null".
                        setResult(RESULT_SIMPLE_PAY_CONFIRM)
                        finish()
                    } else if (handleUrl(url, true)) {
                        // handleUrl returned true for an http or https url, so the page stays in
                        // this WebView.
                        binding.webView.loadUrl(url)
                    } else {
                        openExternalApp(url, R.string.my_account_payment_bank_app_absent_popup_text)
                    }
                }
                return true
            }

            // Finishes the activity on result urls; returns false when the url should not be loaded in the WebView
            private fun handleUrl(url: String, isOverload: Boolean): Boolean {
                BkLog.v("ThreeDSecureWebViewActivity", "Url = $url")
                if (acceptUrl?.let { url.startsWith(it) } == true) {
                    finishWithResult(this@ThreeDSecureWebViewActivity, RESULT_OK)
                } else if (declineUrl?.let { url.startsWith(it) } == true || exceptUrl?.let { url.startsWith(it) } == true) {
                    finishWithResult(this@ThreeDSecureWebViewActivity, RESULT_DDD_SECURE)
                } else if (url.contains("/tm/td.gov.hk/unionpay/")) {
                    finishWithResult(this@ThreeDSecureWebViewActivity, RESULT_SIMPLE_PAY_CONFIRM)
                } else if (isOverload) {
                    return listOf("http", "https").any { scheme -> url.startsWith(scheme) }
                }
                return true
            }

            private fun finishWithResult(activity: ThreeDSecureWebViewActivity, result: Int) {
                activity.setResult(result)
                activity.finish()
            }

            // Builds an ACTION_VIEW intent for the url. The outbound analytics event is tracked
            // only when an activity actually started. When none can handle it, the error is
            // logged, and a popup is shown only for a non-zero errorMessageId.
            private fun openExternalApp(url: String, @StringRes errorMessageId: Int) {
                val browserIntent = Intent(Intent.ACTION_VIEW)
                browserIntent.data = Uri.parse(url)
                try {
                    startActivity(browserIntent)
                    trackEvent(getString(R.string.analytics_tag_outbound_select), null)
                } catch (exception: ActivityNotFoundException) {
                    BkLog.e("ThreeDSecureWebViewActivity", "Error = ${exception.message}")
                    if (errorMessageId != 0) {
                        displayBackPressedMessageWithContactUs(errorMessageId)
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = SimpleWebviewBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)
        setDefaultToolbar(binding.toolbar.root, false)

        val webView = binding.webView

        webView.setBackgroundColor(Color.TRANSPARENT)
        ParkeonUtils.setupWebView(webView)
        // Must run before the next line: webViewClient is lateinit and would throw if read first.
        setupWebViewClient()
        webView.webViewClient = webViewClient

        // Without an intent, the WebView stays empty and no url fields are set.
        val intent = intent ?: return
        acceptUrl = intent.getStringExtra("accept_url")
        declineUrl = intent.getStringExtra("decline_url")
        exceptUrl = intent.getStringExtra("except_url")

        val dataToLoad = intent.getStringExtra("com.parkeon-mpp.androidapp.datatoload")
        orderDetails = intent.getStringExtra("com.parkeon-mpp.androidapp.order_details")
        val orderType = intent.getStringExtra("com.parkeon-mpp.androidapp.order_type")
        if (dataToLoad != null) {
            // For UPOP orders dataToLoad is a url. Otherwise it is HTML loaded with an empty base
            // url.
            if (orderType != null && orderType == PaymentMethodType.UPOP.toString()) {
                webView.loadUrl(dataToLoad)
            } else {
                webView.loadDataWithBaseURL("", dataToLoad, "text/html", "UTF-8", "")
            }
        } else {
            val urlToPost = intent.getStringExtra("com.parkeon-mpp.androidapp.urltopost")
            val urlParamsToLoad = intent.getParcelableArrayListExtra<RedirectParameter>("com.parkeon-mpp.androidapp.urlParamsToLoad")
            // Form-encodes the redirect parameters. For example, a=("1 2") and b=("x&y") give
            // "a=1+2&b=x%26y". A missing list gives an empty body.
            val postData = urlParamsToLoad?.joinToString("&") { "${URLEncoder.encode(it.name, "UTF-8")}=${URLEncoder.encode(it.value.toString(), "UTF-8")}" }?.toByteArray() ?: ByteArray(0)
            // With neither dataToLoad nor urltopost, nothing is loaded.
            if (urlToPost != null) {
                webView.postUrl(urlToPost, postData)
            }
        }

        orderDetails?.let {
            acceptUrl = "http://gateway.example/payment/cc3dsecure/accept/%s/europe".format(it)
            declineUrl = "http://gateway.example/payment/cc3dsecure/decline/%s/europe".format(it)
            exceptUrl = "http://gateway.example/payment/cc3dsecure/exception/%s/europe".format(it)
        }
    }

    companion object {
        /**
         * Result codes the caller receives: RESULT_DDD_SECURE for a decline or exception url,
         * RESULT_SIMPLE_PAY_CONFIRM for a unionpay or gateway redirect url.
         */
        const val RESULT_DDD_SECURE = 100
        const val RESULT_SIMPLE_PAY_CONFIRM = 200
        /**
         * Maps a url scheme (the text before "://") to the package name passed to
         * checkThirdPartyAppInstalled or goToPlayMarket.
         */
        private val bankAppPackages = mapOf(
            "mescomptes" to "net.bnpparibas.mescomptes",
            "belacsapp" to "be.belfius.directmobile.android",
            "cbcacsapp" to "com.kbc.mobile.android.phone.cbc",
            "kbcacsapp" to "kbc.mobile.android.phone.kbc",
            "easybanking" to "com.bnpp.easybanking",
            "upwrp" to "com.unionpay",
            "argenta" to "com.sitael.vending",
            "be.bpost.bpaid" to "be.bpost.mybpost",
            "com.db.pwcc.dbmobile" to "com.db.pwcc.dbmobile",
            "tagmanager.c.com.beobank_prod.bad" to "com.beobank_prod.bad",
            "bepgenapp" to "com.bnpp.easybanking.fintro",
            "bnppfacsapp" to "com.bnpp.easybanking.fintro",
            "bepgenapp" to "com.bnpp.easybanking.fintro",
            "bnppfacsapp" to "com.bnpp.easybanking.fintro",
            "Fintro" to "com.bnpp.easybanking.fintro",
            "hellobank" to "com.bnpp.hellobank",
            "nl.rabobank.ideal" to "nl.rabomobiel",
            "nl-rabobank-ideal" to "nl.rabomobiel",
            "nl.rabobank.idealv2" to "nl.rabomobiel",
            "nl-rabobank-idealv2" to "nl.rabomobiel",
            "nl-rabobank-appinfo" to "nl.rabomobiel",
            "nl.rabobank.onlineonboarding" to "nl.rabomobiel",
            "revolut" to "com.revolut.revolut"
        )

        /**
         * Caller supplies the outcome url prefixes directly. dataToLoad is treated as HTML,
         * because no order_type extra is set.
         */
        fun getIntent(activity: AbstractActivity, dataToLoad: String, acceptUrl: String, declineUrl: String, exceptUrl: String): Intent {
            return Intent(activity, ThreeDSecureWebViewActivity::class.java).apply {
                putExtra("com.parkeon-mpp.androidapp.datatoload", dataToLoad)
                putExtra("accept_url", acceptUrl)
                putExtra("decline_url", declineUrl)
                putExtra("except_url", exceptUrl)
            }
        }

        /**
         * Only the order id is passed, so onCreate derives the gateway outcome urls from it.
         */
        fun getIntent(activity: AbstractActivity, dataToLoad: String, orderId: String): Intent {
            return Intent(activity, ThreeDSecureWebViewActivity::class.java).apply {
                putExtra("com.parkeon-mpp.androidapp.datatoload", dataToLoad)
                putExtra("com.parkeon-mpp.androidapp.order_details", orderId)
            }
        }

        /**
         * Sets no datatoload, so onCreate POSTs redirectParams to redirectUrl. The outcome urls
         * come from orderId.
         */
        fun getIntent(activity: AbstractActivity, redirectModel: RedirectModelJson, orderId: String): Intent {
            return Intent(activity, ThreeDSecureWebViewActivity::class.java).apply {
                val bundle = Bundle()
                bundle.putString("com.parkeon-mpp.androidapp.urltopost", redirectModel.redirectUrl)
                bundle.putParcelableArrayList("com.parkeon-mpp.androidapp.urlParamsToLoad", ArrayList(redirectModel.redirectParams))
                bundle.putString("com.parkeon-mpp.androidapp.order_details", orderId)
                putExtras(bundle)
            }
        }
    }
}
