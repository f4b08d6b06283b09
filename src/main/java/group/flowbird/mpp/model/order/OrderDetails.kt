/*
 * Holds the details of one parking order as a mutable, parcelable record that callers fill field
 * by field, mostly with raw strings. Derived values are computed on each read rather than stored.
 * Start and end times are parsed from the raw date strings and placed in the order's time zone.
 * The EV flag comes from the point-of-sale class or an EV amount, and the map marker is drawn from
 * the point-of-sale class and colour. The currency sits in a private field that only setCurrency
 * writes, next to the raw code.
 */
package group.flowbird.mpp.model.order

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Parcelable
import androidx.annotation.StringRes
import group.flowbird.mpp.R
import group.flowbird.mpp.enumeration.ProductType
import group.flowbird.mpp.map.posIcons.PosMarkerIconDrawableProvider
import group.flowbird.mpp.model.Area
import group.flowbird.mpp.model.DateHolder
import group.flowbird.mpp.model.NoteCategory
import group.flowbird.mpp.model.customer.Car
import group.flowbird.mpp.model.customer.CarHistory
import group.flowbird.mpp.model.pojo.map.pos.PosClassType
import group.flowbird.mpp.utils.isNotNullOrEmpty
import group.flowbird.mpp.utils.utcToOffset
import group.flowbird.mpp.whitebranding.ui.dynamic.params.UiParams
import java.time.OffsetDateTime
import java.time.ZoneId
import java.util.Currency
import kotlinx.parcelize.Parcelize

/**
 * Parcelize writes and restores only the constructor properties, the private mCurrency included;
 * the members declared below keep no state of their own.
 */
