package group.flowbird.mpp.model.order

import org.w3c.dom.Element

/**
 * The order that stops a running parking session, as the stop document holds it.
 */
class OrderStop : BaseOrder() {

    var confirmationElement: Element? = null

    /** The stop no longer asks for an SMS confirmation. */
    fun removeConfirmation() {
        confirmationElement?.let { element -> element.parentNode?.removeChild(element) }
    }
}
