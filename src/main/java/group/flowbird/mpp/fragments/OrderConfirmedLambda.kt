/*
 * Adapts the fragment into a callback on an order confirmation that forwards each confirmation to
 * the fragment's openPayForParking.
 */
package group.flowbird.mpp.fragments

import group.flowbird.mpp.model.order.json.OrderConfirmationJson

class OrderConfirmedLambda(private val fragment: ParkingMapFragment) : (OrderConfirmationJson) -> Unit {

    private fun onOrderConfirmed(order: OrderConfirmationJson) {
        fragment.openPayForParking(order)
    }

    override fun invoke(p1: OrderConfirmationJson)  = onOrderConfirmed(p1)
}
