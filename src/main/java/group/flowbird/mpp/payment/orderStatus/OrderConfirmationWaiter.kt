package group.flowbird.mpp.payment.orderStatus

import group.flowbird.mpp.rest.Rest

/**
 * Waits on a card payment: the order itself tells whether it is confirmed. A confirmed order is
 * posted as notification 11; a refused one, or a failed request, as notification 13.
 */
class OrderConfirmationWaiter : BaseOrderConfirmationWaiter() {

    override suspend fun checkIsOrderStatusConfirmed(orderId: String) = Rest.getOrderById(orderId)?.let(::isSettled) ?: false
}
