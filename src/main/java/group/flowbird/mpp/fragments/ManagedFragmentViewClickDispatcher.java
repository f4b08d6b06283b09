/*
 * View click listener for ManagedAbstractFragment subclasses: type 0 hands the click to the
 * message-sent handler, and any other value to the payment-summary handler, each receiving the
 * fragment cast to its concrete class.
 */
package group.flowbird.mpp.fragments;

import android.view.View;

import group.flowbird.mpp.views.ManagedAbstractFragment;

// Forwards the click to the handler selected by type.
public final class ManagedFragmentViewClickDispatcher implements View.OnClickListener {

    public final int type;
    public final ManagedAbstractFragment fragment;

    public ManagedFragmentViewClickDispatcher(ManagedAbstractFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        switch (type) {
            case 0 -> MessageSentFragment.onViewClick((MessageSentFragment) fragment, v);
            default -> PaymentSummaryFragment.onViewClick((PaymentSummaryFragment) fragment, v);
        }
    }
}
