/*
 * Holds one customer account as mapped from JSON by Gson and passed between Android components as
 * a Parcelable. The getters mostly read through to the nested person, mpp, organization and token
 * objects, with fixed fallbacks when a nested object or value is null. The update methods write
 * into those same nested objects in place, and mpp-based updates do nothing while mpp is null. The
 * three *NotificationsChanges getters gather each channel's reminder settings into a
 * ChannelNotificationData. The password lives only in memory: it is left out of JSON, the parcel,
 * equality, the hash and toString.
 */
package group.flowbird.mpp.model.customer

import android.content.Context
import android.os.Parcelable
import android.text.TextUtils
import com.google.gson.annotations.SerializedName
import group.flowbird.mpp.BuildConfig
import group.flowbird.mpp.R
import group.flowbird.mpp.enumeration.CustomerCategory
import group.flowbird.mpp.enumeration.States
import group.flowbird.mpp.model.DateHolder
import group.flowbird.mpp.model.TrademarkSingleton
import group.flowbird.mpp.model.pojo.backup.ChannelNotificationData
import group.flowbird.mpp.translation.model.DynamicViewUtils
import group.flowbird.mpp.utils.MigrationUtils
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import java.util.Locale

/**
 * Generated equals compares only the constructor properties, and the hashCode override below uses
 * the same ones, so two models that differ only in password are equal.
 */
