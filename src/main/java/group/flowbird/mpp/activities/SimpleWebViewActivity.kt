/*
 * Displays a web page or PDF named by a URL passed in the launch intent inside a WebView, with a
 * loader that is visible while a page loads. onCreate builds the WebView clients in initWebViews
 * and then loads the URL. Links load in the same WebView. File picker requests from the page are
 * stored in uploadMessage and answered once the ON_WEB_VIEW_SCREEN_RESULT notification delivers
 * the picker's result.
 */
package group.flowbird.mpp.activities

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.os.StrictMode
import android.view.LayoutInflater
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.result.ActivityResult
import group.flowbird.mpp.R
import group.flowbird.mpp.databinding.SimpleWebviewBinding
import group.flowbird.mpp.utils.NotificationCenter
import group.flowbird.mpp.utils.ParkeonUtils

class SimpleWebViewActivity: AuthenticatedActivity() {

    companion object {
        /**
         * The extra key must match the one read in onCreate, or the activity opens without loading
         * anything.
         */
        fun getIntent(context: Context, urlToLoad: String)
            = Intent(context, SimpleWebViewActivity::class.java).apply {
            putExtra("com.parkeon-mpp.androidapp.urltoload", urlToLoad)
        }

    }

    private lateinit var binding: SimpleWebviewBinding

    private lateinit var webViewClient: WebViewClient

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = SimpleWebviewBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)

        val policy = StrictMode.ThreadPolicy.Builder().permitAll().build()
        StrictMode.setThreadPolicy(policy)


        binding.webView.setBackgroundColor(Color.TRANSPARENT)

        ParkeonUtils.setupWebView(binding.webView)
        // This must run before the next line, because it assigns the lateinit webViewClient that
        // the next line reads.
        initWebViews()

        binding.webView.webViewClient = webViewClient
        val urlToLoad = intent.getStringExtra("com.parkeon-mpp.androidapp.urltoload")

        // A missing extra leaves the WebView empty. Only an exact lowercase ".pdf" suffix counts,
        // so "A.PDF" or a URL with a query after ".pdf" loads without the viewer.
        urlToLoad?.let {
            var url = it
            // PDFs are shown through the Google Docs viewer
            if (url.endsWith(".pdf")) {
                url = "http://docs.google.com/gview?embedded=true&url=$url"
            }
            binding.webView.loadUrl(url)
        }
    }

    override fun onNotification(id: Int, data: Any?) {
        super.onNotification(id, data)

        when (id) {
            NotificationCenter.ON_WEB_VIEW_SCREEN_RESULT -> {
                val result = data as ActivityResult
                // Without a pending callback there is nothing to answer, so the result is dropped.
                if (uploadMessage == null) return

                val resultData = result.data
                val results = WebChromeClient.FileChooserParams.parseResult(result.resultCode, resultData)

                // Each callback is answered once and then cleared, so a later result cannot reach
                // a request that is already done.
                uploadMessage?.onReceiveValue(results)
                uploadMessage = null
            }
            else -> {
                // no-op
            }
        }
    }

    /**
     * Holds the callback of the one pending file chooser request, from onShowFileChooser until the
     * result arrives.
     */
    var uploadMessage: ValueCallback<Array<Uri>>? = null

    private fun initWebViews() {
        // Links are loaded inside this WebView
        webViewClient = object : WebViewClient() {

            override fun onPageFinished(view: WebView, url: String) {
                // Make sure we start showing the webview from the top
                view.scrollTo(0,0)
                binding.loader.visibility = View.GONE
            }

            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                binding.loader.visibility = View.VISIBLE
            }

            override fun onReceivedSslError(
                view: WebView,
                handler: SslErrorHandler,
                error: SslError
            ) {
                //Allow only when useful.
                if ((resources.getBoolean(R.bool.allowUntrustedSSLCertificates))) {
                    handler.proceed()
                } else {
                    handler.cancel()
                    // After a cancel the loader is hidden here so it does not stay on screen.
                    binding.loader.visibility = View.GONE
                }
            }

            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                // Loads every navigation in this WebView and returns true, so no other app takes
                // the link.
                binding.webView.loadUrl(url)
                return true
            }
        }

        binding.webView.webChromeClient = object : WebChromeClient() {
            // For Android 5.0+
            override fun onShowFileChooser(
                mWebView: WebView,
                filePathCallback: ValueCallback<Array<Uri>>,
                fileChooserParams: FileChooserParams
            ): Boolean {
                // A request that is still open is first answered with null, so WebView is never
                // left waiting on an old callback.
                uploadMessage?.onReceiveValue(null)
                uploadMessage = filePathCallback

                val intent: Intent = fileChooserParams.createIntent()

                try {
                    getWebViewActivityResult.launch(intent)
                } catch (e: ActivityNotFoundException) {
                    // If no app can handle the picker intent, returning false tells WebView that
                    // no chooser was shown.
                    uploadMessage = null
                    return false
                }

                return true
            }
        }
    }


    override fun onStart() {
        super.onStart()
        setDefaultToolbar(binding.toolbar.root, true)
    }

    override fun onAuthSuccess() {
    }
}
