/*
 * Makes the bookmark action view's root neither clickable nor focusable; EnableBookmarkActionClick
 * sets both flags back.
 */
package group.flowbird.mpp.fragments

import group.flowbird.mpp.databinding.BookmarkActionViewBinding

class DisableBookmarkActionClick(
    private val binding: BookmarkActionViewBinding,
) : () -> Unit {
    override fun invoke() {
        binding.root.run {
            isClickable = false
            isFocusable = false
        }
    }
}
