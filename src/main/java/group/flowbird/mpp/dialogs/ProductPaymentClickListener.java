/*
 * Carries a type code and two untyped arguments. On a dialog click it casts both to the classes
 * that code expects, then passes them, with the dialog and button index, to a static handler.
 */
package group.flowbird.mpp.dialogs;

import android.content.DialogInterface;

import lordeno.response.model.Product;

import group.flowbird.mpp.activities.AbstractActivity;
import group.flowbird.mpp.fragments.payment.BasePaymentTypeListFragment;
import group.flowbird.mpp.fragments.payment.PaymentTypeUiModel;
import group.flowbird.transit.fragment.TransitTicketBuyPassCartFragment;

public final class ProductPaymentClickListener implements DialogInterface.OnClickListener {
    public final int type;
    /**
     * Its class depends on type: WebPosDetailsDialog for 0, BasePaymentTypeListFragment for 1, and
     * Product otherwise.
     */
    public final Object first;
    /**
     * Pairs with first: AbstractActivity for 0, PaymentTypeUiModel for 1, and
     * TransitTicketBuyPassCartFragment otherwise. A mismatch throws ClassCastException when the
     * button is pressed, not at construction.
     */
    public final Object second;

    public ProductPaymentClickListener(int type, Object first, Object second) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.type) {
            case 0:
                WebPosDetailsDialog.onPositiveButtonClick((WebPosDetailsDialog) this.first, (AbstractActivity) this.second, dialogInterface, which);
                return;
            case 1:
                BasePaymentTypeListFragment.dismissAndSubmitSelection((BasePaymentTypeListFragment) this.first, (PaymentTypeUiModel) this.second, dialogInterface, which);
                return;
            default:
                TransitTicketBuyPassCartFragment.onProductDialogClick((Product) this.first, (TransitTicketBuyPassCartFragment) this.second, dialogInterface, which);
                return;
        }
    }
}