@Parcelize
data class OrderDetails(
    var posUrl: String? = null,
    var parkingTicketDuration: String? = null,
    var freeDuration: String? = null,

    var vehicleEditable: Boolean? = null,
    var vehiclePlate: String? = null,
    var vehicleCategory: String? = null,
    var note: String? = null,
    var pedestrianNavigationActive: Boolean = false,
    var endingDate: String? = null,
    var productType: ProductType? = null,
    var orderId: String? = null,
    var parkFacility: String? = null,
    var ticketId: String? = null,
    var status: String? = null,
    var beginningDateRaw: String? = null,
    var endingDateRaw: String? = null,
    var parkingAmount: String? = null,
    var timeZone: String? = null,
    var isExtendable: Boolean = false,
    var isStoppable: Boolean = false,
    var isRenewable: Boolean = false,
    var isAutoRenewal: Boolean = false,
    var hidePos: Boolean = false,
    var isFpsActive: Boolean = false,
    var hideLegalInformation: Boolean = false,
    var theme: String? = null,
    var productName: String? = null,
    var noteCategory: NoteCategory = NoteCategory.PRIVATE,
    var isPRDBFailure: Boolean = false,
    var isPRDBRetrySuccess: Boolean = false,
    var redeemCode: String? = null,
    var currencyCode: String? = null,
    var amount: String? = null,
    var city: String? = null,
    var space: String? = null,
    var posAlternateName: String? = null,
    var statusLabel: String? = null,
    var tariffLabel: String? = null,
    var usertypeExpirationDate: String? = null,
    var freeDateHolder: DateHolder? = null,
    var consumedTime: DateHolder? = null,
    private var mCurrency: Currency? = null,

    var posAddress: String? = null,
    var posPostalCode: String? = null,
    var posClass: PosClassType? = null,
    var posColor: String? = null,
    var initialDuration: DateHolder? = null,
    var initialAmount: String? = null,
    var operatorName: String? = null,
    var invoiceExternalNumber: String? = null,
    var endTimeFromPRDB: String? = null,

    var timestamp: String? = null,
    var parkingFeeAmount: String? = null,
    var totalFeeAmount: String? = null,
    var evFeeAmount: String? = null,
    var evChargeAmount: String? = null,
    var evAmount: String? = null,

    var specificPeriodApplied: SpecificPeriod? = null,
    var expansions: List<Expansion>? = null,
    var carHistories: List<CarHistory>? = null,
    var vehicle: Car? = null,
    var area: Area? = null,
) : Parcelable {

    val currency: Currency?
        get() = mCurrency

    val startTime: OffsetDateTime?
        get() {
            // Yields null when the raw beginning date gives no date. Otherwise ZoneId.of resolves
            // timeZone on every read, and it throws rather than returning null for a zone it
            // cannot resolve.
            val startTime =
                group.flowbird.mpp.utils.getDateFromString(beginningDateRaw)?.let { raw ->
                    val utcZoneTime = ZoneId.of(timeZone)
                    utcToOffset(raw, utcZoneTime)
                }
            return startTime
        }

    val endTime: OffsetDateTime?
        get() {
            // Same steps as startTime but reading endingDateRaw; the separate endingDate field
            // plays no part here.
            val endTime = group.flowbird.mpp.utils.getDateFromString(endingDateRaw)?.let { raw ->
                val utcZoneTime = ZoneId.of(timeZone)
                utcToOffset(raw, utcZoneTime)
            }
            return endTime
        }

    suspend fun getPosDrawable(context: Context, uiParams: UiParams): Drawable {
        // The bitmap depends on posClass and posColor together with the UI parameters. Wrapping it
        // with context.resources lets the drawable scale to the screen density.
        val bitmap = PosMarkerIconDrawableProvider.getPosBitmap(
            context,
            posClass,
            posColor,
            uiParams
        )
        return BitmapDrawable(context.resources, bitmap)
    }

    // Either signal alone is enough: a park-and-charge class, or an evAmount that passes
    // isNotNullOrEmpty. A null posClass counts as not park-and-charge.
    val isEvOrder: Boolean
        get() = posClass?.cls == "parkAndCharge" || evAmount.isNotNullOrEmpty()


    fun setCurrency(currency: String) {
        try {
            // currencyCode is written before getInstance can throw, so a rejected code still
            // replaces it while currency stays unchanged. After setCurrency("EUR") and then an
            // unrecognised code, currencyCode holds the new code but currency is still EUR.
            currencyCode = currency
            mCurrency = Currency.getInstance(currency)
        } catch (e: IllegalArgumentException) {
            // unknown currency codes leave the previous currency in place
        }
    }

    fun setProductType(productType: String) {
        // Whatever getTypeByConstant returns, null included, replaces the current product type.
        this.productType = ProductType.getTypeByConstant(productType)
    }

    // Each period pairs an identifier with the string resource of its extended-details text. OTHER
    // serves as the fallback for identifiers that match none.
    enum class SpecificPeriod(id: String, @StringRes val messageId: Int) {
        POLLUTION("pollution", R.string.parking_specific_period_pollution_extended_details_text),
        SNOW("snow", R.string.parking_specific_period_snow_extended_details_text),
        FLOODING("flooding", R.string.parking_specific_period_flooding_extended_details_text),
        OTHER("other", R.string.parking_specific_period_extended_details_text);

        /**
         * Mutable only so that getById can relabel OTHER; outside the enum it is read-only.
         */
        var id: String = id
            private set

        /**
         * Because toString returns id, OTHER prints the last unmatched identifier passed to
         * getById.
         */
        override fun toString(): String {
            return id
        }

        companion object {
            @JvmStatic
            fun getById(id: String?): SpecificPeriod? {
                // Matching ignores case, so "Snow" gives SNOW, and a null id gives null, never
                // OTHER. An unmatched id is written into OTHER, which is one shared constant, so
                // every holder sees it. After getById("hail"), OTHER.id is "hail", and
                // getById("HAIL") then finds OTHER through the case-insensitive match.
                return if (id == null) null else values().find { i ->
                    i.id.equals(
                        id,
                        ignoreCase = true
                    )
                } ?: OTHER.apply { this.id = id }
            }
        }
    }
}
