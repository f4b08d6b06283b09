/*
 * Asks the backend for an order's transaction status and reports the outcome through
 * NotificationCenter. A result of true means the outcome was final and has been reported. A failed
 * response or "pending" returns false with no notification.
 */
package group.flowbird.mpp.payment.orderStatus.swish

import group.flowbird.mpp.payment.orderStatus.BaseOrderConfirmationWaiter
import group.flowbird.mpp.payment.thirdParties.swish.TransactionStatus
import group.flowbird.mpp.rest.Rest
import group.flowbird.mpp.utils.NotificationCenter

class NewOrderConfirmationWaiter(val successNotificationCode: Int, val errorNotificationCode: Int) : BaseOrderConfirmationWaiter() {

    override suspend fun checkIsOrderStatusConfirmed(orderId: String): Boolean {
        val transactionResponse = Rest.getTransactionStatus(orderId)
        if (!transactionResponse.isSuccessful) return false

        val transactionStatus = transactionResponse.body()
        // A null body or a null status falls to the else branch, so it is reported under
        // errorNotificationCode like any other non-pending status.
        val result = when (transactionStatus?.status) {
            "confirmed" -> {
                val orderStatusResponse = Rest.getOrderById(orderId)
                NotificationCenter.notify(successNotificationCode, orderStatusResponse?.body())
                true
            }
            "pending" -> false
            else -> {
                NotificationCenter.notify(errorNotificationCode, transactionStatus)
                true
            }
        }
        return result
    }
}
