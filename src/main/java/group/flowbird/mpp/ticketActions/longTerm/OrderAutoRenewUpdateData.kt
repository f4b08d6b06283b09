/*
 * Holds an order id with its renewable flag and mutable auto-renewal state.
 */
package group.flowbird.mpp.ticketActions.longTerm

data class OrderAutoRenewUpdateData(
    val orderId: String,
    val isRenewable: Boolean,
    var autoRenewal: Boolean
)
