/*
 * Builds a ParkingSessionRespModel from a session response node by reading the platform, the title
 * as the order ID and the order element's channel attribute, then handing sub-trees to three
 * ticket parsers and to DetailsTicketInitialiazer. The ticket parser gets a path under the session
 * node, while the order and response parsers get paths relative to the located order element, so
 * that element must be found before they run.
 */
package group.flowbird.mpp.parcers

import group.flowbird.mpp.initializers.DetailsTicketInitialiazer
import group.flowbird.mpp.model.offstreet.models.ParkingSessionRespModel
import group.flowbird.mpp.utils.XhtmlUtils
import org.w3c.dom.Node

/**
 * Parses the service response node into a ParkingSessionRespModel object
 */
public class ParkingSessionXmlParser(
    rootNode: Node
) : AParser<ParkingSessionRespModel>(rootNode) {

    public override fun parse(): ParkingSessionRespModel {

        val businessObjInit = DetailsTicketInitialiazer()
        val orderNode = XhtmlUtils.getElementForXpath("./content/div/div[@itemtype='http://parkeon.com/Order']", node)
        val platform = XhtmlUtils.getStringContentFromElementByXpath("./content/div/span[@itemprop='platform']", node)
        val orderId = XhtmlUtils.getStringContentFromElementByXpath("./title", node)
        // A missing title stops the whole parse before any sub-parser runs, so no partial model is
        // built.
        if (orderId == null) throw IllegalArgumentException("No Order ID")
        val orderChannel = XhtmlUtils.getAttributeForXpath("@channel", orderNode).textContent
        val parkingTicket = ParkingTicketParser("./content/div/div[@itemtype='http://parkeon.com/ParkingTicket']", node).parse()
        val orderTicket = ParkingTicketOrderParser("div[@itemtype='http://parkeon.com/ParkingTicketOrder']", orderNode as Node).parse()
        val responce = ParkingTicketResponseParser("div[@itemtype='http://parkeon.com/ParkingTicketResponse']", orderNode).parse()
        val orderDetails = businessObjInit.initBusinessObject(node)
        val model = ParkingSessionRespModel(
            platform, orderId, orderChannel, parkingTicket, orderTicket, responce, orderDetails
        )

        return model
    }
}
