package group.flowbird.mpp.model.pojo.vehicle

// The ninth constructor parameter is left at its default value
fun IdentifiedVehicle.toLocalVehicle() = LocalVehicle(
    null,
    id,
    label,
    plate,
    countryPlate,
    regionPlate,
    category,
    default,
    isExternalTicketNotification = isExternalTicketNotification,
    isFleetVehicle = isFleetVehicle,
    isLPREnabled = isLPREnabled
)
