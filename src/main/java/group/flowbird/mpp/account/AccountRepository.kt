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

import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

import java.util.ArrayList

import javax.inject.Singleton

@Singleton
class AccountRepository(val application: Application) {

    var currentCustomer: CustomerModel? = null
    var paymentMethods: ArrayList<PaymentMethodModel>? = null
    var vehicleCategory: VehicleCategory? = null
    var orderConfirmation: ConfirmationModel? = null
    var parkingSessions: ParkingSessions? = null
    var deeplinkPosition: PositionLatLonZoom? = null
    var spaceId: String? = null

    var billingAccount: BillingAccount? = null
    var legalEntity: LegalEntity? = null
    var currentCart: Cart? = null
    var currentEligibility: ProductOrderModel? = null
    var iBanRedirect: IBanRedirect? = null
    var ssoToken: String? = null
    var vehicleOnRegistration: VehicleOnRegistrationModel? = null

    // The selected country code is only kept while no customer is logged in
    var selectedCountryCode: String? = null
        get() {
            // Clearing is permanent: once a customer is present the code is dropped, so it stays
            // null after logout until set again.
            if (currentCustomer != null) field = null
            return field
        }
    var defaultParkingOrder: OrderModel? = null
        set(value) {
            field = value
        }
    var lttParkingOrder: OrderLongTermTicket? = null
    var messageSentKey: Int = 0
    val isUserBlocked = MutableLiveData<Boolean>()

    /**
     * Subscribers only receive notes emitted after they subscribe.
     */
    var currentTransactionNote: Subject<String> = PublishSubject.create()
    /**
     * Replays the latest value to each new subscriber.
     */
    var arriveData: BehaviorSubject<ArriveBaseInfoModel> = BehaviorSubject.create()


    var currentOrderCartShippingAddress: Subject<AddressModel> = PublishSubject.create()

    /**
     * Session data is cleared here; vehicleCategory, deeplinkPosition, spaceId, ssoToken,
     * vehicleOnRegistration, selectedCountryCode and the subjects keep their values.
     */
    fun reset() {
        // LiveData setValue must run on the main thread, so reset() must be called from it.
        isUserBlocked.value = false
        parkingSessions = null
        currentCustomer = null
        // The list is emptied before the reference is dropped, so any other holder of the same
        // list also sees it empty.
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
