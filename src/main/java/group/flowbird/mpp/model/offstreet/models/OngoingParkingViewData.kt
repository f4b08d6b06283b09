package group.flowbird.mpp.model.offstreet.models

import group.flowbird.mpp.enumeration.ProductType
import group.flowbird.mpp.model.DateHolder
import group.flowbird.mpp.model.NoteCategory
import group.flowbird.mpp.model.pojo.vehicle.OrderVehicle

/**
 * A running parking session as a row of the sessions list shows it.
 */
data class OngoingParkingViewData(
    val platform: String?,
    val id: String,
    val productType: ProductType,
    val pndNumber: String,
    val pndLabel: String,
    val city: String,
    val consumedTime: DateHolder?,
    val currencyCode: String,
    val parkingAmount: String,
    val totalAmount: String,
    val startTime: String,
    val endTime: String,
    val timezone: String,
    val freeDuration: String?,
    val duration: String,
    val pos: String?,
    val userType: String,
    val posAlternateName: String?,
    val channel: String,
    val theme: String?,
    val autoRenewal: Boolean?,
    var isBookmarked: Boolean?,
    val vehicle: OrderVehicle,
    val vehicleEditable: Boolean,
    val pedestrianNavigationActive: Boolean,
    val note: String?,
    val noteCategory: NoteCategory,
    val isExtendable: Boolean,
    val isRenewable: Boolean?,
    val isStoppable: Boolean,
    val latitude: Double?,
    val longitude: Double?,
    val space: String?,
    val address: String?,
    val operatorName: String?,
    val pedestrianDoorAvailable: Boolean,
    val postalCode: String?,
    val posClass: String?
) {
    val type: ProductType
        get() = productType

    val orderId: String
        get() = id

    /** The facility's name: its point of sale's label. */
    val parkFacility: String
        get() = pndLabel

    val posAddress: String?
        get() = address

    val posPostalCode: String?
        get() = postalCode

    val interParkingTheme: String?
        get() = theme

    // Stored, so that a null check on them holds for the screen that reads them next.
    val targetLatitude: Double? = latitude

    val targetLongitude: Double? = longitude
}
