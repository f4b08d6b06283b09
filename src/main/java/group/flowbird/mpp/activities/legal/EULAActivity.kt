/*
 * Shows a legal page in a WebView and reports whether the user accepted it. onCreate inflates the
 * layout, sets the toolbar title from titleResId, ties the WebView's page start and finish to the
 * progress bar, loads the page the caller passed and then wires the accept button. Subclasses
 * change only the title, by overriding titleResId as DppActivity does.
 */
package group.flowbird.mpp.activities.legal

import android.app.Activity
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import group.flowbird.mpp.R
import group.flowbird.mpp.activities.ScreenTrackAbstractActivity
import group.flowbird.mpp.databinding.EulaBinding
import group.flowbird.mpp.utils.ParkeonUtils

/**
 * Shows a legal document (the terms of use by default) from the "URL_TO_LOAD" extra. Accepting
 * it closes the screen with RESULT_OK; going back leaves it unaccepted.
 */
open class EULAActivity : ScreenTrackAbstractActivity() {

    override val trackScreenNameResId: Int? = null

    /**
     * Read only in onCreate, after construction, so a subclass's override is already set when the
     * title is built.
     */
    protected open val titleResId: Int = R.string.general_legals

    protected lateinit var binding: EulaBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = EulaBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)

        binding.headerToolbar.setTextTitleWithoutLogo(getTranslatedText(titleResId))
        // Finishing without setResult leaves the result at the Activity default, RESULT_CANCELED.
        binding.headerToolbar.setEnableBackButton { finish() }

        ParkeonUtils.setupWebView(binding.cguWebView)
        binding.cguWebView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                binding.progressBar.visibility = View.VISIBLE
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                binding.progressBar.visibility = View.GONE
            }
        }
        // When the extra is absent the WebView stays empty, yet the accept button still returns
        // RESULT_OK.
        intent.getStringExtra("URL_TO_LOAD")?.let { binding.cguWebView.loadUrl(it) }

        binding.acceptButton.text = getTranslatedText(R.string.general_confirm)
        binding.acceptButton.setOnClickListener {
            // The result has to be set before finish so that it reaches the caller.
            setResult(Activity.RESULT_OK)
            finish()
        }
    }
}
