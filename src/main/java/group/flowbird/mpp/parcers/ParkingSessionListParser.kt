/*
 * Turns a feed of parking sessions into a ParkingSessions object. Each entry is parsed by
 * ParkingSessionXmlParser, and the feed's totalResults gives the count.
 */
package group.flowbird.mpp.parcers

import group.flowbird.mpp.model.offstreet.models.ParkingSessionRespModel
import group.flowbird.mpp.model.offstreet.models.ParkingSessions
import group.flowbird.mpp.utils.XhtmlUtils
import javax.xml.xpath.XPathConstants
import org.w3c.dom.Node
import org.w3c.dom.NodeList

class ParkingSessionListParser(rootNode: Node) : AParser<ParkingSessions>(rootNode) {

    override fun parse(): ParkingSessions {
        val parkingSessionRespModels = ArrayList<ParkingSessionRespModel>()
        // The paths are absolute, so they resolve from the document root whatever node was passed.
        // A null or non-NodeList result leaves the list empty.
        XhtmlUtils.XPathInstance.evaluate("/feed/entry", node, XPathConstants.NODESET)?.let { evaluate ->
            (evaluate as? NodeList)?.let {
                for (i in 0 until it.length) {
                    it.item(i)?.let { node ->
                        parkingSessionRespModels.add(ParkingSessionXmlParser(node).parse())
                    }
                }
            }
        }

        // The count is read from totalResults, independent of how many entries were parsed.
        val totalCount = XhtmlUtils.XPathInstance.evaluate("/feed/totalResults", node)?.let {
            Integer.parseInt(it)
        } ?: throw IllegalArgumentException("No Total Count")

        return ParkingSessions(totalCount = totalCount, parkingSessions = parkingSessionRespModels)
    }
}
