/*
 * Prepares a signed form POST for a hosted card-tokenization page and judges its outcome. init
 * fills the inherited params list with account keys, a transaction id and reference number,
 * billing details from the current customer or fallbacks, and either create or update token
 * fields. It then joins every signed field that has a value into name=value pairs, adds an
 * HMAC-SHA256 signature of that string and calls initUrls. flush clears params and draws a new
 * transaction id and reference number, so the next init is a fresh transaction.
 * isCardAddingSuccessfull and verifyUrl inspect the returned page and the loaded URL.
 */
package group.flowbird.mpp.model.card

import android.content.Context
import android.util.Base64
import group.flowbird.mpp.Constants
import group.flowbird.mpp.enumeration.CardType
import group.flowbird.mpp.enumeration.CustomerCategory
import group.flowbird.mpp.enumeration.CyberSourceCardType
import group.flowbird.mpp.fragments.creditCard.CreditCardRegistrationFragment
import group.flowbird.mpp.model.pojo.payment.PaymentServiceProvider
import group.flowbird.mpp.reimpl.SerializablePair
import group.flowbird.mpp.translation.model.DynamicViewUtils
import group.flowbird.mpp.utils.formatToServerPattern
import group.flowbird.mpp.utils.getCurrentUTC
import group.flowbird.mpp.utils.isNotNullOrBlank
import group.flowbird.mpp.utils.errorManagement.ParkeonApiError
import java.io.UnsupportedEncodingException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.util.Date
import java.util.UUID
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

