package group.flowbird.mpp.model.order

import group.flowbird.mpp.reimpl.webservices.BusinessObject
import org.w3c.dom.Document
import org.w3c.dom.Element

/**
 * The order that switches a long-term ticket's automatic renewal on or off.
 */
class OrderModifyAutorenewal : BusinessObject {
    var autoRenewalElement: Element? = null
    var documentRef: Document? = null

    /** Writes the renewal flag into the document. */
    fun updatemAutoRenewal(autoRenewal: Boolean) {
        autoRenewalElement?.textContent = autoRenewal.toString()
    }
}
