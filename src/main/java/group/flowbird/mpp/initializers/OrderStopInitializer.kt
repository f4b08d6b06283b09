/*
 * Builds an OrderStop from the stop template. It keeps the document, locates the stop element
 * under the order, then stores the SMS item, the confirmation item nested under it and the push
 * item. The SMS phone attribute and the push token attribute are passed on only when present.
 */
package group.flowbird.mpp.initializers

import group.flowbird.mpp.analytics.CrashlyticsManager
import group.flowbird.mpp.model.order.OrderStop
import group.flowbird.mpp.reimpl.webservices.initializer.Initializer
import group.flowbird.mpp.utils.BkLog
import group.flowbird.mpp.utils.XhtmlUtils

import org.w3c.dom.Document

/**
 * OrderStopInitializer. Initialize a [[OrderStop]] from the stop template Document (xml)
 */
class OrderStopInitializer : Initializer<OrderStop, Document> {
    override fun initBusinessObject(source: Document?): OrderStop {
        val orderStop = OrderStop().apply {
            this.documentRef = source
        }
        try {
            val orderElement = XhtmlUtils.getElementForXpath(
                "/div/div[@itemtype='http://schema.example/Order']" +
                    "/div[@itemtype='http://schema.example/ParkingTicketOrderStop']", source)

            // Set first, because every later lookup is relative to this same element.
            orderStop.setOrderElement(orderElement)
            orderStop.smsElement = XhtmlUtils.getElementForXpath("ul/li[@class='SMS']", orderElement)
            // The confirmation item is looked up inside the SMS item.
            orderStop.confirmationElement =
                XhtmlUtils.getElementForXpath("ul/li[@class='SMS']/ul/li[@class='confirmation']", orderElement)
            orderStop.pushElement = XhtmlUtils.getElementForXpath("ul/li[@class='push']", orderElement)

            // The attribute's text and the attribute node are both handed over; no call is made
            // when the attribute is absent.
            XhtmlUtils.getAttributeForXpath("ul/li[@class='SMS']/@phone", orderElement)?.let { phoneAttr ->
                orderStop.setPhoneNumber(phoneAttr.textContent, phoneAttr)
            }

            // The token setter takes the node first and then the text.
            XhtmlUtils.getAttributeForXpath("ul/li[@class='push']/@token", orderElement)?.let { tokenAttr ->
                orderStop.setToken(tokenAttr, tokenAttr.textContent)
            }
        } catch (err: Exception) {
            // Failures are logged and reported, and the partly filled OrderStop is returned.
            BkLog.e(TAG, "", err)
            CrashlyticsManager.report(err)
        }
        return orderStop
    }

    companion object {
        private const val TAG = "OrderStopInitializer"
    }
}
