/*
 * Pairs an order identifier with its ticket type name, unlike the Parcelable extend data.
 */
package group.flowbird.mpp.ticketActions.hourly

data class OrderStopData(
    val orderId: String,
    val parkingTicketTypeName: String
)
