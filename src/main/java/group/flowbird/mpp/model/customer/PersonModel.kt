/*
 * Holds a customer record that Gson fills from JSON keys and that Android can pass between
 * components as a Parcelable. Most fields map straight to one key each. Addresses, delivery
 * addresses and telephone entries are kept in private lists, and accessors treat one list entry as
 * the current value. Reading address or deliverAddress on a record without entries creates a blank
 * entry and stores it, so edits made to the returned object stay in the record. The setters
 * replace whole lists instead of editing single entries.
 */
package group.flowbird.mpp.model.customer

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import group.flowbird.mpp.utils.getDateFromString
import group.flowbird.mpp.utils.utcToZoned
import java.time.OffsetDateTime
import java.time.ZoneId
import kotlinx.parcelize.Parcelize

@Parcelize
data class PersonModel(
    @SerializedName("email")
    var email: String? = null,

    @SerializedName("passwordStatus")
    var passwordStatus: String? = null,

    @SerializedName("sha1")
    var sha1: String? = null,

    @SerializedName("hashedId")
    var hashedId: String? = null,

    @SerializedName("language")
    var language: String? = null,

    @SerializedName("favouriteCountry")
    var favouriteCountry: String? = null,

    @SerializedName("platform")
    var platform: String? = null,

    @SerializedName("creationDate")
    val creationDate: String? = null,

    @SerializedName("facebookId")
    var facebookId: String? = null,

    @SerializedName("googleId")
    var googleId: String? = null,

    @SerializedName("givenName")
    var givenName: String? = null,

    @SerializedName("familyName")
    var familyName: String? = null,

    @SerializedName("honorificPrefix")
    var honorificPrefix: String? = null,

    @SerializedName("birthDate")
    var birthDate: String? = null,

    @SerializedName("emailStatus")
    var emailStatus: String? = null,

    @SerializedName("accountCompletion")
    var accountCompletion: AccountCompletion? = null,

    @SerializedName("createdViaSocialNetwork")
    val socialNetworkType: SocialNetworkType? = null,

    @SerializedName("telephone")
    private var telephoneNumber: ArrayList<Telephone>? = null,

    @SerializedName("telephoneStatus")
    private var telephoneStatus: ArrayList<Telephone>? = null,

    @SerializedName("maskedEmail")
    val maskedEmail: String? = null,

    @SerializedName("canEditVehicles")
    var canEditVehicles: Boolean? = true,

    @SerializedName("jobTitle")
    var jobTitle: String? = null,

    @SerializedName("birthRegion")
    var birthRegion: String? = null,

    @SerializedName("birthLocality")
    var birthLocality: String? = null,

    @SerializedName("birthCountry")
    var birthCountry: String? = null,

    @SerializedName("status")
    var status: String? = null,

    @SerializedName("parentStatus")
    val parentStatus: String? = null,

    @SerializedName("defaultParkFacilityId")
    var defaultParkFacilityId: String? = null,

    @SerializedName("defaultParkFacilityName")
    var defaultParkFacilityName: String? = null,

    @SerializedName("legalEntityId")
    val legalEntityId: String? = null,

    @SerializedName("isProductOrderManagementActive")
    val isProductOrderManagementActive: Boolean = false,

    @SerializedName("travelcardNumber")
    var travelCardNumber: String? = null,

    @SerializedName("canEditTelephone")
    val canEditTelephone: Boolean? = null,

    @SerializedName("canEditEmail")
    val canEditEmail: Boolean? = null,

    @SerializedName("canEditSMSNotifications")
    val canEditSMSNotifications: Boolean? = null,

    @SerializedName("address")
    private var addresses: List<AddressModel>? = null,

    @SerializedName("deliveryAddress")
    private var deliveryAddresses: List<DeliveryAddressModel>? = null,

    @SerializedName("bankCardTokenToValidate")
    val bankCardTokenToValidate: String? = null,

    @SerializedName("bankCardBrandToValidate")
    val bankCardBrandToValidate: String? = null,

    @SerializedName("gasCompleted")
    private val gasCompleted: Boolean? = null,

    @SerializedName("walletTransferAmount")
    val walletTransferAmount: String? = null,

    @SerializedName("threatMetrixId")
    var threatMetrixId: String? = null

) : Parcelable {

    // Wraps one value in a single-entry list tagged "mobile", so any earlier entries are dropped.
    // For example, "123" becomes [Telephone("123", "mobile")]. Both telephone setters use it.
    private fun getTelephoneList(value: String?): ArrayList<Telephone> {
        val telephone = Telephone(value, "mobile")
        return arrayListOf(telephone)
    }

    // The current address is the last list entry. Reading it never returns null: if the list is
    // null or empty, the getter stores a new blank AddressModel as the only entry and returns it.
    var address: AddressModel
        get() {
            addresses?.lastOrNull()?.let { return it }
            val addressModel = AddressModel()
            addresses = listOf(addressModel)
            return addressModel
        }
        // A new current address takes the place of the last entry.
        @JvmName("replaceAddress") set(value) {
            // For example, [A, B] with value C becomes [A, C], and a null list becomes [C]. The
            // JVM name avoids a clash with setAddress(AddressModel?), which would otherwise have
            // the same JVM signature.
            addresses = addresses.orEmpty().dropLast(1) + value
        }

    // Unlike address, this never creates or stores an entry. It returns null when the list is null
    // or empty, or when all six checked fields of the last address are null.
    fun getAddressOrNull() = addresses
        ?.lastOrNull()
        ?.takeIf { model ->
            model.addressCountry != null || model.addressRegionState != null ||
                    model.postalCode != null || model.streetNumber != null ||
                    model.streetAddress != null || model.addressLocality != null
        }

    // Follows the same create-on-read rule as address. There is no setter, so changes go through
    // the returned object, and clearDeliverAddress resets the list.
    val deliverAddress: DeliveryAddressModel get() {
        deliveryAddresses?.lastOrNull()?.let { return it }
        val deliveryAddressModel = DeliveryAddressModel()
        deliveryAddresses = listOf(deliveryAddressModel)
        return deliveryAddressModel
    }

    // Parses birthDate and converts it with the device's default zone. The result is null whenever
    // any step of the chain yields null.
    val formattedBirthDate: OffsetDateTime? get() = birthDate
        .getDateFromString()
        ?.utcToZoned(ZoneId.systemDefault())
        ?.toOffsetDateTime()

    // Unlike the address property setter, this replaces the whole list with just this address.
    // Passing null clears the list, so the next read of address creates a blank entry.
    fun setAddress(address: AddressModel?) {
        this.addresses = address?.let { listOf(it) }
    }

    // The number comes from the first entry, while telephoneStatusValue reads the last one. After
    // the setters run, each list holds one entry, so both rules pick the same entry.
    val telephone: String? get() {
        return telephoneNumber?.firstOrNull()?.value
    }

    fun setTelephoneNumberValue(phoneNumber: String?) {
        this.telephoneNumber = getTelephoneList(phoneNumber)
    }

    val telephoneStatusValue: String? get() {
        return telephoneStatus?.lastOrNull()?.value
    }

    fun setTelephoneStatusValue(status: String?) {
        this.telephoneStatus = getTelephoneList(status)
    }

    // Prefers the flag inside accountCompletion. It falls back to the top-level gasCompleted only
    // when the nested value is absent, and it gives false when both are missing.
    fun isAccountSetupCompleted(): Boolean {
        return accountCompletion?.gasCompleted ?: gasCompleted ?: false
    }

    fun clearDeliverAddress() {
        this.deliveryAddresses = null
    }

    // True for any social network type except MIGRATED. A null type means the account was not
    // created through a social network.
    val isCreatedViaSocialNetwork: Boolean
        get() = socialNetworkType != null && socialNetworkType != SocialNetworkType.MIGRATED
}
