package group.flowbird.mpp.model.order

import org.w3c.dom.Document

/**
 * An order the customer is making or changing, known by its ticket id.
 */
interface OrderModel {
    val id: String
    var documentRef: Document?

    /** The order's start time as written in its document; null before one is set. */
    val startTime: String?
}
