/*
 * Drives the parking pay screen. It keeps the chosen payment method, the total amount and the
 * order confirmation from the account repository, and turns them into the payment method row and
 * the purchase button. Setting paymentMethodModel redraws the row and recounts the total through
 * the subclass's initTotalAmount, and each new totalAmount goes through amountSubject to show or
 * hide the card container. A purchase click passes the day card popup and then onBuyButtonClick,
 * which asks for a payment method, checks card expiry and e-purse balance, or hands over to
 * performPayment or the view model's third-party flow. Results from the card registration,
 * e-purse, method list and third-party activities come back through launchers, and
 * ON_PAYMENT_TYPE_SELECTED and ON_PAYMENT_METHOD_DELETED notifications change the same selection.
 */
package group.flowbird.mpp.fragments

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.CallSuper
import androidx.annotation.StringRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.os.BundleCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonSyntaxException
import group.flowbird.mpp.Constants
import group.flowbird.mpp.R
import group.flowbird.mpp.activities.AbstractActivity
import group.flowbird.mpp.activities.CreditCardRegistrationActivity
import group.flowbird.mpp.activities.EPurseActivity
import group.flowbird.mpp.activities.NoTitleActivity
import group.flowbird.mpp.activities.PaymentMethodsActivity
import group.flowbird.mpp.analytics.CrashlyticsManager
import group.flowbird.mpp.databinding.PurchaseButtonBinding
import group.flowbird.mpp.dialogs.DayCardWarningDialog
import group.flowbird.mpp.enumeration.CreditCardAction
import group.flowbird.mpp.enumeration.CustomerCategory
import group.flowbird.mpp.enumeration.PaymentMethodInteractionMode
import group.flowbird.mpp.enumeration.ProductType
import group.flowbird.mpp.enumeration.TicketMode
import group.flowbird.mpp.fragments.account.HeaderAbstractFragment
import group.flowbird.mpp.fragments.payment.BasePaymentTypeListFragment
import group.flowbird.mpp.model.customer.CustomerModel
import group.flowbird.mpp.model.models.PaymentMethodModel
import group.flowbird.mpp.model.models.PaymentMethodType
import group.flowbird.mpp.model.models.PaymentTypeSelectionData
import group.flowbird.mpp.model.order.ConfirmationModel
import group.flowbird.mpp.model.order.json.FineOrderConfirmation
import group.flowbird.mpp.model.order.json.OrderConfirmationJson
import group.flowbird.mpp.model.order.json.RedirectModelJson
import group.flowbird.mpp.model.order.json.ticketResponse
import group.flowbird.mpp.model.pojo.map.pos.PosClassType
import group.flowbird.mpp.rest.AlertRequest
import group.flowbird.mpp.rest.PushAlert
import group.flowbird.mpp.rest.SmsAlert
import group.flowbird.mpp.translation.model.DynamicViewUtils
import group.flowbird.mpp.translation.model.MTextView
import group.flowbird.mpp.utils.MigrationUtils
import group.flowbird.mpp.utils.NotificationCenter
import group.flowbird.mpp.utils.ParkeonUtils
import group.flowbird.mpp.utils.ProgressBarJobUtils
import group.flowbird.mpp.utils.SafeStringFormat
import group.flowbird.mpp.utils.formatExpiryDate
import group.flowbird.mpp.utils.getCurrentTime
import group.flowbird.mpp.utils.isNotNullOrEmpty
import group.flowbird.mpp.viewModel.payment_summary.PayForParkingViewModel
import group.flowbird.mpp.whitebranding.ui.dynamic.params.UiParams
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyColorOnButton
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTextColor
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTintColorOnDrawable
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTintColorOnImageView
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import java.time.ZoneId
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Currency
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.launch
import group.flowbird.mpp.viewInitializers.PaymentMeansViewInitializer

