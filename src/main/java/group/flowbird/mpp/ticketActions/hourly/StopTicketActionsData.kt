/*
 * Pairs whether a ticket can be stopped with its order stop data.
 */
package group.flowbird.mpp.ticketActions.hourly

data class StopTicketActionsData(
        val stoppable: Boolean,
        val orderStopData: OrderStopData
)
