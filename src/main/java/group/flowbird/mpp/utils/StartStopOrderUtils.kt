package group.flowbird.mpp.utils

import group.flowbird.mpp.model.order.Order

/**
 * Order document helpers for start-stop parking, where the session runs until it is stopped.
 */
object StartStopOrderUtils {
    private const val PARKING_TICKET_ORDER_XPATH =
        "/div/div[@itemtype='http://parkeon.com/Order']/div[@itemtype='http://parkeon.com/ParkingTicketOrder']"

    /**
     * Marks the order's parking ticket element with the "startStop" class, so the order asks for
     * a start-stop session; an order without a document is left as it is.
     */
    fun injectStartStopClassNameAttribute(order: Order) {
        order.documentRef?.let { XhtmlUtils.injectAttr(it, PARKING_TICKET_ORDER_XPATH, "class", "startStop") }
    }
}
