/*
 * Two-way view-click dispatcher: kind 0 passes a ParkingMapFragment and a raw List to
 * BookmarksListBinder's bookmarks-button handler. Other kinds pass a LoginFragment and a
 * LoginActivity to its secondary-button handler.
 */
package group.flowbird.mpp.fragments;

import android.view.View;

import group.flowbird.mpp.activities.LoginActivity;

import java.util.List;

public final class ParkingListClickListener implements View.OnClickListener {
	// Selects which handler receives the click.
	public final int kind;
	public final ScreenTrackAbstractFragment fragment;
	public final Object argument;

	public ParkingListClickListener(ScreenTrackAbstractFragment fragment, Object argument, int kind) {
		this.kind = kind;
		this.fragment = fragment;
		this.argument = argument;
	}

	@Override // android.view.View.OnClickListener
	public final void onClick(View view) {
		switch (kind) {
			case 0:
				// The argument is cast to a raw List, so its element type is not checked here.
				BookmarksListBinder.Companion.onBookmarksButtonClicked((ParkingMapFragment) fragment, (List) argument, view);
				return;
			default:
				LoginFragment.onSecondaryButtonClick((LoginFragment) fragment, (LoginActivity) argument, view);
				return;
		}
	}
}
