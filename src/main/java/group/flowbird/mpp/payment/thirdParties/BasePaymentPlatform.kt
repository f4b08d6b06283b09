/*
 * Shared base for third-party payment platforms. It gets the repository by injection and holds the
 * activity and callback only weakly. By default it disables the installed-app check.
 */
package group.flowbird.mpp.payment.thirdParties

import group.flowbird.mpp.ApplicationParkeon
import group.flowbird.mpp.activities.AbstractActivity
import group.flowbird.mpp.di.FlowbirdRepository
import group.flowbird.mpp.model.customer.CustomerModel
import group.flowbird.mpp.model.order.json.OrderConfirmationJson

import java.lang.ref.WeakReference

import javax.inject.Inject

abstract class BasePaymentPlatform(activity: AbstractActivity, thirdPartyPaymentCallBack: ThirdPartyPaymentCallBack) : ThirdPartyPaymentPlatform {
    init {
        // This runs before any use of flowbirdRepository. If rootComponent is null, nothing is
        // injected and the first repository access throws.
        ApplicationParkeon.rootComponent?.inject(this)
    }

    @Inject
    protected lateinit var flowbirdRepository: FlowbirdRepository

    override val checkIfAppInstalled: Boolean = false
    override val messageIdIfAppNotInstalled: Int? = null
    override val packageName: String? = null
    override val fallbackLinkIfAppNotInstalled: String? = null

    /**
     * The platform does not keep the activity or callback alive, so get() can return null once
     * they are gone.
     */
    protected val activityRef: WeakReference<AbstractActivity> = WeakReference(activity)
    val callBackRef: WeakReference<ThirdPartyPaymentCallBack> = WeakReference(thirdPartyPaymentCallBack)

    /**
     * The customer is read again on each access, and !! throws when no customer is signed in.
     */
    protected val currentCustomer: CustomerModel
        get() = flowbirdRepository.accountRepository.getCurrentCustomer()!!

    val orderConfirmation: OrderConfirmationJson
        get() = flowbirdRepository.accountRepository.getOrderConfirmation() as OrderConfirmationJson
}
