/*
 * Hands a stream's order confirmation to its local completion callback, doing nothing when none is
 * set.
 */
package group.flowbird.mpp.fragments

import group.flowbird.mpp.viewModel.parkingmap.OrderWithLambdaStream

suspend fun orderStreamCompletionSuspend(stream: OrderWithLambdaStream) {
    stream.doOnCompletedLocal?.invoke(stream.orderConfirmationJson)
}
