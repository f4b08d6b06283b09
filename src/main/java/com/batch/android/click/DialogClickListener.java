/*
 * Routes a click to one of several static handlers chosen by an integer id fixed at construction,
 * so one listener class can serve many click callbacks. onClick switches on the id, casts the
 * stored receiver to the type that case expects and passes it with the clicked view to that type's
 * handler.
 */
package com.batch.android.click;

import android.view.View;

import com.garlato.navitia.sdk.ui.journey.presentation.ui.roadmap.LineAlertSubscriptionDialog;

import group.flowbird.mpp.dialogs.RegistrationTypeDialog;
import group.flowbird.mpp.fragments.account.BaseAccountNotificationFragment;
import group.flowbird.mpp.fragments.terms_conditions_and_privacy_policy.YBConditionAcceptanceFragment;
import group.flowbird.mpp.views.FiltersParkingTypeSwitch;
import group.flowbird.transit.fragment.TransitProposalFragment;
import group.flowbird.transit.fragment.dialog.BottomSheetActivationDialog;

public final class DialogClickListener implements View.OnClickListener {
    /**
     * Ids 0 to 6 each have their own case, and every other value, negative ones included, falls to
     * the default branch.
     */
    public final int id;
    /**
     * Must be an instance of the class that the id's case casts to, otherwise onClick throws
     * ClassCastException.
     */
    public final Object target;

    public DialogClickListener(Object target, int id) {
        this.id = id;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (id) {
            case 0:
                ViewClickHandler.handleDialogClick((ViewClickHandler) target, view);
                return;
            case 1:
                LineAlertSubscriptionDialog.handleDialogClick((LineAlertSubscriptionDialog) target, view);
                return;
            case 2:
                RegistrationTypeDialog.handleDialogClick((RegistrationTypeDialog) target, view);
                return;
            case 3:
                BaseAccountNotificationFragment.onHourlyDelayClick((BaseAccountNotificationFragment) target, view);
                return;
            case 4:
                YBConditionAcceptanceFragment.handleDialogClick((YBConditionAcceptanceFragment) target, view);
                return;
            case 5:
                FiltersParkingTypeSwitch.handleDialogClick((FiltersParkingTypeSwitch) target, view);
                return;
            case 6:
                TransitProposalFragment.handleDialogClick((TransitProposalFragment) target, view);
                return;
            default:
                BottomSheetActivationDialog.handleDialogClick((BottomSheetActivationDialog) target, view);
                return;
        }
    }
}
