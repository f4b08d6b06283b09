package group.flowbird.mpp.parking.data.repository.model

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
    val products: List<Product>
)
