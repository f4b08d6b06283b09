/*
 * Dispatches a view click to one of three screen handlers by kind. Each handler receives the
 * stored fragment and argument, cast to its own types, plus the clicked view.
 */
package group.flowbird.mpp.fragments;

import android.view.View;

import group.flowbird.mpp.activities.AbstractActivity;
import group.flowbird.mpp.fragments.confirmation.BaseConfirmationFragment;
import group.flowbird.mpp.fragments.events.EventsListFragment;
import group.flowbird.mpp.model.offstreet.models.OngoingParkingViewData;
import group.flowbird.mpp.model.pojo.events.Event;

public final class ScreenTrackClickListener implements View.OnClickListener {
	// Selects which handler receives the click.
	public final int kind;
	public final ScreenTrackAbstractFragment fragment;
	public final Object argument;

	/**
	 * The fragment and argument must match the kind: 0 needs an ActiveParkingListFragment with
	 * OngoingParkingViewData, 1 a BaseConfirmationFragment with an AbstractActivity, and any other
	 * value an EventsListFragment with an Event.
	 */
	public ScreenTrackClickListener(ScreenTrackAbstractFragment fragment, Object argument, int kind) {
		this.kind = kind;
		this.fragment = fragment;
		this.argument = argument;
	}

	@Override // android.view.View.OnClickListener
	public final void onClick(View view) {
		switch (kind) {
			case 0:
				ActiveParkingListFragment.onParkingClick((ActiveParkingListFragment) fragment, (OngoingParkingViewData) argument, view);
				return;
			case 1:
				BaseConfirmationFragment.onPrimaryActionClick((BaseConfirmationFragment) fragment, (AbstractActivity) argument, view);
				return;
			default:
				EventsListFragment.onItemClick((EventsListFragment) fragment, (Event) argument, view);
				return;
		}
	}
}
