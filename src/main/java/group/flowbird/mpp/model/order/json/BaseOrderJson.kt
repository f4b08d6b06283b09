package group.flowbird.mpp.model.order.json

import android.os.Parcelable

/**
 * One order (creation, extension, stop, fine, top-up...) of an order confirmation.
 */
interface BaseOrderJson : Parcelable {
    val channel: String?
    var status: String
    val id: String?
    val uuid: String?
    val transactions: List<TransactionJson>?

    /** The backend's answer to the order, if it has one. */
    fun getTicketResponse(): BaseTicketResponse?
}

/** The backend's answer to the order, read as a property. */
val BaseOrderJson.ticketResponse: BaseTicketResponse?
    get() = getTicketResponse()
