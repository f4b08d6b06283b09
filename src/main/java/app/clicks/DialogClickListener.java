/*
 * Maps a click to one of nine static handlers by the index fixed at construction. Each handler
 * gets the clicked view and the stored target cast to the type it expects. The instance never
 * changes, so every click on the same listener takes the same branch. A mismatch between target
 * and index shows up only as a ClassCastException when the view is clicked.
 */
package app.clicks;

import android.view.View;

import com.garlato.navitia.sdk.ui.journey.presentation.ui.journeys.JourneysFragment;
import com.garlato.navitia.sdk.ui.journey.presentation.ui.roadmap.LineAlertSubscriptionDialog;

import group.flowbird.mpp.dialogs.RegistrationTypeDialog;
import group.flowbird.mpp.fragments.account.BaseAccountNotificationFragment;
import group.flowbird.mpp.fragments.account.passwordModifying.ModifyAutoPasswordFragment;
import group.flowbird.mpp.fragments.travel_card.TravelCardActiveFragment;
import group.flowbird.transit.customview.ParameterBinaryView;
import group.flowbird.transit.fragment.TransitProposalFragment;
import group.flowbird.transit.fragment.dialog.AccountInfoDialog;

import kotlin.jvm.functions.Function1;

public final class DialogClickListener implements View.OnClickListener {
    public final int index;
    /**
     * A null target passes any of the casts below and reaches the handler as null.
     */
    public final Object target;

    public DialogClickListener(Object target, int index) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (index) {
            case 0:
                JourneysFragment.C((JourneysFragment) target, view);
                return;
            case 1:
                LineAlertSubscriptionDialog.a((LineAlertSubscriptionDialog) target, view);
                return;
            case 2:
                RegistrationTypeDialog.onBusinessClick((RegistrationTypeDialog) target, view);
                return;
            case 3:
                BaseAccountNotificationFragment.onSaveButtonClick((BaseAccountNotificationFragment) target, view);
                return;
            case 4:
                ModifyAutoPasswordFragment.onModifyPasswordClick((ModifyAutoPasswordFragment) target, view);
                return;
            case 5:
                TravelCardActiveFragment.onInfoIconClicked((TravelCardActiveFragment) target, view);
                return;
            case 6:
                // Unlike the other branches, the target here is a one-argument Kotlin function
                // rather than a screen object, and the view comes first in the call.
                ParameterBinaryView.onOptionClick(view, (Function1) target);
                return;
            case 7:
                TransitProposalFragment.onProposalClick((TransitProposalFragment) target, view);
                return;
            // Reached for index 8 and for every value outside 0 to 7.
            default:
                AccountInfoDialog.onCloseClick((AccountInfoDialog) target, view);
                return;
        }
    }
}
