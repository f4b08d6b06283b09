package group.flowbird.mpp.payment.orderStatus

import group.flowbird.mpp.rest.Rest

/**
 * Waits on the payment of a fine: the fine order tells whether it is confirmed.
 */
class FpsConfirmationWaiter : BaseOrderConfirmationWaiter() {

    override suspend fun checkIsOrderStatusConfirmed(orderId: String) = Rest.getFineResponse(orderId)?.let(::isSettled) ?: false
}
