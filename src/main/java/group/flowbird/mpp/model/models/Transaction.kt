package group.flowbird.mpp.model.models

import javax.xml.xpath.XPathConstants
import javax.xml.xpath.XPathFactory
import org.w3c.dom.Element
import org.w3c.dom.Node

/**
 * One payment transaction of a parking order, as an order's XML lists it.
 */
data class Transaction(
    val uid: String,
    val status: String?,
    val method: String?,
    val cardType: String?,
    val amount: String?,
    val currency: String?,
    val timestamp: String?
) {
    companion object {
        /**
         * Reads the transaction's spans; null when it has no uid.
         */
        fun parse(element: Element): Transaction? {
            val xPath = XPathFactory.newInstance().newXPath()
            fun span(name: String) =
                (xPath.evaluate("span[@itemprop='$name']", element, XPathConstants.NODE) as Node?)?.textContent
            val uid = span("uid") ?: return null
            return Transaction(uid, span("status"), span("method"), span("cardType"), span("amount"), span("currency"), span("timestamp"))
        }
    }
}
