/*
 * Turns one ticket-order element into a ParkingTicketOrder. The class attribute sets the ticket
 * type, an optional vehicle block becomes an OrderVehicle, two anchors give link targets, span
 * items give the optional text fields and a geo block gives coordinates. Everything is read from
 * the node exposed by AParser, then passed positionally to the constructor.
 */
package group.flowbird.mpp.parcers

import group.flowbird.mpp.model.models.ParkingTicketOrder
import group.flowbird.mpp.model.pojo.parking.getParkingTicketType
import group.flowbird.mpp.model.pojo.vehicle.OrderVehicle
import group.flowbird.mpp.utils.XhtmlUtils
import org.w3c.dom.Element
import org.w3c.dom.Node

/**
 * Parses a parking ticket order node into a ParkingTicketOrder object
 */
public class ParkingTicketOrderParser(
    xPathToNode: String, rootNode: Node
) : AParser<ParkingTicketOrder>(xPathToNode, rootNode) {

    override fun parse(): ParkingTicketOrder {
        // The class attribute is the one field this parser itself insists on; without it, an
        // IllegalArgumentException naming the element's local name is thrown before anything else
        // is read.
        val type = getParkingTicketType(XhtmlUtils.getStringContentFromAttr(node.attributes, "class")
            ?: throw IllegalArgumentException("Node ${node.localName} have no class attribute"))

        val vehicleNode: Element? = getChildElementOrNull(node, "div[@itemprop='vehicle']")
        // The vehicle is all-or-nothing: with no vehicle div the order gets null, and inside the
        // div only the plate is read with the lookup that has no OrNull form.
        val vehicle = if (vehicleNode != null) {
            val plate = getStringContentFromSpanItem(vehicleNode, "plate")
            val plateCountry = getStringContentFromSpanItemOrNull(vehicleNode, "countryPlate")
            val category = getStringContentFromSpanItemOrNull(vehicleNode, "category")
            val label = getStringContentFromSpanItemOrNull(vehicleNode, "label")
            val regionPlate = getStringContentFromSpanItemOrNull(vehicleNode, "region-plate")

            OrderVehicle(label, plate, plateCountry, category, regionPlate)
        } else null

        val posNode: Element? = getChildElementOrNull(node, "a[@class='pos']")
        // Element.getAttribute returns an empty string, not null, when the anchor exists but lacks
        // href, so null here means the anchor itself is missing; the same holds for parkFacility.
        val pos = posNode?.getAttribute("href")
        val parkFacilityNode: Element? = getChildElementOrNull(node, "a[@class='parkFacility']")
        val parkFacility = parkFacilityNode?.getAttribute("href")

        val proposalId = getStringContentFromSpanItemOrNull(node, "proposalId")
        val startTime = getStringContentFromSpanItemOrNull(node, "startTime")
        val endTime = getStringContentFromSpanItemOrNull(node, "endTime")
        val duration = getStringContentFromSpanItemOrNull(node, "duration")
        val posAddress = getStringContentFromSpanItemOrNull(node, "posAddress")
        val posImage = getStringContentFromSpanItemOrNull(node, "posImage")
        val posLabel = getStringContentFromSpanItemOrNull(node, "posLabel")
        val eventName = getStringContentFromSpanItemOrNull(node, "eventName")
        val eventLocName = getStringContentFromSpanItemOrNull(node, "eventLocationName")
        val eventStartTime = getStringContentFromSpanItemOrNull(node, "eventStartTime")

        val latitude = XhtmlUtils.getStringContentFromAttrByXpath("div[@itemprop='geo']/meta[@itemprop='latitude']/@content", node)?.toDouble()
        val longitude = XhtmlUtils.getStringContentFromAttrByXpath("div[@itemprop='geo']/meta[@itemprop='longitude']/@content", node)?.toDouble()

        val posClass = getStringContentFromSpanItemOrNull(node, "posClass")
        val evOutletId = getStringContentFromSpanItemOrNull(node, "evChargingOutletId")
        val evPointId = getStringContentFromSpanItemOrNull(node, "evChargingPointId")

        // Arguments are positional and their order differs from the reads above (parkFacility
        // before pos, posLabel right after pos), so keep them in step with the constructor when
        // adding fields.
        return ParkingTicketOrder(
            type,
            vehicle,
            parkFacility,
            pos,
            posLabel,
            startTime,
            endTime,
            duration,
            proposalId,
            posImage,
            posAddress,
            eventName,
            eventLocName,
            eventStartTime,
            latitude,
            longitude,
            posClass,
            evOutletId,
            evPointId
        )
    }
}
