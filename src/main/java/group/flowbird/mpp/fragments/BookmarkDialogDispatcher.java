/*
 * Dialog button listener that routes a press to a country-selection handler or a bookmark-list
 * handler, passing along a fragment and one extra value captured at construction. Type 0 selects
 * the country route, and any other value selects the bookmark route.
 */
package group.flowbird.mpp.fragments;

import android.content.DialogInterface;

import group.flowbird.mpp.fragments.account.HeaderAbstractFragment;
import group.flowbird.mpp.fragments.bookmarks.BookmarkListFragment;
import group.flowbird.mpp.holders.CountryHolder;
import group.flowbird.mpp.model.pojo.bookmarks.Bookmark;

// Forwards the click to the handler selected by type.
public final class BookmarkDialogDispatcher implements DialogInterface.OnClickListener {

    public final int type;
    public final HeaderAbstractFragment fragment;
    /**
     * Left untyped so one class can carry either a CountryHolder or a Bookmark; it must match the
     * type, or the cast in onClick throws.
     */
    public final Object value;

    public BookmarkDialogDispatcher(HeaderAbstractFragment fragment, Object value, int type) {
        this.type = type;
        this.fragment = fragment;
        this.value = value;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (type) {
            case 0 -> BaseSelectionFragment.onCountryDialogClick((BaseSelectionFragment) fragment, (CountryHolder) value, dialog, which);
            default -> BookmarkListFragment.onBookmarkDialogClick((BookmarkListFragment) fragment, (Bookmark) value, dialog, which);
        }
    }
}
