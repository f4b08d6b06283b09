/*
 * Gives the newSession button in the bookmarks placeholder the main theme background and the
 * primary button text color. The binding is cast without a check, so it must be a
 * BookmarkListFragmentBinding.
 */
package group.flowbird.mpp.whitebranding.ui.dynamic.setters.fragment

import androidx.viewbinding.ViewBinding
import group.flowbird.mpp.databinding.BookmarkListFragmentBinding
import group.flowbird.mpp.whitebranding.ui.dynamic.params.UiParams
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyMainThemeButtonBackground
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTextColor

class BookmarkListFragmentSetter: FragmentUiParamsBehaviour {
    override fun setParams(binding: ViewBinding?, uiParams: UiParams) {
        (binding as BookmarkListFragmentBinding).let { bookmarkListFragmentBinding ->
            bookmarkListFragmentBinding.bookmarksPlaceholder.newSession.apply {
                this.applyMainThemeButtonBackground(uiParams)
                this.applyTextColor(uiParams.primaryButton100)
            }
        }
    }
}
