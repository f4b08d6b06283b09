/*
 * Base fragment for the e-purse top-up screen: it shows the chosen payment method, lets the user
 * pick another, and runs payment once security checks pass. In onViewCreated, the order from
 * topUpOrderCreated and the method from topUpPaymentMethod are stored in topUpOrder and
 * selectedPaymentMethod and then drawn into paymentMethodContainer. Picker and card-edit results
 * are sent back to the view model, and security requirements from threeDSRequirement go to
 * handleSecurityRequirement, which ends in the subclass's paymentAction. topUpOrder and
 * paymentMethodClickAction are lateinit and are set only by those observers, so check3dsAndPay,
 * getDefaultPaymentMethod and choosePaymentMethod need a created order and a rendered method view
 * first.
 */
package group.flowbird.mpp.fragments.epurse

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.lifecycleScope
import group.flowbird.mpp.R
import group.flowbird.mpp.activities.AbstractActivity
import group.flowbird.mpp.activities.CreditCardRegistrationActivity
import group.flowbird.mpp.activities.PaymentMethodsTopUpActivity
import group.flowbird.mpp.enumeration.PaymentMethodInteractionMode
import group.flowbird.mpp.enumeration.PaymentSecurityRequirement
import group.flowbird.mpp.fragments.AbstractSummaryFragment
import group.flowbird.mpp.fragments.BasePayForParkingFragment
import group.flowbird.mpp.fragments.BasePayForParkingFragment.PaymentMethodViewModel
import group.flowbird.mpp.model.card.PaymentProvider
import group.flowbird.mpp.model.card.PaymentProviderFactory
import group.flowbird.mpp.model.models.PaymentMethodModel
import group.flowbird.mpp.model.models.PaymentMethodType
import group.flowbird.mpp.model.models.PaymentTypeSelectionData
import group.flowbird.mpp.model.order.json.OrderConfirmationJson
import group.flowbird.mpp.model.order.json.PaymentMethodInterface
import group.flowbird.mpp.repository.BaseRepository
import group.flowbird.mpp.rest.HttpResult
import group.flowbird.mpp.rest.Rest
import group.flowbird.mpp.utils.NotificationCenter
import group.flowbird.mpp.utils.ProgressBarJobUtils
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.FlowCollector

@StabilityInferred(parameters = 0)
abstract class BaseEPurseTopUpFragment : BaseEPurseFragment() {
    /**
     * Supplied by subclasses; insertPaymentMethodView replaces its whole content each time the
     * chosen method changes.
     */
    abstract val paymentMethodContainer: ViewGroup
    /**
     * Null means no method is chosen: check3dsAndPay then opens the picker, and
     * getPaymentMethodView shows the empty-cards layout.
     */
    protected var selectedPaymentMethod: PaymentMethodModel? = null
    protected lateinit var topUpOrder: OrderConfirmationJson
    /**
     * Assigned on every call to getPaymentMethodView; calling it before that throws because it is
     * lateinit.
     */
    private lateinit var paymentMethodClickAction: () -> Unit

    /**
     * Fetches the payment service provider for pspId and hands the callback a PaymentProvider
     * built from the response, or null when the response has no data. On an HTTP error the
     * callback is not called and onUnSuccessResponse handles the error. A null or empty pspId
     * calls the callback at once with no argument.
     */
    private fun requestPspCallback(
        activity: AbstractActivity,
        fail: AbstractSummaryFragment.PSPCallback,
        pspId: String?
    ) {
        if (!pspId.isNullOrEmpty()) {
            // Brings manageProgressbarVisibility into scope so it can be applied to the launched
            // Job.
            with(ProgressBarJobUtils) {
                activity.lifecycleScope.launch {
                    val result = BaseRepository.safeApiCall {
                        Rest.getPaymentServiceProvider(pspId, flowbirdRepository.accountRepository.currentCustomer!!)
                    }
                    when (result) {
                        is HttpResult.Success -> {
                            result.data?.let {
                                fail.call(PaymentProviderFactory.create(activity, it))
                            } ?: fail.call(null)
                        }

                        is HttpResult.Error -> {
                            onUnSuccessResponse(result.parkeonApiError)
                        }
                    }
                }.manageProgressbarVisibility()
            }
        } else fail.call()
    }

