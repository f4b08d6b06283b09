package group.flowbird.mpp.fragments

import group.flowbird.mpp.model.pojo.map.pos.GeneralOption

/**
 * Process-wide state shared across fragments; reset() returns it to the state isDefault reports as
 * default.
 */
object AddOnsObject {
    @get:JvmName("vehicleSize")
    var vehicleSize: GeneralOption? = null

    /** The size chosen, for the callers that read it in the getter form. */
    fun getVehicleSize(): GeneralOption? = vehicleSize
    var otherAddons = HashSet<GeneralOption>()
    val isDefault: Boolean
        get() = vehicleSize == null && otherAddons.isEmpty()

    fun reset() {
        vehicleSize = null
        otherAddons.clear()
    }
}
