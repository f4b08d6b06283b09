/*
 * Shows or hides a shared header TextView for every subclass after its view is created. Whether it
 * appears depends on the optional string resource the subclass overrides.
 */
package group.flowbird.mpp.fragments.account

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import group.flowbird.mpp.R
import group.flowbird.mpp.fragments.BaseDownloadPdfFragment
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTextColor

abstract class HeaderAbstractFragment : BaseDownloadPdfFragment() {

    @StringRes
    protected open val headerStringResId: Int? = null

    /**
     * If the layout has no headerTextView, the null-safe calls do nothing; with no resource set,
     * the header is set to GONE.
     */
    private fun updateHeaderText() {
        val headerTextView = view?.findViewById<TextView>(R.id.headerTextView)

        headerStringResId?.let {
            headerTextView?.text = getTranslatedString(it)
            headerTextView?.applyTextColor(uiParams.black100)
            headerTextView?.visibility = View.VISIBLE
        } ?: run {
            headerTextView?.visibility = View.GONE
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after super so that the fragment's view exists for findViewById.
        updateHeaderText()
    }
}