class CyberSourceProvider(context: Context, paymentServiceProvider: PaymentServiceProvider) :
    AbstractPaymentProvider(context, paymentServiceProvider) {

    /**
     * Random id sent as transaction_uuid; it survives repeated init calls and is replaced only by
     * flush.
     */
    private var mTransactionUuid: String = UUID.randomUUID().toString()
    /**
     * Milliseconds since the epoch at creation, as decimal text, sent as reference_number and
     * renewed only by flush.
     */
    private var mReferenceNumber: String = Date().time.toString()
    /**
     * Expiry dates for this provider use a two-digit month, a dash and a four-digit year.
     */
    override val pspSpecificExpiryDateFormat = "MM-yyyy"
    /**
     * Credentials are copied once from the provider when this object is built.
     */
    private var mAccessKey: String? = paymentServiceProvider.accessKey
    private var mProfileId: String? = paymentServiceProvider.profileId
    private var mSecretKey: String? = paymentServiceProvider.secretKey

    companion object {
        private const val ACCESS_KEY = "access_key"
        private const val BILL_TO_ADDRESS_CITY = "bill_to_address_city"
        private const val BILL_TO_ADDRESS_COUNTRY = "bill_to_address_country"
        private const val BILL_TO_ADDRESS_LINE_1 = "bill_to_address_line1"
        private const val BILL_TO_ADDRESS_POSTAL_CODE = "bill_to_address_postal_code"
        private const val BILL_TO_ADDRESS_STATE = "bill_to_address_state"
        private const val BILL_TO_EMAIL = "bill_to_email"
        private const val BILL_TO_FORENAME = "bill_to_forename"
        private const val BILL_TO_SURNAME = "bill_to_surname"
        private const val CONSUMER_ID = "consumer_id"
        private const val CURRENCY = "currency"
        private const val LOCALE = "locale"
        private const val OVERRIDE_CUSTOM_CANCEL_PAGE = "override_custom_cancel_page"
        private const val OVERRIDE_CUSTOM_RECEIPT_PAGE = "override_custom_receipt_page"
        private const val PAYMENT_UPDATE_TOKEN = "allow_payment_token_update"
        private const val PROFILE_ID = "profile_id"
        private const val REFERENCE_NUMBER = "reference_number"
        private const val SIGNATURE_FIELD = "signature"
        private const val SIGNED_DATE_TIME = "signed_date_time"
        private const val SIGNED_FIELDS = "signed_field_names"
        private const val TRANSACTION_TYPE_KEY = "transaction_type"
        private const val TRANSACTION_UPDATE_TYPE = "update_payment_token"
        private const val TRANSACTION_CREATE_TYPE  = "create_payment_token"
        private const val TRANSACTION_UUID = "transaction_uuid"
        private const val UNSIGNED_FIELD_NAMES = "unsigned_field_names"

        /**
         * Create sends an empty unsigned list, while update marks only allow_payment_token_update
         * as unsigned, so that field stays out of the signed string.
         */
        private const val UNSIGNED_FIELDS_CREATE = ""
        private const val UNSIGNED_FIELDS_UPDATE = "allow_payment_token_update"

        /**
         * populateSignFields walks this list, not params, so this order sets the order of the
         * signed pairs; signed_field_names and unsigned_field_names are themselves included and
         * thus covered by the signature.
         */
        private const val SIGNED_FIELDS_CREATE = "access_key,profile_id,transaction_uuid," +
                "signed_field_names,unsigned_field_names,signed_date_time,locale," +
                "transaction_type,reference_number,currency,bill_to_forename,bill_to_surname," +
                "bill_to_email,bill_to_address_line1,bill_to_address_city,bill_to_address_state," +
                "bill_to_address_country,bill_to_address_postal_code,consumer_id," +
                "override_custom_receipt_page,override_custom_cancel_page"

        /**
         * Update signs the same fields plus payment_token at the end.
         */
        private const val SIGNED_FIELDS_UPDATE = "$SIGNED_FIELDS_CREATE,payment_token"

        // Matches the payment token field in the page returned after a successful card registration
        private val CARD_TOKEN_REGEX = Regex("id=\\D{1,6}payment_token\\D{1,2}")

        /**
         * Fallbacks for billing fields when the customer or a field is missing.
         */
        private const val DEFAULT_NAME = "noreal"
        private const val DEFAULT_ADDRESS_LINE1 = "1295 Charleston Rd"
        private const val DEFAULT_ADDRESS_CITY = "Mountain View"
        private const val DEFAULT_ADDRESS_STATE = "CA"
        private const val DEFAULT_ADDRESS_COUNTRY = "US"
        private const val DEFAULT_POSTAL_CODE = "94043"
        private const val DEFAULT_SURNAME = "name"
    }

    private fun commaSeparate(dataToSign: List<String>): String {
        return dataToSign.joinToString(separator = ",")
    }

    /**
     * Asks DynamicViewUtils for the translated locale text, passing the bundled string resource as
     * the default, and asserts the result is non-null.
     */
    private fun getLocaleCybersource(ctx: Context): String {
        return DynamicViewUtils.getTranslatedText(
            ctx,
            group.flowbird.mpp.R.string.general_locale_psp_cybersource,
            ctx.getString(group.flowbird.mpp.R.string.general_locale_psp_cybersource)
        )!!.toString()
    }

    // Builds the "name=value" list of all signed fields that have a value
    private fun populateSignFields(): String? {

        // The name list comes from the signed_field_names entry already in params, so this must
        // run after init has added it; if that lookup is null the whole result is null and no
        // signature is added.
        val signedFieldNames = getParamValueByName(SIGNED_FIELDS)?.split(",")?.toMutableList()
        // A name whose lookup gives null yields no pair; for example, create mode has no
        // payment_token entry, so that name is skipped.
        val dataToSign = signedFieldNames?.mapNotNull {
            val value = getParamValueByName(it)
            if (value != null) {
                "$it=$value"
            } else {
                null
            }
        }?.toMutableList()
        // For names a and b with values 1 and 2 the result is a=1,b=2.
        return if (dataToSign != null) commaSeparate(dataToSign) else null
    }

    // HMAC-SHA256 signature of the data, Base64 encoded without line wraps
    @Throws(InvalidKeyException::class, NoSuchAlgorithmException::class, UnsupportedEncodingException::class)
    private fun sign(data: String): String? {
        // Without a secret key the result is null, and init then stores a null signature value.
        if (mSecretKey == null) {
            return null
        }
        // Kotlin's toByteArray encodes the key string as UTF-8 bytes.
        val secretKeySpec = SecretKeySpec(mSecretKey!!.toByteArray(), "HmacSHA256")
        val mac = Mac.getInstance("HmacSHA256")
        mac.init(secretKeySpec)
        // The 32-byte MAC becomes 44 Base64 characters, and NO_WRAP keeps them on one line with no
        // newline.
        return Base64.encodeToString(mac.doFinal(data.toByteArray()), Base64.NO_WRAP)
    }

    /**
     * Besides emptying params, a new transaction id and reference number are drawn so the next
     * init submits as a new transaction.
     */
    override fun flush() {
        params.clear()
        mTransactionUuid = UUID.randomUUID().toString()
        mReferenceNumber = Date().time.toString()
    }

    /**
     * The tokenization form is submitted as a POST.
     */
    override fun getWord(): CreditCardRegistrationFragment.HttpMethod {
        return CreditCardRegistrationFragment.HttpMethod.POST
    }

    @Throws(NoSuchAlgorithmException::class, InvalidKeyException::class, UnsupportedEncodingException::class)
    override fun init(paymentData: Map<String, String>?, isUpdate: Boolean, ctx: Context) {
        // With no current customer, every billing field falls back to defaults and consumer_id is
        // null.
        val customer = repository.accountRepository.currentCustomer
        val isBusiness = customer?.category == CustomerCategory.BUSINESS
        var streetNumber: String?
        var street: String?
        var cityOfResidence: String
        var stateOfResidence: String
        var countryOfResidence: String
        var postalCode: String

        // Business customers use their business address fields, all others their personal ones.
        if (isBusiness) {
            // The trailing space separates number and street when they are joined below.
            streetNumber = customer?.streetNumberBusiness?.plus(" ")
            street = customer?.streetBusiness
            cityOfResidence = customer?.cityOfResidenceBusiness ?: "Mountain View"
            postalCode = customer?.postalCodeBusiness ?: "94043"
            // The state is sent as its two-letter abbreviation.
            stateOfResidence = customer?.stateOfResidenceBusiness?.twoLettersAbbreviation ?: "CA"
            countryOfResidence = customer?.countryOfResidenceBusiness ?: "US"

        } else {
            streetNumber = customer?.streetNumberPersonal?.plus(" ")
            street = customer?.streetPersonal
            cityOfResidence = customer?.cityOfResidencePersonal ?: "Mountain View"
            postalCode = customer?.postalCodePersonal ?: "94043"
            stateOfResidence = customer?.stateOfResidencePersonal?.twoLettersAbbreviation ?: "CA"
            countryOfResidence = customer?.countryOfResidencePersonal ?: "US"
        }
        // Both parts are needed: number 12 and street Main St give "12 Main St", while a missing
        // street discards the number and uses the fallback line.
        val addressLine1 = if (streetNumber != null && street != null) {
            streetNumber + street
        } else {
            DEFAULT_ADDRESS_LINE1
        }

        params.apply {
            // Clearing first makes a repeated init replace the form fields rather than append
            // them; the transaction id and reference number are not renewed here.
            clear()
            add(SerializablePair(ACCESS_KEY, mAccessKey))
            add(SerializablePair(PROFILE_ID, mProfileId))
            add(SerializablePair(TRANSACTION_UUID, mTransactionUuid))
            // The signed time is the current UTC time in the server pattern.
            add(SerializablePair(SIGNED_DATE_TIME, getCurrentUTC().formatToServerPattern()))
            add(SerializablePair(LOCALE, getLocaleCybersource(ctx)))
            // Update adds the existing payment_token from paymentData and the update field lists;
            // create sends only the create type and lists.
            if (isUpdate) {
                add(SerializablePair(TRANSACTION_TYPE_KEY, TRANSACTION_UPDATE_TYPE))
                add(SerializablePair("payment_token", paymentData?.get("payment_token")))
                add(SerializablePair(SIGNED_FIELDS, SIGNED_FIELDS_UPDATE))
                add(SerializablePair(UNSIGNED_FIELD_NAMES, UNSIGNED_FIELDS_UPDATE))
                add(SerializablePair(PAYMENT_UPDATE_TOKEN, "true"))
            } else {
                add(SerializablePair(TRANSACTION_TYPE_KEY, TRANSACTION_CREATE_TYPE))
                add(SerializablePair(SIGNED_FIELDS, SIGNED_FIELDS_CREATE))
                add(SerializablePair(UNSIGNED_FIELD_NAMES, UNSIGNED_FIELDS_CREATE))
            }
            add(SerializablePair(REFERENCE_NUMBER, mReferenceNumber))
            add(SerializablePair(CURRENCY, defaultCurrency))
            add(
                SerializablePair(
                    BILL_TO_FORENAME, customer?.firstName ?: DEFAULT_NAME
                )
            )
            add(
                SerializablePair(
                    BILL_TO_SURNAME, customer?.lastName ?: DEFAULT_SURNAME
                )
            )
            // When email visibility is off, a fixed placeholder email is sent instead of the
            // customer's.
            add(
                SerializablePair(
                    BILL_TO_EMAIL,
                    if (uiParams.isEmailVisibilityEnabled) customer?.email else "emailNotRequired@mail.com"
                )
            )
            add(SerializablePair(BILL_TO_ADDRESS_LINE_1, addressLine1))
            add(SerializablePair(BILL_TO_ADDRESS_CITY, cityOfResidence))
            add(SerializablePair(BILL_TO_ADDRESS_STATE, stateOfResidence))
            add(SerializablePair(BILL_TO_ADDRESS_COUNTRY, countryOfResidence))
            add(SerializablePair(BILL_TO_ADDRESS_POSTAL_CODE, postalCode))
            val consumerId = customer?.login
            // The consumer id is limited to 30 characters
            add(
                SerializablePair(
                    CONSUMER_ID,
                    if (consumerId != null && consumerId.length > Constants.CONSUMER_ID_MAX_LENGTH
                    ) consumerId.substring(0, Constants.CONSUMER_ID_MAX_LENGTH) else consumerId
                )
            )
            // acceptUrl and errorUrl from paymentData become the receipt and cancel page
            // overrides; with null paymentData both values are null.
            add(
                SerializablePair(
                    OVERRIDE_CUSTOM_RECEIPT_PAGE, paymentData?.get(
                        "acceptUrl"
                    )
                )
            )
            add(
                SerializablePair(
                    OVERRIDE_CUSTOM_CANCEL_PAGE, paymentData?.get(
                        "errorUrl"
                    )
                )
            )
            // Signing comes after every other add so all signed fields are present; the signature
            // entry itself is not in any signed list.
            populateSignFields()?.let {
                add(SerializablePair(SIGNATURE_FIELD, sign(it)))
            }
        }
        // Runs only after params are complete.
        initUrls(ctx)
    }

    /**
     * Success means the page text is non-blank and matches the token pattern, e.g.
     * id="payment_token" has one non-digit on each side of the name.
     */
    override fun isCardAddingSuccessfull(data: String?): Boolean =
        data?.isNotNullOrBlank() == true && data!!.contains(CARD_TOKEN_REGEX)

    /**
     * A URL counts only when it contains cybersource and also /checkout or /review.
     */
    override fun verifyUrl(url: String): Boolean =
        url.contains("cybersource") && (url.contains("/checkout") || url.contains("/review"))

    /**
     * No query parsing here: the result is always null and onError is never called.
     */
    override suspend fun parseQuery(url: String?, onError: (ParkeonApiError) -> Unit): MutableMap<String, String>? = null

    /**
     * No card-type selection step is offered.
     */
    override fun hasCardSelection(): Boolean = false

    /**
     * Maps the code through valueOfBOCode; the result may be null.
     */
    override fun cardTypeFromString(strCardType: String): CyberSourceCardType? =
        CyberSourceCardType.valueOfBOCode(strCardType)

    /**
     * Maps a display name through valueOfDisplayName; the result may be null.
     */
    override fun getCardTypeByKey(nameKey: String): CyberSourceCardType? =
        CyberSourceCardType.valueOfDisplayName(nameKey)

    override val isSpecial = true


    /**
     * The chosen card is ignored, consistent with hasCardSelection returning false.
     */
    override fun setChosenCard(cardType: CardType?) = Unit

}
