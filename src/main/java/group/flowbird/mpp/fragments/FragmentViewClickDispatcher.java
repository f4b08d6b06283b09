/*
 * View click listener that sends a click, with the fragment captured at construction, to one of
 * eight static fragment handlers picked by the int type. The fragment is held as AbstractFragment
 * and cast to the route's concrete class only when the click happens, so a wrong fragment and type
 * pairing goes unnoticed until the first click.
 */
package group.flowbird.mpp.fragments;

import android.view.View;

import group.flowbird.mpp.fragments.account.AbstractAddressFragment;
import group.flowbird.mpp.fragments.account.productOrder.AccountProductOrderCartFragment;
import group.flowbird.mpp.fragments.confirmation.EditNoteToTransactionFragment;
import group.flowbird.mpp.fragments.more.FineSearchFragment;
import group.flowbird.mpp.fragments.tutorial.BaseTutorialFragment;
import group.flowbird.transit.fragment.services.ServiceInfoLoginFragment;

// Forwards the click to the handler selected by type.
public final class FragmentViewClickDispatcher implements View.OnClickListener {

    public final int type;
    public final AbstractFragment fragment;

    /**
     * Types 0 to 6 map to fixed cases; 7 or any other value, negatives included, reaches the
     * service-info login handler.
     */
    public FragmentViewClickDispatcher(AbstractFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        switch (type) {
            case 0 -> BasePayForParkingFragment.onViewClick((BasePayForParkingFragment) fragment, v);
            case 1 -> ParkingMapFragment.onViewClick((ParkingMapFragment) fragment, v);
            case 2 -> AbstractAddressFragment.onAddressFieldClick((AbstractAddressFragment) fragment, v);
            case 3 -> AccountProductOrderCartFragment.onRemoveClick((AccountProductOrderCartFragment) fragment, v);
            case 4 -> EditNoteToTransactionFragment.onViewClick((EditNoteToTransactionFragment) fragment, v);
            case 5 -> FineSearchFragment.onViewClick((FineSearchFragment) fragment, v);
            case 6 -> BaseTutorialFragment.onViewClick((BaseTutorialFragment) fragment, v);
            default -> ServiceInfoLoginFragment.onViewClick((ServiceInfoLoginFragment) fragment, v);
        }
    }
}
