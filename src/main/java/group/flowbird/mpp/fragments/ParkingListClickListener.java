package group.flowbird.mpp.fragments;

import android.view.View;

import group.flowbird.mpp.activities.LoginActivity;

import java.util.List;

/**
 * Kind 0 hands the argument as a raw List to the bookmarks button handler. Any other kind goes to
 * the login secondary button handler.
 */
public final class ParkingListClickListener implements View.OnClickListener {
	// Selects which handler receives the click.
	public final int kind;
	public final ScreenTrackAbstractFragment fragment;
	public final Object argument;

	public ParkingListClickListener(ScreenTrackAbstractFragment screenTrackAbstractFragment, Object argument, int kind) {
		this.kind = kind;
		this.fragment = screenTrackAbstractFragment;
		this.argument = argument;
	}

	@Override // android.view.View.OnClickListener
	public final void onClick(View view) {
		int kind = this.kind;
		Object argument = this.argument;
		ScreenTrackAbstractFragment screenTrackAbstractFragment = this.fragment;
		switch (kind) {
			case 0:
				// The cast is unchecked, so the element type of the list is not verified here.
				BookmarksListBinder.Companion.onBookmarksButtonClicked((ParkingMapFragment) screenTrackAbstractFragment, (List) argument, view);
				return;
			default:
				LoginFragment.onSecondaryButtonClick((LoginFragment) screenTrackAbstractFragment, (LoginActivity) argument, view);
				return;
		}
	}
}
