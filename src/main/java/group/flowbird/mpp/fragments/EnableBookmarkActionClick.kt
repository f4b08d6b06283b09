/*
 * Makes the bookmark action view's root clickable and focusable again, the inverse of
 * DisableBookmarkActionClick.
 */
package group.flowbird.mpp.fragments

import group.flowbird.mpp.databinding.BookmarkActionViewBinding

class EnableBookmarkActionClick(
    private val binding: BookmarkActionViewBinding,
) : () -> Unit {
    override fun invoke() {
        binding.root.run {
            isClickable = true
            isFocusable = true
        }
    }
}
