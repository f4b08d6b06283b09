package group.flowbird.mpp.fragments.creditCard

import android.content.DialogInterface
import group.flowbird.mpp.model.customer.CustomerModel

/**
 * Registers a prepaid card: the provider's creation form, posted as PCardProvider asks, through the
 * same web form flow as a bank card.
 */
class PCardRegistrationFragment(
    override val trackScreenNameResId: Int? = null
) : CreditCardRegistrationFragment(trackScreenNameResId) {

    override val logTAG: String = PCardRegistrationFragment::class.java.name

    companion object {
        /** A button of the dialog about the card's customer: the dialog closes. */
        @JvmStatic
        fun onCustomerDialogClick(fragment: PCardRegistrationFragment, customer: CustomerModel, dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }
    }
}
