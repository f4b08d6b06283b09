/*
 * Relays LiveData changes to a registration screen or an active ticket list, chosen by the
 * selector given at construction, passing the stored fragment and the cast value to that screen's
 * static handler.
 */
package group.flowbird.transit.fragment.services;

import androidx.lifecycle.Observer;

import group.flowbird.mpp.fragments.account.HeaderAbstractFragment;
import group.flowbird.transit.error.ErrorType;
import group.flowbird.transit.fragment.viewpager.ActiveTicketTransitListFragment;

public final class ErrorTextObserver implements Observer
{
    // 0 routes to the registration fragment, anything else to the active ticket list
    public final int selector;
    public final HeaderAbstractFragment fragment;

    public ErrorTextObserver(final HeaderAbstractFragment fragment, final int selector) {
        this.selector = selector;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(final Object o) {
        // Case 0 casts the value to String and any other selector casts it to ErrorType; a null
        // value passes either cast unchanged, while a value of the wrong class throws
        // ClassCastException.
        switch (this.selector) {
            case 0: {
                AbstractRegistrationServiceFragment.onErrorText((AbstractRegistrationServiceFragment)this.fragment, (String)o);
                break;
            }

            default:
                ActiveTicketTransitListFragment.onError((ActiveTicketTransitListFragment)this.fragment, (ErrorType)o);
                break;
        }
    }
}
