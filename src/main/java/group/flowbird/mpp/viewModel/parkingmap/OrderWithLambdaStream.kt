package group.flowbird.mpp.viewModel.parkingmap

import group.flowbird.mpp.model.order.json.OrderConfirmationJson

/**
 * A confirmed order with what the screen runs once it has been handled.
 */
data class OrderWithLambdaStream(
    val orderConfirmationJson: OrderConfirmationJson?,
    val doOnCompletedLocal: ((OrderConfirmationJson?) -> Unit)? = null,
)
