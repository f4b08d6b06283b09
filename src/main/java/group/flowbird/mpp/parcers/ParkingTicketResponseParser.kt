/*
 * Reads a ticket-response element into a ParkingTicketResponse, taking the ticket type from the
 * class attribute and every other field from optional span items. Every span lookup is an OrNull
 * form, so the class attribute is the only value whose absence stops parsing. Each missing item
 * simply becomes null in the model.
 */
package group.flowbird.mpp.parcers

import group.flowbird.mpp.model.models.ParkingTicketResponse
import group.flowbird.mpp.model.pojo.parking.getParkingTicketType
import group.flowbird.mpp.utils.XhtmlUtils
import org.w3c.dom.Node

/**
 * Parses a parking ticket response node into a ParkingTicketResponse object
 */
public class ParkingTicketResponseParser(
    xPathToNode: String, rootNode: Node
) : AParser<ParkingTicketResponse>(xPathToNode, rootNode) {

    override fun parse(): ParkingTicketResponse {
        // A missing class raises an IllegalArgumentException with the element's local name before
        // any span is read.
        val type = getParkingTicketType(XhtmlUtils.getStringContentFromAttr(node.attributes, "class")
            ?: throw IllegalArgumentException("Node ${node.localName} have no class attribute"))

        // The read order differs from the constructor order below, where paidDuration comes before
        // freeDuration and timezone comes after both, so positional changes must follow the
        // constructor.
        val proposalId = getStringContentFromSpanItemOrNull(node, "proposalId")
        val timezone = getStringContentFromSpanItemOrNull(node, "timezone")
        val startTime = getStringContentFromSpanItemOrNull(node, "startTime")
        val endTime = getStringContentFromSpanItemOrNull(node, "endTime")
        val duration = getStringContentFromSpanItemOrNull(node, "duration")
        val freeDuration = getStringContentFromSpanItemOrNull(node, "freeDuration")
        val paidDuration = getStringContentFromSpanItemOrNull(node, "paidDuration")
        val totalAmount = getStringContentFromSpanItemOrNull(node, "totalAmount")
        val parkingAmount = getStringContentFromSpanItemOrNull(node, "parkingAmount")
        val serviceFeeAmount = getStringContentFromSpanItemOrNull(node, "serviceFeeAmount")
        val remindersAmount = getStringContentFromSpanItemOrNull(node, "remindersAmount")
        val currency = getStringContentFromSpanItemOrNull(node, "currency")
        val externalId = getStringContentFromSpanItemOrNull(node, "externalId")
        // The scanCodeLink item is stored as vendContextParam and passed in that slot.
        val vendContextParam = getStringContentFromSpanItemOrNull(node, "scanCodeLink")
        val isStoppable = getBooleanContentFromSpanItemOrNull(node, "isStoppable")
        val isExtendable = getBooleanContentFromSpanItemOrNull(node, "isExtendable")
        val pedestrianMode = getBooleanContentFromSpanItemOrNull(node, "pedestrianNavigationActive")
        // This value is read last and handed over by name, because positional arguments cannot
        // skip the defaulted parameter that comes before it.
        val isPRDBFailure = getBooleanContentFromSpanItemOrNull(node, "isPRDBFailure")

        // the parameter before isPRDBFailure keeps its default value
        return ParkingTicketResponse(
            type,
            proposalId,
            startTime,
            endTime,
            duration,
            paidDuration,
            freeDuration,
            timezone,
            currency,
            parkingAmount,
            totalAmount,
            isExtendable,
            isStoppable,
            remindersAmount,
            serviceFeeAmount,
            externalId,
            vendContextParam,
            pedestrianMode,
            isPRDBFailure = isPRDBFailure
        )
    }
}
