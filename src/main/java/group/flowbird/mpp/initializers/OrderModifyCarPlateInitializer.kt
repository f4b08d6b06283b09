/*
 * Builds an OrderModifyCarPlate from the vehicle modification template. It keeps the source
 * document, locates the vehicle div inside the order-modify element, then reads five spans from it
 * by itemprop: plate, country, region plate, label and category.
 */
package group.flowbird.mpp.initializers

import group.flowbird.mpp.analytics.CrashlyticsManager
import group.flowbird.mpp.model.order.OrderModifyCarPlate
import group.flowbird.mpp.reimpl.webservices.initializer.Initializer
import group.flowbird.mpp.utils.BkLog
import group.flowbird.mpp.utils.XhtmlUtils

import org.w3c.dom.Document

/**
 * OrderModifyCarPlateInitializer. Initialize a [[OrderModifyCarPlate]] from the vehicle
 * modification template Document (xml)
 */
class OrderModifyCarPlateInitializer : Initializer<OrderModifyCarPlate, Document> {
    override fun initBusinessObject(source: Document?): OrderModifyCarPlate {
        val order = OrderModifyCarPlate().apply {
            this.documentRef = source
        }
        try {
            // Absolute path to the vehicle div; every span lookup below is relative to it.
            val vehicleElement = XhtmlUtils.getElementForXpath(
                "/div/div[@itemtype='http://parkeon.com/Order']" +
                    "/div[@itemtype='http://parkeon.com/ParkingTicketOrderModify']/div[@itemprop='vehicle']", source)

            // Each element is stored as found, so a caller can read or write its text in the kept
            // document.
            order.carPlateElement = XhtmlUtils.getElementForXpath("span[@itemprop='plate']", vehicleElement)
            order.countryPlateElement = XhtmlUtils.getElementForXpath("span[@itemprop='country']", vehicleElement)
            order.regionPlateElement = XhtmlUtils.getElementForXpath("span[@itemprop='region-plate']", vehicleElement)
            order.carLabelElement = XhtmlUtils.getElementForXpath("span[@itemprop='label']", vehicleElement)
            order.categoryElement = XhtmlUtils.getElementForXpath("span[@itemprop='category']", vehicleElement)
        } catch (err: Exception) {
            // On any exception, the fields set so far stay and the rest keep their defaults; the
            // order is returned either way.
            BkLog.e(TAG, "", err)
            CrashlyticsManager.report(err)
        }
        return order
    }

    companion object {
        private const val TAG = "OrderModifyCarPlateInitializer"
    }
}
