package group.flowbird.mpp.model.models

import group.flowbird.mpp.enumeration.ProductType

/**
 * The backend's part of a parking session: the granted times and amounts, what may still be done,
 * and the links an off-street session needs (scan code, pedestrian door).
 */
data class ParkingTicketResponse(
    val type: ProductType,
    val proposalId: String?,
    val startTime: String?,
    val endTime: String?,
    val duration: String?,
    val paidDuration: String?,
    val freeDuration: String?,
    val timezone: String?,
    val currency: String?,
    val parkingAmount: String?,
    val totalAmount: String?,
    val isExtendable: Boolean?,
    val isStoppable: Boolean?,
    val remindersAmount: String?,
    val serviceFeeAmount: String?,
    val externalId: String?,
    val scanCodeLink: String?,
    val pedestrianNavigationActive: Boolean?,
    val isPedestrianDoorAvailable: Boolean? = null,
    val isPRDBFailure: Boolean? = null
)
