/*
 * Holds the signed-in account's session state in memory as one shared instance: customer, payment
 * methods, orders, billing and cart data, and a few values carried between screens. Most values
 * are plain nullable properties that any caller sets and reads, and each can be null until
 * something sets it. The blocked-user flag is observable LiveData, and the three Rx subjects carry
 * streamed values. Calling reset() clears the login-bound values but keeps several others.
 */
package group.flowbird.mpp.account

import android.app.Application

import androidx.lifecycle.MutableLiveData

import group.flowbird.mpp.fragments.vehicles.VehicleCategory
import group.flowbird.mpp.model.OrderLongTermTicket
import group.flowbird.mpp.model.customer.AddressModel
import group.flowbird.mpp.model.customer.CustomerModel
import group.flowbird.mpp.model.customer.VehicleOnRegistrationModel
import group.flowbird.mpp.model.directDebit.IBanRedirect
import group.flowbird.mpp.model.directDebit.LegalEntity
import group.flowbird.mpp.model.map.data.PositionLatLonZoom
import group.flowbird.mpp.model.models.PaymentMethodModel
import group.flowbird.mpp.model.offstreet.models.ParkingSessions
import group.flowbird.mpp.model.order.ConfirmationModel
import group.flowbird.mpp.model.order.OrderModel
import group.flowbird.mpp.model.pojo.arrive.ArriveBaseInfoModel
import group.flowbird.mpp.model.pojo.payment.billing.BillingAccount
import group.flowbird.mpp.model.productOrder.Cart
import group.flowbird.mpp.model.productOrder.ProductOrderModel
import group.flowbird.mpp.translation.SharedPreferencesManager

import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

import java.util.ArrayList

import javax.inject.Singleton

@Singleton
class AccountRepository(val application: Application) {

    /**
     * Where a property has an explicit get/set function below, its accessor is given a JVM name;
     * otherwise both would compile to the same JVM signature and the build fails with a
     * declaration clash.
     */
    @get:JvmName("currentCustomer") @set:JvmName("currentCustomer") var currentCustomer: CustomerModel? = null
    @set:JvmName("paymentMethods") var paymentMethods: ArrayList<PaymentMethodModel>? = null
    var vehicleCategory: VehicleCategory? = null
    @get:JvmName("orderConfirmation") @set:JvmName("orderConfirmation") var orderConfirmation: ConfirmationModel? = null
    @get:JvmName("parkingSessions") @set:JvmName("parkingSessions") var parkingSessions: ParkingSessions? = null
    @set:JvmName("deeplinkPosition") var deeplinkPosition: PositionLatLonZoom? = null
    var spaceId: String? = null

    @get:JvmName("billingAccount") @set:JvmName("billingAccount") var billingAccount: BillingAccount? = null
    @get:JvmName("legalEntity") @set:JvmName("legalEntity") var legalEntity: LegalEntity? = null
    @get:JvmName("currentCart") var currentCart: Cart? = null
    @get:JvmName("currentEligibility") @set:JvmName("currentEligibility") var currentEligibility: ProductOrderModel? = null
    var iBanRedirect: IBanRedirect? = null
    var ssoToken: String? = null
    var vehicleOnRegistration: VehicleOnRegistrationModel? = null

    // The selected country code is only kept while no customer is logged in
    var selectedCountryCode: String? = null
        get() {
            // Once a customer is present the code is dropped; without one and until set, it is the
            // favourite country picked at the start.
            if (currentCustomer != null) field = null
            else if (field == null) return SharedPreferencesManager.getInstance().getFavoriteCountry(null)
            // Reading while a customer is set wipes the stored code, so after a later logout the
            // getter falls back to the saved favourite instead of the old code.
            return field
        }
    @get:JvmName("defaultParkingOrder") @set:JvmName("defaultParkingOrder") var defaultParkingOrder: OrderModel? = null
        set(value) {
            field = value
        }
    var lttParkingOrder: OrderLongTermTicket? = null
    @set:JvmName("messageSentKey") var messageSentKey: Int = 0
    /**
     * A new MutableLiveData holds null until reset() first sets it to false, so observers must
     * handle null.
     */
    @get:JvmName("userBlocked") val isUserBlocked = MutableLiveData<Boolean>()

    /**
     * A PublishSubject gives a subscriber only the notes sent after it subscribed; earlier ones
     * are lost to it.
     */
    var currentTransactionNote: Subject<String> = PublishSubject.create()
    /**
     * A BehaviorSubject replays the latest value to each new subscriber, so a screen opened later
     * still receives the most recent data.
     */
    var arriveData: BehaviorSubject<ArriveBaseInfoModel> = BehaviorSubject.create()


    /**
     * Renamed for the same reason as the others: getCurrentOrderCartShippingAddress() below would
     * otherwise clash with the generated getter.
     */
    @get:JvmName("currentOrderCartShippingAddress")
    var currentOrderCartShippingAddress: Subject<AddressModel> = PublishSubject.create()

    // Callers read and write these in accessor form too
    fun getCurrentCustomer() = currentCustomer
    fun setCurrentCustomer(value: CustomerModel?) { currentCustomer = value }
    fun setPaymentMethods(value: ArrayList<PaymentMethodModel>?) { paymentMethods = value }
    fun getOrderConfirmation() = orderConfirmation
    fun setOrderConfirmation(value: ConfirmationModel?) { orderConfirmation = value }
    fun getParkingSessions() = parkingSessions
    fun setParkingSessions(value: ParkingSessions?) { parkingSessions = value }
    fun setDeeplinkPosition(value: PositionLatLonZoom?) { deeplinkPosition = value }
    fun getBillingAccount() = billingAccount
    fun setBillingAccount(value: BillingAccount?) { billingAccount = value }
    fun getLegalEntity() = legalEntity
    fun setLegalEntity(value: LegalEntity?) { legalEntity = value }
    fun getCurrentCart() = currentCart
    fun getCurrentEligibility() = currentEligibility
    fun setCurrentEligibility(value: ProductOrderModel?) { currentEligibility = value }
    fun getDefaultParkingOrder() = defaultParkingOrder
    fun setDefaultParkingOrder(value: OrderModel?) { defaultParkingOrder = value }
    fun setMessageSentKey(value: Int) { messageSentKey = value }
    fun isUserBlocked() = isUserBlocked
    fun getCurrentOrderCartShippingAddress() = currentOrderCartShippingAddress

    /**
     * Leaves vehicleCategory, deeplinkPosition, spaceId, ssoToken, vehicleOnRegistration,
     * selectedCountryCode and the three subjects untouched, so these outlive a logout.
     */
    fun reset() {
        // LiveData's value setter must run on the main thread, so reset() may only be called from
        // it.
        isUserBlocked.value = false
        parkingSessions = null
        currentCustomer = null
        // Empties the list in place before dropping it, so any other holder of the same list
        // instance sees it empty too.
        paymentMethods?.let {
            it.clear()
            paymentMethods = null
        }
        defaultParkingOrder = null
        lttParkingOrder = null
        orderConfirmation = null
        billingAccount = null
        legalEntity = null
        currentCart = null
        iBanRedirect = null
        currentEligibility = null
        messageSentKey = 0
    }
}
