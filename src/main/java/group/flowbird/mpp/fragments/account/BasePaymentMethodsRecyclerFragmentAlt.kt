/*
 * Base for payment-method screens built on AbstractFragment. It exposes the shared view model and
 * helper objects that subclasses connect to its streams. PaymentMethodsUpdateHandler passes each
 * list update to onPaymentMethodsUpdated, records the method classes as an analytics property, and
 * confirms deletions. PaymentErrorHandler routes removal errors, and RemoveSuccessFlowJob forwards
 * removal successes to the abstract hooks. Subclasses implement the four hooks and decide where
 * each helper is attached.
 */
package group.flowbird.mpp.fragments.account

import androidx.fragment.app.viewModels
import group.flowbird.mpp.R
import group.flowbird.mpp.activities.AbstractActivity
import group.flowbird.mpp.fragments.AbstractFragment
import group.flowbird.mpp.model.models.PaymentMethodModel
import group.flowbird.mpp.utils.errorManagement.ParkeonApiError
import group.flowbird.mpp.utils.isNotNullOrEmpty
import group.flowbird.mpp.viewModel.account.PaymentMethodsRecyclerViewModel
import kotlinx.coroutines.flow.FlowCollector

/**
 * Holds no list UI itself; subclasses render whatever onPaymentMethodsUpdated receives.
 */
internal abstract class BasePaymentMethodsRecyclerFragment : AbstractFragment() {

    /**
     * Obtained with the default viewModels factory and shared with every helper below.
     */
    protected val viewModel: PaymentMethodsRecyclerViewModel by viewModels()

    protected inner class PaymentMethodsUpdateHandler : (PaymentMethodsRecyclerViewModel.PaymentMethodsData) -> Unit {

        // The subclass is updated before analytics or any dialog, so the list is current when the
        // deletion confirmation appears.
        override fun invoke(data: PaymentMethodsRecyclerViewModel.PaymentMethodsData) {

            onPaymentMethodsUpdated(data.paymentMethods)

            //=======================================
            // Report the classes of the user's payment methods as an analytics user property.
            (data.paymentMethods?.map { it.cls } ?: emptyList()).run {
                // The classes are written through List.toString, in bracketed comma-separated
                // form. An empty or null list sets no property.
                if (isNotEmpty()) {
                    (activity as AbstractActivity?)?.setAnalyticsUserProperty(
                        getString(R.string.analytics_tag_properties_user_payment),
                        this.toString()
                    )
                }
            }
            //=======================================

            if (data.isAfterDelete) {
                // Confirm the removal; if the default was deleted and a method with a uid remains,
                // the default-removed message is shown when the dialog is dismissed.

                var isDefaultAttached = false
                if (data.isDefaultDeleted) {
                    if (data.paymentMethods?.firstOrNull { it.uid.isNotNullOrEmpty() }
                            ?.let { true } == true) {
                        isDefaultAttached = true
                    }
                }

                // The confirmation appears only for after-delete updates. The default-removed
                // message follows on dismissal only when isDefaultAttached was set above.
                showAlertDialog(
                    message = R.string.my_account_payment_removed_payment_message,
                    displayCross = false,
                    listener = { dialog, _ ->
                        if (isDefaultAttached) {
                            displayMessage(R.string.my_account_payment_removed_default_payment_message)
                        }
                        dialog.dismiss()
                    }
                )
            }
        }
    }

    // //////////////////////////////////////////////
    // Sub-class signatures
    // //////////////////////////////////////////////

    protected abstract fun onPaymentMethodsUpdated(cards: List<PaymentMethodModel>?)
    /**
     * Called by RemoveSuccessFlowCollector for each removal, with whether the default was deleted.
     */
    protected abstract fun onPaymentMethodDeleted(isDefaultDeleted: Boolean)
    /**
     * Receives every non-422 error from PaymentErrorHandler.
     */
    protected abstract fun onUnSuccessResponse(error: ParkeonApiError)
    protected abstract fun sendDeleteCardAnalytics()

    // //////////////////////////////////////////////
    // Sub-class Utilities
    // //////////////////////////////////////////////

    protected inner class PaymentErrorHandler {

        // Only HTTP 422 gets removal-specific handling. The exact clearMessage "Linked to
        // autorecharge" goes to handleLinkedWarning with the auto-recharge warning text, and any
        // other 422 shows the linked-session warning. Other errors go to onUnSuccessResponse, and
        // a null error does nothing.
        operator fun invoke(data: PaymentMethodsRecyclerViewModel.PaymentMethodsData) {
            if (data.error != null && 422 == data.error?.errorCode) {
                if (data.error?.clearMessage == "Linked to autorecharge") {
                    data.error?.clearMessage?.let { errMsg ->
                        data.isDefaultDeleted.let { isDefaultDeleted ->
                            getString(R.string.my_account_payment_confirm_remove_linked_auto_recharge_warning_message).let { stringRes ->
                                handleLinkedWarning(errMsg, isDefaultDeleted, true, stringRes)
                            }
                        }
                    }
                } else {
                    showAlertDialog(
                        R.string.general_error_title,
                        R.string.my_account_payment_confirm_remove_linked_session_warning_message,
                        displayCross = true,
                        listener = { dialog, _ -> dialog.dismiss() }
                    )
                }
            } else {
                data.error?.let { onUnSuccessResponse(it) }
            }
        }
    }

    /**
     * collect suspends for as long as the success flow runs, so the caller must launch it in a
     * coroutine scope it controls.
     */
    protected inner class RemoveSuccessFlowJob(private val model: PaymentMethodsRecyclerViewModel) {
        suspend fun collect() {
            model.onRemoveMethodSuccess.collect(RemoveSuccessFlowCollector())
        }
    }

    private inner class RemoveSuccessFlowCollector : FlowCollector<Boolean> {
        /**
         * Delete analytics are sent before the subclass reacts to each emitted removal.
         */
        override suspend fun emit(value: Boolean) {
            sendDeleteCardAnalytics()
            onPaymentMethodDeleted(value)
        }
    }

    /**
     * Shows the error's messageId under the generic error title; the listener only dismisses the
     * dialog.
     */
    protected inner class ApiErrorDialog(private val error: ParkeonApiError) {
        fun show() {
            showAlertDialog(R.string.general_error_title, error.messageId, listener = { dialog, _ -> dialog.dismiss() })
        }
    }
}
