/*
 * View click listener for recycler items that forwards the owning list fragment, one item-level
 * value and the clicked view to a handler picked by type. Type 0 expects a parkings fragment with
 * a parking session, 1 a rate-plan fragment with a promo-code binding, and any other value an
 * expired-transit list fragment with its view holder.
 */
package group.flowbird.mpp.fragments;

import android.view.View;

import group.flowbird.mpp.databinding.RatePlanItemPromoCodeViewBinding;
import group.flowbird.mpp.fragments.account_setup.RatePlanFragment;
import group.flowbird.mpp.fragments.base_recycler.BaseAbstractRecyclerFragment;
import group.flowbird.mpp.model.offstreet.models.ParkingSessionRespModel;
import group.flowbird.transit.fragment.viewpager.ExpiredTicketTransitListFragment;

// Forwards the click to the handler selected by type.
public final class RecyclerItemClickDispatcher implements View.OnClickListener {

    public final int type;
    public final BaseAbstractRecyclerFragment fragment;
    /**
     * Left untyped so one class can carry a model, a view binding or a view holder; it is cast
     * only on click.
     */
    public final Object value;

    public RecyclerItemClickDispatcher(BaseAbstractRecyclerFragment fragment, Object value, int type) {
        this.type = type;
        this.fragment = fragment;
        this.value = value;
    }

    @Override
    public final void onClick(View v) {
        switch (type) {
            case 0 -> AbstractParkingsFragment.onSessionClick((AbstractParkingsFragment) fragment, (ParkingSessionRespModel) value, v);
            case 1 -> RatePlanFragment.onPromoCodeClick((RatePlanFragment) fragment, (RatePlanItemPromoCodeViewBinding) value, v);
            default -> ExpiredTicketTransitListFragment.ExpiredTicketTransitViewHolder.onTicketClick((ExpiredTicketTransitListFragment) fragment, (ExpiredTicketTransitListFragment.ExpiredTicketTransitViewHolder) value, v);
        }
    }
}
