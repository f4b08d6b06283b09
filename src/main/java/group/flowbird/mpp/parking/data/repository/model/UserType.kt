package group.flowbird.mpp.parking.data.repository.model

import group.flowbird.mpp.fragments.base_recycler.AbstractRecyclerViewFragment
import group.flowbird.mpp.utils.getDateFromString
import group.flowbird.mpp.utils.utcToOffset
import java.time.OffsetDateTime
import java.time.ZoneId

/**
 * A user type the customer may park as: its hourly tariff and its other products.
 */
data class UserType(
    val id: String,
    val label: String?,
    val category: String?,
    val isCodesServiceActive: Boolean,
    val isPayByAdvanceMaxTimeExceeded: Boolean,
    val isTicketQueuingApplied: Boolean,
    val isPayByAdvanceActive: Boolean,
    /** The latest start that may be bought in advance (UTC, server format), or null without a limit. */
    val payByAdvanceMaxTime: String?,
    /** The end of the customer's right to this user type (UTC, server format), or null. */
    val expirationDate: String?,
    /** No parking can be bought as this user type; the app tells why with [wordingKeyPrefix]. */
    val isNoOrderAllowed: Boolean,
    /** The prefix of the wordings (".title", ".message") the app shows for this user type. */
    val wordingKeyPrefix: String?,
    /** The end of the period in which this user type can't buy (UTC, server format), or null. */
    val specificPeriodEndTime: String?,
    val tariffGeneralInfo: TariffGeneralInfo,
    val products: List<Product>
) : AbstractRecyclerViewFragment.RecyclerItemEntity {

    fun getSpecificPeriodEndTime(zoneId: ZoneId): OffsetDateTime? =
        getDateFromString(specificPeriodEndTime)?.utcToOffset(zoneId)

    override fun <T> contentsTheSame(newItem: T): Boolean = this == newItem
}
