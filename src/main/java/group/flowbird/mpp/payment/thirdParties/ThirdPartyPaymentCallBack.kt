package group.flowbird.mpp.payment.thirdParties

import androidx.annotation.StringRes
import group.flowbird.mpp.model.models.PaymentMethodModel
import group.flowbird.mpp.model.order.ConfirmationModel
import group.flowbird.mpp.utils.errorManagement.ParkeonApiError

/**
 * What a third-party payment platform reports back to the screen that started the payment.
 */
interface ThirdPartyPaymentCallBack {

    /** The order is about to be handed to the provider's SDK or app. */
    fun beforeSendingOrderToThirdPartySdk()

    /** The provider's SDK or app has taken the order. */
    fun afterSendingOrderToThirdPartySdk()

    /** The payment went through: the confirmed order. */
    fun onSuccess(orderConfirmation: ConfirmationModel)

    fun onError(parkeonApiError: ParkeonApiError)

    fun onError(@StringRes errorMessageId: Int, isTransactionError: Boolean = false)

    /** The platform starts asking the backend for the payment's outcome. */
    fun startEnqueryRequest()

    /**
     * The platform created a payment method: a screen that shows the chosen method shows it in
     * place of the former one; the others have none to replace.
     */
    fun storePaymentMethod(paymentMethodModel: PaymentMethodModel) = Unit
}
