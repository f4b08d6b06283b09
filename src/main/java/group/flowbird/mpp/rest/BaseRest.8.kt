package group.flowbird.mpp.rest

import android.content.Context
import android.util.Base64
import group.flowbird.mpp.activities.LoginActivity
import group.flowbird.mpp.fingerprint.CredentialsKeeper
import group.flowbird.mpp.model.customer.CustomerModel
import group.flowbird.mpp.model.jwt.JwtResponse
import group.flowbird.mpp.model.order.Order
import group.flowbird.mpp.model.order.OrderModifyCarPlate
import group.flowbird.mpp.model.order.json.OrderConfirmationJson
import group.flowbird.mpp.model.order.json.VippsResponse
import group.flowbird.mpp.model.pojo.UpdateTransactionSimplePay
import group.flowbird.mpp.model.pojo.bookmarks.Bookmark
import group.flowbird.mpp.model.pojo.map.pos.Pos
import group.flowbird.mpp.model.pojo.parking.AutoRenewUpdateOrder
import group.flowbird.mpp.model.pojo.payment.billing.BillingAccount
import group.flowbird.mpp.model.pojo.payment.billing.BillingPatchObj
import group.flowbird.mpp.model.pojo.payment.thirdParty.VerifyThirdPartyPaymentData
import group.flowbird.mpp.model.pojo.vehicle.IdentifiedVehicle
import group.flowbird.mpp.model.productOrder.Cart
import group.flowbird.mpp.model.productOrder.ProductOrderModel
import group.flowbird.mpp.rest.token.RefreshTokenComponent
import group.flowbird.mpp.rest.token.RefreshTokenWithOkHttpClient
import group.flowbird.mpp.utils.ParkeonUtils
import group.flowbird.mpp.utils.XhtmlUtils
import group.flowbird.mpp.utils.getParkeonSharedPreference
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import retrofit2.Response

abstract class BaseRest {

    companion object

    protected lateinit var baseUrl: String
    protected lateinit var webSiteBaseUrl: String
    protected lateinit var localizedBaseUrl: String
    private var accessToken: String? = null
    private lateinit var localizedRestApi: RestApi
    private lateinit var baseURLRestApi: RestApi

    private var contextRef: WeakReference<Context>? = null
    /**
     * The context is held weakly so this object does not keep it alive. It reads as null if it was
     * never set or has been collected, and the token refresh paths then give up with null.
     */
    private val context: Context?
        get() = if (contextRef != null) {
            contextRef!!.get()
        } else {
            null
        }

    var isCertificatePinningActive = false

    /**
     * update modify current service
     *
     * @param orderId                - ID of the order originally created
     * @param modificationOrderXML - update order xml to modify current service
     * @return Retrofit2 response return with response of server
     */
    suspend fun updateAutoRenew(orderId: String, modificationOrderXML: String): Response<AutoRenewUpdateOrder> {
        // The auto-renew change is sent with the "modify" action and the whole modification XML as
        // the body.
        return localizedRestApi.updateAutoRenew(orderId,"modify", modificationOrderXML)
    }

    suspend fun updateBookmark(customerId: String, bookmark: Bookmark): Response<Bookmark> {
        return localizedRestApi.updateBookmark(customerId, bookmark.id.toString(), bookmark.patchBody)
    }

    /**
     * Updates an existing cart
     *
     * @param customerId  - the customer id
     * @param cardId      - path param
     * @param order       - the item to be added to the cart
     * @param action      - the action applied to the cart
     * @return Retrofit2 response return with response of server
     */
    suspend fun updateCartArticles(
            customerId: String,
            cardId: String,
            order: ProductOrderModel,
            action: String,
    ): Response<Cart> {
        return localizedRestApi.updateCartArticles(customerId, cardId, order, action)
    }


    suspend fun updateCustomerModel(customerModel: CustomerModel, credentialsKeeper: CredentialsKeeper): CustomerModel? {
        // The update runs on the IO dispatcher, so callers may call this from the main thread.
        return withContext(Dispatchers.IO) {
            updateCustomerModelBlock(credentialsKeeper, this@BaseRest, customerModel)
        }

    }

    /**
     * Updates a default identified vehicle
     *
     * @param customerId - the customer id
     * @param vehicle    - the vehicle to set as default
     * @return Retrofit2 response return with response of server
     */
    suspend fun updateDefaultVehicle(customerId: String, vehicle: IdentifiedVehicle): Response<IdentifiedVehicle> {
        return localizedRestApi.updateDefaultVehicle(customerId, vehicle)
    }