@Parcelize
data class CustomerModel(
    @SerializedName("id") var customerId: String,
    @SerializedName("title") var login: String,
    @SerializedName("person") val person: PersonModel,
    @SerializedName("mpp") var mpp: MppReminderModel? = null,
    @SerializedName("pushToken") var token: PushTokenModel? = null,
    @SerializedName("conditionsAccepted") var conditionsAccepted: ConditionModel? = null,
    @SerializedName("organization") var organization: CompanyModel? = null,
    @SerializedName("category") val customerCategory: CustomerCategory?,
    @SerializedName("updated") val updated: String? = null,
    @SerializedName("medias") var medias: List<CustomerMedia>?
) : Cloneable, Parcelable {

    @IgnoredOnParcel
    @Transient
    var password: String? = null

    /**
     * A null argument leaves the current language as it is, so this cannot clear it.
     */
    fun setLanguage(language: String?) {
        if (language != null) {
            person.language = language
        }
    }

    /**
     * A stored code goes through Locale, which lowercases it, so "EN" gives "en". With no stored
     * language, the fallback comes from DynamicViewUtils for general_locale_bo, with the resource
     * string from context as its default.
     */
    fun getLanguage(context: Context): String {
        var language = person.language?.let { Locale(it).language }
        if (language == null) {
            val defaultLanguage = context.getString(R.string.general_locale_bo)
            language =
                DynamicViewUtils.getTranslatedText(R.string.general_locale_bo, defaultLanguage).toString()
        }
        return language
    }

    val isUserLoggedViaPCardNumber: Boolean
        get() {
            // matches() needs the whole login to match, so only exactly sixteen digits count.
            // "1234567812345678" is true; the same digits with spaces or a seventeenth digit are
            // false.
            return login.matches("[0-9]{16}".toRegex())
        }
    val isLocalFailedPaymentStatus: Boolean
        get() {
            // Either the person's own status or the parent status can set this.
            // isBlockedUserAfterThreePaymentFailed checks only the own status.
            return (person.status == "failedpayment") || (person.parentStatus == "failedpayment")
        }
    val isNeedsPushTokenUpdate: Boolean
        get() {
            // True when there is no token object, or when its value is null or empty.
            return TextUtils.isEmpty(token?.value)
        }

    /**
     * The personal address getters read person.address without a null check. The business ones
     * below return null when organization or its address is missing.
     */
    val countryOfResidencePersonal: String?
        get() {
            return person.address.addressCountry
        }

    val stateOfResidencePersonal: States?
        get() {
            return person.address.addressRegionState
        }

    val cityOfResidencePersonal: String?
        get() {
            return person.address.addressLocality
        }

    val postalCodePersonal: String?
        get() {
            return person.address.postalCode
        }

    val streetPersonal: String?
        get() {
            return person.address.streetName
        }

    val streetNumberPersonal: String?
        get() {
            return person.address.streetNumber
        }

    val countryOfResidenceBusiness: String?
        get() {
            return organization?.address?.addressCountry
        }

    val stateOfResidenceBusiness: States?
        get() {
            return organization?.address?.addressRegionState
        }

    val cityOfResidenceBusiness: String?
        get() {
            return organization?.address?.addressLocality
        }

    val postalCodeBusiness: String?
        get() {
            return organization?.address?.postalCode
        }

    val streetBusiness: String?
        get() {
            return organization?.address?.streetName
        }

    val streetNumberBusiness: String?
        get() {
            return organization?.address?.streetNumber
        }

    val gender: String?
        get() {
            return person.honorificPrefix
        }

    val firstName: String?
        get() {
            return person.givenName
        }

    val lastName: String?
        get() {
            return person.familyName
        }

    val email: String?
        get() {
            return person.email
        }

    val phone: String?
        get() {
            return person.telephone
        }

    val phoneReminder: String?
        get() {
            return mpp?.phoneSMS
        }

    val pushToken: String?
        get() {
            return token?.value
        }

    /**
     * canEditVehicles must be exactly false. A null value does not restrict a fleet member to the
     * default vehicle.
     */
    val isOnlyEditDefaultVehicle: Boolean
        get() {
            return (isFleetMember) && (person.canEditVehicles == false)
        }

    val isFleetMember: Boolean
        get() {
            // Compares the raw nullable category, so a null category is not a fleet member, even
            // though category reports PERSONAL for it.
            return customerCategory == CustomerCategory.EMPLOYEE || customerCategory == CustomerCategory.MEMBER
        }
    val defaultUserTypeCategory: String?
        get() {
            return mpp?.defaultUserTypeCategory
        }

    val category: CustomerCategory
        get() {
            // Null from the server is shown as PERSONAL. isFleetMember and isEmployee still test
            // the stored nullable value.
            return customerCategory ?: CustomerCategory.PERSONAL
        }
    val isEmployee: Boolean
        get() {
            return customerCategory == CustomerCategory.EMPLOYEE
        }

    val birthState: States?
        get() {
            // A missing birth region is looked up as an empty abbreviation instead of skipping the
            // lookup.
            return States.valueOfAbbreviation(person.birthRegion ?: "")
        }

    val favouriteCountryCode: String?
        get() {
            return person.favouriteCountry
        }

    val customerShortId: String
        get() {
            // Uses the file-level parser, so an id URL with or without a trailing slash gives the
            // same short id.
            return parseCustomerShortId(customerId)
        }

    val isReminderPush: Boolean
        get() {
            return mpp?.isReminderPush ?: false
        }

    val isReminderRecurrentPush: Boolean?
        get() {
            return mpp?.isReminderRecurrentPush
        }

    val reminderDelayHourlyPush: DateHolder?
        get() {
            return mpp?.getReminderDelayHourlyPush()
        }

    val reminderRecurrentHourlyPush: DateHolder?
        get() {
            return mpp?.getReminderRecurrentHourlyPush()
        }

    val reminderDelayLongTermPush: DateHolder?
        get() {
            return mpp?.getReminderDelayLongTermPush()
        }

    val pushNotificationsChanges: ChannelNotificationData
        get() {
            // Read once into a local, so the mpp getter runs once and the null check below can
            // smart-cast it for the hour branch.
            val reminderDelayLongTermDate = reminderDelayLongTermPush

            // Defaults apply field by field: hourly delay minute 15, long-term day 0, long-term
            // hour 1 when there is no holder, recurrent hour 0 and minute 30. For a long-term
            // holder of day 2, hour 5 this gives day 2, hour 5. With no holder it gives day 0,
            // hour 1. Push has no confirmation flag, so the last argument is false.
            return ChannelNotificationData(
                isReminderPush,
                reminderDelayHourlyPush?.minute ?: 15,
                reminderDelayLongTermDate?.day ?: 0,
                if ((reminderDelayLongTermDate == null) || (reminderDelayLongTermDate.day <= 0)) (reminderDelayLongTermDate?.hour
                    ?: 1) else reminderDelayLongTermDate.hour,
                isReminderRecurrentPush ?: false,
                reminderRecurrentHourlyPush?.hour ?: 0,
                reminderRecurrentHourlyPush?.minute ?: 30,
                false
            )
        }

    // Email
    val isEmailReminder: Boolean
        get() {
            // Every email flag defaults to false when mpp is null.
            return mpp?.isReminderEmail ?: false
        }

    val isReminderRecurrentEmail: Boolean?
        get() {
            return mpp?.isReminderRecurrentEmail
        }

    val reminderDelayHourlyEmail: DateHolder?
        get() {
            return mpp?.getReminderDelayHourlyEmail()
        }

    val reminderRecurrentHourlyEmail: DateHolder?
        get() {
            return mpp?.getReminderRecurrentHourlyEmail()
        }

    val reminderDelayLongTermEmail: DateHolder?
        get() {
            return mpp?.getReminderDelayLongTermEmail()
        }

    val isConfirmationEmail: Boolean
        get() {
            return mpp?.isConfirmationEmail ?: false
        }

    val emailNotificationsChanges: ChannelNotificationData
        get() {
            val reminderDelayLongTermDate = reminderDelayLongTermEmail

            // Same defaults and long-term hour rule as the push version. The last field carries
            // isConfirmationEmail.
            return ChannelNotificationData(
                isEmailReminder,
                reminderDelayHourlyEmail?.minute ?: 15,
                reminderDelayLongTermDate?.day ?: 0,
                if ((reminderDelayLongTermDate == null) || (reminderDelayLongTermDate.day <= 0)) (reminderDelayLongTermDate?.hour
                    ?: 1) else reminderDelayLongTermDate.hour,
                isReminderRecurrentEmail ?: false,
                reminderRecurrentHourlyEmail?.hour ?: 0,
                reminderRecurrentHourlyEmail?.minute ?: 30,
                isConfirmationEmail
            )
        }

    //SMS
    val isSMSReminder: Boolean
        get() {
            // Every SMS flag defaults to false when mpp is null.
            return mpp?.isReminderSMS ?: false
        }

    val isReminderRecurrentSMS: Boolean?
        get() {
            return mpp?.isReminderRecurrentSMS
        }

    val reminderDelayHourlySMS: DateHolder?
        get() {
            return mpp?.getReminderDelayHourlySMS()
        }

    val reminderRecurrentHourlySMS: DateHolder?
        get() {
            return mpp?.getReminderRecurrentHourlySMS()
        }

    val reminderDelayLongTermSMS: DateHolder?
        get() {
            return mpp?.getReminderDelayLongTermSMS()
        }

    val isAcknowledgeSMS: Boolean
        get() {
            return mpp?.isAckAfterPaymentsSMS ?: false
        }

    /**
     * Sets the JVM getter name to getSMSNotificationsChanges instead of the generated
     * getSmsNotificationsChanges, for Java callers.
     */
    @get:JvmName("getSMSNotificationsChanges")
    val smsNotificationsChanges: ChannelNotificationData
        get() {
            val reminderDelayLongTermDate = reminderDelayLongTermSMS

            // Same defaults and long-term hour rule as the push version. The last field carries
            // the acknowledge-after-payment SMS flag.
            return ChannelNotificationData(
                isSMSReminder,
                reminderDelayHourlySMS?.minute ?: 15,
                reminderDelayLongTermDate?.day ?: 0,
                if ((reminderDelayLongTermDate == null) || (reminderDelayLongTermDate.day <= 0)) (reminderDelayLongTermDate?.hour
                    ?: 1) else reminderDelayLongTermDate.hour,
                isReminderRecurrentSMS ?: false,
                reminderRecurrentHourlySMS?.hour ?: 0,
                reminderRecurrentHourlySMS?.minute ?: 30,
                isAcknowledgeSMS
            )
        }

    // Marketing channels
    val isAcceptOffersSMS: Boolean
        get() {
            // Marketing consents also read false when mpp is null.
            return mpp?.isAcceptOffersSMS ?: false
        }

    val isAcceptOffersEmail: Boolean
        get() {
            return mpp?.isAcceptOffersEmail ?: false
        }

    val isAcceptOffersPush: Boolean
        get() {
            return mpp?.isAcceptOffersPush ?: false
        }

    var travelCard: String?
        get() {
            return person.travelCardNumber
        }
        set(travelCardNumber) {
            // Null is ignored, so the setter can change the travel card number but never clear it.
            if (travelCardNumber != null) {
                person.travelCardNumber = travelCardNumber
            }
        }

    val defaultPspReference: List<String>?
        get() {
            // The deployment country comes from the person's favourite country code. If none is
            // found, every branch below ends with null.
            val deploymentCountry =
                TrademarkSingleton.getDeploymentCountry(favouriteCountryCode)
            var defaultPspReference: List<String>? =
                deploymentCountry?.defaultPSPReferenceForBrand

            // The brand reference only applies when a park facility is hardcoded.
            if (deploymentCountry == null || BuildConfig.HARDCODED_PARK_FACILITY == null) {
                defaultPspReference = null
            }

            // Business customers fall back from the brand list to defaultPSPReference, then to
            // defaultPSPReferenceForBusiness. Other categories, including null, stop at
            // defaultPSPReference.
            if (customerCategory == CustomerCategory.BUSINESS) {
                if (defaultPspReference == null) {
                    defaultPspReference = deploymentCountry?.defaultPSPReference
                    if (defaultPspReference == null) {
                        defaultPspReference = deploymentCountry?.defaultPSPReferenceForBusiness
                    }
                }
            } else {
                if (defaultPspReference == null) {
                    defaultPspReference = deploymentCountry?.defaultPSPReference
                }
            }

            return defaultPspReference
        }

    val isBlockedUserAfterThreePaymentFailed: Boolean
        get() {
            return person.status == "failedpayment"
        }

    val isLprActive: Boolean
        get() {
            // With no deployment country for the favourite code, LPR counts as inactive. The same
            // rule applies to address auto-completion below.
            return TrademarkSingleton.getDeploymentCountry(favouriteCountryCode)?.lprActive ?: false
        }

    val isAddressAutoCompleteActive: Boolean
        get() {
            return TrademarkSingleton.getDeploymentCountry(favouriteCountryCode)?.addressAutoCompleteActive ?: false
        }
    val platform: String?
        get() {
            return person.platform
        }
    val isPhoneVerificationRequired: Boolean
        get() {
            // Verification is needed only when MigrationUtils enables it for this customer and the
            // telephone status is anything other than "verified", including null.
            return MigrationUtils.isTelephoneVerificationActive(this) && person.telephoneStatusValue != "verified"
        }

    /**
     * All three values are overwritten, so passing null clears the stored value instead of keeping
     * it.
     */
    fun updateCustomer(
        accountCompletion: AccountCompletion?,
        emailStatus: String?,
        telephoneStatus: String?
    ) {
        person.accountCompletion = accountCompletion
        person.emailStatus = emailStatus
        person.setTelephoneStatusValue(telephoneStatus)
    }

    fun addEULAAndPDPPolicy(eulaURL: String?, pdpUrl: String?) {
        // Builds an empty ConditionModel when none exists. copy(eulaURL) replaces the first
        // component. The second copy keeps the first component and sets the second, so each null
        // argument leaves its own field untouched.
        var model = conditionsAccepted ?: ConditionModel(null, null, null)
        if (eulaURL != null) {
            model = model.copy(eulaURL)
        }
        if (pdpUrl != null) {
            model = model.copy(model.component1(), pdpUrl)
        }
        conditionsAccepted = model
    }

    fun updateFirstName(firstName: String?){
        person.givenName = firstName
    }

    fun updateLastName(lastName: String?){
        person.familyName = lastName
    }

    fun updateStreet(street: String?){
        person.address.streetName = street
    }

    fun updateStreetNumber(streetNumber: String?){
        person.address.streetNumber = streetNumber
    }

    fun updatePostalCode(postalCode: String?){
        person.address.postalCode = postalCode
    }

    fun updateEmail(email: String?){
        person.email = email
    }

    fun updateCityOfResidence(cityOfLiving: String?){
        person.address.addressLocality = cityOfLiving
    }

    fun updateStateOfResidence(states: States?){
        person.address.addressRegionState = states
    }

    fun updateCountryOfResidence(country: String?){
        person.address.addressCountry = country
    }

    fun updatePhone(phone: String?) {
        person.setTelephoneNumberValue(phone)
    }

    /**
     * This and the other mpp-based updates below are silently skipped when mpp is null. Models
     * from create always have an mpp.
     */
    fun updateIsFineActiveFlag(isFineActive: Boolean) {
        mpp?.setFineActive(isFineActive)
    }

    /**
     * The long-term delay is stored with getStringValue(false), while the hourly delay below uses
     * the default overload.
     */
    fun updateReminderDelayLongTermPush(dateHolder: DateHolder) {
        mpp?.setReminderDelayLongTermPush(dateHolder.getStringValue(false))
    }

    fun updateReminderDelayHourlyPush(dateHolder: DateHolder) {
        mpp?.setReminderDelayHourlyPush(dateHolder.getStringValue())
    }

    fun updatePhoneReminder(reminderPhone: String?) {
        mpp?.phoneSMS = reminderPhone
    }

    fun updateDefaultUserTypeCategory(defaultUserTypeCategory: String?) {
        mpp?.defaultUserTypeCategory = defaultUserTypeCategory
    }

    fun updateThreatMetrixId(threatMetrixId: String?) {
        person.threatMetrixId = threatMetrixId
    }

    /**
     * Null or empty removes the token object entirely. Otherwise an existing token is changed in
     * place, which any clone sharing it will also see, and a new PushTokenModel is made only when
     * none exists.
     */
    fun updateC2DMToken(token: String?) {
        if (TextUtils.isEmpty(token)) {
            this.token = null
        } else if (this.token != null) {
            this.token?.value = token
        } else {
            this.token = PushTokenModel(token)
        }
    }

    /**
     * The copy is shallow: person, mpp, token, conditionsAccepted, organization and medias are the
     * same objects. Update calls on the clone that write into them therefore also change the
     * original.
     */
    public override fun clone(): CustomerModel {
        val clonedModel =  CustomerModel(
            customerId = this.customerId,
            login = this.login,
            person = this.person,
            mpp = this.mpp,
            token = this.token,
            conditionsAccepted = this.conditionsAccepted,
            organization = this.organization,
            customerCategory = this.customerCategory,
            medias = this.medias
        )

        // The password is not a constructor property, so it has to be copied separately.
        clonedModel.password = this.password

        return clonedModel
    }

    fun updatePassword(password: String) {
        this.password = password
    }

    /**
     * Lists the same properties as generated toString would and leaves out the password.
     */
    override fun toString(): String {
        return "CustomerModel(customerId=$customerId, login=$login, person=$person, mpp=$mpp, token=$token, conditionsAccepted=$conditionsAccepted, organization=$organization, customerCategory=$customerCategory, updated=$updated, medias=$medias)"
    }

    /**
     * Follows the data-class pattern: multiply by 31, and null properties add 0. It covers exactly
     * the properties used by generated equals, so equal models hash alike.
     */
    override fun hashCode(): Int {
        var result = customerId.hashCode()
        result = 31 * result + login.hashCode()
        result = 31 * result + person.hashCode()
        result = 31 * result + (mpp?.hashCode() ?: 0)
        result = 31 * result + (token?.hashCode() ?: 0)
        result = 31 * result + (conditionsAccepted?.hashCode() ?: 0)
        result = 31 * result + (organization?.hashCode() ?: 0)
        result = 31 * result + (customerCategory?.hashCode() ?: 0)
        result = 31 * result + (updated?.hashCode() ?: 0)
        result = 31 * result + (medias?.hashCode() ?: 0)
        return result
    }

    companion object {

        /**
         * Builds a blank model for registration: empty id and login, a fresh PersonModel and
         * MppReminderModel so person and mpp updates take effect, and an empty media list. Token,
         * conditions and organization stay null.
         */
        fun create(category: CustomerCategory): CustomerModel {
            return CustomerModel(
                customerId = "",
                login = "",
                person = PersonModel(),
                mpp = MppReminderModel(),
                customerCategory = category,
                medias = emptyList()
            )
        }

    }

}

/**
 * The last path segment of a customer id URL ("…/customer/v2/42/" gives "42"); a plain id is
 * returned as it is.
 */
private fun parseCustomerShortId(customerId: String): String = customerId.trimEnd('/').substringAfterLast('/')
