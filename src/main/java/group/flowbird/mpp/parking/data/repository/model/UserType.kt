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
    val tariffGeneralInfo: TariffGeneralInfo,
    val products: List<Product>,
    /** Parking as this user type is refused; the list explains why with the wording below. */
    val isNoOrderAllowed: Boolean = false,
    val wordingKeyPrefix: String? = null,
    /** When the customer's right to this user type ends (UTC, server format). */
    val expirationDate: String? = null,
    /** The end of the specific period (a pollution peak, say) that applies (UTC, server format). */
    private val specificPeriodEndTime: String? = null
) : AbstractRecyclerViewFragment.RecyclerItemEntity {

    fun getSpecificPeriodEndTime(zoneId: ZoneId): OffsetDateTime? =
        getDateFromString(specificPeriodEndTime)?.utcToOffset(zoneId)

    override fun <T> contentsTheSame(newItem: T): Boolean = this == newItem
}
