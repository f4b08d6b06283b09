/*
 * Gives the more-menu list fragments shared URL handling. It resolves terms and privacy links with
 * a translated fallback and sends a tapped URL either to a PDF download or to an in-app web view.
 * It also provides a click listener that records an analytics event. Subclasses build their rows
 * in initList and wire item callbacks to onUrlClick or to TrackableWebViewClickListener.
 */
package group.flowbird.mpp.fragments.more

import android.content.Context
import android.content.res.Resources

import group.flowbird.mpp.R
import group.flowbird.mpp.activities.AbstractActivity
import group.flowbird.mpp.activities.SimpleWebViewActivity
import group.flowbird.mpp.fragments.BaseStaticListFragment
import group.flowbird.mpp.listeners.OnWebViewItemClickListener
import group.flowbird.mpp.model.pojo.Country
import group.flowbird.mpp.utils.NavigationUtils

abstract class WebViewStaticListFragment : BaseStaticListFragment() {
    /**
     * Prefers the country's value, then the translated resource, and returns null when both are
     * empty. For example, termAndConditions "" falls back to the resource.
     */
    protected fun getEulaUrl(country: Country?): String? = country?.termAndConditions?.takeIf { it.isNotEmpty() }
            ?: getTranslatedString(R.string.general_optional_tnc_url).takeIf { it.isNotEmpty() }

    protected fun getPrivacyUrl(country: Country?): String? = country?.personalDataPolicy?.takeIf { it.isNotEmpty() }
            ?: getTranslatedString(R.string.help_data_privacy_title_url).takeIf { it.isNotEmpty() }

    /**
     * Does nothing when the fragment has no activity or the URL is null. The host activity must be
     * an AbstractActivity, or the cast fails.
     */
    fun onUrlClick(url: String?) {
        val activity = activity as AbstractActivity?
        if (activity != null && url != null) {
            if (NavigationUtils.isPdfUrl(url)) {
                NavigationUtils.startDownloadPdfByUrl(activity, url)
            } else {
                startWebViewActivity(activity, url)
            }
        }
    }


    fun startWebViewActivity(context: Context, url: String) {
        context.startActivity(SimpleWebViewActivity.getIntent(context, url))
    }


    /**
     * The class is inner so it can reach the fragment's getString and trackEvent. Both shorter
     * constructors delegate to the full one: one takes a literal URL, the other a URL resource id.
     */
    inner class TrackableWebViewClickListener : OnWebViewItemClickListener {
        private val trackLabelResId: Int

        constructor(context: Context, trackLabelResId: Int, url: String? = null, urlResId: Int = 0, isURLFormat: Boolean = false, pdfDetectedBehavior: (() -> Unit)? = null) : super(context, url, urlResId, isURLFormat, pdfDetectedBehavior) {
            this.trackLabelResId = trackLabelResId
        }

        constructor(context: Context, trackLabelResId: Int, url: String? = null) : this(context, trackLabelResId, url, 0, false)

        constructor(context: Context, trackLabelResId: Int, urlResId: Int = 0, isURLFormat: Boolean = false) : this(context, trackLabelResId, null, urlResId, isURLFormat)

        private fun trackClick(trackLabelResId: Int) {
            try {
                // Category and action are fixed; only the label differs from row to row.
                val category = this@WebViewStaticListFragment.getString(R.string.stats_category_feature)
                val action = this@WebViewStaticListFragment.getString(R.string.stats_action_select)
                val label = this@WebViewStaticListFragment.getString(trackLabelResId)
                this@WebViewStaticListFragment.trackEvent(category, action, label)
            } catch (e: Resources.NotFoundException) {
                // A click whose label resource is missing is not tracked
            }
        }

        override fun onClick() {
            // The base click runs first, so a label resource caught as missing in trackClick drops
            // only the event.
            super.onClick()
            trackClick(trackLabelResId)
        }
    }
}
