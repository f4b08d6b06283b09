/*
 * Forwards a view click to one of three static handlers on other screens, chosen by the integer
 * fixed at construction, passing along two stored objects and the clicked view. The objects are
 * held untyped, so their types are checked only by the casts when a click arrives, not when the
 * listener is built.
 */
package group.flowbird.mpp.fragments.epurse;

import android.view.View;

import group.flowbird.mpp.databinding.EpurseBalancePickerBinding;
import group.flowbird.mpp.databinding.SearchFragmentBinding;
import group.flowbird.mpp.databinding.TravelCardActiveFragmentBinding;
import group.flowbird.mpp.fragments.events.EventsSearchFragment;
import group.flowbird.mpp.fragments.travel_card.TravelCardActiveFragment;

public final class EPurseDispatchClickListener implements View.OnClickListener {
    public final int id;
    public final Object first;
    /**
     * What first and second must hold depends on id; a mismatch surfaces as ClassCastException at
     * click time.
     */
    public final Object second;

    public EPurseDispatchClickListener(int id, Object first, Object second) {
        this.id = id;
        this.first = first;
        this.second = second;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // id selects which handler the click is forwarded to
        switch (this.id) {
            case 0:
                EPurseAutoTopUpFragment.plusClick((EPurseAutoTopUpFragment) this.first, (EpurseBalancePickerBinding) this.second, view);
                break;
            case 1:
                EventsSearchFragment.onClearClick((SearchFragmentBinding) this.first, (EventsSearchFragment) this.second, view);
                break;
            // Every id other than 0 or 1, such as 2 or -1, lands here.
            default:
                TravelCardActiveFragment.onSubmitClicked((TravelCardActiveFragment) this.first, (TravelCardActiveFragmentBinding) this.second, view);
                break;
        }
    }
}
