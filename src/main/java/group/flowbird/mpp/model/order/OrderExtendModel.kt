package group.flowbird.mpp.model.order

/**
 * Model for extended order.
 *
 * @property duration duration of the extended order.
 * @property freeDuration free duration of the extended order.
 * @property paidDuration paid duration of the extended order.
 * @property endTime end time of the extended order.
 */
data class OrderExtendModel(
    val duration: String?,
    val freeDuration: String?,
    val paidDuration: String?,
    val endTime: String?,
)
