/*
 * Maps one parking-ticket element into a ParkingTicket by reading its class attribute for the
 * type, then dozens of span items, one per field, plus a purpose entry from a note list that
 * NoteCategory resolves. Lookups come in plain and OrNull forms for strings and booleans. The
 * OrNull results are nullable and are either passed on as null, replaced by an empty string, or
 * replaced by a default. All values meet only in the final positional constructor call.
 */
package group.flowbird.mpp.parcers

import group.flowbird.mpp.model.NoteCategory
import group.flowbird.mpp.model.pojo.parking.ParkingTicket
import group.flowbird.mpp.model.pojo.parking.getParkingTicketType
import group.flowbird.mpp.utils.XhtmlUtils
import org.w3c.dom.Node

/**
 * Parses a parking ticket node into a ParkingTicket object
 */
public class ParkingTicketParser(
    xPathToNode: String,
    rootNode: Node
) : AParser<ParkingTicket>(xPathToNode, rootNode) {

    public override fun parse(): ParkingTicket {
        // Without a class attribute, parsing stops at once with an IllegalArgumentException naming
        // the element's local name.
        val type = getParkingTicketType(XhtmlUtils.getStringContentFromAttr(node.attributes, "class")
            ?: throw IllegalArgumentException("Node ${node.localName} have no class attribute"))

        // orEmpty turns an absent city into "", so the ticket always gets a non-null string here;
        // the same holds for vehiclePlate, pndLabel and pndNumber.
        val city = getStringContentFromSpanItemOrNull(node, "city").orEmpty()
        val vehiclePlate = getStringContentFromSpanItemOrNull(node, "vehiclePlate").orEmpty()
        val vehicleLabel = getStringContentFromSpanItemOrNull(node, "vehicleLabel")
        val vehicleCategory = getStringContentFromSpanItemOrNull(node, "vehicleCategory")
        // This lookup and the other plain ones, such as startTime, duration, parkingAmount,
        // endTime, currency, totalAmount and timezone, get no fallback here, unlike the OrNull
        // lookups.
        val isVehicleEditable = getBooleanContentFromSpanItem(node, "isVehicleEditable")
        val startTime = getStringContentFromSpanItem(node, "startTime")
        val duration = getStringContentFromSpanItem(node, "duration")
        val freeDuration = getStringContentFromSpanItemOrNull(node, "freeDuration")
        // The span is named parkingAmount, but its value goes into amount, which sits right after
        // freeDuration in the constructor.
        val amount = getStringContentFromSpanItem(node, "parkingAmount")
        val endTime = getStringContentFromSpanItem(node, "endTime")
        val pos = getStringContentFromSpanItemOrNull(node, "pos")
        val pndLabel = getStringContentFromSpanItemOrNull(node, "pndLabel").orEmpty()
        val pndNumber = getStringContentFromSpanItemOrNull(node, "pndNumber").orEmpty()
        val currency = getStringContentFromSpanItem(node, "currency")
        val totalAmount = getStringContentFromSpanItem(node, "totalAmount")
        // A missing usertype item becomes "1"; any value that is returned is kept unchanged.
        val userType =
            getStringContentFromSpanItemOrNull(node, "usertype") ?: "1"
        val isExtendable = getBooleanContentFromSpanItem(node, "isExtendable")
        val isStoppable = getBooleanContentFromSpanItem(node, "isStoppable")
        val isRenewable =
            getBooleanContentFromSpanItemOrNull(node, "isRenewable")
        val autoRenewal =
            getBooleanContentFromSpanItemOrNull(node, "autoRenewal")
        val timezone = getStringContentFromSpanItem(node, "timezone")
        val theme = getStringContentFromSpanItemOrNull(node, "theme")
        val space = getStringContentFromSpanItemOrNull(node, "space")
        val posAlternateName = getStringContentFromSpanItemOrNull(node, "posAlternateName")
        val hidePos = getBooleanContentFromSpanItemOrNull(node, "hidePos")
        val isBookmarked = getBooleanContentFromSpanItemOrNull(node, "isBookmarked")
        val note = getStringContentFromSpanItemOrNull(node, "note")
        val posLocation = getStringContentFromSpanItemOrNull(node, "posLocation")
        // These three items are passed together after posLocation, in the order failure flag,
        // retry outcome, retry time.
        val PRDBFailure = getBooleanContentFromSpanItemOrNull(node, "isPRDBFailure")
        val PRDBRetrySuccess = getBooleanContentFromSpanItemOrNull(node, "isPRDBRetrySuccess")
        val PRDBRetryTime = getStringContentFromSpanItemOrNull(node, "PRDBRetryTime")

        // Only the li with class purpose inside the noteList is looked at; when it is absent,
        // getByTypeId receives null instead of text.
        val noteCategoryNode = getChildElementOrNull(node, "ul[@itemprop='noteList']/li[@class='purpose']")
        val noteCategory = NoteCategory.getByTypeId(noteCategoryNode?.textContent)

        val posAddress = getStringContentFromSpanItemOrNull(node, "posAddress")
        val posPostalCode = getStringContentFromSpanItemOrNull(node, "posPostalCode")
        val operatorName = getStringContentFromSpanItemOrNull(node, "operatorName")
        val externalInvoice = getStringContentFromSpanItemOrNull(node, "invoiceExternalNumber")
        val evAmount = getStringContentFromSpanItemOrNull(node, "evAmount")
        val chargeAmount = getStringContentFromSpanItemOrNull(node, "evChargeAmount")
        val feeAmount = getStringContentFromSpanItemOrNull(node, "evFeeAmount")
        val taxAmount = getStringContentFromSpanItemOrNull(node, "evTaxAmount")
        val chargeConsumption =
            getStringContentFromSpanItemOrNull(node, "chargeConsumption")
        val evChargeConsumption =
            getStringContentFromSpanItemOrNull(node, "evChargeConsumption")
        val evAmountPerKWH = getStringContentFromSpanItemOrNull(node, "evAmountPerKWH")
        val amountPerMinute =
            getStringContentFromSpanItemOrNull(node, "amountPerMinute")

        // Arguments are positional and their order differs from the reads above: vehicleLabel and
        // vehicleCategory follow pndNumber, and isVehicleEditable follows isRenewable. A new field
        // must go where the constructor expects it, not where it is read.
        return ParkingTicket(
            type,
            city,
            vehiclePlate,
            startTime,
            duration,
            freeDuration,
            amount,
            endTime,
            pos,
            pndLabel,
            pndNumber,
            vehicleLabel,
            vehicleCategory,
            currency,
            totalAmount,
            userType,
            isExtendable,
            isStoppable,
            isRenewable,
            isVehicleEditable,
            autoRenewal,
            timezone,
            theme,
            space,
            posAlternateName,
            hidePos,
            isBookmarked,
            note ,
            posLocation,
            PRDBFailure,
            PRDBRetrySuccess,
            PRDBRetryTime,
            noteCategory,
            posAddress,
            posPostalCode,
            operatorName,
            externalInvoice,
            evAmount,
            chargeAmount,
            feeAmount,
            taxAmount,
            chargeConsumption,
            evChargeConsumption,
            evAmountPerKWH,
            amountPerMinute
        )
    }
}
