/*
 * Builds an AutoRenewUpdateOrder from an entry. The order id comes from entry/title and the
 * auto-renew flag from the ParkingTicket item.
 */
package group.flowbird.mpp.parcers

import group.flowbird.mpp.model.pojo.parking.AutoRenewUpdateOrder
import group.flowbird.mpp.utils.XhtmlUtils
import org.w3c.dom.Node

class AutoRenewUpdateOrderParser(rootNode: Node) : AParser<AutoRenewUpdateOrder>(rootNode) {

    override fun parse(): AutoRenewUpdateOrder {

        val orderId = XhtmlUtils.getStringContentFromElementByXpath("entry/title", node) ?: throw IllegalArgumentException("No Order ID")
        // Throws if the ParkingTicket div is missing or has no true/false autoRenewal span.
        val autoRenewal = getElementForXpathOrException("entry/content/div/div[@itemtype='http://parkeon.com/ParkingTicket']", node).getBooleanContentFromSpanItem("autoRenewal")

        return AutoRenewUpdateOrder(orderId, autoRenewal)
    }
}
