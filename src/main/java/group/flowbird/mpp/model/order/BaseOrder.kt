/*
 * Binds an order's fields to nodes of a DOM order document, so reading a property reads a node's
 * text and writing one edits the document in place. Each set method first stores the node and then
 * writes the value through the matching update method. A non-null value attaches a detached
 * element as the last child of the order element, and null removes that element from its parent.
 * Attribute-backed fields work the same way, except that the attribute holds the value and its
 * container element (push, email reminder or sms) is what gets attached or removed.
 */
package group.flowbird.mpp.model.order

import group.flowbird.mpp.model.Area
import group.flowbird.mpp.reimpl.webservices.BusinessObject
import org.w3c.dom.Attr
import org.w3c.dom.Document
import org.w3c.dom.Element

abstract class BaseOrder : BusinessObject, OrderModel {

    override var documentRef: Document? = null

    /**
     * Parent that detached elements are appended to once they get a value; while it is null they
     * stay detached.
     */
    private var orderElement: Element? = null
    /**
     * Containers for the push token, email and phone attributes; set directly, before the matching
     * setter runs.
     */
    var pushElement: Element? = null
    var emailReminderElement: Element? = null
    var smsElement: Element? = null

    protected var mTicketIDElement: Element? = null
    protected var pushTokenAttr: Attr? = null
    protected var emailAttr: Attr? = null
    protected var mElementNumber: Attr? = null
    protected var durationElement: Element? = null
    protected var endTimeElement: Element? = null
    protected var startTimeElement: Element? = null
    protected var paidDurationElement: Element? = null
    protected var freeDurationElement: Element? = null
    protected var stoppableElement: Element? = null
    /**
     * Plain copy of the ticket id, empty until setTicketId or updateTicketId runs.
     */
    private var ticketId = ""

    /**
     * A removed element keeps its last text, so clearing a field does not make its getter return
     * null.
     */
    val duration get() = durationElement?.textContent
    override val id get() = ticketId
    val emailReminder get() = emailAttr?.textContent

    val freeDuration get() = freeDurationElement?.textContent
    val paidDuration get() = paidDurationElement?.textContent
    val phoneNumber get() = mElementNumber?.textContent
    override val startTime get() = startTimeElement?.textContent
    val token get() = pushTokenAttr?.textContent

    // An explicit stoppable flag wins; otherwise the area decides
    fun isStoppable(area: Area): Boolean =
        stoppableElement?.textContent?.toBoolean() ?: area.isStartStopAvailable

    /**
     * An element counts as present only while it has a parent, so an unbound or removed element
     * gives false.
     */
    fun hasEmailReminderElement() = emailReminderElement?.parentNode != null
    fun hasPushElement() = pushElement?.parentNode != null
    /**
     * With the default null duration, binding the element also removes it from its parent;
     * setDuration(durationElement = el) detaches el.
     */
    fun setDuration(duration: String? = null, durationElement: Element? = null) {
        this.durationElement = durationElement
        updateDuration(duration)
    }

    /**
     * Writes the attribute and shows or hides emailReminderElement, which must already be assigned
     * for that part to happen.
     */
    fun setEmailReminder(emailAttr: Attr? = null, emailReminder: String? = null) {
        this.emailAttr = emailAttr
        updateAttrValue(emailReminderElement, emailAttr, emailReminder)
    }

    /**
     * An empty endTime is treated like null and removes the element, whereas setStartTime writes
     * "" as text.
     */
    fun setEndTime(element: Element, endTime: String? = null) {
        this.endTimeElement = element
        updateElementValue(element, if (endTime.isNullOrEmpty()) null else endTime)
    }

    fun setFreeDuration(freeDuration: String? = null, freeDurationElement: Element? = null) {
        this.freeDurationElement = freeDurationElement
        updateFreeDuration(freeDuration)
    }

    fun setPaidDuration(paidDuration: String? = null, paidDurationElement: Element? = null) {
        this.paidDurationElement = paidDurationElement
        updatePaidDuration(paidDuration)
    }

    /**
     * The phone number attribute lives on smsElement, which is attached or removed along with the
     * value.
     */
    fun setPhoneNumber(number: String? = null, element: Attr? = null) {
        this.mElementNumber = element
        updatePhoneNumber(number)
    }

    fun setStartTime(element: Element, startTime: String? = null) {
        this.startTimeElement = element
        updateStartTime(startTime)
    }

    fun setStoppable(element: Element, stoppable: String? = null) {
        this.stoppableElement = element
        updateElementValue(element, stoppable)
    }

    fun setToken(tokenAttribute: Attr? = null, token: String? = null) {
        this.pushTokenAttr = tokenAttribute
        updateToken(token)
    }

    /**
     * Must run before values are written to detached elements, or they cannot be reattached.
     */
    fun setOrderElement(element: Element?) {
        orderElement = element
    }

    /**
     * Updates the element text when one is bound and always updates the cached id.
     */
    open fun updateTicketId(space: String) {
        mTicketIDElement?.textContent = space
        ticketId = space
    }

    fun updateDuration(duration: String? = null) {
        updateElementValue(durationElement, duration)
    }

    fun updateEmailReminder(emailReminder: String? = null) {
        updateAttrValue(emailReminderElement, emailAttr, emailReminder)
    }

    fun updateEndTime(endTime: String?) {
        updateElementValue(endTimeElement, endTime)
    }

    fun updateFreeDuration(freeDuration: String?) {
        updateElementValue(freeDurationElement, freeDuration)
    }

    fun updatePaidDuration(paidDuration: String? = null) {
        updateElementValue(paidDurationElement, paidDuration)
    }

    fun updatePhoneNumber(number: String?) {
        updateAttrValue(smsElement, mElementNumber, number)
    }

    fun updateStartTime(startTime: String?) {
        updateElementValue(startTimeElement, startTime)
    }

    fun updateToken(token: String? = null) {
        updateAttrValue(pushElement, pushTokenAttr, token)
    }

    /**
     * Trace: value "30" on a detached element appends it to orderElement, then sets its text to
     * "30"; a null value removes it; a null element does nothing.
     */
    protected fun updateElementValue(element: Element? = null, value: String?) {
        element?.let { el ->
            value?.let {
                // Attaching before writing keeps the text inside the document; a reattached
                // element moves to the end of the order's children.
                if (el.parentNode == null) orderElement?.appendChild(el)
                el.textContent = value
            } ?: run {
                el.parentNode?.removeChild(el)
            }
        }
    }

    /**
     * The attribute always receives the value, while only the container element's attachment
     * changes; its own text is left alone.
     */
    protected fun updateAttrValue(element: Element? = null, attr: Attr? = null, value: String?) {
        attr?.let { it.textContent = value }
        element?.let { el ->
            value?.let {
                if (el.parentNode == null) orderElement?.appendChild(el)
            } ?: run {
                el.parentNode?.removeChild(el)
            }
        }
    }

    /**
     * Only records the id and element; unlike updateTicketId, it writes nothing into the document.
     */
    open fun setTicketId(ticketId: String, element: Element) {
        this.ticketId = ticketId
        this.mTicketIDElement = element
    }
}