    /**
     * Does nothing when the fragment is not attached to an AbstractActivity. For CVV_UPDATE it
     * opens card editing, whose OK result comes back here as THREE_D_SECURE. For THREE_D_SECURE,
     * paymentAction runs only if a provider is returned. Every other requirement pays directly.
     */
    internal fun handleSecurityRequirement(secReq: PaymentSecurityRequirement) {
        val activity = activity as AbstractActivity? ?: return
        val pspId = selectedPaymentMethod?.data?.pspId
        when (secReq) {
            PaymentSecurityRequirement.CVV_UPDATE -> {
                selectedPaymentMethod?.let { scheme ->
                    cardRegistrationLauncher.launch(
                        CreditCardRegistrationActivity.getIntentForEdit(activity, scheme)
                    )
                }
            }
            PaymentSecurityRequirement.THREE_D_SECURE -> {
                requestPspCallback(activity, object : AbstractSummaryFragment.PSPCallback {
                    override fun call(paymentProvider: PaymentProvider?) {
                        if (paymentProvider != null) {
                            paymentAction()
                        }
                    }
                }, pspId)

            }
            else -> paymentAction()
        }
    }

    /**
     * Registered as a property initializer so registration happens while the fragment is being
     * created, as the Activity Result API requires.
     */
    private val cardRegistrationLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {  // CVV has been updated.
                // We want to pay for the EPurse top up
                result.data?.getParcelableExtra<PaymentMethodModel>("chosen_payment_method")
                    ?.let { viewModel.setTopUpMethod(it) }
                // Runs only on RESULT_OK, even when the result carries no chosen method; a
                // cancelled edit leaves the payment stopped.
                handleSecurityRequirement(
                    PaymentSecurityRequirement.THREE_D_SECURE
                )
            }
        }

    private val paymentMethodsLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            onPaymentMethodPicked(result)
        }

    /**
     * Three outcomes: RESULT_OK with a chosen_payment_method extra sets it as the top-up method,
     * RESULT_OK without that extra does nothing, and any other result code reports a cancellation.
     * Also reached from the companion's handleActivityResult.
     */
    private fun onPaymentMethodPicked(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            result.data?.extras?.getParcelable<PaymentMethodModel>("chosen_payment_method")
                ?.let {
                    viewModel.setTopUpMethod(it)
                }
        } else {
            viewModel.onSetTopUpMethodCancelled()
        }
    }

    /**
     * A null list launches nothing; the picker is opened in ADD_N_PICK_EPURSE mode.
     */
    internal fun launchPaymentMethodsPicker(activity: AbstractActivity, topUpMethods: List<PaymentMethodInterface>?) {
        topUpMethods?.let {
            activity.run {
                val intent = PaymentMethodsTopUpActivity.getIntent(
                    activity,
                    topUpMethods,
                    PaymentMethodInteractionMode.ADD_N_PICK_EPURSE
                )
                paymentMethodsLauncher.launch(intent)
            }
        }
    }

    protected fun check3dsAndPay() {
        // Takes the first order payment method whose status is "missing_token"; its
        // cardTypeAccepted is what the 3-D Secure check receives.
        val orderPaymentMethod = topUpOrder.lastOrder?.topUpOrderResponse?.paymentMethods?.firstOrNull { it.status == "missing_token" }
        val paymentMethod = selectedPaymentMethod
        // If there is no selected method or no such order entry, the picker opens instead of the
        // check.
        if (paymentMethod == null || orderPaymentMethod == null) {
            choosePaymentMethod()
        } else {
            viewModel.check3DS(paymentMethod, orderPaymentMethod.cardTypeAccepted)
        }
    }

    protected fun choosePaymentMethod() {
        paymentMethodClickAction()
    }

    /**
     * Builds the candidates from the order's payment methods, leaving out e-purse entries and
     * "missing_token" ones, and gives each the e-purse's recipient, recipient name and currency.
     * The customer falls back to an empty string. Example: [e-purse, A missing_token, B, C
     * default] gives C; with no default it gives B. Returns null if the e-purse method or the
     * order's list is absent.
     */
    protected fun getDefaultPaymentMethod(): PaymentMethodModel? {
        val epurse = viewModel.ePursePaymentMethod.value ?: return null
        val methodList = topUpOrder.lastOrder?.topUpOrderResponse?.paymentMethods ?: return null
        val list = methodList.filter { !it.isEPurse() && it.status != "missing_token" }
            .map { PaymentMethodModel.create(topUpOrder.customer ?: "", epurse.data.recipient, epurse.data.recipientName, epurse.data.currency, it) }
        return list.firstOrNull { it.isDefault } ?: list.firstOrNull()
    }

    /**
     * Gets the UI component for the chosen payment method.
     */
    protected fun getPaymentMethodView(context: AbstractActivity, order: OrderConfirmationJson?): View {
        val paymentMethodViewModel: PaymentMethodViewModel?
        paymentMethodClickAction = { order?.lastOrder?.topUpOrderResponse?.paymentMethods?.let { launchPaymentMethodsPicker(context, it) } }

        val paymentMethod = selectedPaymentMethod

        paymentMethodViewModel = if (paymentMethod != null) {
            // Types that findForPaymentMethod does not recognise are shown as bank cards.
            val type = PaymentMethodType.findForPaymentMethod(paymentMethod) ?: PaymentMethodType.BANK_CARD
            val title = BasePayForParkingFragment.getPaymentMethodViewModelTitle(context, paymentMethod)
            val expireDate = paymentMethod.data.expiryDate?.let { BasePayForParkingFragment.formatExpireDate(context, it) }
            // The icon is looked up by cardType when set, otherwise by cls.
            val img = resourceHelper.getPspIcon(
                paymentMethod.data.cardType ?: paymentMethod.cls, true, uiParams.primary100,
                uiParams.primaryIcon100
            )
            PaymentMethodViewModel(type, title, expireDate, img)
        } else {
            null
        }
        // The empty-cards layout is returned without the click action, so it cannot open the
        // picker.
        return if (paymentMethodViewModel != null) {
            BasePayForParkingFragment.initPaymentMethodView(context, paymentMethodViewModel, false, paymentMethodClickAction)
        } else {
            BasePayForParkingFragment.getEmptyCardsLayout(context)
        }
    }

    /**
     * Utility function to force update of the UI:
     * the container is emptied, then the given view is added.
     */
    protected fun insertPaymentMethodView(view: View) {
        val paymentContainer = paymentMethodContainer
        paymentContainer.removeAllViews()
        paymentContainer.addView(view)
    }

    /**
     * Only ON_EPURSE_PAYMENT_TYPE_SELECTED is handled; PCARD and BANK_CARD selections are ignored
     * here.
     */
    override fun onNotification(id: Int, obj: Any?) {
        super.onNotification(id, obj)
        when (id) {
            // Payment type selection notification
            NotificationCenter.ON_EPURSE_PAYMENT_TYPE_SELECTED -> {
                val paymentTypeSelected = obj as PaymentTypeSelectionData
                when (paymentTypeSelected.paymentType) {
                    PaymentMethodType.PCARD -> {
                        // Nothing to do
                    }
                    PaymentMethodType.BANK_CARD -> {
                        // Nothing to do
                    }
                    else ->  {
                        // Other types use the supplied model when there is one; otherwise the view
                        // model creates a model for that third-party type.
                        paymentTypeSelected.paymentMethodModel?.let { paymentMethod ->
                            viewModel.setTopUpMethod(paymentMethod)
                        } ?: run {
                            viewModel.initThirdPartyPaymentMethodModel(paymentTypeSelected.paymentType)
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs the actual top-up payment once handleSecurityRequirement finds nothing left to satisfy.
     */
    abstract fun paymentAction()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity = activity as AbstractActivity? ?: return
        // Collected in the view's lifecycle scope, so collection stops when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.threeDSRequirement.collect(SecurityRequirementCollector())
        }

        viewModel.topUpOrderCreated.observe(viewLifecycleOwner) { order ->
            topUpOrder = order!!
            // Registered inside the order observer because getPaymentMethodView needs the order;
            // saved methods are requested after each order arrives.
            viewModel.topUpPaymentMethod.observe(viewLifecycleOwner) { method ->
                selectedPaymentMethod = method
                insertPaymentMethodView(getPaymentMethodView(activity, order))
            }
            viewModel.getSavedPaymentMethods()
        }
        // The bank message is shown only when the activity's uiParams enable it.
        viewModel.progressDialog.observe(viewLifecycleOwner) { show ->
            if (show!!) {
                displayProgressDialog(
                    false,
                    if (activity.uiParams.isPaymentLoadingMessageEnabled) R.string.progress_bar_bank_message else null
                )
            } else {
                hideProgressDialog()
            }
        }
    }

    /**
     * Forwards each emitted requirement to handleSecurityRequirement on the collecting coroutine.
     */
    private inner class SecurityRequirementCollector : FlowCollector<PaymentSecurityRequirement> {
        override suspend fun emit(value: PaymentSecurityRequirement) {
            handleSecurityRequirement(value)
        }
    }

    /**
     * Lets callers outside the fragment route a picker result into the private
     * onPaymentMethodPicked.
     */
    companion object {
        /** The payment method picker's result, dispatched through EventCleanupCallback. */
        @JvmStatic
        fun handleActivityResult(fragment: BaseEPurseTopUpFragment, result: ActivityResult) = fragment.onPaymentMethodPicked(result)
    }
}
