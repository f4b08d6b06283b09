package group.flowbird.mpp.model.pojo.map.pos

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Off-street details of a point of sale (the "data" object of a Pos): address, opening hours,
 * price, amenities, photos, tariff and how to get in. Every field is optional.
 */
@Parcelize
data class ParkingData(
    @SerializedName("address")
    val address: String? = null,
    @SerializedName("region")
    val region: String? = null,
    @SerializedName("postalCode")
    val postalCode: String? = null,
    @SerializedName("operatorName")
    val operatorName: String? = null,
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("disclaimers")
    val disclaimers: List<String>? = null,
    @SerializedName("hours")
    val hours: String? = null,
    @SerializedName("amount")
    val amount: String? = null,
    @SerializedName("currency")
    val currency: String? = null,
    @SerializedName("isExtendable")
    val isExtendable: Boolean? = null,
    @SerializedName("mobileEnabled")
    val mobileEnabled: Boolean? = null,
    @SerializedName("cancellableMessage")
    val cancellableMessage: String? = null,
    @SerializedName("spaceAvailability")
    val spaceAvailability: SpaceAvailability? = null,
    @SerializedName("serviceOptions")
    val serviceOptions: List<ServiceOptions> = emptyList(),
    @SerializedName("images")
    val images: List<Images>? = null,
    @SerializedName("additions")
    val additions: List<GeneralOption>? = null,
    @SerializedName("chargingPoints")
    val chargingPoints: ArrayList<ChargingPoint>? = null,
    @SerializedName("tariffInformation")
    val tariffInformation: TariffInformation? = null,
    @SerializedName("validation")
    val validation: Validation = Validation()
) : Parcelable

/**
 * How to enter a car park: the steps shown on the how-to-park tab.
 */
@Parcelize
data class Validation(
    @SerializedName("validation_steps")
    val validation_steps: List<ValidationStep> = emptyList()
) : Parcelable {
    val validationSteps: List<ValidationStep>
        get() = validation_steps
}
