/*
 * View click listener for two routes with three untyped payloads. Type 0 forwards a parking view
 * holder, the bookings fragment and ongoing-parking data to the ongoing-parking handler; any other
 * value forwards a Function0 callback, the EV point-of-sale details and its init data.
 */
package group.flowbird.mpp.fragments;

import android.view.View;

import group.flowbird.mpp.initializers.pos.EVPosDetails;
import group.flowbird.mpp.initializers.pos.PosDetailsInitData;
import group.flowbird.mpp.model.offstreet.models.OngoingParkingViewData;

import kotlin.jvm.functions.Function0;

// Forwards the click to the handler selected by type.
public final class ParkingViewHolderClickDispatcher implements View.OnClickListener {

    public final int type;
    public final Object fragment, data, holder;

    /**
     * Constructor order is holder, fragment, data, which matches the handler argument order on
     * both routes.
     */
    public ParkingViewHolderClickDispatcher(int type, Object holder, Object fragment, Object data) {
        this.type = type;
        this.holder = holder;
        this.fragment = fragment;
        this.data = data;
    }

    @Override
    public final void onClick(View v) {
        switch (type) {
            case 0 -> AbstractParkingsFragment.onOngoingParkingClick((AbstractParkingsFragment.AbstractParkingViewHolder) holder, (AbstractParkingsFragment) fragment, (OngoingParkingViewData) data, v);
            default -> EVPosDetails.onPosDetailsClick((Function0) holder, (EVPosDetails) fragment, (PosDetailsInitData) data, v);
        }
    }
}
