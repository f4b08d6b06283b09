/*
 * Builds an OrderExtend from an XML Document. It keeps the document, finds the parking-ticket
 * order-extend element nested inside the order element, then copies the text of its duration,
 * paidDuration, freeDuration and endTime spans into the object. If parsing fails, the error is
 * logged and reported, and the partly filled object is still returned.
 */
package group.flowbird.mpp.initializers

import group.flowbird.mpp.analytics.CrashlyticsManager
import group.flowbird.mpp.model.order.OrderExtend
import group.flowbird.mpp.reimpl.webservices.initializer.Initializer
import group.flowbird.mpp.utils.BkLog
import group.flowbird.mpp.utils.XhtmlUtils

import org.w3c.dom.Document

/**
 * OrderExtendInitializer. Initialize a [[OrderExtend]] from a atom feed XML Document Doc(xml)
 */
class OrderExtendInitializer : Initializer<OrderExtend, Document> {
    override fun initBusinessObject(source: Document?): OrderExtend {
        // The document reference is set before the try block, so it is kept even when a lookup
        // below throws.
        val orderExtend = OrderExtend().apply {
            this.documentRef = source
        }
        try {

            val orderElement = XhtmlUtils.getElementForXpath(
                "/div/div[@itemtype='http://parkeon.com/Order']" +
                    "/div[@itemtype='http://parkeon.com/ParkingTicketOrderExtend']", source)

            // The element is stored before the child lookups, which all search relative to it.
            orderExtend.setOrderElement(orderElement)

            // Each span is applied only when it is found; a missing span leaves that field as
            // OrderExtend initialises it.
            XhtmlUtils.getElementForXpath("span[@itemprop='duration']", orderElement)?.let { durationElement ->
                orderExtend.setDuration(
                    durationElement.textContent,
                    durationElement)
            }

            XhtmlUtils.getElementForXpath("span[@itemprop='paidDuration']", orderElement)?.let {
                    paidDurationElement ->
                orderExtend.setPaidDuration(
                    paidDurationElement.textContent,
                    paidDurationElement)
            }

            XhtmlUtils.getElementForXpath("span[@itemprop='freeDuration']", orderElement)?.let { freeDurationElement ->
                orderExtend.setFreeDuration(
                    freeDurationElement.textContent,
                    freeDurationElement)
            }

            // Unlike the other setters, setEndTime takes the element first and its text second.
            XhtmlUtils.getElementForXpath("span[@itemprop='endTime']", orderElement)?.let {
                    endTimeElement ->
                orderExtend.setEndTime(
                    endTimeElement,
                    endTimeElement.textContent)
            }

        } catch (err: Exception) {
            // Any exception ends the parsing early, and fields set before it stay set.
            BkLog.e(TAG, "", err)
            CrashlyticsManager.report(err)
        }
        return orderExtend
    }

    companion object {
        private const val TAG = "OrderExtendInitializer"
    }
}
