/*
 * The kinds of order a search can filter by, each with a label string resource and the reqVal
 * string paired with it.
 */
package group.flowbird.mpp.ticketSearch

import group.flowbird.mpp.R

enum class OrderKind(
    val nameResId: Int,
    val reqVal: String
) {
    TICKET(R.string.fps_search_type_field_tickets, "parkingTicket"),
    TICKET_BY_POS(R.string.parkings_history_search_type_field_through_meter, "meter"),
    TICKET_BY_APP(R.string.parkings_history_search_type_field_through_app, "digital"),
    FINE(R.string.general_fps, "fine"),
}
