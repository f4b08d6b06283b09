/*
 * Routes a view click to one of three static handlers chosen by kind, passing the clicked view
 * along. Target and argument are cast at click time, so each kind must be built with the objects
 * its handler expects.
 */
package group.flowbird.mpp.fragments.base_recycler;

import android.view.View;

import group.flowbird.mpp.initializers.pos.OnStreetPosDetails;
import group.flowbird.mpp.model.offstreet.models.ParkReservationData;
import group.flowbird.mpp.model.pojo.map.pos.Pos;
import group.flowbird.mpp.views.BottomSheetControlsView;

import kotlin.jvm.functions.Function1;

// Shared click listener; kind selects which handler receives the click.
public final class RecyclerClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object argument;

    public RecyclerClickListener(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public void onClick(View v) {
        // Kind 0 takes a view holder plus its fragment, kind 1 a one-argument callback plus a
        // point of sale, and any other kind a bottom sheet view plus reservation data.
        switch (kind) {
            case 0:
                AbstractPagingRecyclerFragment.onItemClick((AbstractPagingRecyclerFragment.ViewHolder) target,
                        (AbstractPagingRecyclerFragment) argument, v);
                break;
            case 1:
                OnStreetPosDetails.onContinueButtonClick((Function1) target, (Pos) argument, v);
                break;
            default:
                BottomSheetControlsView.onParkReservationClick((BottomSheetControlsView) target, (ParkReservationData) argument, v);
                break;
        }
    }
}
