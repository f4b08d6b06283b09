package group.flowbird.mpp.payment.orderStatus

import group.flowbird.mpp.rest.Rest
import group.flowbird.mpp.utils.NotificationCenter
import retrofit2.HttpException

/**
 * Waits on a card payment: the order itself tells whether it is confirmed. A confirmed order is
 * posted as notification 11; a refused one, or a failed request, as notification 13.
 */
class OrderConfirmationWaiter : BaseOrderConfirmationWaiter() {

    override suspend fun checkIsOrderStatusConfirmed(orderId: String): Boolean {
        val response = Rest.getOrderById(orderId) ?: return false
        if (!response.isSuccessful) {
            NotificationCenter.notify(13, HttpException(response))
            return true
        }
        val order = response.body() ?: return false
        return when (order.lastOrder?.status) {
            "confirmed" -> {
                NotificationCenter.notify(11, order)
                true
            }
            "pending", null -> false
            else -> {
                NotificationCenter.notify(13, IllegalStateException(order.lastOrder?.status))
                true
            }
        }
    }
}
