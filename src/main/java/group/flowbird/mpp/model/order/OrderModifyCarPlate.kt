/*
 * Writes a vehicle's label, plate, country, category and region into DOM elements that callers set
 * on this object beforehand. Any element left null is skipped. Identified and not identified
 * vehicles go through the same steps, and any other vehicle type changes nothing.
 */
package group.flowbird.mpp.model.order

import group.flowbird.mpp.model.pojo.vehicle.IdentifiedVehicle
import group.flowbird.mpp.model.pojo.vehicle.NotIdentifiedVehicle
import group.flowbird.mpp.model.pojo.vehicle.Vehicle
import group.flowbird.mpp.reimpl.webservices.BusinessObject
import org.w3c.dom.Document
import org.w3c.dom.Element
import java.util.Locale

class OrderModifyCarPlate : BusinessObject {
    var carLabelElement: Element? = null
    var carPlateElement: Element? = null
    var countryPlateElement: Element? = null
    var categoryElement: Element? = null
    var regionPlateElement: Element? = null
    var documentRef: Document? = null

    /**
     * Update Car entity with new vehicle
     *
     * @param vehicle - Vehicle (either identified or not)
     */
    fun updateCar(vehicle: Vehicle) {
        if (vehicle is IdentifiedVehicle) {
            carLabelElement?.textContent = vehicle.label
            carPlateElement?.textContent = vehicle.plate
            countryPlateElement?.let {
                // Uppercasing uses the root locale, so results do not differ between device locales,
                // such as Turkish dotted and dotless i.
                it.textContent = vehicle.countryPlate.uppercase(Locale.ROOT)
            }
            // A null category falls back to "car", so a set element is always overwritten.
            categoryElement?.textContent = vehicle.category ?: "car"
            // A null region keeps the element's existing text instead of clearing it.
            if (vehicle.regionPlate != null) {
                regionPlateElement?.textContent = vehicle.regionPlate
            }
        } else if (vehicle is NotIdentifiedVehicle) {
            // These are the same steps as the identified branch, so a change to one branch needs
            // the same change in the other.
            carLabelElement?.textContent = vehicle.label
            carPlateElement?.textContent = vehicle.plate
            countryPlateElement?.let {
                it.textContent = vehicle.countryPlate.uppercase(Locale.ROOT)
            }
            categoryElement?.textContent = vehicle.category ?: "car"
            if (vehicle.regionPlate != null) {
                regionPlateElement?.textContent = vehicle.regionPlate
            }
        }
    }
}
