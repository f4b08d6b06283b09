/*
 * Styles the search screen's views with colors from UiParams and with translated texts, acting as
 * the FragmentUiParamsBehaviour that receives the screen's binding in setParams. Nothing is styled
 * unless the root view's context is a NoTitleActivity, because every translated string and the
 * window title come from that activity. Each of the three optional resource ids may be null, and a
 * null one leaves the layout's own hint, title or empty-result text unchanged.
 */
package group.flowbird.mpp.fragments

import android.view.View

import androidx.annotation.StringRes
import androidx.viewbinding.ViewBinding

import group.flowbird.mpp.R
import group.flowbird.mpp.activities.NoTitleActivity
import group.flowbird.mpp.databinding.SearchFragmentBinding
import group.flowbird.mpp.whitebranding.FontManager
import group.flowbird.mpp.whitebranding.ui.dynamic.params.UiParams
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTextColor
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTintColorOnDrawable
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTintColorOnImageView
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.fragment.FragmentUiParamsBehaviour

class SearchParamSetter(
    private val titleResId: Int?,
    @StringRes private val hintResId: Int?,
    @StringRes private val noSearchResultsResId: Int?,
    private val fontManager: FontManager,
) : FragmentUiParamsBehaviour {

    override fun setParams(binding: ViewBinding?, uiParams: UiParams) {
        // The cast throws if binding is null or belongs to another layout; after it, binding is
        // smart-cast to SearchFragmentBinding for the rest of the method.
        binding as SearchFragmentBinding

        val context = binding.root.context

        // Any other context type skips all styling silently, so the layout keeps its default look.
        if (context is NoTitleActivity) {

            //Apply style on search field
            binding.searchField.run {
                hintResId?.let { hint = context.getTranslatedString(it) }
                setHintTextColor(uiParams.black50)
                applyTextColor(uiParams.black100)
            }

            // Apply style on search icon
            binding.searchIcon.applyTintColorOnImageView(uiParams.black100)

            //Apply background color on search field
            binding.searchParent.setCardBackgroundColor(uiParams.white100)

            val searchBinding = binding.toolbar

            searchBinding.root.run {
                navigationIcon?.applyTintColorOnDrawable(uiParams.black100)
                // The elevation comes from the shared dimension resource, not from uiParams.
                elevation = resources.getDimension(R.dimen.elevation_default)
                setBackgroundColor(uiParams.white100)
                setTitleTextColor(uiParams.black100)
                // This sets the activity's title rather than the toolbar's text; the toolbar's
                // title color above applies to whatever title it shows.
                titleResId?.let { context.title = context.getTranslatedString(it) }
            }

            binding.recentSearchesLabel.run {
                text = context.getTranslatedString(R.string.reservation_recent_search_label)
                applyTextColor(uiParams.black50)
            }

            binding.noResultForRequest.run {
                // The no-result message is forced hidden here, whatever the layout declares.
                visibility = View.GONE
                applyTextColor(uiParams.black100)
            }

            binding.noResultText.run {
                noSearchResultsResId?.let { text = context.getTranslatedString(it) }
                applyTextColor(uiParams.black50)
            }
        }
    }
}
