package group.flowbird.mpp.model.customer

/**
 * The vehicle a user typed in while registering, kept until the account exists.
 */
data class VehicleOnRegistrationModel(
    val plate: String,
    val countryPlate: String?,
    val regionPlate: String?,
    val category: String?,
    val label: String?
)