    /**
     * Update user profile based on email address
     *
     * @param customer user profile to be patched
     * @return Response with customer profile
     */
    suspend fun updateEmailCustomer(customer: CustomerModel): Response<CustomerModel> {
        // This changes the caller's CustomerModel in place. The street address is cleared for
        // every non-US country, while a null country keeps it.
        val customerAddress = customer.person.address
        val countryCode = customerAddress.addressCountry
        if (countryCode != null && !ParkeonUtils.isUSCountryCode(countryCode)) {
            // We only want to nullify the streetAddress value if the country is not USA.
            customerAddress.streetAddress = null
        }

        return localizedRestApi.updateCustomer(null, null, customer.login, customer)
    }

    /**
     * Update user profile based on facebook login/sign up
     *
     * @param customer user profile to be patched
     * @return Response with customer profile
     */
    suspend fun updateFacebookCustomer(customer: CustomerModel, facebookToken: String?): Response<CustomerModel> {
        val customerAddress = customer.person.address
        val countryCode = customerAddress.addressCountry
        if (countryCode != null && !ParkeonUtils.isUSCountryCode(countryCode)) {
            // We only want to nullify the streetAddress value if the country is not USA.
            customerAddress.streetAddress = null
        }

        return localizedRestApi.updateCustomer(facebookToken, null, customer.login, customer)
    }

    /**
     * Update user profile based on Google login
     *
     * @param customer user profile to be patched
     * @return Response with customer profile
     */
    suspend fun updateGoogleCustomer(customer: CustomerModel, googleToken: String): Response<CustomerModel> {
        // Unlike the email and Facebook variants, the address is sent as it is, with the street
        // address kept.
        return localizedRestApi.updateCustomer(null, googleToken, customer.login, customer)
    }

    suspend fun updateMPPToken(): String? {
        // Returns null without any request when the context is no longer available.
        return withContext(Dispatchers.IO) {
            // The context is read once into a local, so it cannot be collected between the null
            // check and its use.
            val context = context
            if (context != null) {
                val tokenComponent = RefreshTokenComponent(baseUrl, context, CredentialsKeeper(context), RefreshTokenWithOkHttpClient(getOkHttpClient(context)))
                tokenComponent.refreshAccessToken()
            } else {
                null
            }
        }

    }

    /**
     * Only an email login refreshes the token, on a new thread. For any other login type, or when
     * the context is gone, the callback runs at once on the caller's thread with null, so callers
     * must handle both threads and a null token.
     */
    fun updateMPPTokenInThread(updatedToken: (token: String?) -> Unit) {
        val context = context
        if (context != null)
            if (context.getParkeonSharedPreference().getString(
                    "login_type",
                    null
                ) == LoginActivity.LogInType.EMAIL.type
            )
                Thread { refreshTokenAsync(this, context, updatedToken) }.start()
            else {
                updatedToken(null)
            }
        else {
            updatedToken(null)
        }
    }

