package group.flowbird.mpp.fragments.creditCard

import android.content.DialogInterface
import android.view.View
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
        /** The registration button's click, dispatched through PaymentSummaryClickListener: the provider's creation form loads again. */
        @JvmStatic
        fun onRegistrationClick(fragment: PCardRegistrationFragment, view: View) {
            fragment.configureWebView()?.let { fragment.loadCardDataForm(it) }
        }

        /** A button of a dialog without further action, dispatched through PCardRegistrationDialogListener: it closes. */
        @JvmStatic
        fun onDialogButtonClick(dialog: DialogInterface, which: Int) = dialog.dismiss()

        /** A button of the dialog about the card's customer: the dialog closes. */
        @JvmStatic
        fun onCustomerDialogClick(fragment: PCardRegistrationFragment, customer: CustomerModel, dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }
    }
}
