/*
 * Shows the payment types a customer can pick or add as a recycler list, and reports the chosen
 * one. initItems turns accepted payment methods from the view model into row models. It keeps them
 * in a set, with a sort key per type in itemIndexByType, and refreshAdapter pushes them to the
 * adapter sorted by that key. Google Pay and Samsung Pay rows are added later, and only after
 * their async readiness checks succeed. A click selects the row; then onClickedItem or
 * handleSelection either submits the type at once, asks for confirmation in a popup, or asks the
 * view model to create a third-party account. submitSelection posts the choice to
 * NotificationCenter under an id chosen by the interaction mode and pops the screen, while the
 * companion builds the argument bundle the lazy fields read and holds static dialog callbacks.
 */
package group.flowbird.mpp.fragments.payment

import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.annotation.StringRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.widget.doOnTextChanged
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.onEach
import com.samsung.android.sdk.samsungpay.v2.SpaySdk
import com.samsung.android.sdk.samsungpay.v2.StatusListener
import group.flowbird.mpp.R
import group.flowbird.mpp.activities.AbstractActivity
import group.flowbird.mpp.databinding.BankCardTypeItemBinding
import group.flowbird.mpp.databinding.PaymentTypeListFragmentBinding
import group.flowbird.mpp.databinding.SmoothPaymentTypeItemBinding
import group.flowbird.mpp.databinding.ThirdPartyTypeItemBinding
import group.flowbird.mpp.databinding.ThirdPartyWalletItemBinding
import group.flowbird.mpp.enumeration.CustomerCategory
import group.flowbird.mpp.enumeration.PaymentMethodInteractionMode
import group.flowbird.mpp.fragments.base_recycler.AbstractRecyclerViewFragment
import group.flowbird.mpp.model.CardType
import group.flowbird.mpp.model.TrademarkSingleton
import group.flowbird.mpp.model.models.PaymentMethodModel
import group.flowbird.mpp.model.models.PaymentMethodType
import group.flowbird.mpp.model.models.PaymentMethodType.BANK_CARD
import group.flowbird.mpp.model.models.PaymentMethodType.DIRECT_DEBIT
import group.flowbird.mpp.model.models.PaymentMethodType.EPURSE
import group.flowbird.mpp.model.models.PaymentMethodType.GOOGLE_PAY
import group.flowbird.mpp.model.models.PaymentMethodType.OCTOPUS
import group.flowbird.mpp.model.models.PaymentMethodType.PAYPAL
import group.flowbird.mpp.model.models.PaymentMethodType.PCARD
import group.flowbird.mpp.model.models.PaymentMethodType.SAMSUNG_PAY
import group.flowbird.mpp.model.models.PaymentMethodType.SMOOTH_PAYMENT
import group.flowbird.mpp.model.models.PaymentMethodType.SWISH
import group.flowbird.mpp.model.models.PaymentTypeSelectionData
import group.flowbird.mpp.model.order.json.PaymentMethodInterface
import group.flowbird.mpp.payment.thirdParties.googlePay.GooglePayHelper
import group.flowbird.mpp.payment.thirdParties.samsungPay.SamsungPayHelper
import group.flowbird.mpp.translation.model.MTextView
import group.flowbird.mpp.utils.NotificationCenter
import group.flowbird.mpp.utils.ParkeonUtils
import group.flowbird.mpp.utils.RecyclerItemDecoration
import group.flowbird.mpp.utils.getDateFromString
import group.flowbird.mpp.utils.getParcelableNotNull
import group.flowbird.mpp.utils.isNotNullOrBlank
import group.flowbird.mpp.utils.observeInLifecycle
import group.flowbird.mpp.utils.isNotNullOrEmpty
import group.flowbird.mpp.utils.minus
import group.flowbird.mpp.validation.inputLayout.SSNValidator
import group.flowbird.mpp.views.Popup
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyColorOnButton
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyColorOnTextInputLayout
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTextColor
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTintColorOnImageView
import java.time.LocalDateTime

/**
 * Subclasses supply getCustomLayoutId and getPaymentTitle, and may override initItems,
 * isSetUpLabelAvailable and getMarginForBankingCard. The fragment must be created with the bundle
 * from createArguments, because onCreate and the lazy interactionMode read it through
 * requireArguments.
 */
abstract class BasePaymentTypeListFragment : AbstractRecyclerViewFragment<PaymentTypeUiModel>() {

    /**
     * Built with the base fragment's viewModelFactory and scoped to this fragment, so it outlives
     * view recreation but not the fragment itself.
     */
    protected val viewModel: PaymentTypeListViewModel by viewModels { viewModelFactory }

    // Invoked after the "Samsung Pay not set up" dialog has been confirmed
    var onSamsungPayNotSetUp: (() -> Unit)? = null

    /**
     * Adapter position of the row shown as selected, where -1 means none; selectIndex keeps it in
     * step with the models' selected flags.
     */
    internal var selectedIndex = -1

    /**
     * Every row model collected so far. add returns false for a model the set already holds, and
     * initItems and addNestedPaymentTypes then skip writing a sort key. mutableSetOf keeps
     * insertion order, which decides the order of rows with equal keys.
     */
    private val paymentTypeItems: MutableSet<PaymentTypeUiModel> = mutableSetOf()
    /**
     * Sort key per payment type string, read by refreshAdapter. Octopus, Google Pay and Samsung
     * Pay get -1 so they sort first, and a type with no entry sorts as 1. Two rows of the same
     * type share one key, the last one written.
     */
    private val itemIndexByType: MutableMap<String, Int> = mutableMapOf()

