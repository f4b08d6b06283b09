/*
 * Shows the alert for a payment that fails address verification, with its form chosen by customer
 * category. Employees get a dialog whose button only dismisses it. Any other category, including
 * null, gets a two-button dialog through the screen manager, and its positive button opens the
 * billing address screen with the replace-address argument set. The click handlers live in the
 * companion object, so they keep no reference to the instance.
 */
package group.flowbird.mpp.fragments

import android.content.DialogInterface

import group.flowbird.mpp.R
import group.flowbird.mpp.enumeration.CustomerCategory
import group.flowbird.mpp.fragments.account.BaseAddressFragment
import group.flowbird.mpp.fragments.account.BillingAddressFragment

internal class ShowAvsErrorDialogLambda(
    private val category: CustomerCategory?,
    private val fragment: AbstractSummaryFragment,
    private val dialogType: Int
) {
    fun show() =
        when (this.category) {
            CustomerCategory.EMPLOYEE -> fragment.showAlertDialog(
                R.string.payment_avs_popup_title,
                R.string.payment_avs_employee_address_missing_popup_text,
                positiveOnClick = { dialog, which -> onDismissClicked(dialog, which) }
            )
            else ->
                fragment.screenManager?.displayAlertDialog(
                    dialogType,
                    R.string.payment_avs_popup_title,
                    R.string.account_setup_payment_method_direct_debit_quit_flow_secondary_button_text,
                    R.string.general_cancel,
                    { dialog, which -> goToBillingAddress(fragment, dialog, which) }
                )
        }

    companion object {
        private fun goToBillingAddress(fragment: AbstractSummaryFragment, dialog: DialogInterface, which: Int) {
            val showReplaceAddress = which == DialogInterface.BUTTON_POSITIVE
            // Only the positive button navigates; the cancel button and any other button value do
            // nothing here.
            if (showReplaceAddress)
                fragment.screenManager?.goToFragment(
                    BillingAddressFragment::class.java.canonicalName,
                    BaseAddressFragment.createArguments(showReplaceAddress),
                    false
                )

        }

        fun onDismissClicked(dialog: DialogInterface, which: Int) = dismissDialog(dialog, which)

        private fun dismissDialog(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }
    }
}
