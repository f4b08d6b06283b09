/*
 * Holds the ticket history search filters as process-wide mutable state and turns them into query
 * parameters for the history request. Callers assign the selected filter fields, dates, note
 * category and document number. getRequestParams reads them, isDefault reports whether none is
 * set, and reset clears them along with the cached option lists. Because this is a singleton,
 * every reader sees the latest assignments, and values persist until reset is called.
 */
package group.flowbird.mpp.fragments.tickets.history

import group.flowbird.mpp.model.NoteCategory
import group.flowbird.mpp.model.pojo.searchFields.Car
import group.flowbird.mpp.model.pojo.searchFields.ParkFacility
import group.flowbird.mpp.model.pojo.searchFields.PaymentAccount
import group.flowbird.mpp.ticketSearch.OrderKind
import group.flowbird.mpp.ticketSearch.Period
import group.flowbird.mpp.utils.formatToServerPattern
import group.flowbird.mpp.utils.isNotNullOrEmpty
import group.flowbird.mpp.utils.toEndOfTheDay
import group.flowbird.mpp.utils.toStartOfTheDay
import group.flowbird.mpp.utils.toUTC
import java.time.OffsetDateTime

object HistoryTicketSearchObject {
    const val TAB = "tab"

    /**
     * isFilterForOrderHistory and the cached lists are not checked. A blank documentNumber such as
     * "  " counts as default, which matches getRequestParams, where a blank number is never sent.
     */
    fun isDefault(): Boolean = with(this) {
        period == null &&
                fromDate == null &&
                toDate == null &&
                selectedCar == null &&
                selectedParkFacility == null &&
                selectedPaymentAccount == null &&
                selectedOrderKind == null &&
                noteCategory == null &&
                (documentNumber == null || documentNumber?.isBlank() == true)
    }

    private fun extractPlate(car: Car?): String? = car?.plate
    private fun extractFacilityName(parkFacility: ParkFacility?): String? = parkFacility?.name
    /**
     * An empty uid becomes null so it is handled exactly like a missing uid.
     */
    private fun extractPaymentAccountUid(paymentAccount: PaymentAccount?): String? =
        paymentAccount?.uid?.takeIf { it.isNotEmpty() }

    private fun extractMaskedPanNumber(paymentAccount: PaymentAccount?): String? =
        paymentAccount?.maskedPANNumber

    private fun extractPaymentMethod(paymentAccount: PaymentAccount?): String? =
        paymentAccount?.paymentMethod

    private fun extractRecipientName(paymentAccount: PaymentAccount?): String? =
        paymentAccount?.recipientName

    fun getRequestParams(): Map<String, String> = with(this) {
        // Create request params
        val params: HashMap<String, String> = hashMapOf(TAB to "history")

        // In order-history mode only tab and itemType are sent, and every other filter is ignored.
        if (isFilterForOrderHistory) {
            params["itemType"] = "billingCatalog"
        } else {

            // fromDate widens to the start of its day in UTC, and toDate below widens to the end
            // of its day. If any conversion step returns null, that bound is omitted.
            fromDate?.let {
                it
                    .toStartOfTheDay()
                    ?.toUTC()
                    ?.formatToServerPattern()?.let { fromDateServerFormat ->
                        params["startTimeFrom"] = fromDateServerFormat
                    }
            }

            toDate?.let {
                it
                    .toEndOfTheDay()
                    ?.toUTC()
                    ?.formatToServerPattern()?.let { toDateServerFormat ->
                        params["startTimeTo"] = toDateServerFormat
                    }
            }

            // Car filter.
            extractPlate(selectedCar)?.let { plate -> params["plate"] = plate }

            // Car park filter.
            extractFacilityName(selectedParkFacility)?.let { city -> params["city"] = city }

            // Payment filter.
            selectedPaymentAccount?.let { paymentAccount ->
                val isSet = extractPaymentAccountUid(paymentAccount)?.let { uid ->
                    paymentAccount.takeIf {
                        // The uid is sent only when the account also has a masked PAN or a
                        // recipient name. For example, uid "A1" with both empty skips run, so
                        // isSet becomes false and paymentMethod is sent instead.
                        extractMaskedPanNumber(it).isNotNullOrEmpty()
                                || extractRecipientName(it).isNotNullOrEmpty()
                    }?.run {
                        params["paymentAccountUid"] = uid
                        true
                    }
                } ?: false

                // Fall back to the payment method when no account uid was used.
                if (!isSet) extractPaymentMethod(paymentAccount)?.let { paymentMethod ->
                    params["paymentMethod"] = paymentMethod
                }
            }

            // Sort order and order type.
            params["sort"] = "startTime desc"
            // itemType is added only when the order kind has a reqVal, while sort is always sent
            // in this branch.
            selectedOrderKind?.let { orderKind -> orderKind.reqVal?.let { reqVal -> params["itemType"] = reqVal } }

            // Note filter
            noteCategory?.run {
                type?.let {
                    // A note category whose type is null adds neither noteClass nor note.
                    params["noteClass"] = "purpose"
                    params["note"] = it
                }
            }

            // Document Number
            documentNumber?.takeIf { it.isNotBlank() }?.let { reqVal ->
                params["invoiceExternalNumber"] = reqVal.uppercase()
            }
        }

        return params
    }

    /**
     * Fields to store search query params.
     */
    var period: Period? = null
    var fromDate: OffsetDateTime? = null
    var toDate: OffsetDateTime? = null
    var selectedCar: Car? = null
    var selectedParkFacility: ParkFacility? = null
    var selectedPaymentAccount: PaymentAccount? = null
    var selectedOrderKind: OrderKind? = null
    var noteCategory: NoteCategory? = null
    /**
     * Blank values are not sent; others are sent uppercased, so "ab12" becomes "AB12".
     */
    var documentNumber: String? = null

    /** Fields to store additional state. */
    var cars = ArrayList<Car?>()
    var parkFacilities = ArrayList<ParkFacility?>()
    var paymentAccounts = ArrayList<PaymentAccount?>()
    var totalSizeOfHistoryList = 0

    /** filter for order history */
    var isFilterForOrderHistory = false

    /**
     * Clears every filter and cached list and switches order-history mode off, but
     * totalSizeOfHistoryList keeps its value.
     */
    fun reset() = with(this) {
        period = null
        fromDate = null
        toDate = null
        selectedCar = null
        selectedParkFacility = null
        selectedPaymentAccount = null
        selectedOrderKind = null
        noteCategory = null
        cars.clear()
        parkFacilities.clear()
        paymentAccounts.clear()
        isFilterForOrderHistory = false
        documentNumber = null
    }
}
