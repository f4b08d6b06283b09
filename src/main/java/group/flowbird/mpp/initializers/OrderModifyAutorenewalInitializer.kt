/*
 * Builds an OrderModifyAutorenewal from the autorenewal modification template. It first keeps the
 * source document on the order, then finds the order-modify element and the autoRenewal span
 * inside it by XPath.
 */
package group.flowbird.mpp.initializers

import group.flowbird.mpp.analytics.CrashlyticsManager
import group.flowbird.mpp.model.order.OrderModifyAutorenewal
import group.flowbird.mpp.reimpl.webservices.initializer.Initializer
import group.flowbird.mpp.utils.BkLog
import group.flowbird.mpp.utils.XhtmlUtils

import org.w3c.dom.Document

/**
 * OrderModifyAutorenewalInitializer. Initialize a [[OrderModifyAutorenewal]] from the
 * autorenewal modification template Document (xml)
 */
class OrderModifyAutorenewalInitializer : Initializer<OrderModifyAutorenewal, Document> {
    override fun initBusinessObject(source: Document?): OrderModifyAutorenewal {
        val order = OrderModifyAutorenewal().apply {
            this.documentRef = source
        }
        try {
            // The path is absolute from the document root; the span lookup below is relative to
            // this element.
            val orderElement = XhtmlUtils.getElementForXpath(
                "/div/div[@itemtype='http://parkeon.com/Order']" +
                    "/div[@itemtype='http://parkeon.com/ParkingTicketOrderModify']", source)

            order.autoRenewalElement = XhtmlUtils.getElementForXpath("span[@itemprop='autoRenewal']", orderElement)
        } catch (err: Exception) {
            BkLog.e(TAG, "", err)
            CrashlyticsManager.report(err)
        }
        return order
    }

    companion object {
        private const val TAG = "OrderModifyAutorenewalInitializer"
    }
}
