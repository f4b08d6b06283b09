/*
 * Builds the map screen's bookmark shortcuts from the stored bookmarks. It shows a tinted star
 * button and creates one action view for each bookmark that getLastTwoCreatedBookmarks returns.
 * Each view is pinned to the button and added to the fragment's root view. The binder is itself a
 * (List<LocalBookmark>) -> Unit, so it can be handed over directly as a callback. Tapping the
 * button switches the fragment between its Closed and Opened bookmark states through
 * animateBookmarks. Tapping an action view logs an analytics event, then either opens the
 * phone-verification warning or asks the view model to create an order.
 */
package group.flowbird.mpp.fragments

import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import group.flowbird.mpp.R
import group.flowbird.mpp.databinding.BookmarkActionViewBinding
import group.flowbird.mpp.databinding.FragmentMapBinding
import group.flowbird.mpp.model.pojo.bookmarks.Bookmark
import group.flowbird.mpp.model.pojo.bookmarks.LocalBookmark
import group.flowbird.mpp.model.pojo.bookmarks.toBookmark
import group.flowbird.mpp.repository.getLastTwoCreatedBookmarks
import group.flowbird.mpp.utils.isNotNullOrBlank
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyColor
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTintColorOnDrawable

internal class BookmarksListBinder(private val fragment: ParkingMapFragment, private val mapBinding: FragmentMapBinding): (List<LocalBookmark>) -> Unit{

    override fun invoke(bookmarks: List<LocalBookmark>) = bindBookmarks(bookmarks)

    fun bindBookmarks(bookmarks: List<LocalBookmark>) {
        // When bookmarks are disabled or the list is empty, the else branch hides the button and
        // creates no views.
        if (fragment.uiParams.isBookmarkEnabled && bookmarks.isNotEmpty()) {
            val lastBookmarks = bookmarks.getLastTwoCreatedBookmarks()

            // The selection can still come back empty for a non-empty input, so the button's
            // visibility follows the selection rather than the input.
            mapBinding.bookmarksButton.visibility = if (lastBookmarks.isNotEmpty()) View.VISIBLE else View.GONE

            // mutate() lets the tint apply to this drawable only, not to the state shared with
            // other drawables loaded from the same resource.
            mapBinding.bookmarksButton.setImageDrawable(AppCompatResources.getDrawable(mapBinding.bookmarksButton.context, R.drawable.ic_star_24)?.mutate()?.applyTintColorOnDrawable(fragment.uiParams.primary100))

            val views = lastBookmarks.map {
                BookmarkActionViewBinding.inflate(fragment.layoutInflater, fragment.binding.root, false).apply {
                    backgroundColor.background = AppCompatResources.getDrawable(mapBinding.bookmarksButton.context, R.drawable.action_view_background)?.applyTintColorOnDrawable(fragment.uiParams.white100)
                    icon.applyColor(fragment.uiParams.primaryIcon100)
                    text.applyColor(fragment.uiParams.secondary100)
                    // A blank or null label falls back to a built name, e.g. alternateName null,
                    // posNumber 12, posLabel "Centre", city "Lyon" gives "12 - Centre (Lyon)".
                    text.text = it.label.takeIf { label -> label.isNotNullOrBlank() }
                            ?: "${it.alternateName ?: it.posNumber} - ${it.posLabel} (${it.city})"
                    // Inside this listener, `it` is still the bookmark from map, so each view
                    // opens its own bookmark.
                    root.setOnClickListener { view -> onBookmarkClicked(fragment, it.toBookmark(), view) }
                    (root.layoutParams as ConstraintLayout.LayoutParams).let { params ->
                        params.endToEnd = R.id.bookmarks_button
                        // Anchoring end and bottom to the button makes every action view start
                        // stacked over the button before any animation moves it.
                        params.bottomToBottom = R.id.bookmarks_button
                        root.layoutParams = params
                    }

                    // The views start out neither clickable nor focusable, to match the Closed
                    // state requested at the end of this method.
                    root.isClickable = false
                    root.isFocusable = false

                    fragment.binding.root.addView(root)
                }
            }
            // The listener captures the views list built in this call, so toggling animates
            // exactly these views.
            mapBinding.bookmarksButton.setOnClickListener { view -> onBookmarksButtonClicked(fragment, views, view) }

            // Every bind starts with the actions closed.
            fragment.animateBookmarks(views, ParkingMapFragment.BookmarksActionState.Closed)
        } else {
            mapBinding.bookmarksButton.visibility = View.GONE
        }
    }

    companion object {
        fun onBookmarkClicked(fragment: ParkingMapFragment, bookmark: Bookmark, view: View?) {
            openBookmark(fragment, bookmark, view)
        }

        fun onBookmarksButtonClicked(fragment: ParkingMapFragment, bookmarksViews: List<BookmarkActionViewBinding>, view: View) {
            toggleBookmarksActions(fragment, bookmarksViews, view)
        }

        private fun openBookmark(fragment: ParkingMapFragment, bookmark: Bookmark, view: View?) {
            fragment.trackEvent(fragment.getString(R.string.analytics_tag_map_bookmark), null)
            // Only an explicit true sends the user to the warning screen; a null customer or a
            // false flag goes straight to creating the order.
            if(fragment.flowbirdRepository.accountRepository.currentCustomer?.isPhoneVerificationRequired == true) {
                fragment.goToGASWarningActivity()

            } else
                fragment.viewModel.orderCreateFromBookmark(bookmark, false)
        }

        private fun toggleBookmarksActions(fragment: ParkingMapFragment, bookmarksViews: List<BookmarkActionViewBinding>, view: View) {
            // Closed switches to Opened, and any other current state switches to Closed.
            fragment.animateBookmarks(bookmarksViews, if(fragment.bookmarksActionState == ParkingMapFragment.BookmarksActionState.Closed) ParkingMapFragment.BookmarksActionState.Opened else ParkingMapFragment.BookmarksActionState.Closed)
        }
    }
}
