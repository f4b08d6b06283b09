/*
 * Collects HTTP results for a payment method request and drives the fragment's next step. A
 * success that carries a PaymentMethodModel submits the selected row. For four payment types, a
 * confirmation popup comes first and its OK button submits. An error that reports an existing
 * account marks the selection as failed. Any other error goes to the fragment's general handler,
 * and other result kinds are ignored.
 */
package group.flowbird.mpp.fragments.payment

import android.content.DialogInterface

import group.flowbird.mpp.R
import group.flowbird.mpp.model.models.PaymentMethodModel
import group.flowbird.mpp.model.models.PaymentMethodType
import group.flowbird.mpp.rest.HttpResult
import group.flowbird.mpp.utils.errorManagement.ErrorWording
import group.flowbird.mpp.views.Popup

import kotlinx.coroutines.flow.FlowCollector

internal class PaymentMethodFlowCollector(
    private val fragment: BasePaymentTypeListFragment
) : FlowCollector<HttpResult<*>> {
    override suspend fun emit(value: HttpResult<*>) {
        handleHttpResult(value)
    }

    private suspend fun handleHttpResult(result: HttpResult<*>) {
        // A success whose data is not a PaymentMethodModel does nothing. The PSP code picks the
        // branch, and types outside the four listed submit at once.
        if (result is HttpResult.Success<*>) {
            (result.data as? PaymentMethodModel)?.let { paymentMethodModel ->
                when (PaymentMethodType.findByPSP(paymentMethodModel.data.psp)) {
                    PaymentMethodType.SMOOTH_PAYMENT,
                    PaymentMethodType.EPURSE,
                    PaymentMethodType.GOOGLE_PAY,
                    PaymentMethodType.SAMSUNG_PAY -> {
                        val popup = Popup(fragment.requireContext(), fragment.uiParams)
                        popup.setMessage(R.string.payment_ssn_account_added_message)
                        // The selected row is read when OK is tapped, not when the result arrives,
                        // so the item submitted follows selectedIndex at that moment.
                        popup.setPositiveButton(R.string.general_ok) { dialog: DialogInterface, which: Int ->
                            confirmPaymentMethod(fragment, paymentMethodModel, dialog, which)
                        }
                        fragment.displayDialog(popup)
                    }

                    else -> {
                        (fragment.adapter.getItemByIndex(fragment.selectedIndex) as PaymentTypeUiModel)
                            .let { paymentTypeUi ->
                                fragment.submitSelection(paymentTypeUi, paymentMethodModel)
                            }
                    }
                }
            }
        } else if (result is HttpResult.Error) {
            // Only this wording gets its own handling. The alert is shown first, then the row at
            // selectedIndex is reported as failed, and that row must be a PaymentTypeUiModel or
            // the cast throws.
            if (result.parkeonApiError.errorWording == ErrorWording.CUSTOMER_ALREADY_HAS_PAYMENT_ACCOUNT) {
                fragment.showAlertDialog(
                    null,
                    fragment.getTranslatedString(ErrorWording.CUSTOMER_ALREADY_HAS_PAYMENT_ACCOUNT.messageId),
                    false,
                    BasePaymentTypeViewCreatedClickListener()
                )
                val paymentTypeUi = fragment.adapter.getItemByIndex(fragment.selectedIndex) as PaymentTypeUiModel
                fragment.onSelectionFailed(paymentTypeUi)
            } else {
                // All other error wordings go to the fragment's shared handler.
                fragment.onUnSuccessResponse(result.parkeonApiError)
            }
        }
    }

    companion object {
        /**
         * Entry point for buttons that only need to close their dialog, and the button index plays
         * no part.
         */
        fun onDismissClick(dialog: DialogInterface, which: Int) = dismissDialog(dialog, which)
        private fun confirmPaymentMethod(
            fragment: BasePaymentTypeListFragment,
            paymentMethodModel: PaymentMethodModel,
            dialog: DialogInterface,
            which: Int
        ) {
            // Dismisses the popup first, then submits the row selected at tap time.
            dialog.dismiss()
            (fragment.adapter.getItemByIndex(fragment.selectedIndex) as PaymentTypeUiModel).let { paymentTypeUi ->
                fragment.submitSelection(paymentTypeUi, paymentMethodModel)
            }
        }

        private fun dismissDialog(dialog: DialogInterface, which: Int) = dialog.dismiss()
    }
}