    override var onClickAction: ((Int) -> Unit)? = null

    /**
     * Read on first use from the argument bundle written by createArguments.
     */
    private val interactionMode: PaymentMethodInteractionMode by lazy {
        requireArguments().getParcelableNotNull(BUNDLE_KEY_PAYMENT_METHOD_INTERACTION_MODE)
    }
    /**
     * True for every mode except ADD_N_EDIT. It decides which accepted methods initItems lists and
     * which click path onClickedItem takes.
     */
    private val isPickMode: Boolean by lazy {
        interactionMode != PaymentMethodInteractionMode.ADD_N_EDIT
    }

    /**
     * Each flag is true while its check is not running. setProgressState and
     * setSamsungCheckPending set them false during the Google Pay or Samsung Pay check.
     * hideProgressIfReady closes the progress dialog only once both are true again.
     */
    private var isProgressPending = true
    private var isSamsungCheckPending = true

    /**
     * No divider is drawn between rows.
     */
    override fun getItemDecoration(context: Context): RecyclerItemDecoration? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as AbstractActivity?)?.setDefaultToolbar(binding.toolbar.root)
        // Observes with viewLifecycleOwner, so it has to run here, once the view exists.
        initItems()
        // The background cast requires the notice's background to be a GradientDrawable; its
        // stroke and the text share the success colour.
        if (uiParams.isOnlyPaymentMethodFeatureEnabled) {
            binding.onlyPaymentMethodMessage.isVisible = true
            binding.onlyPaymentMethodMessage.text = getTranslatedString(R.string.payment_select_one_payment_text)
            binding.onlyPaymentMethodMessage.applyTextColor(uiParams.success100)
            with(binding.onlyPaymentMethodMessage.background as GradientDrawable) {
                setStroke(binding.onlyPaymentMethodMessage.resources.getDimensionPixelSize(R.dimen.bold_stroke_width), uiParams.success100)
            }
        }
        // Collects only while started. Each update pair the view model emits is submitted with its
        // PaymentMethodModel attached, which notifies listeners and leaves the screen.
        lifecycleScope.launchWhenStarted {
            viewModel.getThirdPartyPaymentUpdateListener().collect { (paymentTypeUiModel, paymentMethodModel) ->
                submitSelection(paymentTypeUiModel, paymentMethodModel)
            }
        }
        // A payment account that could not be created is reported like any other API error.
        viewModel.error.onEach { onUnSuccessResponse(it) }.observeInLifecycle(viewLifecycleOwner)
    }

    /**
     * Each emission adds to paymentTypeItems rather than rebuilding it, so a model already present
     * stays listed once. Wallets with a missing token are not listed here but sent to readiness
     * checks. Other methods are listed in ADD_N_EDIT, while pick modes list only those with status
     * missing_token.
     */
    protected open fun initItems() {
        viewModel.getAcceptedPaymentMethods().observe(viewLifecycleOwner) {
            it?.let {
                // itemIndex counts every top-level method, listed or not, and indexIncrement
                // counts the nested rows added so far. Example: a plain method at 0, then a method
                // at 1 with two nested types keyed 2 and 3, then a plain method at 2 + 2 = 4.
                var itemIndex = 0
                var indexIncrement = 0
                it.forEach { paymentMethod ->
                    if (paymentMethod.isMissingTokenFor(GOOGLE_PAY)) {
                        checkGooglePay(paymentMethod)
                    } else if (paymentMethod.isMissingTokenFor(SAMSUNG_PAY)) {
                        checkSamsungPay(paymentMethod)
                    } else if ((isPickMode && paymentMethod.status == "missing_token") || !isPickMode) {
                        if (!paymentMethod.paymentMethods.isNullOrEmpty()) {
                            indexIncrement = addNestedPaymentTypes(paymentMethod, itemIndex, indexIncrement)
                        } else {
                            val paymentTypeUiModel = buildUiModel(paymentMethod)
                            if (paymentTypeUiModel != null && paymentTypeItems.add(paymentTypeUiModel)) {
                                // Octopus is pinned to the top with -1. Every other row keeps its
                                // list position plus the nested rows added before it.
                                itemIndexByType[paymentTypeUiModel.paymentType.type] = if (PaymentMethodType.findByPSP(paymentTypeUiModel.paymentType.type) == OCTOPUS) -1 else itemIndex + indexIncrement
                            }
                        }
                    }
                    // Counted even for skipped and wallet methods, so their positions stay
                    // reserved in the sort order.
                    itemIndex++
                }
                // Runs once per emission, after all synchronous rows are in; wallet rows refresh
                // again when their checks finish.
                refreshAdapter()
            } ?: run {
                // A null list from the view model is shown as an API error, and its OK button
                // leaves the screen.
                showAlertDialog(
                    R.string.general_error_title,
                    R.string.general_api_error_message_text,
                    positiveOnClick = { dialog, which -> dismissAndGoBack(this, dialog, which) })
            }
        }
    }

    /**
     * Matches the type case-insensitively and the status exactly.
     */
    private fun PaymentMethodInterface.isMissingTokenFor(paymentMethodType: PaymentMethodType) = paymentMethodType.type.equals(this.type, true) && this.status == "missing_token"

    /**
     * Adds one row per nested entry whose type, or else its method name, PaymentMethodType
     * recognises. Unknown entries are skipped and take no slot. Each nested row keeps the parent
     * method as its defaultPaymentMethod. The grown counter is returned so the caller shifts later
     * methods down.
     */
    private fun addNestedPaymentTypes(paymentMethod: PaymentMethodInterface, itemIndex: Int, indexIncrement: Int): Int {
        var index = indexIncrement
        paymentMethod.paymentMethods!!.forEach {
            PaymentMethodType.findByPSP(it.type ?: it.method)?.let { paymentType ->
                val nestedPaymentTypeUiModel = createPaymentTypeUi(paymentType, paymentMethod)
                if (paymentTypeItems.add(nestedPaymentTypeUiModel)) {
                    // Pre-increment, so the first nested row gets itemIndex + 1 and the parent's
                    // own slot stays unused.
                    val finalIndex = ++index
                    itemIndexByType[nestedPaymentTypeUiModel.paymentType.type] = itemIndex + finalIndex
                }
            }
        }
        return index
    }

    /**
     * Left margin of each accepted-card icon in BankCardViewHolder.
     */
    protected open fun getMarginForBankingCard(): Int {
        return resources.getDimension(R.dimen.default_margin_tiny).toInt()
    }

    /**
     * Returns null when the method has no psp, or when its psp maps to Swish, P card or ePurse
     * while that feature is off. An unrecognised psp is treated as a bank card. The type field
     * overrides the psp only for PayPal and Google Pay: a psp mapping to BANK_CARD with type
     * paypal gives a PayPal row.
     */
    private fun buildUiModel(paymentMethod: PaymentMethodInterface): PaymentTypeUiModel? {
        return paymentMethod.psp?.let { paymentMethodPspString ->
            val pspPaymentTypeFromApi = PaymentMethodType.findByPSP(paymentMethodPspString) ?: PaymentMethodType.BANK_CARD

            if ((pspPaymentTypeFromApi == SWISH && !uiParams.isPaymentTypeSwishEnabled) ||
                (pspPaymentTypeFromApi == PCARD && !uiParams.isPCardEnabled) ||
                (pspPaymentTypeFromApi == EPURSE && !uiParams.isEPurseEnabled)
            ) {
                null
            } else {
                val providerTypeFromApi = paymentMethod.type?.let { PaymentMethodType.findByPSP(it) }
                val pspPaymentType = when (providerTypeFromApi) {
                    PAYPAL,
                    GOOGLE_PAY -> {
                        providerTypeFromApi
                    }
                    else -> {
                        pspPaymentTypeFromApi
                    }
                }
                createPaymentTypeUi(pspPaymentType, paymentMethod)
            }
        }
    }

    /**
     * Chooses the row model and layout for a type and keeps the source method as
     * defaultPaymentMethod. A missing uid is filled from the view model's stored uid for that
     * type, where the type has a uid field.
     */
    private fun createPaymentTypeUi(paymentMethodType: PaymentMethodType, paymentMethod: PaymentMethodInterface): PaymentTypeUiModel {
        return when (paymentMethodType) {
            BANK_CARD -> {
                // Card names that CardType does not know are dropped from the icon list.
                val listOfAcceptedCards = paymentMethod.cardTypeAccepted.mapNotNull { card ->
                    CardType.findByCardType(card.cardName)?.let {
                        AppCompatResources.getDrawable(requireContext(), it.iconResId)
                    }
                }
                BankCardUi(
                    listOfAcceptedCards,
                    paymentMethod.defaultTitle,
                    paymentMethod.optionalTitle,
                    paymentMethod.description,
                    pspId = paymentMethod.pspId,
                    defaultPaymentMethod = paymentMethod
                )
            }
            PAYPAL, GOOGLE_PAY, SAMSUNG_PAY -> {
                ThirdPartyPaymentUi(
                    paymentMethodType,
                    paymentMethod.defaultTitle,
                    paymentMethod.optionalTitle,
                    paymentMethod.description,
                    pspId = paymentMethod.pspId,
                    uid = paymentMethod.uid ?: viewModel.getUidIfExist(paymentMethodType),
                    layoutId = if (isSetUpLabelAvailable()) R.layout.third_party_wallet_item else R.layout.third_party_type_item,
                    defaultPaymentMethod = paymentMethod
                )
            }
            SMOOTH_PAYMENT -> {
                SmoothPaymentUi(
                    optionTitle = paymentMethod.defaultTitle,
                    defaultTitle = paymentMethod.optionalTitle,
                    description = paymentMethod.description,
                    pspId = paymentMethod.pspId,
                    uid = paymentMethod.uid ?: viewModel.getUidIfExist(paymentMethodType),
                    defaultPaymentMethod = paymentMethod
                )
            }
            else -> {
                // Any other type, such as Swish, ePurse or direct debit, uses ThirdPartyPaymentUi
                // without an explicit layoutId.
                ThirdPartyPaymentUi(
                    paymentType = paymentMethodType,
                    optionTitle = paymentMethod.defaultTitle,
                    defaultTitle = paymentMethod.optionalTitle,
                    description = paymentMethod.description,
                    pspId = paymentMethod.pspId,
                    uid = paymentMethod.uid ?: viewModel.getUidIfExist(paymentMethodType),
                    defaultPaymentMethod = paymentMethod
                )
            }
        }
    }

    /**
     * When false, wallet rows use the plain item layout and updateUI skips the set-up label.
     */
    protected open fun isSetUpLabelAvailable() = true

    protected abstract fun getCustomLayoutId(paymentType: PaymentMethodType): Int?

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Hands the argument list, which createArguments allows to be null, to the view model each
        // time the fragment is created.
        viewModel.initPaymentTypeUiList(requireArguments().getParcelableArrayList(BUNDLE_KEY_PAYMENT_METHOD_LIST))
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Removes whatever the activity or superclass put in the menu, so this screen shows no
        // options.
        menu.clear()
    }

    protected abstract fun getPaymentTitle(paymentType: PaymentMethodType): String?

    override fun getItemViewType(position: Int) = (adapter.getItemByIndex(position) as PaymentTypeUiModel).layoutId

    /**
     * viewType is the layout id returned by getItemViewType, so it is inflated as is; any layout
     * not listed here is bound as a third-party item.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        return when (viewType) {
            R.layout.bank_card_type_item -> BankCardViewHolder(BankCardTypeItemBinding.bind(view))
            R.layout.third_party_type_item -> ThirdPartyTypeViewHolder(ThirdPartyTypeItemBinding.bind(view))
            R.layout.third_party_wallet_item -> ThirdPartyWalletViewHolder(ThirdPartyWalletItemBinding.bind(view))
            R.layout.smooth_payment_type_item -> SmoothPaymentViewHolder(SmoothPaymentTypeItemBinding.bind(view))
            else -> {
                ThirdPartyTypeViewHolder(ThirdPartyTypeItemBinding.bind(view))
            }
        }
    }

    override val headerStringResId: Int = R.string.account_payment_select_payment_label

    override fun initViewBinding(inflater: LayoutInflater, container: ViewGroup?): PaymentTypeListFragmentBinding {
        return PaymentTypeListFragmentBinding.inflate(inflater, container, false)
    }

    /**
     * Typed access to the binding created by initViewBinding.
     */
    protected val binding: PaymentTypeListFragmentBinding
        get() = getBinding() as PaymentTypeListFragmentBinding

    protected override val recyclerBGColor: Int?
        get() = null

    /**
     * Runs only with an attached activity. It shows the progress dialog and marks the Google Pay
     * check as running; the callback marks it done. Only a ready result adds a Google Pay row
     * keyed -1, and refreshAdapter then resets the selection to the first row.
     */
    private fun checkGooglePay(endpoint: PaymentMethodInterface) {
        activity?.let { activity ->
            displayProgressDialog()
            setProgressState(false)
            GooglePayHelper.checkIsReadyToPayTask(activity, endpoint) { isReadyToPay ->
                setProgressState(true)
                if (isReadyToPay) {
                    itemIndexByType[GOOGLE_PAY.type] = -1
                    paymentTypeItems.add(createPaymentTypeUi(GOOGLE_PAY, endpoint))
                    refreshAdapter()
                }
            }
        }
    }

    /**
     * Same pattern for Samsung Pay. The SDK status callback adds the row only for SPAY_READY; any
     * other status or a failure just marks the check done, so the progress dialog can close.
     */
    private fun checkSamsungPay(endpoint: PaymentMethodInterface) {
        activity?.let { activity ->
            displayProgressDialog()
            setSamsungCheckPending(false)
            val merchantId = endpoint.merchantId!!
            val samsungPayClient = SamsungPayHelper.getSamsungPayClient(activity, merchantId)
            samsungPayClient.getSamsungPayStatus(object : StatusListener {
                override fun onSuccess(status: Int, bundle: Bundle) {
                    if (status == SpaySdk.SPAY_READY) {
                        addSamsungPayMethod(endpoint)
                    } else {
                        setSamsungCheckPending(true)
                    }
                }

                override fun onFail(errorCode: Int, bundle: Bundle) {
                    setSamsungCheckPending(true)
                }
            })
        }
    }

    /**
     * Marks the Samsung check done before adding, so the dialog can close even when this is called
     * from outside. The row is keyed -1 so it sorts to the top.
     */
    fun addSamsungPayMethod(it: PaymentMethodInterface) {
        setSamsungCheckPending(true)
        itemIndexByType[SAMSUNG_PAY.type] = -1
        paymentTypeItems.add(createPaymentTypeUi(SAMSUNG_PAY, it))
        refreshAdapter()
    }

    private fun setProgressState(state: Boolean) {
        isProgressPending = state
        if (isProgressPending) {
            hideProgressIfReady()
        }
    }

    /**
     * A true value can close the progress dialog, through hideProgressIfReady, once the Google Pay
     * check is also done.
     */
    internal fun setSamsungCheckPending(isPending: Boolean) {
        isSamsungCheckPending = isPending
        if (isSamsungCheckPending) {
            hideProgressIfReady()
        }
    }

    private fun hideProgressIfReady() {
        if (isProgressPending && isSamsungCheckPending) {
            hideProgressDialog()
        }
    }

    /**
     * Replaces the adapter's list with the set sorted by itemIndexByType. sortedBy is stable, so
     * equal keys keep insertion order. Every rebuild moves the selection to the first row, or to
     * none when the list is empty.
     */
    private fun refreshAdapter() {
        adapter.setItems(paymentTypeItems.sortedBy { item ->
            // Selection is reset while sorting; selectIndex re-applies it below
            item.selected = false
            // Example: keys -1, 0, 2 and one missing key counted as 1 give the order -1, 0, 1, 2.
            itemIndexByType[item.paymentType.type] ?: 1
        })
        selectIndex(if (adapter.itemCount > 0) 0 else -1)
    }

    /**
     * Base holder for every row type. It colours the title, selects the row on click, and fills
     * the card style, icon, title and description area.
     */
    open inner class PaymentTypeViewHolder(itemView: View) : ViewHolder(itemView) {

        private val titleView: MTextView = itemView.findViewById(R.id.title)
        /**
         * Nullable and used with ?., so a layout without this id still binds.
         */
        private val paymentImageView: AppCompatImageView? = itemView.findViewById(R.id.paymentImage)

        init {
            titleView.applyTextColor(uiParams.black100)
            itemView.setOnClickListener {
                onItemClick()
            }
        }

        /**
         * Marks the row selected first, then hands the same position to onClickedItem.
         */
        private fun onItemClick() {
            selectIndex(bindingAdapterPosition)
            onClickedItem(bindingAdapterPosition)
        }

        override fun updateUI(position: Int) {
            // A negative position, which bindingAdapterPosition returns for a holder not bound to
            // the adapter, binds nothing.
            if (position < 0) return
            with(this@BasePaymentTypeListFragment) {
                val paymentTypeUiModel = adapter.getItemByIndex(position) as PaymentTypeUiModel
                // Every row layout's root must be a CardView for this cast.
                with(itemView as CardView) {
                    setCardBackgroundColor(uiParams.white100)
                    setCardElevation(resources.getDimension(R.dimen.elevation_default))
                }
                paymentImageView?.setImageResource(paymentTypeUiModel.paymentType.iconResId)
                // The option title is used if present, else the default title. When the chosen key
                // is missing or translates to empty, the type's display name is shown.
                val translatedTitle = (paymentTypeUiModel.optionTitle ?: paymentTypeUiModel.defaultTitle)?.let { getTranslatedStringByName(it) }?.takeIf { it.isNotNullOrEmpty() } ?: getTranslatedString(paymentTypeUiModel.paymentType.displayNameId)
                titleView.text = translatedTitle
                if (paymentTypeUiModel.paymentType.type == "ePurse") {
                    val descriptionView = itemView.findViewById<MTextView>(R.id.description)
                    descriptionView.applyTextColor(uiParams.black100)
                    val arrowNextButton = itemView.findViewById<ImageView>(R.id.arrow_next_button)
                    // The first ePurse among the account's stored payment methods decides. If it
                    // has a recreation date, the row is shown greyed with a countdown and no
                    // arrow.
                    val recreationDate = flowbirdRepository.accountRepository.paymentMethods?.firstOrNull { paymentMethod ->
                        paymentMethod.isEPurse()
                    }?.data?.recreationDate
                    when {
                        recreationDate != null -> {
                            descriptionView.isVisible = true
                            with(itemView as CardView) {
                                isClickable = false
                                setCardBackgroundColor(uiParams.black20)
                            }
                            arrowNextButton.isGone = true
                            val date = recreationDate.getDateFromString()!!
                            // Seconds until the e-wallet is recreated, shown in days
                            val days = date.minus(LocalDateTime.now()) / 86400
                            // The day count fills the translated template; for example, 172800
                            // seconds left gives 2.
                            descriptionView.text = String.format(getTranslatedString(R.string.payment_ewallet_canceled_description_text), days)
                        }
                        else -> {
                            // Without a recreation date, the row shows its own description and
                            // hides it when empty.
                            descriptionView.isVisible = paymentTypeUiModel.description.isNotNullOrEmpty()
                            descriptionView.text = paymentTypeUiModel.description?.let { descriptionField ->
                                getTranslatedStringByName(descriptionField)
                            }
                        }
                    }
                } else if (isSetUpLabelAvailable() && arrayOf("paypal", "googlePay", "samsungPay").contains(paymentTypeUiModel.paymentType.type)) {
                    // Wallet rows only recolour their set-up label here.
                    val descriptionView = itemView.findViewById<MTextView>(R.id.label_setup)
                    descriptionView.applyTextColor(uiParams.primary100)
                } else {
                    // Other rows hide R.id.description; BankCardViewHolder decides its own
                    // description visibility after this call.
                    val descriptionView = itemView.findViewById<View>(R.id.description)
                    descriptionView.isGone = true
                }
            }
        }
    }

    /**
     * OK submits the Swish type through the companion callback, and cancel leaves the selection
     * unsubmitted.
     */
    private fun showSwishStopWarning(paymentTypeUiModel: PaymentTypeUiModel) {
        context?.let {
            val popup = Popup(it, uiParams, R.string.payment_swish_stop_warning_popup_title)
            popup.setMessage(R.string.payment_swish_stop_warning_popup_message)
            popup.setPositiveButton(R.string.general_ok) { dialog, which ->
                dismissAndSubmitSelection(this, paymentTypeUiModel, dialog, which)
            }
            popup.setNegativeButton(R.string.general_cancel)
            displayDialog(popup)
        }
    }

    /**
     * Pick-mode click path. Swish first shows a warning and returns when the SE deployment's
     * swishStopDisabled is true. Samsung Pay shows the not-set-up alert only when
     * onSamsungPayNotSetUp is set. PayPal asks for confirmation in a popup, and every other type
     * is submitted at once.
     */
    private fun handleSelection(paymentTypeUiModel: PaymentTypeUiModel) {
        if (paymentTypeUiModel.paymentType == SWISH) {
            // A missing country or a null flag counts as false, so Swish is submitted directly.
            if (TrademarkSingleton.getDeploymentCountry("SE")?.swishStopDisabled == true) {
                showSwishStopWarning(paymentTypeUiModel)
                return
            }
        }

        if (paymentTypeUiModel.paymentType == SAMSUNG_PAY && onSamsungPayNotSetUp != null) {
            showAlertDialog(
                R.string.payment_samsung_pay_title,
                R.string.payment_samsung_pay_not_set_up_error_message,
                positiveOnClick = { dialog, _ ->
                    dialog.dismiss()
                    activity?.onBackPressed()
                    onSamsungPayNotSetUp?.invoke()
                },
                onCancelClick = ::dismissPopupOnly)
        } else if (paymentTypeUiModel.paymentType == PAYPAL) {
            showPaymentPopup(paymentTypeUiModel, R.string.paypal_permission_native_popup_title, R.string.facebook_permission_native_popup_body)
        } else {
            submitSelection(paymentTypeUiModel)
        }
    }

    /**
     * Click path from every row. In pick modes handleSelection decides. In ADD_N_EDIT, cards and
     * direct debit are submitted and ePurse always goes through account creation. Other types
     * submit when they already have a uid and otherwise ask the view model to create the account.
     */
    fun onClickedItem(adapterPosition: Int) {
        (adapter.getItemByIndex(adapterPosition) as PaymentTypeUiModel?)?.let { it ->
            if (isPickMode) {
                handleSelection(it)
            } else {
                when (it.paymentType) {
                    PCARD, BANK_CARD, DIRECT_DEBIT -> {
                        submitSelection(it)
                    }
                    PaymentMethodType.EPURSE -> {
                        viewModel.createThirdPartyPaymentAccount(it, isPickMode)
                    }
                    PAYPAL -> {
                        if (interactionMode == PaymentMethodInteractionMode.ADD_N_EDIT) {
                            submitSelection(it)
                        } else {
                            viewModel.createThirdPartyPaymentAccount(it, isPickMode)
                        }
                    }
                    // Row clicks do nothing here, because SmoothPaymentViewHolder starts account
                    // creation from its SSN field.
                    PaymentMethodType.SMOOTH_PAYMENT -> { }
                    else -> {
                        if (it.uid.isNotNullOrEmpty()) {
                            submitSelection(it)
                        } else {
                            viewModel.createThirdPartyPaymentAccount(it, isPickMode)
                        }
                    }
                }
            }
        }
    }

    /**
     * Unmarks the old row and marks the new one, notifying both so they redraw; -1 is passed to
     * clear the selection when the list is empty.
     */
    internal fun selectIndex(index: Int) {
        (adapter.getItemByIndex(selectedIndex) as PaymentTypeUiModel?)?.selected = false
        adapter.notifyItemChanged(selectedIndex)
        (adapter.getItemByIndex(index) as PaymentTypeUiModel?)?.selected = true
        adapter.notifyItemChanged(index)
        // Updated last, because the lines above still need the previous position.
        selectedIndex = index
    }

    /** A payment type the customer cannot add is shown unselected again. */
    internal fun onSelectionFailed(paymentTypeUiModel: PaymentTypeUiModel) {
        paymentTypeUiModel.selected = false
        adapter.notifyItemChanged(selectedIndex)
    }

    /**
     * Confirmation popup where Continue submits the type; it is used for PayPal.
     */
    private fun showPaymentPopup(paymentTypeUiModel: PaymentTypeUiModel, @StringRes titleTextResId: Int, @StringRes messageTextResId: Int) {
        context?.let {
            val fbPopup = Popup(it, uiParams, titleTextResId)
            fbPopup.setMessage(messageTextResId)
            fbPopup.setPositiveButton(R.string.general_continue) { dialog, which ->
                dismissAndSubmitSelection(this, paymentTypeUiModel, dialog, which)
            }
            fbPopup.setNegativeButton(R.string.general_cancel)
            displayDialog(fbPopup)
        }
    }

    /**
     * Reached from direct clicks, confirm popups and the view model's update flow; only that flow
     * passes paymentMethodModel. It posts the row's type and pspId, then pops the screen, so it
     * must be the final step of any selection path.
     */
    internal fun submitSelection(paymentTypeUiModel: PaymentTypeUiModel, paymentMethodModel: PaymentMethodModel? = null) {
        // Notification ids for the selected payment type, by interaction mode
        val action = when (interactionMode) {
            PaymentMethodInteractionMode.ADD_N_EDIT, PaymentMethodInteractionMode.ADD_INITIAL -> NotificationCenter.ON_ADD_PAYMENT_TYPE_SELECTED
            PaymentMethodInteractionMode.ADD_N_PICK_EPURSE -> NotificationCenter.ON_EPURSE_PAYMENT_TYPE_SELECTED
            PaymentMethodInteractionMode.ADD_N_PICK -> NotificationCenter.ON_PAYMENT_TYPE_SELECTED
        }
        NotificationCenter.notify(action, PaymentTypeSelectionData(paymentTypeUiModel.paymentType, paymentTypeUiModel.pspId, paymentMethodModel))
        // Listeners are notified before the screen is popped.
        activity?.onBackPressed()
    }

    /**
     * Does nothing for a blank SSN. A personal customer whose row already has a uid must confirm,
     * and OK deletes and recreates the account. Any other customer, or a row without a uid, gets a
     * new account directly.
     */
    internal fun createSmoothPaymentAccount(smoothPaymentUi: SmoothPaymentUi) {
        if (smoothPaymentUi.socialSecurityNumber.isNotNullOrBlank()) {
            val isPersonal = repository.accountRepository.currentCustomer?.customerCategory == CustomerCategory.PERSONAL
            if (isPersonal && smoothPaymentUi.uid.isNotNullOrEmpty()) {
                val popup = Popup(requireContext(), uiParams)
                popup.setMessage(R.string.payment_billing_account_found_error_message)
                popup.setPositiveButton(R.string.general_ok) { dialog, which ->
                    deleteAndCreateAccountOnConfirm(this, smoothPaymentUi, dialog, which)
                }
                popup.setNegativeButton(R.string.general_cancel, ::dismissPopup)
                displayDialog(popup)
            } else {
                viewModel.createThirdPartyPaymentAccount(smoothPaymentUi, isPickMode)
            }
        }
    }

    /**
     * Only the layout differs; all binding is done by PaymentTypeViewHolder.
     */
    private inner class ThirdPartyTypeViewHolder(binding: ThirdPartyTypeItemBinding) : PaymentTypeViewHolder(binding.root)

    private inner class ThirdPartyWalletViewHolder(binding: ThirdPartyWalletItemBinding) : PaymentTypeViewHolder(binding.root)

    /**
     * Adds a description, a title fallback that depends on the psp, and accepted-card icons to the
     * base binding.
     */
    private inner class BankCardViewHolder(private val binding: BankCardTypeItemBinding) : PaymentTypeViewHolder(binding.root) {
        init {
            binding.description.applyTextColor(uiParams.black100)
        }

        override fun updateUI(position: Int) {
            // Runs first, so the title and description set below replace what the base wrote.
            super.updateUI(position)
            if (position < 0) return
            (adapter.getItemByIndex(position) as? BankCardUi)?.let { paymentTypeUiModel ->
                val isServiPark = paymentTypeUiModel.defaultPaymentMethod?.psp == "servipark"
                binding.description.isVisible = paymentTypeUiModel.description.isNotNullOrEmpty()
                binding.description.text = paymentTypeUiModel.description?.let { getTranslatedStringByName(it) }
                val translatedTitle =
                    (paymentTypeUiModel.optionTitle ?: paymentTypeUiModel.defaultTitle)?.let { getTranslatedStringByName(it) }?.takeIf { it.isNotNullOrEmpty() } ?:
                    if (!isServiPark) {
                        getTranslatedString(R.string.account_payment_credit_card)
                    } else {
                        getTranslatedString(R.string.payment_method_p_card_label)
                    }

                binding.title.text = translatedTitle

                // Icons are added only while the container is empty, so binding the same holder
                // again does not stack duplicates.
                if (binding.paymentTypeImagesContainer.childCount == 0) {
                    val iconSize = resources.getDimension(R.dimen.bank_icon_size).toInt()
                    paymentTypeUiModel.listOfAcceptedCards.forEach { icon ->
                        binding.paymentTypeImagesContainer.addView(AppCompatImageView(itemView.context).apply {
                            layoutParams = LinearLayout.LayoutParams(iconSize, iconSize).apply {
                                setMargins(getMarginForBankingCard(), 0, 0, 0)
                            }
                            scaleType = ImageView.ScaleType.FIT_CENTER
                            setImageDrawable(icon)
                        })
                    }
                }
                // Rechecked from the final text, so a description key that translates to empty
                // stays hidden.
                binding.description.isVisible = binding.description.text.isNotNullOrEmpty()
            }
        }
    }

    /**
     * Row with an SSN input, where each valid entry starts account creation through
     * createSmoothPaymentAccount; item exposes the bound model within the module.
     */
    inner class SmoothPaymentViewHolder(internal val binding: SmoothPaymentTypeItemBinding) : PaymentTypeViewHolder(binding.root) {

        private lateinit var smoothPaymentUi: SmoothPaymentUi
        internal val item: SmoothPaymentUi get() = smoothPaymentUi
        /**
         * True while updateUI writes the stored SSN back, so the text listener ignores that
         * change.
         */
        private var isBinding = false

        init {
            binding.description.applyTextColor(uiParams.black100)
            binding.ssnInput.applyColorOnTextInputLayout(uiParams)
            // The validator uses the fragment's lifecycleScope, since this inner class reads the
            // outer fragment's property.
            val ssnValidator = SSNValidator(binding.ssnInput.context, binding.ssnInput, R.string.payment_ssn_missing_error_label, lifecycleScope)
            // Runs on every edit. The setText in updateUI is ignored. Each valid SSN entered
            // starts account creation.
            binding.ssnInput.editText?.doOnTextChanged { text, _, _, _ ->
                if (isBinding) return@doOnTextChanged
                smoothPaymentUi.socialSecurityNumber = text?.toString()
                if (ssnValidator.isValid()) {
                    createSmoothPaymentAccount(smoothPaymentUi)
                }
            }
            // The next button stays hidden in this row.
            binding.nextButton.root.isGone = true
            binding.nextButton.root.applyColorOnButton(uiParams.primary100)
            binding.nextButton.root.text = getTranslatedString(R.string.general_pagination_next_text)
        }

        override fun updateUI(position: Int) {
            super.updateUI(position)
            if (position < 0) return
            val paymentTypeUiModel = adapter.getItemByIndex(position) as SmoothPaymentUi
            // Must be assigned before any edit, because the text-changed listener reads this
            // lateinit field.
            smoothPaymentUi = paymentTypeUiModel
            // Restores the saved SSN only when one exists; a null value leaves the field's current
            // text in place.
            paymentTypeUiModel.socialSecurityNumber?.let {
                isBinding = true
                binding.ssnInput.editText?.setText(it)
                isBinding = false
            }
            binding.description.text = paymentTypeUiModel.description?.let { getTranslatedStringByName(it) }
            val translatedTitle =
                (paymentTypeUiModel.optionTitle ?: paymentTypeUiModel.defaultTitle)?.let { getTranslatedStringByName(it) }?.takeIf { it.isNotNullOrEmpty() }
                    ?: getTranslatedString(R.string.payment_afterpay_optional_title_label)
            binding.title.text = translatedTitle
            ParkeonUtils.makeSpannableStringLink(
                binding.linkToInvoiceTermsAndConditions,
                getTranslatedString(R.string.payment_afterpay_link_terms_label) + " ",
                getTranslatedString(R.string.general_legals),
                uiParams.textActionColor,
                clickListener = { }
            )
            binding.linkToInvoiceTermsAndConditions.applyTextColor(uiParams.black100)

            binding.paymentImage.setImageResource(paymentTypeUiModel.paymentType.iconResId)
            binding.paymentImage.applyTintColorOnImageView(uiParams.primaryIcon100)
        }
    }

    companion object {
        /**
         * Keys shared by createArguments and the readers in onCreate and interactionMode.
         */
        private const val BUNDLE_KEY_PAYMENT_METHOD_LIST = "BasePaymentTypeListFragment.List<PaymentMethodInterface>"
        private const val BUNDLE_KEY_PAYMENT_METHOD_INTERACTION_MODE = "BasePaymentTypeListFragment.PaymentMethodInteractionMode"

        /** The API error alert's OK, also dispatched through CreditCardDialogListener: it closes and so does the screen. */
        @JvmStatic
        fun dismissAndGoBack(fragment: BasePaymentTypeListFragment, dialog: DialogInterface, which: Int) {
            dialog.dismiss()
            fragment.activity?.onBackPressed()
        }

        /** The Swish or PayPal warning's confirm, also dispatched through ProductPaymentClickListener: the type is submitted. */
        @JvmStatic
        fun dismissAndSubmitSelection(
            fragment: BasePaymentTypeListFragment,
            paymentTypeUiModel: PaymentTypeUiModel,
            dialog: DialogInterface,
            which: Int
        ) {
            dialog.dismiss()
            fragment.submitSelection(paymentTypeUiModel)
        }

        /** The existing account warning's OK, also dispatched through LoginPaymentDialogListener: the account is recreated. */
        @JvmStatic
        fun deleteAndCreateAccountOnConfirm(
            fragment: BasePaymentTypeListFragment,
            smoothPaymentUi: SmoothPaymentUi,
            dialog: DialogInterface,
            which: Int
        ) {
            // Recreates the account in the view model with the fragment's current mode, then
            // closes the dialog.
            fragment.viewModel.deleteAndCreatePaymentAccount(smoothPaymentUi, fragment.isPickMode)
            dialog.dismiss()
        }

        /** The existing account warning's cancel, also dispatched through PaymentTypeDialogClickListener: it closes. */
        @JvmStatic
        fun dismissPopup(dialog: DialogInterface, which: Int) = dialog.dismiss()

        /** The Samsung Pay alert's cancel, also dispatched through BasePaymentTypeClickListener: it closes. */
        @JvmStatic
        fun dismissPopupOnly(dialog: DialogInterface, which: Int) = dialog.dismiss()

        /**
         * Builds the bundle this fragment requires: the mode, read lazily by interactionMode, and
         * the method list, possibly null, passed to the view model in onCreate.
         */
        @JvmStatic
        fun createArguments(mode: PaymentMethodInteractionMode, listOfPaymentMethod: ArrayList<PaymentMethodInterface>?): Bundle {
            return Bundle().apply {
                putParcelable(BUNDLE_KEY_PAYMENT_METHOD_INTERACTION_MODE, mode)
                putParcelableArrayList(BUNDLE_KEY_PAYMENT_METHOD_LIST, listOfPaymentMethod)
            }
        }
    }

}
