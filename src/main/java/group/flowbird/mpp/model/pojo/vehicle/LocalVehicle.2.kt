package group.flowbird.mpp.model.pojo.vehicle

/**
 * Arguments are passed by position, so their order must match IdentifiedVehicle's constructor;
 * same-typed neighbours would swap silently.
 */
fun LocalVehicle.toIdentifiedVehicle() = IdentifiedVehicle(
    id,
    label,
    plate,
    countryPlate,
    regionPlate,
    category,
    isDefault,
    isExternalTicketNotification,
    isFleetVehicle,
    isLPREnabled
)