    /**
     * Update user's password
     *
     * @param userId      user id
     * @param oldPassword old user password
     * @param newPassword new password for user
     * @return Response with customer profile
     */
    suspend fun updatePassword(userId: String, oldPassword: String?, newPassword: String): Response<CustomerModel> {
        // Both passwords go to the server as Base64 of their UTF-8 bytes, and NO_WRAP keeps the
        // encoded text on one line. A null old password is passed on as null without encoding, so
        // only the new password is required.
        var oldPassword: String? = oldPassword
        val passwordPatchBase64: String
        if (oldPassword != null) {
            oldPassword = Base64.encodeToString(oldPassword.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
        }
        passwordPatchBase64 = Base64.encodeToString(newPassword.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)

        return getInstance(localizedBaseUrl).updatePassword(userId, "updatePassword", oldPassword, passwordPatchBase64)
    }

    suspend fun updatePlate(order: OrderModifyCarPlate, orderId: String, force: Boolean): Response<OrderConfirmationJson> {
        // A forced plate change is sent as "yes" and an unforced one as "no".
        val noFastTrackRequestParam = if (force) "yes" else "no"

        val xmlString = XhtmlUtils.documentToString(order.documentRef)

        // Fails with a NullPointerException if the order document cannot be turned into a string.
        return localizedRestApi.updatePlate(orderId, xmlString!!, noFastTrackRequestParam)
    }

    /**
     * Confirms the Simplepay PSP callback for an order.
     *
     * @param orderId Id of the order.
     * @param pspId   Id registered during Simplepay Redirect
     * @return Response with the Operation result.
     */
    suspend fun updateTransactionSimplePay(orderId: String, pspId: String): Response<ResponseBody> {
        // The order id is sent as the contract and the PSP id as the service.
        val updateTransactionSimplePay = UpdateTransactionSimplePay(service = pspId, accessPoint = "shop.example", contract = orderId)

        return baseURLRestApi.updateTransactionSimplePay(updateTransactionSimplePay)
    }

    suspend fun updateVehicle(customerId: String, vehicle: IdentifiedVehicle): Response<IdentifiedVehicle> {
        return localizedRestApi.updateVehicle(customerId, vehicle.id, vehicle)
    }

    /**
     * Validate travel card discount code
     *
     * @param travelCardNumber travel card number
     * @param plate            vehicle plate
     * @return Response with the Operation result
     */
    suspend fun validateTravelCard(travelCardNumber: String, plate: String): Response<ResponseBody> {
        return localizedRestApi.validateTravelCard(travelCardNumber, plate)
    }

    /**
     * Verify a new code number in order to associate it with a customer account.
     *
     * @param userId     Customer id.
     * @param code       Verification Code.
     * @param identifier Identifier the code belongs to.
     * @return Response with the Operation result.
     */
    suspend fun verifyCodeWithUserId(userId: String, code: String, identifier: String): Response<Void> {
        return localizedRestApi.verifyCodeWithUserId(userId, code, identifier)
    }

    /**
     * Verify user's email address
     *
     * @param token - verification code token from email link received
     * @return Response with the Operation result.
     */
    suspend fun verifyEmail(token: String): Response<Void> {
        return localizedRestApi.verifyEmail(token)
    }

    suspend fun verifyThirdPartyPaymentOrder(psp: String, verifyThirdPartyPaymentData: VerifyThirdPartyPaymentData): Response<ResponseBody> {

        return baseURLRestApi.verifyThirdPartyPaymentOrder(psp, verifyThirdPartyPaymentData)
    }

    suspend fun vippsOrderConfirm(orderConfirmation: OrderConfirmationJson, psp: String, fallbackUrl: String, isApp: Boolean): Response<VippsResponse> {
        // The host is chosen from the confirmation, so the confirm call goes to the host that
        // matches that order.
        return getInstance(getBaseUrlForConfirmation(orderConfirmation)).vippsOrderConfirm(orderConfirmation.orderId, psp, fallbackUrl, isApp)
    }

    suspend fun getJwt(grantType: String, token: String, clientId: String, clientSecret: String): Response<JwtResponse> {
        // The JWT request is built with withAuthorization = false, unlike the other getInstance
        // calls here.
        return getInstance(localizedBaseUrl, withAuthorization = false).getJwt(grantType, token, clientId, clientSecret)
    }


    /**
     * Lets Java callers leave out noParkingRightsCheck, which then stays null.
     */
    @JvmOverloads
    suspend fun orderCreate(order: Order, isForce: Boolean, noParkingRightsCheck: Boolean? = null): Response<OrderConfirmationJson> {
        // The base URL depends on the order, so one instance can create orders against different
        // hosts.
        val api = getInstance(getBaseUrlForOrder(order))

        val orderForceRequestParam = if (isForce) "yes" else "no"

        val xmlString = XhtmlUtils.documentToString(order.documentRef)

        // The XML must be present; a null string fails here before any request is made.
        return api.orderCreate("create", orderForceRequestParam, order.startTime, xmlString!!, noParkingRightsCheck)
    }

    suspend fun getPos(url: String): Response<Pos> {
        return getInstance(getUrlForPlatform(baseUrl)).getPosByUrl(url)
    }

    suspend fun patchBillingAccount(billingAccount: BillingAccount, email: String): Response<BillingAccount> {
        // The email is added when the account has no email yet (null or empty) and replaced
        // otherwise.
        val patchOperation =
                if (billingAccount.data?.email.isNullOrEmpty()) PatchOperation.ADD else PatchOperation.REPLACE
        val billingPatchObj = BillingPatchObj(patchOperation, email)

        return localizedRestApi.patchBillingAccount(billingAccount.id.toString(), billingPatchObj.getAttributes())
    }

    suspend fun patchBillingAccount(
            patchOperation: PatchOperation,
            billingAccount: BillingAccount,
            label1: String?,
            value1: String?,
            label2: String?,
            value2: String?,
    ): Response<BillingAccount> {
        val billingPatchObj = BillingPatchObj(patchOperation, label1, value1, label2, value2)

        return localizedRestApi.patchBillingAccount(billingAccount.id.toString(), billingPatchObj.getAttributes())
    }

}
