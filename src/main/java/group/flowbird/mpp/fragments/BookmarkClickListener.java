/*
 * Turns a view click into a call to one of two static handlers, picked by the kind given at
 * construction. It passes the stored fragment and argument, cast to the types that handler needs.
 */
package group.flowbird.mpp.fragments;

import android.view.View;

import group.flowbird.mpp.activities.LoginActivity;
import group.flowbird.mpp.model.pojo.bookmarks.Bookmark;

public final class BookmarkClickListener implements View.OnClickListener {
	// Selects which handler receives the click.
	public final int kind;
	public final ScreenTrackAbstractFragment fragment;
	public final Object argument;

	public BookmarkClickListener(ScreenTrackAbstractFragment fragment, Object argument, int kind) {
		this.kind = kind;
		this.fragment = fragment;
		this.argument = argument;
	}

	@Override // android.view.View.OnClickListener
	public final void onClick(View view) {
		switch (kind) {
			case 0:
				BookmarksListBinder.Companion.onBookmarkClicked((ParkingMapFragment) fragment, (Bookmark) argument, view);
				return;
			default:
				// Every kind except 0 comes here, so the fragment must be a LoginFragment and the
				// argument a LoginActivity.
				LoginFragment.onPrimaryButtonClick((LoginFragment) fragment, (LoginActivity) argument, view);
				return;
		}
	}
}
