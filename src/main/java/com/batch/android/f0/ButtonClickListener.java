/*
 * Routes a click to one of ten static handlers, chosen by an integer kind fixed at construction.
 * On each click the stored target is cast to the type that kind expects and handed, with the
 * clicked view, to the matching handler, so one listener class can be attached to buttons on many
 * unrelated screens without a separate class for each.
 */
package com.batch.android.f0;

import android.view.View;

import group.flowbird.mpp.fragments.BaseEmailLoginFragment;
import group.flowbird.mpp.fragments.InvalidsCardFragment;
import group.flowbird.mpp.fragments.ParkingMapFragment;
import group.flowbird.mpp.fragments.account.AccountInformationFragment;
import group.flowbird.mpp.fragments.offstreet.OffStreetPayForParkingFragment;
import group.flowbird.mpp.fragments.registration.BasePrivateRegistrationFragment;
import group.flowbird.mpp.ticketSearch.PickValueInputField;
import group.flowbird.transit.fragment.details.AbstractOngoingUnlockDetailsTicketFragment;
import group.flowbird.transit.fragment.params.ListParam;

/**
 * Forwards a click to the handler selected by {@code kind}, passing {@code target} along.
 */
public final class ButtonClickListener implements View.OnClickListener {
    /**
     * Values 0 to 8 pick a specific case; every other value reaches the default branch.
     */
    public final int kind;
    /**
     * Its runtime type has to match the cast for the chosen kind, or the click fails with
     * ClassCastException.
     */
    public final Object target;

    /**
     * Argument order is target then kind, so callers pass the object before the selector.
     */
    public ButtonClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Each case returns right after its single call, so exactly one handler runs per click.
        switch (this.kind) {
            case 0:
                ViewHandler.onPress((ViewHandler) this.target, view);
                return;
            case 1:
                BaseEmailLoginFragment.onLoginClick((BaseEmailLoginFragment) this.target, view);
                return;
            case 2:
                InvalidsCardFragment.onSaveClick((InvalidsCardFragment) this.target, view);
                return;
            case 3:
                ParkingMapFragment.onGoToLocationClick((ParkingMapFragment) this.target, view);
                return;
            case 4:
                AccountInformationFragment.onPhoneNumberClick((AccountInformationFragment) this.target, view);
                return;
            case 5:
                OffStreetPayForParkingFragment.onStartTimeClick((OffStreetPayForParkingFragment) this.target, view);
                return;
            case 6:
                BasePrivateRegistrationFragment.onLanguageSelectionClick((BasePrivateRegistrationFragment) this.target, view);
                return;
            case 7:
                PickValueInputField.handleClick((PickValueInputField) this.target, view);
                return;
            case 8:
                AbstractOngoingUnlockDetailsTicketFragment.onDetailsClick((AbstractOngoingUnlockDetailsTicketFragment) this.target, view);
                return;
            // Kind 9, 42 or -1 all arrive here, so a kind that fits no case is still sent to
            // onTypeSelected and only fails if the target is not a ListParam.ListTypeViewHolder.
            default:
                ListParam.ListTypeViewHolder.onTypeSelected((ListParam.ListTypeViewHolder) this.target, view);
                return;
        }
    }
}
