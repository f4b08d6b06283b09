/*
 * Declares the shared mutable vehicle properties that concrete vehicle models override, and marks
 * them Serializable and BusinessObject.
 */
package group.flowbird.mpp.model.pojo.vehicle

import group.flowbird.mpp.reimpl.webservices.BusinessObject

import java.io.Serializable

abstract class Vehicle : Serializable, BusinessObject {
    abstract var label: String?
    abstract var plate: String
    abstract var countryPlate: String
    abstract var regionPlate: String?
    abstract var category: String?
    abstract var default: Boolean
    abstract var isExternalTicketNotification: Boolean
    /**
     * Nullable, unlike the other Boolean flags.
     */
    abstract var isFleetVehicle: Boolean?
    abstract var isLPREnabled: Boolean
}
