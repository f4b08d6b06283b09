/*
 * Bundles one deployment country's settings into an immutable Kotlin data class: feature flags,
 * per-customer-category switches, SMS and service fees, currency, map centre and size, contact and
 * payment references. Callers construct it once and read its properties. The only derived value is
 * whether reservations are offered, which depends on the off-street provider field.
 */
package group.flowbird.mpp.model.pojo.trademark

import android.text.TextUtils
import com.google.android.gms.maps.model.LatLng
import group.flowbird.mpp.enumeration.CustomerCategory
import group.flowbird.mpp.enumeration.FilterStyle
import group.flowbird.mpp.fragments.vehicles.VehicleCategory
import java.util.Currency

/**
 * The generated equals, hashCode and copy use every constructor parameter. Omitted defaulted
 * parameters become false or null. Because defaultPSPReferenceForBrand has no default but follows
 * defaulted ones, callers who skip any of those defaulted parameters must pass it by name.
 */
data class DeploymentCountry(
    val countryCode: String,
    val isOutSmsActive: Boolean,
    val fpsActive: Boolean,
    val hideLegalInformation: Boolean = false,
    val dataPrivacyActive: Boolean,
    val certificatePinningActive: Boolean,
    val tutorialFeatureActive: Boolean,
    val fleetManagementActive: List<CustomerCategory>,
    val productOrderManagementActive: Boolean,
    val confirmationEmailReportActive: Boolean,
    val transitFeaturesActive: Boolean,
    val smsProvider: String?,
    val serviceFee: Long?,
    val serviceExtensionFee: Long?,
    val smsReminderFee: Long?,
    val smsConfirmationFee: Long?,
    val platform: String,
    val currency: Currency,
    val businessPricingDescription: String?,
    val defaultPSPReference: List<String>?,
    val defaultPSPReferenceForBusiness: List<String>?,
    val countryCenter: LatLng,
    val countrySize: Float,
    val contact: Contact,
    val ePurseActive: Boolean,
    val offstreetProvider: String? = null,
    val isWhooshSupportDisabled: Boolean = false,
    val isOccupancyEnabled: Boolean,
    val postPaymentActive: String? = null,
    val postPaymentActiveAdvanced: HashMap<String, List<CustomerCategory>>? = null,
    val emailVerificationActive: List<BrandActive>? = null,
    val fraudPreventionActive: List<BrandActive>? = null,
    val fraudPreventionServers: List<FraudPreventionServer>? = null,
    val fraudPreventionServersName: String? = null,
    val telephoneVerificationActive: List<BrandActive>? = null,
    val addressAutoCompleteActive: Boolean = false,
    val autoBlockingAccountActive: Boolean = false,
    val disableServiceFee: Boolean = false,
    val swishStopDisabled: Boolean = false,
    val vehicleCategories: List<VehicleCategory>? = null,
    val filterStyle: FilterStyle? = null,
    val vehicleLimitActive: HashMap<String, String>? = null,
    val transitFeatureActive: Boolean = false,
    val vehicleRegistryLookupActive: Boolean = false,
    val registrationActive: List<String>? = null,
    val hideServiceFeeUserCategories: List<CustomerCategory>? = null,
    val quoteVehiclesMinimumQuantity: Int? = null,
    val defaultPSPReferenceForBrand : List<String>?,
    val lprActive: Boolean = false,
) {
    // This is recomputed on every read and, being declared in the body, is left out of equals and
    // copy. TextUtils.isEmpty treats null and "" alike, so either gives false. Any non-empty
    // provider, even " ", gives true.
    val isReservationAvailable: Boolean
        get() = !TextUtils.isEmpty(offstreetProvider)
}
