package group.flowbird.mpp.model.models

import group.flowbird.mpp.utils.XhtmlUtils
import org.w3c.dom.Element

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
            fun span(name: String) = XhtmlUtils.getStringContentFromElementByXpath("span[@itemprop='$name']", element)
            val uid = span("uid") ?: return null
            return Transaction(uid, span("status"), span("method"), span("cardType"), span("amount"), span("currency"), span("timestamp"))
        }
    }
}
