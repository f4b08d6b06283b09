package group.flowbird.mpp.parking.data.repository.model

/**
 * A product a user type may buy from the given start time.
 */
data class Product(
    val productName: String?,
    val productLabel: String?,
    val type: String?,
    val startTime: String?
)
