/*
 * Wraps a callback as a named function object; each confirmed order is handed to it unchanged
 * through onOrderConfirmed.
 */
package group.flowbird.mpp.fragments

import group.flowbird.mpp.model.order.json.OrderConfirmationJson

class OrderConfirmationCallback(private val callback: (OrderConfirmationJson) -> Unit): (OrderConfirmationJson) -> Unit {
    override fun invoke(p1: OrderConfirmationJson) {
        onOrderConfirmed(p1)
    }

    fun onOrderConfirmed(order: OrderConfirmationJson) {
        callback(order)
    }
}