abstract class BasePayForParkingFragment @JvmOverloads constructor(
    override val trackScreenNameResId: Int? = R.string.firebase_analytics_screen_user_profile_parking_payment_screen
) : HeaderAbstractFragment() {

    /**
     * Subclasses may return null here. Every styling step below then skips the button, and
     * onViewCreated installs no click listener.
     */
    protected abstract val buttonPurchase: PurchaseButtonBinding?
    protected abstract val buttonLabel: String?

    /** The type of the chosen payment method, on which the order amount depends. */
    protected val paymentMethodType: PaymentMethodType?
        @JvmName("paymentMethodTypeValue") get() = PaymentMethodType.findForPaymentMethod(paymentMethodModel)

    /**
     * The setter has side effects. It redraws the payment row through updateCreditCardView without
     * the purchase flag, so no payment starts, and then recounts the total. Setting null shows the
     * last transaction summary in STOP mode, or the empty placeholder in any other mode.
     */
    var paymentMethodModel: PaymentMethodModel? = null
        protected set(paymentMethodModel) {
            field = paymentMethodModel
            updateCreditCardView()
            updateTotalAmount()
        }

    /**
     * updateTotalAmount resets this to 0 before each initTotalAmount and adds it to the total
     * afterwards, so only that call or a subclass override can leave a surcharge in it.
     */
    protected var addAmount = 0f
    /**
     * Subclasses and Java code write this through setReminderDelay. Nothing in this class reads
     * it.
     */
    var reminderDelay: String? = null
        @JvmName("reminderDelay") protected set

    protected fun setReminderDelay(value: String?) {
        reminderDelay = value
    }
    /**
     * Starts as CREATE. readFragmentArguments switches it to EXTEND. The mode decides top-up
     * labels, card change, button styling and whether the transaction counts as free.
     */
    protected open var ticketMode: TicketMode = TicketMode.CREATE
    /**
     * Each assignment, the += in updateTotalAmount included, pushes the value into amountSubject.
     * Once onViewCreated has subscribed, that re-evaluates whether the card container is visible.
     */
    protected var totalAmount = 0f
        @JvmName("totalAmount") set(value) {
            field = value
            amountSubject.onNext(value)
        }

    protected fun setTotalAmount(value: Float) {
        totalAmount = value
    }

    /**
     * Read from the force_antiduplicate argument, false by default. It is passed through to
     * viewModel.payViaThirdParty.
     */
    protected var isForceAntiDuplicate = false

    /**
     * Found in onViewCreated. Until then setCreditCardView does nothing, so a method set before
     * the view exists is drawn on the next refresh.
     */
    private var creditCardContainer: ViewGroup? = null

    /**
     * One Calendar reused by getYearMonthPair. Each call overwrites its time, so the year and
     * month are read before the next conversion.
     */
    private val calendar = Calendar.getInstance()
    /**
     * A PublishSubject does not replay. Totals set before onViewCreated subscribes do not affect
     * visibility until the next assignment.
     */
    private val amountSubject: Subject<Float> = PublishSubject.create<Float>()
    private var totalAmountDisposable: Disposable? = null
    /**
     * Created by the base fragment's viewModelFactory and scoped to this fragment.
     */
    internal val viewModel: PayForParkingViewModel by viewModels { viewModelFactory }

    protected open val purchaseButtonColor: Int = uiParams.primary100
    /**
     * A snapshot of the repository's customer. The customer setter refreshes it.
     */
    private var currentCustomer: CustomerModel? = flowbirdRepository.accountRepository.currentCustomer

    /**
     * Registered at construction, because activity result launchers must be registered before the
     * fragment is started. Card registration and the e-purse screen both return here, and
     * onAddCardResult only selects the returned method without buying.
     */
    private val creditCardLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult? ->
            onAddCardResult(
                result!!
            )
        }

    /**
     * Used by goToPaymentMethodsList. An OK result selects the chosen method and then continues
     * straight into onBuyButtonClick.
     */
    protected val getPaymentAccountResult: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult? ->
            onPurchaseResult(result!!)
        }

    /**
     * Handed to the view model as a WeakReference for third-party payment flows. Its result is
     * parsed by the payment platform in onThirdPartyResult.
     */
    private val thirdPartyLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult? ->
            onThirdPartyResult(
                result!!
            )
        }

    /**
     * Reads and writes go straight to the account repository, so other screens that share it see
     * the change. The setter also refreshes the local currentCustomer snapshot.
     */
    protected var customer: CustomerModel?
        get() = flowbirdRepository.accountRepository.currentCustomer
        set(value) {
            flowbirdRepository.accountRepository.currentCustomer = value
            currentCustomer = flowbirdRepository.accountRepository.currentCustomer
        }

    /**
     * Backed by the account repository. Replacing it here replaces it for every reader of that
     * repository.
     */
    internal var orderConfirmation: ConfirmationModel?
        get() = flowbirdRepository.accountRepository.orderConfirmation
        set(value) {
            flowbirdRepository.accountRepository.orderConfirmation = value
        }

    /**
     * Carries out the payment. It is called from onBuyButtonClick for free, employee, billing and
     * saved PayPal cases, and from startPayment once card and balance checks pass.
     */
    protected abstract fun performPayment()
    /**
     * Called first in every onBuyButtonClick, before any decision reads the confirmation or the
     * payment method.
     */
    protected abstract fun prepareOrderConfirmation()

    /**
     * Overrides must call super. For example, if initTotalAmount sets the total to 2.50 and sets
     * addAmount to 0.30, the result is 2.80. With addAmount left at 0 it stays 2.50.
     */
    @CallSuper
    protected open fun updateTotalAmount() {
        addAmount = 0.0f
        initTotalAmount()
        totalAmount += addAmount
    }


    /**
     * Used only for CREATE and EXTEND modes when the method maps to Google Pay. It shows white
     * "pay with" text on a black-tinted background with the Google Pay icon. It returns unstyled
     * outside an AbstractActivity, and getDrawable!! throws if the drawable can't be loaded.
     */
    private fun applyGooglePayButtonStyle(buttonLayout: LinearLayout) {
        val activity = this.activity as AbstractActivity? ?: return

        val buttonText = buttonLayout.findViewById<MTextView>(R.id.pay_button_text)
        val buttonIcon = buttonLayout.findViewById<AppCompatImageView>(R.id.pay_button_icon)

        buttonText.applyTextColor(uiParams.white100)
        buttonText.text = getTranslatedString(R.string.transit_ticket_pay_with_title)

        val googlePayIcon = AppCompatResources.getDrawable(
            activity,
            R.drawable.ic_googlepay_button_white
        )!!
        buttonLayout.background.applyTintColorOnDrawable(uiParams.black100)
        buttonIcon.setImageDrawable(googlePayIcon)
        buttonIcon.visibility = View.VISIBLE
    }

    /**
     * Restores the subclass's buttonLabel and hides the wallet icon. The background is the success
     * colour for an off-street arrive ticket and the primary colour otherwise.
     */
    private fun applyDefaultButtonStyle(buttonLayout: LinearLayout, isArriveOffStreet: Boolean) {
        val buttonText = buttonLayout.findViewById<MTextView>(R.id.pay_button_text)
        val buttonIcon = buttonLayout.findViewById<AppCompatImageView>(R.id.pay_button_icon)

        buttonText.text = buttonLabel
        if (isArriveOffStreet) {
            buttonLayout.applyColorOnButton(uiParams.success100)
        } else {
            buttonLayout.applyColorOnButton(uiParams.primary100)
        }
        buttonText.applyTextColor(uiParams.primaryButton100)
        buttonIcon.visibility = View.GONE
    }

    /**
     * Same shape as the Google Pay style, but with black text, the PayPal tint colour and the
     * PayPal icon.
     */
    private fun applyPayPalButtonStyle(buttonLayout: LinearLayout) {
        val activity = this.activity as AbstractActivity? ?: return

        val buttonText = buttonLayout.findViewById<MTextView>(R.id.pay_button_text)
        val buttonIcon = buttonLayout.findViewById<AppCompatImageView>(R.id.pay_button_icon)

        buttonText.applyTextColor(uiParams.black100)
        buttonText.text = getTranslatedString(R.string.transit_ticket_pay_with_title)

        val paypalIcon = AppCompatResources.getDrawable(activity, R.drawable.ic_paypal_button)!!
        buttonLayout.background.applyTintColorOnDrawable(uiParams.payPalButtonColor)
        buttonIcon.setImageDrawable(paypalIcon)
        buttonIcon.visibility = View.VISIBLE
    }

    /**
     * Subclasses set totalAmount here. onViewCreated calls it directly, and updateTotalAmount
     * wraps it with the addAmount reset and sum.
     */
    protected abstract fun initTotalAmount()

    /**
     * Gives the e-purse top-up label when isTopUpRequired holds, otherwise the subclass label. A
     * null method also gives the subclass label. In this class it is only called once, from
     * onViewCreated.
     */
    protected fun getPurchaseButtonTitle(paymentMethod: PaymentMethodModel?): String? {
        val buttonLabel: String?

        if (paymentMethod != null && isTopUpRequired(paymentMethod)) {
            buttonLabel =
                getTranslatedString(R.string.epurse_parking_proposal_screen_topup_purchase_button_label)
        } else {
            buttonLabel = this.buttonLabel
        }
        return buttonLabel
    }

    /**
     * Only RESULT_OK is acted on. A cancelled method list leaves the current selection and starts
     * no purchase.
     */
    private fun onPurchaseResult(result: ActivityResult) {
        if (Activity.RESULT_OK == result.resultCode) {
            handlePaymentMethodResult(result.data, true)
        }
    }

    /**
     * Passes the current method's uid only when it is an e-purse, plus the first order's parking
     * ticket pos. The hard cast requires orderConfirmation to be an OrderConfirmationJson, and a
     * null or other type throws. The result returns through creditCardLauncher, so a top-up does
     * not buy by itself.
     */
    private fun launchEPurseActivity() {
        val activity = this.activity as AbstractActivity? ?: return
        val createIntent = EPurseActivity.getIntent(
            activity,
            true,
            paymentMethodModel?.takeIf { it.isEPurse }?.uid,
            (orderConfirmation as OrderConfirmationJson).firstOrder?.parkingTicketOrder?.pos
        )
        creditCardLauncher.launch(createIntent)
    }

    /**
     * Reads the "chosen_payment_method" parcelable. Missing extras or a missing model change
     * nothing. Assigning the model runs the setter's redraw and recount, and the explicit
     * updateCreditCardView afterwards redraws again and, for purchases, calls onBuyButtonClick.
     */
    private fun handlePaymentMethodResult(data: Intent?, isPurchase: Boolean) {
        data?.extras?.let { extras ->
            val paymentMethodModel =
                BundleCompat.getParcelable(extras, "chosen_payment_method", PaymentMethodModel::class.java)

            paymentMethodModel?.let {
                this.paymentMethodModel = it
                if (!it.isEPurse) { // Check if it is not EPurse

                    val confirmation = flowbirdRepository.accountRepository.orderConfirmation
                    val additionalPspData = confirmation?.additionalPspData

                    // This fills a blank psp on the object the property already holds, without
                    // going through the setter. The redraw that follows is what makes the new psp
                    // visible.
                    this.paymentMethodModel?.let { selectedPaymentMethod ->
                        if (selectedPaymentMethod.data.psp.isNullOrBlank()) {
                            selectedPaymentMethod.data.psp = additionalPspData?.psp
                        }
                    }

                }
                updateCreditCardView(isPurchase)
            }
        }
    }


    /**
     * Unlike onPurchaseResult, this passes isPurchase = false, so a freshly added card or top-up
     * only becomes the selection.
     */
    private fun onAddCardResult(result: ActivityResult) {
        if (Activity.RESULT_OK == result.resultCode) {
            handlePaymentMethodResult(result.data, false)
        }
    }

    /**
     * The coroutine runs in lifecycleScope, so it is cancelled if the fragment is destroyed. The
     * Job goes to ProgressBarJobUtils.manageProgressbarVisibility.
     */
    private fun onThirdPartyResult(result: ActivityResult) {
        with(ProgressBarJobUtils) {
            lifecycleScope.launch {
                thirdPartyResultCoroutine(result)
            }.manageProgressbarVisibility()
        }
    }

    /**
     * When the view model has no payment platform, the result is dropped.
     */
    private suspend fun thirdPartyResultCoroutine(result: ActivityResult) {
        viewModel.getPaymentPlatform()?.parseResult(result.resultCode, result.data)
    }

    /**
     * Calendar.MONTH is zero-based. Both sides of the expiry comparison go through this method, so
     * the offset cancels out.
     */
    private fun getYearMonthPair(date: Date): Pair<Int, Int> {
        calendar.time = date
        val year = calendar[Calendar.YEAR]
        val month = calendar[Calendar.MONTH]

        return Pair(year, month)
    }

    /**
     * Parses a "yyyy-MM" string. A card counts as expired only when its month is strictly before
     * the current one. With the current month at 5 of year Y, an expiry of Y month 4 or year Y−1
     * is expired, while Y month 5 is not. A null expiry gives false, and unparseable text makes
     * parse throw a ParseException, which is not caught here.
     */
    private fun isCardExpired(cardExpiryDate: String?): Boolean {
        cardExpiryDate?.let {
            val pattern = "yyyy-MM"
            val dateFormat = SimpleDateFormat(pattern, Locale.getDefault())

            dateFormat.parse(cardExpiryDate)?.let { date ->
                val (currentYear, currentMonth) = getYearMonthPair(Date())
                val (expYear, expMonth) = getYearMonthPair(date)

                return expYear < currentYear || (expYear == currentYear && expMonth < currentMonth)
            }
        }
        return false
    }

    /**
     * Does nothing unless the host is a NoTitleActivity. It requests an unsaved payment method for
     * this order, with the confirmation's methods, the PSP id, the order id and the product type
     * name. Afterwards the button goes back to the default style, so a PayPal or Google Pay look
     * does not linger during registration.
     */
    private fun launchCreditCardRegistration(pspId: String?) {
        val activity = this.activity as? NoTitleActivity

        if (activity == null) {
            return
        }

        val orderConfirmation = orderConfirmation
        val createIntent: Intent = CreditCardRegistrationActivity.getIntent(
            activity,
            CreditCardAction.GET_UNSAVED_PAYMENT_METHOD,
            (orderConfirmation as? OrderConfirmationJson)?.paymentMethods,
            pspId,
            orderConfirmation?.orderId,
            orderConfirmation?.productType?.name
        )
        creditCardLauncher.launch(createIntent)

        buttonPurchase?.let { buttonBinding ->
            buttonBinding.buttonLayout?.let {
                applyDefaultButtonStyle(it, isArriveOffStreet())
            }
        }
    }

    /**
     * Builds the row data for one method. An unrecognised type falls back to BANK_CARD. PayPal
     * picks its icon from method or cls, and the other types from cardType or method.
     */
    private fun createPaymentMethodViewModel(
        context: AbstractActivity,
        paymentMethodModel: PaymentMethodModel,
        isSelectEnabled: Boolean
    ): PaymentMethodViewModel {
        val type = PaymentMethodType.findForPaymentMethod(paymentMethodModel)
            ?: PaymentMethodType.BANK_CARD

        return when (type) {
            PaymentMethodType.PAYPAL -> {
                // The expiry date is dropped when the confirmation is in STOP mode, and also when
                // the method has none.
                val expiryDate =
                    paymentMethodModel.data.expiryDate?.let {
                        formatExpireDate(
                            context,
                            it
                        ).takeIf { orderConfirmation?.ticketMode != TicketMode.STOP }
                    }
                PaymentMethodViewModel(
                    type,
                    getPaymentMethodViewModelTitle(context, paymentMethodModel)
                        ?: getTranslatedString(type.displayNameId),
                    expiryDate,
                    resourceHelper.getPspIcon(
                        paymentMethodModel.data.method ?: paymentMethodModel.cls,
                        isSelectEnabled,
                        uiParams.primaryIcon100,
                        uiParams.primaryIcon100
                    ),
                    currency = orderConfirmation?.currency
                )
            }

            // The e-purse row shows balance and currency instead of an expiry date.
            // Currency.getInstance needs a valid ISO 4217 code, and an unknown one throws
            // IllegalArgumentException.
            PaymentMethodType.EPURSE -> PaymentMethodViewModel(
                type,
                paymentMethodModel.data.recipientName
                    ?: getTranslatedString(R.string.epurse_dashboard_card_logo_name_label),
                icon = resourceHelper.getPspIcon(
                    type,
                    isSelectEnabled,
                    uiParams.primaryIcon100,
                    uiParams.primaryIcon100,
                ), balance = paymentMethodModel.data.balance, currency = Currency.getInstance(
                    paymentMethodModel.data.currency
                )

            )

            else -> {
                val expiryDate =
                    paymentMethodModel.data.expiryDate?.let {
                        formatExpireDate(
                            context,
                            it
                        ).takeIf { orderConfirmation?.ticketMode != TicketMode.STOP }
                    }
                PaymentMethodViewModel(
                    type,
                    getPaymentMethodViewModelTitle(context, paymentMethodModel)
                        ?: getTranslatedString(type.displayNameId),
                    expiryDate,
                    resourceHelper.getPspIcon(
                        paymentMethodModel.data.cardType ?: paymentMethodModel.data.method,
                        isSelectEnabled,
                        uiParams.primaryIcon100,
                        uiParams.primaryIcon100
                    ),
                    currency = orderConfirmation?.currency
                )
            }
        }
    }


    /**
     * Only a purchase-flow result passes true here, which moves straight on to onBuyButtonClick
     * after the redraw.
     */
    private fun updateCreditCardView(isPurchase: Boolean = false) {
        refreshPaymentMethodView()
        if (isPurchase) {
            onBuyButtonClick()
        }
    }

    /**
     * True only for an off-street pos whose last parking ticket class is ARRIVE. A missing JSON
     * confirmation or ticket response gives false.
     */
    private fun isArriveOffStreet(): Boolean {
        val orderJson = orderConfirmation as? OrderConfirmationJson
        return orderJson?.lastParkingTicketResponse?.let {
            it.posClass == PosClassType.OFF_STREET && it.class_ == ProductType.ARRIVE.type
        } ?: false
    }

    /**
     * A missing balance counts as 0. Equal amounts are enough: a balance of 5.00 against a total
     * of 5.00 passes, while 4.99 needs a top-up. Unlike isTopUpRequired, this ignores the ticket
     * mode.
     */
    private fun isEPurseBalanceInsufficient(paymentMethod: PaymentMethodModel): Boolean {

        return if (paymentMethod.isEPurse) {
            if ((paymentMethod.data.balance?.toFloat() ?: 0f) < totalAmount) {
                true
            } else
                false
        } else
            false
    }

    /**
     * Only CREATE, EXTEND and OFFSTREET_EXTEND can need a top-up. STOP and any other mode give
     * false, even for an empty e-purse.
     */
    private fun isTopUpRequired(paymentMethod: PaymentMethodModel): Boolean {
        return when (ticketMode) {
            TicketMode.EXTEND,
            TicketMode.CREATE,
            TicketMode.OFFSTREET_EXTEND -> {
                paymentMethod.run {
                    if (isEPurse) {
                        val balance = data.balance?.toFloat() ?: 0f
                        balance < totalAmount
                    } else false
                }
            }

            else -> false
        }
    }

    /**
     * Also true when there is no confirmation or no last transaction.
     */
    private fun isLastTransactionMissing(): Boolean {
        return orderConfirmation
            ?.lastConfirmedTransaction
            ?.uid == null
    }

    /**
     * When the last transaction has no uid, any method with a uid counts as different.
     */
    private fun isDifferentFromLastTransaction(paymentMethod: PaymentMethodModel) =
        paymentMethod.uid != orderConfirmation
            ?.lastConfirmedTransaction
            ?.uid

    /**
     * Only EXTEND can force a card change. The last transaction's cardType maps to a type, and an
     * unknown one counts as a bank card. For example, extending a ticket paid with card uid A
     * while uid B is selected gives true, so the row stays selectable.
     */
    private fun isBankCardChangeNeeded(paymentMethod: PaymentMethodModel): Boolean {
        return if (ticketMode == TicketMode.EXTEND) {
            val lastTransactionPaymentMeans =
                PaymentMethodType.findByPSP(
                    orderConfirmation
                        ?.lastConfirmedTransaction
                        ?.cardType
                ) ?: PaymentMethodType.BANK_CARD

            val isCardPaymentMethod = lastTransactionPaymentMeans == PaymentMethodType.BANK_CARD

            isCardPaymentMethod &&
                    (isLastTransactionMissing() || isDifferentFromLastTransaction(paymentMethod))
        } else {
            false
        }
    }

    /**
     * Returns outside an AbstractActivity. With a selection it draws a row that opens
     * addPaymentMethod and restyles the button. Without one, STOP mode draws a non-selectable
     * summary of the last transaction, and other modes draw the tappable placeholder.
     */
    private fun refreshPaymentMethodView() {
        val activity = this.activity as AbstractActivity? ?: return
        val paymentMethodModel = this.paymentMethodModel

        paymentMethodModel?.let {
            // && binds tighter than ||. Selection is allowed when the mode allows card change, the
            // single-payment-method feature is off and not only e-purse is allowed — or whenever
            // isBankCardChangeNeeded holds.
            val isAnotherCardAllowed =
                ticketMode.isCardChangeEnabled && !uiParams.isOnlyPaymentMethodFeatureEnabled &&
                        !viewModel.isEPurseOnly() || isBankCardChangeNeeded(paymentMethodModel)
            val paymentMethodView = initPaymentMethodView(
                activity = activity,
                viewModel = createPaymentMethodViewModel(
                    context = activity,
                    paymentMethodModel = it,
                    isAnotherCardAllowed
                ),
                isSelectEnabled = isAnotherCardAllowed,
                onClickAction = { addPaymentMethod() },
                totalAmount,
                ticketMode
            )
            setCreditCardView(paymentMethodView)
            updateButtonForPaymentType(it.data.method ?: paymentMethodModel.cls)
        } ?: run {
            when (ticketMode) {
                TicketMode.STOP -> {
                    val lastConfirmedTransaction = orderConfirmation?.lastConfirmedTransaction

                    // The name prefers the masked PAN, then the recipient name, then the
                    // translated name of the method's type. It may stay null.
                    val name =
                        lastConfirmedTransaction?.formattedMaskedPan
                            ?: lastConfirmedTransaction?.recipientName
                            ?: PaymentMethodType.findByPSP(lastConfirmedTransaction?.method)
                                ?.let { getTranslatedString(it.displayNameId) }

                    val paymentMethodLayout = createPaymentMethodLayout(
                        activity = activity,
                        isSelectEnabled = false,
                        uiParams = uiParams,
                        title = name,
                        expiryDate = null,
                        icon = resourceHelper.getPspIcon(
                            lastConfirmedTransaction?.cardType
                                ?: lastConfirmedTransaction?.method,
                            false,
                            uiParams.primaryIcon100,
                            uiParams.primaryIcon100
                        )
                    )
                    setCreditCardView(paymentMethodLayout)
                }

                else -> {
                    val emptyPaymentMethodsLayout = getEmptyCardsLayout(
                        activity = activity,
                        onClickAction = { addPaymentMethod() }
                    )
                    setCreditCardView(emptyPaymentMethodsLayout)

                }
            }
        }

    }

    /**
     * OFFSTREET_EXTEND and STOP keep whatever style the button has. Unknown or null types get the
     * default style.
     */
    private fun updateButtonForPaymentType(type: String?) {
        if (ticketMode != TicketMode.CREATE && ticketMode != TicketMode.EXTEND) {
            return
        }

        val paymentType = PaymentMethodType.findByPSP(type)
        val buttonPurchase = this.buttonPurchase ?: return
        val buttonLayout = buttonPurchase.buttonLayout

        when (paymentType) {
            PaymentMethodType.PAYPAL -> buttonLayout?.let { applyPayPalButtonStyle(it) }
            PaymentMethodType.GOOGLE_PAY -> buttonLayout?.let { applyGooglePayButtonStyle(it) }
            else -> buttonLayout?.let { applyDefaultButtonStyle(it, isArriveOffStreet()) }
        }
    }


    /**
     * Replaces anything shown before, so at most the one latest row is in the container.
     */
    private fun setCreditCardView(view: View) {
        creditCardContainer?.run {
            removeAllViews()
            addView(view)
        }
    }


    /**
     * Opens the type list in add-and-pick mode with a copy of the confirmation's payment methods.
     * Nothing happens without a screen manager.
     */
    private fun goToPaymentTypeList() {
        getScreenManager()?.run {
            goToFragment(
                PaymentTypeListFragment::class.java.canonicalName,
                BasePaymentTypeListFragment.createArguments(
                    PaymentMethodInteractionMode.ADD_N_PICK,
                    orderConfirmation?.paymentMethods?.let { ArrayList(it) }
                ),
                false
            )
        }
    }

    /**
     * The mere presence of the ticket_to_extend key selects EXTEND, whatever its value. Card
     * change is then allowed when there is no last transaction uid, when the last transaction's
     * method maps to a "wallet" class, or when configuration enables change on extension. This
     * runs before getInitialPaymentMethod, so that request gets the right mode.
     */
    private fun readFragmentArguments() {
        arguments?.run {
            if (containsKey("com.parkeon-mpp.androidapp.ticket_to_extend")) {
                ticketMode = TicketMode.EXTEND
                val transaction = orderConfirmation?.lastConfirmedTransaction
                val paymentMethodForLastTransaction =
                    orderConfirmation?.paymentMethods?.find {
                        it.uid == transaction?.uid
                    }
                val isMissingTransaction = transaction?.uid == null
                val isEPurseForLastTransaction =
                    paymentMethodForLastTransaction?.let {
                        (PaymentMethodType.findByPSP(it.psp) ?: PaymentMethodType.BANK_CARD).clsValue == "wallet"
                    } ?: false
                ticketMode.isCardChangeEnabled =
                    isMissingTransaction || isEPurseForLastTransaction || uiParams.isChangeCardOnExtensionEnabled
            }
            isForceAntiDuplicate = getBoolean("com.parkeon-mpp.androidapp.force_antiduplicate", false)
        }
    }

    /**
     * Observers are bound to viewLifecycleOwner, so they end with the view. displayMessage!!
     * throws if the view model posts a null id.
     */
    private fun observeViewModel() {
        viewModel.callError.observe(viewLifecycleOwner) { parkeonApiError ->
            onUnSuccessResponse(parkeonApiError)
        }

        // Goes through the setter, so the initial method is drawn and the total recounted.
        viewModel.initialPaymentMethod.observe(viewLifecycleOwner) {
            paymentMethodModel = it

        }

        viewModel.onConfirmationRequestSuccess.observe(viewLifecycleOwner) {
            absOnConfirmRequestSuccess(
                it
            )
        }

        viewModel.onConfirmationRequestError.observe(viewLifecycleOwner) { it ->
            absOnConfirmRequestError(
                it.first,
                it.second
            )
        }

        viewModel.displayMessage.observe(
            viewLifecycleOwner
        ) { messageStringId: Int? -> this.displayMessage(messageStringId!!) }
    }

    protected fun getSelectedPaymentMethodPspId(): String? {
        return paymentMethodModel?.data?.pspId
    }

    @get:JvmName("selectedPaymentMethodPspId")
    internal val selectedPaymentMethodPspId: String?
        get() = getSelectedPaymentMethodPspId()

    protected fun getPaymentMethodType(): PaymentMethodType? {
        return paymentMethodModel?.let { PaymentMethodType.findForPaymentMethod(it) }
    }

    /**
     * Does nothing without an activity. Transaction errors use the primary button colour and are
     * reported to Crashlytics. The map is keyed by the translated text, and when it maps to the
     * expired-card or unknown-alias message, the dialog offers cancel or picking a new card
     * through addPaymentMethod. Other errors use the text action colour with no report.
     */
    protected fun absOnConfirmRequestError(
        @StringRes errorStringResId: Int,
        isTransactionError: Boolean
    ) {
        val context: Context = activity ?: return

        val message = getTranslatedString(errorStringResId)

        val popup = if (isTransactionError) {
            ParkeonUtils.createErrorDialog(context, null, message, uiParams.primaryButton100).also {
                CrashlyticsManager.report("transaction error: $message")
                Constants.TRANSACTION_ERROR_MESSAGE_TEXT_MAP[message]?.also { messageId ->
                    if (messageId == R.string.parkings_create_ticket_confirmation_expired_card_web_message_text || messageId == R.string.parkings_create_ticket_confirmation_unknown_alias_web_message_text) {
                        it.setNegativeButton(getTranslatedString(R.string.general_cancel))
                        it.setPositiveButton(
                            getTranslatedString(R.string.simple_wallet_payment_select_new_card_label)
                        ) { dialog, _ ->
                            this.addPaymentMethod()
                            dialog.dismiss()
                        }
                    }
                }
            }
        } else {
            ParkeonUtils.createErrorDialog(context, null, message, uiParams.textActionColor)
        }

        displayDialog(popup)
    }

    /**
     * The screen name depends on isExtendMode, so off-street extensions count as extension screens
     * too.
     */
    private fun trackPspFormScreen() {
        trackEvent(
            getString(R.string.firebase_analytics_categpry_app),
            getString(R.string.firebase_analytics_action_display_psp_form),
            null,
            null
        )
        if (isExtendMode) {
            trackScreen(getString(R.string.stats_screen_ticket_extension_PSP_form))
        } else {
            trackScreen(getString(R.string.stats_screen_ticket_creation_payment_PSP_form))
        }
    }

    /**
     * Carries the previous confirmation's ticket mode over to the new one before replacing it, so
     * a confirmation returned mid-flow keeps STOP or extension semantics. A null previous mode
     * leaves the new one as parsed.
     */
    protected open fun absOnConfirmRequestSuccess(confirmation: ConfirmationModel) {
        trackOrderTime(confirmation.productType)
        orderConfirmation?.ticketMode?.let {
            confirmation.ticketMode = it
        }
        this.orderConfirmation = confirmation
    }

    /**
     * Records the end time once and clears the tracker, so a later confirmation is not tracked
     * again. A null product type leaves the tracker in place.
     */
    private fun trackOrderTime(productType: ProductType?) {
        val activity = this.activity ?: return
        productType?.let { type ->
            flowbirdRepository.analyticsRepository.orderTimeTracker?.run {
                setProductType(activity, type)
                endTime = getCurrentTime(ZoneId.systemDefault())
                track()
            }
            flowbirdRepository.analyticsRepository.orderTimeTracker = null
        }
    }

    /**
     * The result comes back through getPaymentAccountResult, which resumes the purchase on OK.
     */
    protected open fun goToPaymentMethodsList() {
        activity?.let {
            getPaymentAccountResult.launch(
                PaymentMethodsActivity.getIntent(
                    it,
                    orderConfirmation?.paymentMethods
                )
            )
        }
    }

    /**
     * Tracks the PSP form screen first, even when no confirmation exists. isAnyCardExpired holds
     * only when the repository has exactly one method and it carries a cancellation date. With a
     * confirmation, any method with a uid opens the saved methods list. Otherwise an expired card
     * or a non-card missing-token case opens the type list. Otherwise the card registration
     * starts, but only if the confirmation has a PSP id.
     */
    internal fun addPaymentMethod() {
        trackPspFormScreen()
        val isAnyCardExpired = flowbirdRepository.accountRepository.paymentMethods?.let { list ->
            list.size == 1 && list.first().data.cancellationDate != null
        } ?: false

        orderConfirmation?.run {
            val paymentMethodList = paymentMethods
            // Methods still missing a token, without the types disabled in the configuration
            val missingTokenMethods = paymentMethodList?.filter {
                "missing_token".equals(it.status, ignoreCase = true)
                        && when (PaymentMethodType.findByPSP(it.psp)) {
                    PaymentMethodType.PCARD -> uiParams.isPCardEnabled
                    PaymentMethodType.SWISH -> uiParams.isPaymentTypeSwishEnabled
                    else -> true
                }
            }
            // True when more than one method lacks a token, or when the single one's type is not a
            // bank card. For example, two missing-token methods with no uid lead to the type list.
            // When findByPSP finds no type, the bank card default keeps this false.
            val isOnlyEPurseAllowed =
                (missingTokenMethods?.size ?: 0) > 1 ||
                        (PaymentMethodType.findByPSP(
                            missingTokenMethods?.firstOrNull()?.type
                        ) ?: PaymentMethodType.BANK_CARD) != PaymentMethodType.BANK_CARD
            val isAnyValidPaymentMeans = paymentMethodList?.find { it.uid.isNotNullOrEmpty() }
            when {
                isAnyValidPaymentMeans != null -> goToPaymentMethodsList()
                isAnyCardExpired || isOnlyEPurseAllowed -> goToPaymentTypeList()
                else -> {
                    additionalPspData?.pspId?.let {
                        launchCreditCardRegistration(it)
                    }
                }
            }

        }
    }

    /**
     * Returns null unless the confirmation is an OrderConfirmationJson, a customer exists, and SMS
     * or push proposals apply. For SMS, a flag the order doesn't let the user choose takes the
     * customer's stored setting, and an allowed one takes the argument. For example, with
     * confirmation not allowed, reminder allowed, isSmsRemind true and the customer's
     * acknowledgement on, the result is SmsAlert(true, true). A push reminder is added to the same
     * request or starts a new one.
     */
    protected fun getAlertProposals(
        orderConfirmation: ConfirmationModel?,
        isSmsConfirm: Boolean = false,
        isSmsRemind: Boolean = false
    ): AlertRequest? {
        var alert: AlertRequest? = null
        // set not null values for parameters of alerts in AlertRequest if order response contains
        // OrderConfirmation with allowed sms notifications or allowed push notifications
        if (orderConfirmation is OrderConfirmationJson) {
            val customer = flowbirdRepository.accountRepository.currentCustomer

            customer?.let { customerModel ->

                if (orderConfirmation.hasSMSAlertProposals()) {
                    val smsConfirm =
                        if (!orderConfirmation.confirmationSMSAllowed()) customerModel.isAcknowledgeSMS else isSmsConfirm
                    val smsReminder =
                        if (!orderConfirmation.reminderSMSAllowed()) customerModel.isSMSReminder else isSmsRemind

                    val smsAlert = SmsAlert(smsConfirm, smsReminder)
                    alert = AlertRequest(smsAlert = smsAlert)
                }

                if (orderConfirmation.pushReminderAllowed()) {
                    val pushReminder = customerModel.isReminderPush
                    val pushAlert = PushAlert(pushReminder)
                    if (alert == null) {
                        alert = AlertRequest(
                            pushAlert = pushAlert
                        )
                    } else {
                        alert!!.pushAlert = pushAlert
                    }
                }
            }


        }
        return alert
    }

    /**
     * Java-friendly accessor for the property below.
     */
    fun getBankProgressMessageId() = bankProgressMessageId

    /**
     * Gives the bank message only when the loading message feature is on, the transaction is not
     * free, the type is neither e-purse nor smooth payment, and MigrationUtils reports a
     * post-payment country. Every other case gives null, meaning no progress message.
     */
    val bankProgressMessageId: Int?
        @JvmName("bankProgressMessageId") get() {
        val progressIdMessage = R.string.progress_bar_bank_message
        val paymentType = PaymentMethodType.findForPaymentMethod(paymentMethodModel)

        // null -> no progress bar / no message
        return if (!uiParams.isPaymentLoadingMessageEnabled) {
            null
        } else if (isFreeTransaction || paymentType == PaymentMethodType.EPURSE || paymentType == PaymentMethodType.SMOOTH_PAYMENT) {
            null
        } else if (MigrationUtils.isPostPaymentCountry(uiParams, flowbirdRepository)) {
            progressIdMessage
        } else {
            null
        }
    }

    /**
     * Covers both extension modes, unlike updateButtonForPaymentType and isBankCardChangeNeeded,
     * which look at EXTEND only.
     */
    protected val isExtendMode get() = ticketMode == TicketMode.EXTEND || ticketMode == TicketMode.OFFSTREET_EXTEND

    /**
     * Free, employee, billing-account and saved PayPal orders skip method selection and go to
     * performPayment, apart from the fleet expiry check. Every other order either asks for a
     * method when none is chosen or runs startPayment's checks.
     */
    protected open fun onBuyButtonClick() {
        prepareOrderConfirmation()

        val currentCustomer = flowbirdRepository.accountRepository.currentCustomer
        val isNeedPerformPayment =
            isFreeTransaction || currentCustomer?.customerCategory == CustomerCategory.EMPLOYEE || isBillingAccount ||
                    paymentMethodModel?.run {
                        isSavedPayPal(this)
                    } ?: false

        if (!isNeedPerformPayment) {
            if (paymentMethodModel == null) addPaymentMethod()
            else startPayment()
            return
        }

        // This fallback to the first valid repository method only feeds the expiry check. The
        // selection itself is not changed.
        val paymentMethod = paymentMethodModel
            ?: flowbirdRepository.accountRepository.paymentMethods?.firstOrNull { it.isValid == true }
        val expiryDate = paymentMethod?.data?.expiryDate
        // Only non-free fleet members whose method has an expiry date are checked. An expired card
        // shows the missing payment account message and pays nothing, and every other case pays.
        if (!isFreeTransaction && currentCustomer != null && currentCustomer.isFleetMember &&
            expiryDate.isNotNullOrEmpty()
        ) {
            if (isCardExpired(expiryDate)) {
                showAlertDialog(
                    null,
                    getTranslatedString(R.string.employee_payment_account_missing_message),
                    false,
                    DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() }
                )
            } else {
                performPayment()
            }
        } else {
            performPayment()
        }
    }

    /**
     * False when the confirmation is not an OrderConfirmationJson.
     */
    protected val isBillingAccount: Boolean
        get() = (orderConfirmation as? OrderConfirmationJson)?.isBillingAccount ?: false

    /**
     * STOP mode with the confirmation's free flag is free. Otherwise STOP mode, or any non-zero
     * total, defers to the last order's noPayment flag. A zero total outside STOP is free. For
     * example, CREATE at 0 is free, CREATE at 1.50 with noPayment is free, and STOP at 0 with
     * neither flag is not.
     */
    protected val isFreeTransaction: Boolean
        get() {
            if (ticketMode == TicketMode.STOP) {
                val orderConfirmation = (orderConfirmation as? OrderConfirmationJson)
                if (orderConfirmation?.isFreeTransaction == true) {
                    return true
                }
            }

            if (ticketMode == TicketMode.STOP || totalAmount != 0f) {
                return orderConfirmation?.lastOrder?.ticketResponse?.noPayment == true
            } else {
                return true
            }
        }

    /**
     * Only a saved PayPal method skips startPayment. An unsaved one goes through the third-party
     * flow.
     */
    private fun isSavedPayPal(paymentMethod: PaymentMethodModel): Boolean {
        val paymentMethodType = PaymentMethodType.findForPaymentMethod(paymentMethod)
        return paymentMethod.isSaved && paymentMethodType == PaymentMethodType.PAYPAL
    }

    /**
     * A null expiry passes the expiry check. An e-purse short of the total opens the e-purse
     * screen instead of paying. Bank card, PCARD and smooth payment, with unknown types counted as
     * bank card, pay directly. Any other type is paid through viewModel.payViaThirdParty, and its
     * result returns to onThirdPartyResult.
     */
    private fun startPayment() {

        if (isCardExpired(paymentMethodModel?.data?.expiryDate)) {
            showExpiredCardAlert()
            return
        }

        if (paymentMethodModel?.isEPurse == true) {
            if (paymentMethodModel?.let { isEPurseBalanceInsufficient(it) } == true) {
                launchEPurseActivity()
            } else {
                performPayment()
            }
        } else {
            (PaymentMethodType.findForPaymentMethod(paymentMethodModel) ?: PaymentMethodType.BANK_CARD).let { paymentType ->
                if (paymentType == PaymentMethodType.BANK_CARD || paymentType == PaymentMethodType.PCARD || paymentType == PaymentMethodType.SMOOTH_PAYMENT) {
                    performPayment()
                } else {
                    viewModel.payViaThirdParty(this, WeakReference(thirdPartyLauncher), paymentMethodModel,
                        paymentType, isForceAntiDuplicate)
                }
            }
        }
    }

    /**
     * The positive button starts addPaymentMethod, and the negative one only closes the alert.
     */
    protected fun showExpiredCardAlert() {
        showAlertDialog(
            null,
            getTranslatedString(R.string.parkings_create_ticket_confirmation_expired_card_message_text),
            false,
            DialogInterface.OnClickListener { dialog, _ ->
                addPaymentMethod()
                dialog.dismiss()
            },
            DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() }
        )
    }

    /**
     * This is the purchase button's entry point. With an active day card it first shows a warning
     * with the formatted price in parentheses, and only Continue proceeds to onBuyButtonClick. It
     * returns without buying outside an AbstractActivity.
     */
    protected fun showDayCardWarningPopup() {
        val activity = this.activity as AbstractActivity? ?: return
        if (orderConfirmation?.isDayCardActive == true) {
            val formattedPrice =
                "(" + ParkeonUtils.getFormattedOrFreeAmount(
                    activity, totalAmount, orderConfirmation!!.currency
                ) + ")"

            val dialog = DayCardWarningDialog(
                activity, uiParams,
                SafeStringFormat.format(
                    getTranslatedString(R.string.parking_session_daycard_1st_part_warning_popup_text),
                    formattedPrice
                ),
                getTranslatedString(R.string.parking_session_daycard_3rd_part_warning_popup_text)
            )

            dialog.setNegativeButton(R.string.general_cancel)
            dialog.setPositiveButton(R.string.general_continue) { _: DialogInterface?, _: Int -> onBuyButtonClick() }

            dialog.show()
            return
        }
        onBuyButtonClick()
    }

    /**
     * A fine confirmation wins when the rewritten object carries a fine. Otherwise an order
     * confirmation is kept only with a non-empty id. Malformed JSON gives null, while other
     * exceptions propagate.
     */
    protected fun parseConfirmationModel(jsonString: String): ConfirmationModel? {
        var oc: ConfirmationModel? = null
        try {
            val jo = Gson().fromJson(jsonString, JsonObject::class.java)
            val fineConfirmation = FineOrderConfirmation.replaceVehicleArray(jo)
            if (fineConfirmation?.fine != null) {
                return fineConfirmation
            }
            val orderConfirmationJson = OrderConfirmationJson.parse(jo)
            if (orderConfirmationJson != null && orderConfirmationJson.id.isNotNullOrEmpty()) {
                oc = orderConfirmationJson
            }
        } catch (_: JsonSyntaxException) {
        }
        return oc
    }

    /**
     * Gives null for malformed JSON or for an empty or missing redirect URL, so callers can treat
     * non-null as a usable redirect.
     */
    protected fun parseRedirectModel(jsonString: String): RedirectModelJson? {
        var redirectModel: RedirectModelJson? = null
        try {
            redirectModel = Gson().fromJson(jsonString, RedirectModelJson::class.java)
            if (redirectModel?.redirectUrl.isNullOrEmpty()) {
                redirectModel = null
            }
        } catch (_: JsonSyntaxException) {
        }
        return redirectModel
    }

    /**
     * Only the Google Pay request code is parsed by the payment platform, in the same
     * lifecycle-bound coroutine as third-party results. Every other request goes to the
     * superclass.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == Constants.RequestCode.GOOGLE_PAY_APP_REQUEST_CODE) {
            with(ProgressBarJobUtils) {
                lifecycleScope.launch {
                    viewModel.getPaymentPlatform()?.parseResult(resultCode, data)
                }.manageProgressbarVisibility()
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * The order matters. Observers and arguments come first, so ticketMode is right before
     * anything reads it. The subscription comes before initTotalAmount, so the first total sets
     * the container's visibility.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val activity = this.activity as AbstractActivity? ?: return

        observeViewModel()

        // Notified only on first creation, not after a state restore.
        if (savedInstanceState == null) {
            NotificationCenter.notify(NotificationCenter.ON_PRECISE_PARKING_TIME_PICKED, null)
        }
        readFragmentArguments()
        creditCardContainer = view.findViewById(R.id.credit_card_container)

        // onViewCreated can run again for the same fragment instance when its view is recreated,
        // so the earlier subscription is disposed to avoid stacking duplicate visibility handlers.
        totalAmountDisposable?.dispose()
        totalAmountDisposable = amountSubject.subscribe {
            creditCardContainer?.let {
                // The card container is hidden for employees, free transactions and billing
                // accounts, which pay without choosing a method.
                it.visibility =
                    if (flowbirdRepository.accountRepository.currentCustomer?.customerCategory == CustomerCategory.EMPLOYEE || isFreeTransaction || isBillingAccount) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
            }
        }

        // Called directly rather than through updateTotalAmount, so addAmount is neither reset nor
        // added here.
        initTotalAmount()

        // The title is set once here. Later method changes restyle the button only in CREATE and
        // EXTEND modes, through updateButtonForPaymentType.
        this.buttonPurchase?.run {
            payButtonText.text = getPurchaseButtonTitle(paymentMethodModel)
            buttonLayout.setOnClickListener { showDayCardWarningPopup() }
        }
        (orderConfirmation as? OrderConfirmationJson)?.let { orderConfirmation ->
            val transactionErrorView = view.findViewById<TextView>(R.id.inc_endTimeChanged)
            transactionErrorView?.let {
                it.text =
                    getTranslatedString(R.string.parking_summary_changed_end_time_warning_message_text)
                // The end-time-changed warning shows only when the ticket's end time changed and
                // no day card is active.
                it.visibility =
                    if (orderConfirmation.lastParkingTicketResponse?.endTimeChanged == true && orderConfirmation.isDayCardActive != true) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
            }
        }

        // A selection kept on the fragment instance survives view recreation, so the initial
        // method is requested only when none is set. The answer arrives through the
        // initialPaymentMethod observer.
        paymentMethodModel ?: run {
            viewModel.getInitialPaymentMethod(
                activity, ticketMode
            )
        }
    }

    /**
     * Also disposed at the start of each onViewCreated. This covers the final teardown.
     */
    override fun onDestroy() {
        totalAmountDisposable?.run { dispose() }
        super.onDestroy()
    }

    /**
     * A deleted method whose uid matches the data string clears the selection and redraws. A
     * selected payment type is routed by type: card types, e-purse, smooth payment, and all others
     * through the view model.
     */
    override fun onNotification(id: Int, data: Any?) {
        super.onNotification(id, data)
        if (id == NotificationCenter.ON_PAYMENT_METHOD_DELETED) {
            if (paymentMethodModel?.uid == data as? String) {
                paymentMethodModel = null
            }
        } else if (id == NotificationCenter.ON_PAYMENT_TYPE_SELECTED) {
            (data as? PaymentTypeSelectionData)?.let { selectionData ->
                when (selectionData.paymentType) {
                    PaymentMethodType.PCARD, PaymentMethodType.BANK_CARD -> {
                        // When any method with a uid already exists, no registration starts for a
                        // card type.
                        if (orderConfirmation?.paymentMethods
                                ?.firstOrNull { it.uid.isNotNullOrEmpty() } != null
                        ) return

                        launchCreditCardRegistration(selectionData.pspId)
                    }

                    PaymentMethodType.EPURSE -> {
                        val orderConfirmation = orderConfirmation
                        // No e-purse entry changes nothing. A missing token opens the e-purse
                        // screen. Otherwise a model is built with the customer id, or an empty id
                        // without a customer, and its assignment redraws the row.
                        orderConfirmation?.paymentMethods?.find { it.isEPurse() }?.let { paymentMethodJson ->
                            if ("missing_token".equals(paymentMethodJson.status, ignoreCase = true)) {
                                launchEPurseActivity()
                                return
                            }
                            paymentMethodModel = PaymentMethodModel.create(
                                customer?.customerId ?: "",
                                orderConfirmation,
                                paymentMethodJson,
                                ticketMode,
                                PaymentMethodType.EPURSE.type
                            )

                        }

                    }

                    PaymentMethodType.SMOOTH_PAYMENT -> {

                        // The assignment lambda yields Unit, so the view model is asked only when
                        // the selection carries no model.
                        selectionData.paymentMethodModel?.let {
                            paymentMethodModel = it
                        } ?: viewModel.initThirdPartyPaymentMethodModel(selectionData.paymentType, ticketMode)

                    }

                    else -> viewModel.initThirdPartyPaymentMethodModel(selectionData.paymentType, ticketMode)
                }
            }
        }
    }

    companion object {

        /** The empty cards text's click, dispatched through ViewClickListener: the action gets the view. */
        fun invokeClickCallback(view: View, onClickAction: (View) -> Unit) = onClickAction(view)

        /** The purchase button's click, dispatched through FragmentViewClickDispatcher. */
        @JvmStatic
        fun onViewClick(fragment: BasePayForParkingFragment, view: View) = fragment.showDayCardWarningPopup()

        /** The expired card alert's button, dispatched through CircularPaymentClickListener: a new card is added. */
        @JvmStatic
        fun onAddCardDialogConfirm(fragment: BasePayForParkingFragment, dialog: DialogInterface, which: Int) {
            // The new method is requested before the dialog is closed.
            fragment.addPaymentMethod()
            dialog.dismiss()
        }

        /** The fleet expiry alert's OK, dispatched through PayForParkingDialogListener: it closes. */
        @JvmStatic
        fun onPayForParkingDialogClick(dialog: DialogInterface, which: Int) = dialog.dismiss()

        /** The expired card alert's cancel, dispatched through PayForParkingCancelListener: it closes. */
        @JvmStatic
        fun onPayForParkingCancelClick(dialog: DialogInterface, which: Int) = dialog.dismiss()

        /** A value emitted to the pay screen, dispatched through PayForParkingResultConsumer: it goes to the callback. */
        @JvmStatic
        fun onPayForParkingResult(value: Any?, callback: (Any?) -> Unit) = callback(value)

        /**
         * Inflated without a parent, so the XML root's layout params are not applied. The label is
         * greyed when the row is not selectable. The amount shows only when both amount and
         * currency are given. The expiry date shows only when configuration allows it and it is
         * non-empty.
         */
        @SuppressLint("InflateParams")
        private fun createPaymentMethodLayout(
            activity: AbstractActivity,
            isSelectEnabled: Boolean = true,
            uiParams: UiParams,
            title: String?,
            expiryDate: String?,
            icon: Drawable?,
            amount: String? = null,
            currency: Currency? = null
        ): View {

            val inflater = LayoutInflater.from(activity)
            val paymentMeansLayout =
                inflater.inflate(R.layout.payment_method_layout, null, false)

            val labelView = paymentMeansLayout.findViewById<TextView>(R.id.card_number)
            val dateView = paymentMeansLayout.findViewById<TextView>(R.id.card_expiration_date)
            val iconView = paymentMeansLayout.findViewById<ImageView>(R.id.card_brand_icon)
            val amountView = paymentMeansLayout.findViewById<TextView>(R.id.amount)
            iconView.setImageDrawable(icon)
            labelView.applyTextColor(if (isSelectEnabled) uiParams.black100 else uiParams.black50)
            labelView.text = title
            amount?.run {
                currency?.let {
                    amountView.visibility = View.VISIBLE
                    amountView.applyTextColor(uiParams.accent100)
                    amountView.text = ParkeonUtils.adaptCurrencyPositionToSymbol(this, currency)
                }

            }

            if (uiParams.isCardExpiryDateVisibilityEnabled && expiryDate.isNotNullOrEmpty()) {
                dateView.applyTextColor(uiParams.black50)
                dateView.text = expiryDate
            } else {
                dateView.visibility = View.GONE
            }

            paymentMeansLayout.findViewById<View>(R.id.chevron)?.run {
                // INVISIBLE rather than GONE keeps the chevron's space, so selectable and fixed
                // rows line up.
                visibility = if (!isSelectEnabled) View.INVISIBLE else View.VISIBLE
            }

            return paymentMeansLayout
        }

        /**
         * Joins the translated expiry label, which falls back to the resource string, and the
         * formatted date with one space.
         */
        fun formatExpireDate(context: Context, expDate: String): String {
            return String.format(
                "%s %s",
                DynamicViewUtils.getTranslatedText(
                    context,
                    R.string.payment_details_banking_card_expiry_date_label,
                    context.getString(R.string.payment_details_banking_card_expiry_date_label),
                ),
                formatExpiryDate(expDate, context)
            )
        }

        /**
         * getDimension returns pixels, and dividing by density turns them back into dp, which is
         * then applied as SP so font scaling still works. For example, 14dp at density 2 gives
         * 28px, then 14sp. The e-purse-only flag switches to the purse-only text.
         */
        fun getEmptyCardsLayout(
            activity: AbstractActivity,
            onClickAction: ((View) -> Unit)? = null,
            isEPurseOnly: Boolean = false
        ): MTextView {
            return MTextView(activity, null).apply {
                setTextSize(
                    TypedValue.COMPLEX_UNIT_SP,
                    activity.resources.getDimension(R.dimen.middleTextSmall) / activity.resources.displayMetrics.density
                )
                setTextColor(activity.uiParams.black50)
                run {
                    val value = TypedValue()
                    // Resolves the theme's selectable item background, so the placeholder gets the
                    // standard touch feedback.
                    activity.theme.resolveAttribute(android.R.attr.selectableItemBackground, value, true)
                    setBackgroundResource(value.resourceId)
                }
                layoutParams =
                    ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                val defaultMargin = activity.resources.getDimension(R.dimen.default_margin).toInt()
                setPadding(defaultMargin, defaultMargin, defaultMargin, defaultMargin)
                text = activity.getTranslatedString(
                    if (isEPurseOnly) R.string.parking_payment_method_purse_only_text else R.string.simple_wallet_payment_buy_with_placeholder
                )
                setOnClickListener(
                    onClickAction?.let {
                        View.OnClickListener { v: View -> it(v) }
                    })
            }
        }

        /**
         * Starts from the formatted masked PAN, or the type's display name when there is none. A
         * non-empty label is appended after " - ", so "**** 1234" with label "Work" becomes "****
         * 1234 - Work". A blank result gives null, and callers then fall back to the type name.
         */
        fun getPaymentMethodViewModelTitle(abstractActivity: AbstractActivity, paymentMethod: PaymentMethodModel): String? {
            val paymentMethodTitle = StringBuilder()
            // Basic pan number details provided as title
            val title = PaymentMeansViewInitializer.getFormattedMaskedPan(
                paymentMethod.data.displayMaskedPAN,
                paymentMethod.cls,
                paymentMethod.data.cardType,
                abstractActivity.uiParams.isPCardEnabled
            ) ?: abstractActivity.getTranslatedString(
                (PaymentMethodType.findForPaymentMethod(paymentMethod) ?: PaymentMethodType.BANK_CARD).displayNameId
            )
            paymentMethodTitle.append(title)

            // Allow extra label info to be appended (optional)
            paymentMethod.label?.run {
                if (isEmpty()) {
                    return@run
                }

                paymentMethodTitle.append(" - ")
                paymentMethodTitle.append(this@run)
            }
            return if (paymentMethodTitle.isBlank()) null else paymentMethodTitle.toString()
        }


        /**
         * Both layouts must contain R.id.chevron, because it is used here without a null check.
         * When selection is disabled, the row is disabled and any click action is ignored.
         */
        @SuppressLint("InflateParams")
        fun initPaymentMethodView(
            activity: AbstractActivity,
            viewModel: PaymentMethodViewModel,
            isSelectEnabled: Boolean = true,
            onClickAction: (() -> Unit)? = null,
            parkingCost: Float? = null,
            ticketMode: TicketMode = TicketMode.CREATE
        ): View {

            val uiParams = activity.uiParams

            val result = viewModel.run {
                // E-purse rows get their own layout. A parking cost strictly above the balance
                // turns the title, the subtitle and the icon tint to the error colour. For
                // example, a cost of 3.00 against a balance of 2.50 is red, while 2.50 against
                // 2.50 is not.
                if (viewModel.paymentType == PaymentMethodType.EPURSE) {
                    val layout = LayoutInflater.from(activity).inflate(R.layout.epurse_payment_layout, null, false)
                    val iconView = layout.findViewById<ImageView>(R.id.icon)
                    val pair = if (parkingCost != null && balance != null && parkingCost > balance) {
                        Pair(uiParams.error100.apply {
                            iconView.applyTintColorOnImageView(this)
                        }, uiParams.error100)
                    } else {
                        Pair(uiParams.black50, uiParams.black100)
                    }
                    val titleTextColor = pair.second
                    val subtitleColor = pair.first


                    layout.findViewById<TextView>(R.id.title)?.let {
                        it.applyTextColor(titleTextColor)
                        it.text = title
                    }

                    layout.findViewById<TextView>(R.id.balance)?.let {
                        // The balance is hidden in STOP mode, where no further amount is charged.
                        it.visibility = if (ticketMode == TicketMode.STOP) View.GONE else View.VISIBLE
                        it.applyTextColor(subtitleColor)
                        it.text = String.format(
                            "%s %s",
                            activity.getTranslatedString(R.string.parking_proposal_screen_current_epurse_balance_label),
                            ParkeonUtils.adaptCurrencyPositionToSymbol(balance.toString(), currency)
                        )
                    }


                    // The balance is also stored as an analytics user property, formatted without
                    // a currency.
                    val userBalance = ParkeonUtils.adaptCurrencyPositionToSymbol(balance?.toString(), null, false, true)
                    activity.setAnalyticsUserProperty(
                        activity.getString(R.string.analytics_tag_properties_user_balance), userBalance
                    )

                    iconView.setImageDrawable(icon)
                    layout
                } else {
                    // Technically, it's not an EPurse type
                    createPaymentMethodLayout(
                        activity = activity,
                        isSelectEnabled = isSelectEnabled,
                        uiParams = uiParams,
                        title = title,
                        expiryDate = expiryDate,
                        icon = icon,
                        amount = parkingCost?.toString(), currency = currency
                    )
                }
            }

            // Chevron and click action only when selection is enabled
            val chevron = result.findViewById<ImageView>(R.id.chevron)
            if (isSelectEnabled) {
                result.isEnabled = true
                chevron.visibility = View.VISIBLE
                onClickAction?.let { action ->
                    result.setOnClickListener {
                        action()
                    }
                }

            } else {
                chevron.visibility = View.INVISIBLE
                result.isEnabled = false
            }

            return result
        }

    }

    /**
     * Row data shared by both layouts. balance and currency matter only for e-purse rows, and
     * expiryDate only for others.
     */
    data class PaymentMethodViewModel(
        val paymentType: PaymentMethodType,
        val title: String? = null,
        val expiryDate: String? = null,
        var icon: Drawable? = null,
        val balance: Float? = null,
        val currency: Currency? = null,

        )

}
