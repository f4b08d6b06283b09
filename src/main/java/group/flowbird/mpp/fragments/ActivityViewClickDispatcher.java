/*
 * Routes a view click to one of three static handlers and carries the activity and fragment each
 * handler needs as untyped fields. Both objects are cast to the concrete classes of the chosen
 * route only when a click arrives, so a mismatched pair builds without complaint and fails with
 * ClassCastException on the first click.
 */
package group.flowbird.mpp.fragments;

import android.view.View;

import group.flowbird.mpp.activities.AbstractActivity;
import group.flowbird.mpp.fragments.account_setup.PaymentStepFragment;
import group.flowbird.mpp.fragments.tickets.arrive.active.ActiveArriveTicketDetails;
import group.flowbird.mpp.model.pojo.arrive.ArriveBaseInfoModel;

// Forwards the click to the handler selected by type.
public final class ActivityViewClickDispatcher implements View.OnClickListener {

    public final int type;
    public final Object fragment, activity;

    /**
     * Fixes type 1, so the payment-step fragment is always sent to onDirectDebitButtonClick.
     */
    public ActivityViewClickDispatcher(PaymentStepFragment fragment, AbstractActivity activity) {
        this.type = 1;
        this.fragment = fragment;
        this.activity = activity;
    }

    public ActivityViewClickDispatcher(int type, Object activity, Object fragment) {
        this.type = type;
        this.activity = activity;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0 -> InputPhoneNumberFragment.onActivityViewClick((AbstractActivity) activity, (InputPhoneNumberFragment) fragment, view);
            case 1 -> PaymentStepFragment.onDirectDebitButtonClick((PaymentStepFragment) fragment, (AbstractActivity) activity, view);
            // Any type other than 0 or 1 lands here, so the activity field must hold the ticket
            // details and the fragment field an info model.
            default -> ActiveArriveTicketDetails.onArriveInfoClick((ActiveArriveTicketDetails) activity, (ArriveBaseInfoModel) fragment, view);
        }
    }
}
