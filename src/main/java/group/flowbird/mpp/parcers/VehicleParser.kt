/*
 * Builds an OrderVehicle from named span items. AParser receives, alongside the root node, an
 * XPath selecting the div whose itemtype is the Vehicle schema.
 */
package group.flowbird.mpp.parcers

import group.flowbird.mpp.model.pojo.vehicle.OrderVehicle
import org.w3c.dom.Node

class VehicleParser(rootNode: Node) : AParser<OrderVehicle>(
    "./div[@itemtype='http://parkeon.com/Vehicle']",
    rootNode = rootNode
) {
    override fun parse(): OrderVehicle {
        val label = getStringContentFromSpanItemOrNull(node, "label")
        // Plate number and country fall back to empty strings when their span is absent. Label,
        // category and region plate stay null.
        val plateNumber = getStringContentFromSpanItemOrNull(node, "plate") ?: ""
        val country = getStringContentFromSpanItemOrNull(node, "country") ?: ""
        val category = getStringContentFromSpanItemOrNull(node, "category")
        val regionPlate = getStringContentFromSpanItemOrNull(node, "region-plate")
        return OrderVehicle(
            label,
            plateNumber,
            country,
            category,
            regionPlate
        )
    }
}
