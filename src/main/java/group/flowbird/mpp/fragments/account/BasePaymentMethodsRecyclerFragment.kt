/*
 * Shows the customer's payment methods in a recycler list and lets the user add, edit, delete or
 * pick one, depending on the interaction mode read from the fragment arguments. Lists come from
 * PaymentMethodsRecyclerViewModel into onPaymentMethodsReceived. That method caches the list in
 * the account repository and then does one of two things: it builds rows in displayPaymentMethods,
 * or, in a picking flow with a parked add result, it returns that result and closes the activity.
 * Row clicks and option-menu choices become NotificationCenter events, which onNotification turns
 * into edit screens. Add and edit screens are launched through two activity-result launchers, and
 * their results trigger a fresh request. Four view holders share one base holder that binds the
 * label, icon, default mark, footer and menu; the card and smooth-payment holders bind their own
 * fields after calling it.
 */
package group.flowbird.mpp.fragments.account

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.PopupMenu
import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.google.android.material.floatingactionbutton.FloatingActionButton
import group.flowbird.mpp.ApplicationParkeon
import group.flowbird.mpp.R
import group.flowbird.mpp.activities.AbstractActivity
import group.flowbird.mpp.activities.AddPostPaymentMethodActivity
import group.flowbird.mpp.activities.AddingWithPaymentData
import group.flowbird.mpp.activities.CreditCardRegistrationActivity
import group.flowbird.mpp.activities.EPurseActivity
import group.flowbird.mpp.databinding.PaymentMethodsListFragmentBinding
import group.flowbird.mpp.enumeration.CreditCardAction
import group.flowbird.mpp.enumeration.CustomerCategory
import group.flowbird.mpp.enumeration.PaymentMethodInteractionMode
import group.flowbird.mpp.fragments.PaymentTypeListFragment
import group.flowbird.mpp.fragments.account.billing.BillingAccountDetailsFragment
import group.flowbird.mpp.model.models.DeliveryMethod
import group.flowbird.mpp.fragments.base_recycler.AbstractRecyclerViewFragment
import group.flowbird.mpp.fragments.payment.BasePaymentTypeListFragment
import group.flowbird.mpp.model.card.PaymentViewData
import group.flowbird.mpp.model.customer.PaymentAccountType
import group.flowbird.mpp.model.customer.PaymentMethodStatus
import group.flowbird.mpp.model.epurse.PatchReqModel
import group.flowbird.mpp.model.models.PaymentMethodModel
import group.flowbird.mpp.model.models.PaymentMethodType
import group.flowbird.mpp.model.models.PaymentTypeSelectionData
import group.flowbird.mpp.model.order.json.PaymentMethodInterface
import group.flowbird.mpp.rest.HttpResult
import group.flowbird.mpp.translation.model.DynamicViewUtils
import group.flowbird.mpp.translation.model.MTextView
import group.flowbird.mpp.utils.NotificationCenter
import group.flowbird.mpp.utils.ParkeonUtils
import group.flowbird.mpp.utils.RecyclerItemDecoration
import group.flowbird.mpp.utils.formatExpiryDate
import group.flowbird.mpp.utils.getDateFromString
import group.flowbird.mpp.utils.getMediumDate
import group.flowbird.mpp.utils.getParcelableNotNull
import group.flowbird.mpp.utils.isNotNullOrEmpty
import group.flowbird.mpp.utils.utcToOffset
import group.flowbird.mpp.viewModel.account.PaymentMethodsRecyclerViewModel
import group.flowbird.mpp.views.IosStyleSnackBar
import group.flowbird.mpp.views.Popup
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyColorOnFloatingActionButton
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTextColor
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTintColorOnImageView
import java.time.ZoneId
import java.util.Currency
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * Subclasses inherit the whole list behaviour. The state fields below are filled in onViewCreated
 * and by result callbacks. mode is lateinit and is only assigned when arguments is non-null, so
 * every method that reads it requires the fragment to have been created with arguments.
 */
@StabilityInferred(parameters = 0)
abstract class BasePaymentMethodsRecyclerFragment : AbstractRecyclerViewFragment<PaymentViewData>() {

    /**
     * Scoped to this fragment through viewModelFactory. Its error, result and list streams are
     * observed in observeViewModel, and requestPaymentMethods is the refresh call used after adds,
     * edits, deletions, default changes and change notifications.
     */
    private val viewModel: PaymentMethodsRecyclerViewModel by viewModels { viewModelFactory }

    /**
     * Chooses between editing (ADD_N_EDIT) and picking. It gates notifications, option menus, the
     * empty message, the card action, and whether an add result closes the activity.
     */
    private lateinit var mode: PaymentMethodInteractionMode

    /**
     * Read from the arguments. Only its paymentSystemName is used, and only when
     * additional_transit_data is true (see addTransitExtras).
     */
    private var addingPaymentData: AddingWithPaymentData? = null

    /**
     * Computed once in onViewCreated. It controls whether the FAB is shown and which empty-list
     * text is chosen.
     */
    private var showAddActions = false

    override val trackScreenNameResId: Int = R.string.analytics_tag_my_account_payment_pay_method

    /**
     * Methods handed in by the caller. When non-null, this list limits which accounts are
     * displayed and drives countValidMethods.
     */
    private var initialPaymentMethods: ArrayList<PaymentMethodInterface>? = null

    /**
     * Holds the add-screen result outside ADD_N_EDIT mode. It is returned to the calling activity
     * only after the refreshed list arrives in onPaymentMethodsReceived.
     */
    private var pendingResultIntent: Intent? = null

    /**
     * Found in onViewCreated. Its text depends on showAddActions and post-payment, and its
     * visibility is set by updateEmptyMessage.
     */
    private var emptyMessageView: TextView? = null

    /**
     * Registered while the fragment is being constructed, because result launchers must be
     * registered before the fragment is created.
     */
    private val addPaymentLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        val context = context ?: return@registerForActivityResult
        // A cancelled add screen changes nothing. Only RESULT_OK sends the add analytics and
        // refreshes the list.
        if (result.resultCode == Activity.RESULT_OK) {
            sendAddCardAnalytics()
            if (mode === PaymentMethodInteractionMode.ADD_N_EDIT) {
                // The added type comes back as a serializable extra under KEY_PAYMENT_METHOD_TYPE.
                // A missing extra yields null, which showAddedSuccessMessage answers with the
                // bank-card snackbar text.
                val paymentMethodType =
                    result.data?.getSerializableExtra(KEY_PAYMENT_METHOD_TYPE) as? PaymentMethodType
                showAddedSuccessMessage(context, paymentMethodType)
            } else {
                // In picking mode the result is parked here. The refresh on the next line delivers
                // the list, and onPaymentMethodsReceived then hands this intent back through
                // setResult and finishes the activity.
                pendingResultIntent = result.data
            }
            viewModel.requestPaymentMethods()
        }
    }

    /**
     * Handles returns from the ePurse and card edit screens that onNotification launches.
     */
    private val editPaymentLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            (context?.applicationContext as ApplicationParkeon?)?.sendGAEvent(
                getString(R.string.stats_category_general_modification),
                getString(R.string.stats_action_response),
                getString(R.string.stats_label_update_credit_card_success)
            )
            // The edit screen reports a deletion through boolean extras. A deletion goes through
            // onPaymentMethodDeleted so the refresh carries the after-delete flags; otherwise an
            // update is tracked and the list reloads plainly.
            if (result.data?.getBooleanExtra("paymentMethodDeleted", false) == true) {
                onPaymentMethodDeleted(result.data?.getBooleanExtra("defaultPaymentMethodDeleted", false) ?: false)
            } else {
                trackEvent(getString(R.string.firebase_analytics_categpry_user), getString(R.string.firebase_analytics_action_update_payment), null, null)
                viewModel.requestPaymentMethods()
            }
        }
    }

    override fun initViewBinding(
        inflater: LayoutInflater, container: ViewGroup?
    ): PaymentMethodsListFragmentBinding {
        return PaymentMethodsListFragmentBinding.inflate(inflater, container, false)
    }

    override fun getFloatingButton(): FloatingActionButton? = getPaymentBinding().floatingButton

    /**
     * No divider, no background colour and no fragment-level click action; rows set their own
     * click handling in the view holders.
     */
    override fun getItemDecoration(context: Context): RecyclerItemDecoration? = null

    override val recyclerBGColor: Int? get() = null

    override val onClickAction: ((Int) -> Unit)? get() = null

    override val headerStringResId: Int? = R.string.my_account_payment_title

    /**
     * A row renders as a header when its headerText is set or when it is not a PaymentViewData.
     * Other rows map by type: bank card and direct debit use the card layout, smooth payment has
     * its own layout, and every other type, including ePurse, PayPal or an unknown type, uses the
     * wallet layout.
     */
    override fun getItemViewType(position: Int): Int {
        val account = adapter.getItemByIndex(position) as? PaymentViewData
        if (account != null && account.headerText == null) {
            return when (PaymentMethodType.findForPaymentMethod(account.paymentMethodModel)) {
                PaymentMethodType.BANK_CARD, PaymentMethodType.DIRECT_DEBIT -> VIEW_TYPE_PAYMENT_METHOD
                PaymentMethodType.SMOOTH_PAYMENT -> VIEW_TYPE_SMOOTH_PAYMENT
                else -> VIEW_TYPE_E_PURSE
            }
        }
        return VIEW_TYPE_HEADER
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): AbstractRecyclerViewFragment<PaymentViewData>.ViewHolder {
        // Inflates the layout matching getItemViewType. The wallet holder is also the fallback for
        // any unknown view type.
        return when (viewType) {
            VIEW_TYPE_HEADER -> HeaderViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.payment_method_item_header, parent, false)
            )

            VIEW_TYPE_PAYMENT_METHOD -> PaymentMethodViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.payment_method_item, parent, false)
            )

            VIEW_TYPE_SMOOTH_PAYMENT -> SmoothPaymentViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.payment_method_smooth_item, parent, false)
            )

            else -> PaymentMethodWalletViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.payment_method_wallet_item, parent, false)
            )
        }
    }

    /**
     * Reacts to app-wide NotificationCenter events. A detached fragment returns early, and the
     * host must be an AbstractActivity because the hard cast throws otherwise.
     */
    override fun onNotification(id: Int, data: Any?) {
        super.onNotification(id, data)
        val activity = (getActivity() ?: return) as AbstractActivity
        when (id) {
            // Details of a payment method were requested
            NotificationCenter.PAYMENT_ACCOUNT_CLICKED_TO_EDIT -> {
                // This notification must carry a PaymentMethodModel, or this hard cast throws.
                // notifyPaymentMethodSelected sends it only in ADD_N_EDIT mode and only for types
                // accepted by isNotifiableType.
                val accountToUpdate = data as PaymentMethodModel
                (activity.applicationContext as ApplicationParkeon?)?.sendGAEvent(
                    getString(R.string.stats_category_general_modification),
                    getString(R.string.stats_action_request),
                    getString(R.string.stats_label_update_credit_card)
                )
                // Smooth payment opens billing details in place through screenManager. Every other
                // type is edited in a separate activity whose result returns through
                // editPaymentLauncher. The smooth-payment and ePurse paths require a non-null uid.
                when (PaymentMethodType.findForPaymentMethod(accountToUpdate)) {
                    PaymentMethodType.SMOOTH_PAYMENT -> screenManager?.goToFragment(
                        BillingAccountDetailsFragment::class.java.canonicalName,
                        BillingAccountDetailsFragment.createArguments(accountToUpdate.uid!!)
                    )

                    else -> {
                        val intent: Intent = if (accountToUpdate.isEPurse()) {
                            EPurseActivity.getIntent(activity, false, accountToUpdate.uid!!, null)
                        } else {
                            CreditCardRegistrationActivity.getIntentForEdit(
                                activity, accountToUpdate, true
                            )
                        }
                        editPaymentLauncher.launch(intent)
                    }
                }
            }

            // A payment type was selected
            NotificationCenter.ON_EPURSE_PAYMENT_TYPE_SELECTED, NotificationCenter.ON_PAYMENT_TYPE_SELECTED, NotificationCenter.ON_ADD_PAYMENT_TYPE_SELECTED -> {
                // A payload of the wrong type is ignored by the safe cast. Bank card and PCard
                // open card registration, and PayPal first asks for permission. For any other type
                // no screen opens: picking mode closes the activity, while edit mode just
                // refreshes.
                val paymentTypeSelected = data as? PaymentTypeSelectionData
                paymentTypeSelected?.let {
                    when (it.paymentType) {
                        PaymentMethodType.BANK_CARD -> initCardRegistration(it.pspId)
                        PaymentMethodType.PAYPAL -> showPayPalPermission(it.pspId)

                        PaymentMethodType.PCARD -> initCardRegistration(it.pspId)

                        else -> {
                            if (mode != PaymentMethodInteractionMode.ADD_N_EDIT) {
                                requireActivity().finish()
                            } else {
                                viewModel.requestPaymentMethods()
                            }
                        }
                    }
                }
            }

            // A change made elsewhere to the methods, or an e-wallet top-up, reloads the list.
            NotificationCenter.ON_PAYMENT_METHOD_DELETED, NotificationCenter.ON_PAYMENT_METHOD_UPDATED, NotificationCenter.ON_PAYMENT_METHOD_SAVED, NotificationCenter.ON_EWALLET_TOPUP -> viewModel.requestPaymentMethods()
            else -> {}
        }
    }

    /**
     * Open alert and progress dialogs are dismissed whenever the fragment pauses.
     */
    override fun onPause() {
        super.onPause()
        dismissAlertDialog()
        hideProgressDialog()
    }

    override fun onResume() {
        super.onResume()
        // Screen tracking runs on every resume. trackMyBankingScreen only reports when the adapter
        // already holds rows, so a resume that happens before any rows are set reports nothing.
        trackMyBankingScreen()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The mode key is required (getParcelableNotNull); the adding data and the method list are
        // optional. The method list is read as Parcelable and cast unchecked to the interface
        // type.
        arguments?.let { args ->
            mode = requireArguments().getParcelableNotNull("com.parkeon-mpp.androidapp.mode_edit")
            addingPaymentData = args.getParcelable("adding_with_payment_data_bundle")
            initialPaymentMethods = (args.getParcelableArrayList<Parcelable>(
                "payment methods"
            ) as ArrayList<PaymentMethodInterface>?)
        }

        // Pull-to-refresh re-requests the list from the view model.
        swipeRefresh?.setOnRefreshListener {
            viewModel.requestPaymentMethods()
        }
        // Adding is offered when there is at least one valid method, or in a transit or
        // post-payment flow. Example: a caller list with one missing_token entry gives a count of
        // 1, so showAddActions is true whatever the other arguments say.
        showAddActions = if (countValidMethods() > 0) true else (arguments?.containsKey("additional_transit_data") == true || isPostPayment())

        val binding = getPaymentBinding()
        (getActivity() as? AbstractActivity)?.setDefaultToolbar(
            toolbar = binding.toolbar.root,
            isBackButtonNeeded = true,
        )

        getFloatingButton()?.setImageResource(R.drawable.ic_add_floating)
        getFloatingButton()?.applyColorOnFloatingActionButton(
            uiParams.primary100,
            uiParams.primaryButton100
        )

        getFloatingButton()?.setOnClickListener {
            trackEvent(
                getString(R.string.analytics_tag_my_account_payment_pay_method_submit),
                Bundle().apply {
                    putString(getString(R.string.analytics_tag_param_option_selected), getString(R.string.analytics_tag_my_account_change_payment_method))
                }
            )
            onAddPaymentMethodClicked()
        }

        // The FAB needs showAddActions and a PERSONAL or BUSINESS customer. A null customer or any
        // other category hides it.
        val shouldShowFAB = showAddActions && setOf(
            CustomerCategory.PERSONAL, CustomerCategory.BUSINESS
        ).contains(flowbirdRepository.accountRepository.currentCustomer?.customerCategory)
        if (shouldShowFAB) {
            getFloatingButton()?.show()
        } else {
            getFloatingButton()?.hide()
        }

        emptyMessageView = view.findViewById(R.id.my_banking_account_empty_message)
        // Post-payment with add actions gets the payment-details text. Other flows with add
        // actions get the empty-list text, and flows without add actions get the add-card prompt.
        emptyMessageView?.text = when {
            showAddActions && isPostPayment() -> getTranslatedString(R.string.my_account_empty_payment_details_text)
            showAddActions -> getTranslatedString(R.string.my_account_payment_empty_list_message)
            else -> getTranslatedString(R.string.my_account_payment_add_card_message)
        }

        // A restored fragment reuses the cached repository list if it is non-empty; otherwise,
        // including on first creation, it fetches. Observers are attached before the fetch so its
        // result reaches onPaymentMethodsReceived.
        val paymentAccountsList = flowbirdRepository.accountRepository.paymentMethods
        observeViewModel()
        if (savedInstanceState != null && paymentAccountsList?.isNotEmpty() == true) {
            displayPaymentMethods(paymentAccountsList)
        } else {
            viewModel.requestPaymentMethods()
        }
    }

    /**
     * Adds extras only when the additional_transit_data argument is true: the PSP name from
     * addingPaymentData, if there is one, and the ADDING card action. It returns the same intent
     * so it can wrap getIntent inline.
     */
    private fun addTransitExtras(intent: Intent): Intent {
        if (arguments?.getBoolean("additional_transit_data", false) == true) {
            addingPaymentData?.paymentSystemName
                ?.let { intent.putExtra("paymentSystemName", it) }
            intent.putExtra(
                "card_action", CreditCardAction.ADDING
            )
        }
        return intent
    }

    /**
     * A null uid skips deletion silently. The view model reports success through
     * paymentAccountRemovedSuccess and failures through onRemoveMethodError, both observed in
     * observeViewModel.
     */
    private fun deletePaymentMethod(paymentMethodModelUid: String?, isDefault: Boolean, isForce: Boolean) {
        paymentMethodModelUid?.let {
            viewModel.deletePaymentAccount(it, isDefault, isForce)
        }
    }

    /**
     * Without a caller list, every account is kept as is. Otherwise the output follows the
     * caller-list order and keeps only AVAILABLE entries whose non-blank uid exists among the
     * accounts, dropping repeated uids. Example: accounts [A, B, C] and a caller list [C
     * available, A unavailable, B available, C available] give [C, B].
     */
    private fun filterAvailableMethods(
        paymentAccountsList: List<PaymentMethodModel>,
        paymentMethods: List<PaymentMethodInterface>?
    ): List<PaymentMethodModel> {
        if (paymentMethods == null) return paymentAccountsList

        return buildList {
            paymentMethods.filter {
                PaymentMethodStatus.getByStatusString(it.status) == PaymentMethodStatus.AVAILABLE
            }.forEach { paymentMethod ->
                if (!paymentMethod.uid.isNullOrBlank() && !this@buildList.containsUid(paymentMethod.uid)) {
                    paymentAccountsList.firstOrNull { it.uid == paymentMethod.uid }?.let {
                        this@buildList.add(it)
                    }
                }
            }
        }
    }

    /**
     * The cast relies on initViewBinding always inflating PaymentMethodsListFragmentBinding.
     */
    private fun getPaymentBinding(): PaymentMethodsListFragmentBinding = binding as PaymentMethodsListFragmentBinding

    /**
     * Counts caller methods whose status is missing_token or whose type is Samsung Pay or Google
     * Pay, compared case-insensitively. Without a caller list it falls back to the number of
     * default PSP references, and to 0 when there is no customer. Example: a missing_token card, a
     * Google Pay method and an available card count as 2.
     */
    private fun countValidMethods(): Int {
        return initialPaymentMethods?.count {
            "missing_token".equals(it.status, true) ||
                    PaymentMethodType.SAMSUNG_PAY.type.equals(it.type, true) ||
                    PaymentMethodType.GOOGLE_PAY.type.equals(it.type, true)
        } ?: repository.accountRepository.currentCustomer?.defaultPspReference?.size ?: 0
    }

    /**
     * Header rows carry only translated text; getItemViewType recognises them by their non-null
     * headerText.
     */
    private fun createHeaderItem(@StringRes headerString: Int): PaymentViewData =
        PaymentViewData(headerText = getTranslatedString(headerString))

    /**
     * The change_payment extra tells the post-payment screen whether a method is being replaced.
     * The result returns through addPaymentLauncher.
     */
    private fun gotoAddPostPaymentMethod(isChangePayment: Boolean? = false) {
        activity?.let {
            val intent = Intent(it, AddPostPaymentMethodActivity::class.java).also { intent ->
                intent.putExtra("change_payment", isChangePayment)
            }
            addPaymentLauncher.launch(intent)
        }
    }

    /**
     * Receives each list emitted by paymentMethodsData. The cache is written first so a restored
     * fragment can redraw without fetching. In picking mode with a parked add result, the activity
     * returns RESULT_OK with that intent and closes instead of drawing rows; nothing happens if it
     * is already finishing.
     */
    fun onPaymentMethodsReceived(paymentMethods: ArrayList<PaymentMethodModel>) {
        flowbirdRepository.accountRepository.paymentMethods = paymentMethods
        if (mode != PaymentMethodInteractionMode.ADD_N_EDIT && pendingResultIntent != null) {
            val activity = activity
            if (activity != null && !activity.isFinishing) {
                activity.setResult(Activity.RESULT_OK, pendingResultIntent)
                activity.finish()
            }
        } else {
            displayPaymentMethods(paymentMethods)
        }
    }

    /**
     * Outside ADD_N_EDIT the registration screen is opened with GET_UNSAVED_PAYMENT_METHOD; in
     * edit mode it is opened with ADDING. The caller's method list and the
     * saving_functionality_needed argument are passed on, so requireArguments must succeed.
     */
    private fun initCardRegistration(pspId: String? = null) {
        val activity = activity ?: return
        val action =
            if (mode !== PaymentMethodInteractionMode.ADD_N_EDIT) CreditCardAction.GET_UNSAVED_PAYMENT_METHOD
            else CreditCardAction.ADDING
        addPaymentLauncher.launch(
            addTransitExtras(
                CreditCardRegistrationActivity.getIntent(
                    activity = activity,
                    creditCardAction = action,
                    orderConfirmationPaymentMethods = initialPaymentMethods,
                    paymentSystemName = pspId,
                    isSavingFunctionsNeeded = requireArguments().getBoolean("saving_functionality_needed")
                )
            )
        )
    }

    /**
     * Every collector and observer is tied to viewLifecycleOwner and stops with the view, which is
     * why this runs from onViewCreated and not earlier.
     */
    private fun observeViewModel() {
        val viewModel = this.viewModel
        viewModel.error.onEach { error ->
            displayUnSuccessResponseErrorMessage(error)
        }.launchIn(viewLifecycleOwner.lifecycleScope)
        viewModel.responseError.onEach { error ->
            displayFailResponseErrorMessage(error)
        }.launchIn(viewLifecycleOwner.lifecycleScope)
        // The view model can also supply a result intent, which is parked the same way as an
        // add-screen result.
        viewModel.addMethodIntentResult.onEach {
            pendingResultIntent = it
        }.launchIn(viewLifecycleOwner.lifecycleScope)
        // When an add performed inside the view model succeeds, the same success message as for
        // the add screen is shown and the list reloads. This is skipped while detached.
        viewModel.addMethodResult.observe(viewLifecycleOwner) {
            context?.let { ctx ->
                showAddedSuccessMessage(ctx, it)
                viewModel.requestPaymentMethods()
            }
        }
        viewModel.paymentMethodsData.observe(viewLifecycleOwner) {
            onPaymentMethodsReceived(it)
        }
        // Each successful removal sends delete analytics and then an after-delete refresh carrying
        // whether the default was removed.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.paymentAccountRemovedSuccess.collect { isDefaultDeleted ->
                sendDeleteCardAnalytics()
                onPaymentMethodDeleted(isDefaultDeleted)
            }
        }
        // A failed removal reopens the confirmation popup with the error message and isForce set
        // to true, so confirming retries as a forced delete.
        viewModel.onRemoveMethodError.observe(viewLifecycleOwner) { error ->
            showDeleteCardPopup(error.paymentMethodUid, error.isDefault, true, error.message)
        }
    }

    /**
     * Linear scan used by filterAvailableMethods to skip uids already added.
     */
    private fun List<PaymentMethodModel>.containsUid(uid: String?): Boolean {
        return any { it.uid == uid }
    }

    /**
     * Details are available for the following types:
     * - Smooth payment
     * - Bank card
     * - PCard
     * - ePurse
     */
    private fun isNotifiableType(data: PaymentMethodModel): Boolean {
        // PayPal and direct debit fall into the else branch. Their details menu item is therefore
        // hidden, and tapping their rows in edit mode sends nothing.
        return when (PaymentMethodType.findForPaymentMethod(data)) {
            PaymentMethodType.BANK_CARD,
            PaymentMethodType.SMOOTH_PAYMENT,
            PaymentMethodType.EPURSE,
            PaymentMethodType.PCARD -> true

            else -> false
        }
    }

    /**
     * In post-payment, an empty list goes straight to adding, and otherwise a warning comes before
     * a replacement. Elsewhere, more than one valid method opens the type chooser. Otherwise a
     * single PSP is chosen: the caller's first missing_token method, or failing that the
     * customer's first default PSP reference.
     */
    private fun onAddPaymentMethodClicked() {
        if (isPostPayment()) {
            if (adapter.itemCount == 0) {
                gotoAddPostPaymentMethod()
            } else {
                showPostPaymentWarning()
            }
        } else {
            if (countValidMethods() > 1) {
                screenManager?.goToFragment(
                    PaymentTypeListFragment::class.java.canonicalName,
                    BasePaymentTypeListFragment.createArguments(mode, initialPaymentMethods),
                    false
                )
            } else {
                val pspId =
                    initialPaymentMethods?.firstOrNull { it.status == "missing_token" }?.pspId
                        ?: flowbirdRepository.accountRepository.currentCustomer?.defaultPspReference?.firstOrNull()
                // PSP data decides the flow. The loop keeps the type of the last listed payment
                // method, so that one alone chooses between PayPal permission and card
                // registration. With no PSP at all, plain card registration opens. A null or empty
                // PSP result opens nothing.
                pspId?.let { psp ->
                    viewModel.getPspData(psp) {
                        it?.firstOrNull()?.let {
                            if (!it.paymentMethods.isNullOrEmpty()) {
                                var type: PaymentMethodType? = null
                                it.paymentMethods.forEach {
                                    type = PaymentMethodType.findByPSP(it.type ?: it.method)
                                }

                                type?.let {
                                    when (it) {
                                        PaymentMethodType.PAYPAL -> showPayPalPermission(psp)
                                        else -> initCardRegistration(psp)
                                    }
                                } ?: initCardRegistration(psp)
                            } else {
                                initCardRegistration(psp)
                            }
                        }
                    }
                } ?: initCardRegistration()
            }
        }
    }

    /**
     * Post-payment rows never notify. Edit mode sends PAYMENT_ACCOUNT_CLICKED_TO_EDIT, which
     * onNotification handles, and only for notifiable types. Picking mode sends
     * PAYMENT_ACCOUNT_CLICKED_TO_PICK for any type; onNotification here does not handle that
     * event.
     */
    private fun notifyPaymentMethodSelected(paymentAccount: PaymentMethodModel) {
        if (!isPostPayment()) {
            if (mode === PaymentMethodInteractionMode.ADD_N_EDIT) {
                if (isNotifiableType(paymentAccount)) {
                    NotificationCenter.notify(NotificationCenter.PAYMENT_ACCOUNT_CLICKED_TO_EDIT, paymentAccount)
                }
            } else {
                NotificationCenter.notify(NotificationCenter.PAYMENT_ACCOUNT_CLICKED_TO_PICK, paymentAccount)
            }
        }
    }

    /**
     * Public entry point, also used by the edit launcher. Unlike the plain refreshes elsewhere, it
     * passes true and the default-deleted flag to requestPaymentMethods.
     */
    fun onPaymentMethodDeleted(defaultPaymentMethodDeleted: Boolean) {
        trackEvent(getString(R.string.firebase_analytics_categpry_user), getString(R.string.firebase_analytics_action_delete_payment), null, null)
        viewModel.requestPaymentMethods(true, defaultPaymentMethodDeleted)
    }

    /**
     * Does nothing when the fragment is not added. Rows are ordered as non-wallet methods first,
     * then a wallets header followed by ePurse methods, with each group ordered by sortList. A
     * null or empty list yields no rows, and the refresh spinner is on while the rows are rebuilt.
     */
    private fun displayPaymentMethods(paymentAccountsList: List<PaymentMethodModel>?) {
        if (!isAdded) return
        swipeRefresh?.isRefreshing = true
        val newList: MutableList<PaymentViewData> = mutableListOf()
        // ifEmpty turns an empty list into null, so the grouping block is skipped.
        val accounts = paymentAccountsList?.ifEmpty { null }
        accounts?.let {
            val paymentItemsToList = ArrayList<PaymentViewData>()
            val eWalletItems = ArrayList<PaymentViewData>()
            // Wallet grouping compares against the raw cls string "ePurse"; every other class
            // becomes a payment row.
            filterAvailableMethods(it, initialPaymentMethods).forEach { paymentAccount ->
                when (paymentAccount.cls) {
                    "ePurse" -> eWalletItems.add(PaymentViewData(paymentMethodModel = paymentAccount))
                    else -> paymentItemsToList.add(PaymentViewData(paymentMethodModel = paymentAccount))
                }
            }
            sortList(paymentItemsToList)
            sortList(eWalletItems)

            // Post-payment lists only valid non-wallet methods, but the wallet section is still
            // appended below them.
            if (isPostPayment()) {
                newList.addAll(paymentItemsToList.filter { it.paymentMethodModel?.isValid() == true })
            } else {
                newList.addAll(paymentItemsToList)
            }

            if (eWalletItems.isNotEmpty()) {
                newList += createHeaderItem(R.string.wallets_label)
                newList += eWalletItems
            }
        }
        // In post-payment the FAB shows an edit icon once any row exists, matching
        // onAddPaymentMethodClicked, which then leads to the change warning.
        if (isPostPayment()) {
            val fabByPostPayment = getFloatingButton()
            if (newList.isNotEmpty()) fabByPostPayment?.setImageResource(R.drawable.ic_edit_payment)
            else fabByPostPayment?.setImageResource(R.drawable.ic_add_floating)
        }
        adapter.setItems(newList)
        updateEmptyMessage(newList.size)
        swipeRefresh?.isRefreshing = false
    }

    /**
     * Only edit mode manages this view. It is visible for an empty list unless PCard is enabled.
     */
    private fun updateEmptyMessage(itemsCount: Int) {
        if (mode !== PaymentMethodInteractionMode.ADD_N_EDIT) {
            return
        }
        emptyMessageView?.visibility = if (!uiParams.isPCardEnabled && itemsCount == 0) VISIBLE else GONE
    }

    /**
     * A bank card outside post-payment gets a dialog. Every other case gets a snackbar whose text
     * depends on the type, with the bank-card text as the fallback for null or unlisted types.
     */
    private fun showAddedSuccessMessage(context: Context, paymentMethodType: PaymentMethodType?) {
        if (!isPostPayment() && paymentMethodType === PaymentMethodType.BANK_CARD) {
            val popup = Popup(context, uiParams)
            popup.setMessage(R.string.my_account_payment_credit_card_added_message)
            popup.setNegativeButton(R.string.general_ok)
            displayDialog(popup)
        } else {
            val resId: Int = when (paymentMethodType) {
                PaymentMethodType.PAYPAL -> R.string.payment_ssn_account_added_message
                PaymentMethodType.DIRECT_DEBIT -> R.string.account_setup_payment_method_direct_debit_snackbar_text
                else -> R.string.account_setup_payment_method_bank_card_added_snackbar_text
            }
            IosStyleSnackBar.showSnackBar(
                getActivity(),
                R.id.snackbarContainer,
                uiParams,
                getTranslatedString(resId)
            )
        }
    }

    /**
     * Only an ePurse with a positive balance gets the special title, the balance wording and a
     * forced delete; everything else gets the generic message. A null uid aborts before any popup
     * appears.
     */
    private fun confirmRemovePaymentMethod(paymentAccount: PaymentMethodModel) {
        var titleId: Int? = R.string.my_account_payment_confirm_remove_payment_title
        // The class is compared with EPURSE.toString(), so this relies on the enum's string form
        // matching the cls value. A null balance counts as zero.
        val isEpurseWithBalance =
            paymentAccount.cls == PaymentMethodType.EPURSE.toString() && paymentAccount.data.balance?.let { it > 0f } ?: false
        val message: String
        var confirmationButtonTextId: Int? = null
        var rejectButtonTextId: Int? = null
        if (isEpurseWithBalance) {
            val spannableStringBuilder = SpannableStringBuilder()
            titleId = R.string.epurse_settings_delete_confirmation_popup_title
            // When a recreation delay exists, it is formatted into the cancel text as an integer
            // and the reject button becomes No. Otherwise a fixed message is used and the reject
            // button stays Cancel.
            val description: String? = paymentAccount.data.delayBeforeRecreation?.toInt()?.let {
                rejectButtonTextId = R.string.general_no
                String.format(
                    getTranslatedString(R.string.epurse_settings_delete_confirmation_popup_cancel_text), it
                )
            } ?: getTranslatedString(R.string.epurse_settings_delete_confirmation_popup_message_text)
            // The message is built as balance label, then the balance with its currency symbol
            // placed by ParkeonUtils, then a line break, then the description. A null or empty
            // currency code passes null, so no Currency lookup is made.
            spannableStringBuilder.append(
                getTranslatedString(R.string.epurse_settings_delete_confirmation_popup_balance_text) + ParkeonUtils.adaptCurrencyPositionToSymbol(
                    paymentAccount.data.balance.toString(), paymentAccount.data.currency?.takeIf { it.isNotNullOrEmpty() }?.let { Currency.getInstance(it) }
                ) + System.lineSeparator() + description
            )
            confirmationButtonTextId = R.string.epurse_settings_delete_button_label
            message = spannableStringBuilder.toString()
        } else {
            message = getTranslatedString(R.string.my_account_payment_confirm_remove_payment_message)
        }
        showDeleteCardPopup(
            paymentAccount.uid ?: return,
            paymentAccount.isDefault(),
            isEpurseWithBalance,
            message,
            confirmationButtonTextId,
            rejectButtonTextId,
            titleId
        )
    }

    /**
     * Public so the removal-error observer can reopen it. Null button and title ids fall back to
     * Confirm, Cancel and the popup's own default title. A detached fragment shows nothing.
     */
    fun showDeleteCardPopup(
        paymentMethodModelUid: String,
        isDefault: Boolean,
        isForce: Boolean,
        message: String,
        @StringRes confirmationButtonTextId: Int? = null,
        @StringRes rejectButtonTextId: Int? = null,
        @StringRes titleId: Int? = null
    ) {
        val activity = activity ?: return
        val popup = Popup(
            activity,
            R.mipmap.ic_launcher,
            uiParams.error100,
            uiParams.black50,
            0,
            titleId
        )
        popup.setMessage(message)
        // Deletion starts only from the positive button; the negative button only closes the
        // popup.
        popup.setPositiveButton(confirmationButtonTextId ?: R.string.general_confirm) { dialog, _ ->
            dialog.dismiss()
            deletePaymentMethod(paymentMethodModelUid, isDefault, isForce)
        }
        popup.setNegativeButton(rejectButtonTextId ?: R.string.general_cancel)
        popup.show()
    }

    /**
     * The positive button passes the PSP id on to confirmPayPal. Nothing is shown while detached.
     */
    private fun showPayPalPermission(pspId: String?) {
        context?.let { context ->
            val popup = Popup(context, uiParams, R.string.paypal_permission_native_popup_title)
            popup.setMessage(R.string.facebook_permission_native_popup_body)
            popup.setPositiveButton(R.string.general_continue) { dialog, _ -> confirmPayPal(pspId, dialog) }
            popup.setNegativeButton(R.string.general_cancel)
            displayDialog(popup)
        }
    }

    /**
     * Dismisses the dialog first; a null pspId then stops without creating the account. The cast
     * requires the host to be an AbstractActivity, or null.
     */
    private fun confirmPayPal(pspId: String?, dialog: DialogInterface) {
        dialog.dismiss()
        viewModel.createPayPalAcc(pspId ?: return, mode, activity as AbstractActivity?, this@BasePaymentMethodsRecyclerFragment)
    }

    /**
     * Confirming opens the post-payment add screen with change_payment set to true, so the
     * existing method is replaced.
     */
    private fun showPostPaymentWarning() {
        activity?.let {
            val popup = Popup(it, uiParams, R.string.general_warning)
            popup.setMessage(R.string.payment_postpayment_change_method_warning_message)
            popup.setNegativeButton(R.string.general_cancel)
            popup.setPositiveButton(R.string.account_setup_payment_method_direct_debit_quit_flow_secondary_button_text) { _, _ ->
                gotoAddPostPaymentMethod(true)
            }
            displayDialog(popup)
        }
    }

    /**
     * Two stable sorts, where the second one decides first: non-cancelled methods come before
     * cancelled ones, and within each group the earlier sort keeps defaults first. Example:
     * [cancelled default, plain, default] becomes [default, plain, cancelled default].
     */
    private fun sortList(items: ArrayList<PaymentViewData>) {
        items.sortByDescending { it.paymentMethodModel?.isDefault() }
        items.sortBy { it.paymentMethodModel?.data?.cancellationDate != null }
    }

    /**
     * Called only for RESULT_OK from the add screen. The application must be ApplicationParkeon
     * for the cast.
     */
    private fun sendAddCardAnalytics() {
        val context = context ?: return
        val application = context.applicationContext as ApplicationParkeon
        application.sendGAEvent(
            getString(R.string.stats_category_feature),
            getString(R.string.stats_action_request),
            getString(R.string.stats_label_add_new_credit_card)
        )
        trackEvent(getString(R.string.firebase_analytics_categpry_user), getString(R.string.firebase_analytics_action_add_payment), null, null)
    }

    /**
     * Public; called by the removal-success collector in observeViewModel.
     */
    fun sendDeleteCardAnalytics() {
        val context = context ?: return
        val application = context.applicationContext as ApplicationParkeon
        application.sendGAEvent(
            getString(R.string.stats_category_general_modification),
            getString(R.string.stats_action_perform),
            getString(R.string.stats_label_delete_credit_card)
        )
    }

    /**
     * Reports the adapter's row count, header rows included, as a screen metric.
     */
    private fun trackMyBankingScreen() {
        if (adapter.itemCount > 0) {
            trackScreenWithMetric(getString(R.string.stats_screen_my_banking_data), 12, adapter.itemCount.toFloat())
        }
    }

    /**
     * The patch is built from the model's current isDefault, which the menu sets to true just
     * before this call. The work runs in the fragment's lifecycleScope rather than the view's, and
     * only a successful HttpResult reloads the list.
     */
    private fun setDefaultPaymentMethod(paymentAccount: PaymentMethodModel?) {
        val uid = paymentAccount?.uid ?: return
        lifecycleScope.launch {
            val result = paymentMethodsRep.updatePaymentMethod(
                uid, listOf(PatchReqModel.initSetPaymentMethodDefault(paymentAccount.isDefault()))
            )
            if (result is HttpResult.Success<*>) {
                viewModel.requestPaymentMethods()
            }
        }
    }

    /**
     * The view-type ids must match between getItemViewType and onCreateViewHolder.
     * KEY_PAYMENT_METHOD_TYPE is the result extra that addPaymentLauncher reads.
     */
    companion object {
        private const val VIEW_TYPE_HEADER = 0
        private const val VIEW_TYPE_PAYMENT_METHOD = 1
        private const val VIEW_TYPE_E_PURSE = 2
        private const val VIEW_TYPE_SMOOTH_PAYMENT = 3
        const val KEY_PAYMENT_METHOD_TYPE = "PaymentMethodType"

        /** The PayPal permission's continue button, dispatched through DownloadPdfClickListener. */
        @JvmStatic
        fun onPayPalConfirmed(fragment: BasePaymentMethodsRecyclerFragment, pspId: String?, dialog: DialogInterface, which: Int) =
            fragment.confirmPayPal(pspId, dialog)

        /** The post-payment warning's confirm button, dispatched through AccountSetupDialogClickListener. */
        @JvmStatic
        fun onChangePaymentConfirmed(fragment: BasePaymentMethodsRecyclerFragment, dialog: DialogInterface, which: Int) =
            fragment.gotoAddPostPaymentMethod(true)
    }

    /**
     * Header row with click handling removed; its text is rebound from headerText on each
     * updateUI.
     */
    private inner class HeaderViewHolder(itemView: View) : AbstractRecyclerViewFragment<PaymentViewData>.ViewHolder(itemView) {
        private val header: MTextView = itemView.findViewById(R.id.paymentHeaderText)

        init {
            itemView.setOnClickListener(null)
            header.applyTextColor(uiParams.black50)
        }

        override fun updateUI(position: Int) {
            (adapter.getItemByIndex(position) as? PaymentViewData)?.let {
                header.text = it.headerText
            }
        }
    }

    /**
     * Base holder for every non-header row. ePurse, PayPal and unknown types use it directly,
     * while the card and smooth-payment holders extend it. The bottom label, balance and business
     * mark are nullable, so layouts without those views still bind.
     */
    private open inner class PaymentMethodWalletViewHolder(itemView: View) : AbstractRecyclerViewFragment<PaymentViewData>.ViewHolder(itemView) {
        private val cardLabel: MTextView = itemView.findViewById(R.id.cardLabel)
        private val iconCardType: AppCompatImageView = itemView.findViewById(R.id.iconType)
        private val iconDefault: AppCompatImageView = itemView.findViewById(R.id.iconDefault)
        private val optionMenu: AppCompatImageView = itemView.findViewById(R.id.optionMenu)
        private val bottomLabelText: MTextView? = itemView.findViewById(R.id.bottomLabel)
        private val balanceText: MTextView? = itemView.findViewById(R.id.balanceAmount)
        private val businessMarkIcon: AppCompatImageView? = itemView.findViewById(R.id.imgBusinessMark)

        /**
         * Direct-debit icons depend on the account's validation method, falling back to the legal
         * entity's method. Other types use cardType, or data.method when cardType is null or
         * empty.
         */
        private fun updateCardIcon(paymentAccount: PaymentMethodModel) {
            val cardType = paymentAccount.data.cardType
            val type = PaymentMethodType.findForPaymentMethod(paymentAccount)
            if (type === PaymentMethodType.DIRECT_DEBIT) {
                iconCardType.setImageDrawable(
                    resourceHelper.getDirectDebitIcon(
                        paymentAccount.data.validationMethod ?: flowbirdRepository.accountRepository.legalEntity?.directDebitValidationMethod
                    )
                )
            } else {
                iconCardType.setImageResource(
                    resourceHelper.getPaymentIconId(
                        if (cardType.isNullOrEmpty()) paymentAccount.data.method else cardType
                    )
                )
            }
        }


        /**
         * Post-payment never shows the default mark, even for the default method.
         */
        private fun updateDefaultIcon(paymentAccount: PaymentMethodModel) {
            iconDefault.visibility = if (paymentAccount.isDefault() && !isPostPayment()) VISIBLE else GONE
        }

        /**
         * The mark is visible only for the BUSINESS account type, and only when the layout
         * contains the icon.
         */
        private fun updateBusinessMark(paymentAccount: PaymentMethodModel) {
            businessMarkIcon?.visibility =
                if (PaymentAccountType.getTypeById(paymentAccount.data.type) === PaymentAccountType.BUSINESS) VISIBLE else GONE
        }


        /**
         * Holders are recycled, so the enabled state, icon tint and bottom text are reset before
         * binding. isPaymentCancelled is true when there is no cancellation date. Such an ePurse
         * shows its balance and records it as a user property; an ePurse with a date instead shows
         * the cancel text and a greyed icon, and its row is disabled.
         */
        private fun updateFooter(paymentAccount: PaymentMethodModel) {
            val hostActivity = activity ?: return
            val isPaymentCancelled = paymentAccount.data.cancellationDate == null
            itemView.isEnabled = true
            iconCardType.imageTintList = null
            bottomLabelText?.text = null
            when (PaymentMethodType.findForPaymentMethod(paymentAccount)) {
                PaymentMethodType.EPURSE -> {
                    if (isPaymentCancelled) {
                        balanceText?.text = ParkeonUtils.adaptCurrencyPositionToSymbol(
                            paymentAccount.data.balance?.toString(),
                            paymentAccount.data.currency?.takeIf { it.isNotNullOrEmpty() }?.let { Currency.getInstance(it) }
                        )
                        val balanceString = ParkeonUtils.adaptCurrencyPositionToSymbol(
                            paymentAccount.data.balance?.toString(), null, trimCurrencySymbols = true
                        )
                        (hostActivity as AbstractActivity).setAnalyticsUserProperty(
                            getString(R.string.analytics_tag_properties_user_balance), balanceString
                        )
                    } else {
                        // The cancellation date is parsed, shifted to the device zone and
                        // formatted as a medium date before it fills the translated template.
                        bottomLabelText?.text =
                            getTranslatedString(R.string.payments_epurse_canceled_text).format(paymentAccount.data.cancellationDate?.getDateFromString()
                                ?.utcToOffset(ZoneId.systemDefault())?.getMediumDate(context = hostActivity))

                        iconCardType.applyTintColorOnImageView(uiParams.secondaryIcon100)
                        itemView.isEnabled = false
                    }
                    balanceText?.visibility = if (isPaymentCancelled) VISIBLE else GONE
                    bottomLabelText?.visibility = VISIBLE
                }
                PaymentMethodType.PAYPAL -> {
                    bottomLabelText?.text = paymentAccount.data.email
                    bottomLabelText?.visibility = VISIBLE
                }
                else -> bottomLabelText?.visibility = GONE
            }
        }

        /**
         * An unknown type falls back to BANK_CARD. Its label is then used if not blank, and the
         * bank-card display name otherwise.
         */
        private fun updateCardLabel(paymentAccount: PaymentMethodModel) {
            val type = PaymentMethodType.findForPaymentMethod(paymentAccount) ?: PaymentMethodType.BANK_CARD
            cardLabel.text = when (type) {
                PaymentMethodType.EPURSE -> paymentAccount.data.recipientName ?: getTranslatedString(R.string.epurse_dashboard_card_logo_name_label)
                PaymentMethodType.PCARD -> DynamicViewUtils.getMaskedPan(
                    paymentAccount.data.maskedPANNumber, DynamicViewUtils.MaskedPanType.PCardMaskedPan
                ) ?: getTranslatedString(type.displayNameId)
                PaymentMethodType.DIRECT_DEBIT -> getTranslatedString(type.displayNameId)
                PaymentMethodType.PAYPAL -> getTranslatedString(R.string.payment_paypal_title)
                else -> paymentAccount.label.takeUnless { it.isNullOrBlank() } ?: getTranslatedString(type.displayNameId)
            }
        }


        /**
         * The menu appears only in edit mode, outside post-payment, and for methods without a
         * cancellation date. Items are shown per method: details for notifiable types, remove when
         * canRemoveMethod allows it, and set-default when the method is not already the default.
         */
        private fun initOptionMenu(paymentAccount: PaymentMethodModel) {
            val showOptionMenu = mode === PaymentMethodInteractionMode.ADD_N_EDIT &&
                    !isPostPayment() && paymentAccount.data.cancellationDate == null
            optionMenu.visibility = if (showOptionMenu) VISIBLE else GONE
            if (showOptionMenu) {
                optionMenu.setOnClickListener {
                    val activity = activity ?: return@setOnClickListener
                    PopupMenu(activity, optionMenu).apply {
                        inflate(R.menu.card_menu)
                        menu.findItem(R.id.menu_details)?.isVisible = isNotifiableType(paymentAccount)
                        menu.findItem(R.id.menu_remove)?.isVisible = canRemoveMethod(paymentAccount)
                        menu.findItem(R.id.menu_default)?.isVisible = !paymentAccount.isDefault()
                        setOnMenuItemClickListener { item ->
                            when (item.itemId) {
                                R.id.menu_details -> notifyPaymentMethodSelected(paymentAccount)
                                R.id.menu_remove -> confirmRemovePaymentMethod(paymentAccount)
                                R.id.menu_default -> {
                                    // Marks the local model as default first, because
                                    // setDefaultPaymentMethod builds its patch from this flag.
                                    paymentAccount.isDefault = true
                                    setDefaultPaymentMethod(paymentAccount)
                                }

                                else -> return@setOnMenuItemClickListener false
                            }
                            // Returning true consumes the click; unknown items return false above.
                            return@setOnMenuItemClickListener true
                        }
                        show()
                    }
                }
            }
        }

        /**
         * Non-ePurse methods are always removable. An ePurse is removable only when deletable is
         * true, so a null value counts as not removable.
         */
        private fun canRemoveMethod(paymentAccount: PaymentMethodModel): Boolean {
            return !paymentAccount.isEPurse() || (paymentAccount.isEPurse() && paymentAccount.data.deletable == true)
        }

        /**
         * Clicks read the row at click time through absoluteAdapterPosition, so a recycled holder
         * notifies for the row it currently shows.
         */
        protected fun initItemView() {
            itemView.setOnClickListener {
                val accountToCollapse =
                    adapter.getItemByIndex(absoluteAdapterPosition) as? PaymentViewData
                accountToCollapse?.paymentMethodModel?.let {
                    notifyPaymentMethodSelected(it)
                }
            }

            cardLabel.applyTextColor(uiParams.black100)

            iconDefault.applyTintColorOnImageView(uiParams.primary100)
            optionMenu.applyTintColorOnImageView(uiParams.black100)
            balanceText?.applyTextColor(uiParams.black100)

            bottomLabelText?.applyTextColor(uiParams.black50)
            businessMarkIcon?.applyTintColorOnImageView(uiParams.primaryIcon100)
        }

        /**
         * Binds each part for the row's model in turn. Header rows, or rows without a model, leave
         * the holder untouched.
         */
        override fun updateUI(position: Int) {
            (adapter.getItemByIndex(position) as? PaymentViewData)?.paymentMethodModel?.let {
                initOptionMenu(it)
                updateCardLabel(it)
                updateCardIcon(it)
                updateDefaultIcon(it)
                updateFooter(it)
                updateBusinessMark(it)
            }
        }

        init {
            initItemView()
        }
    }

    /**
     * Card and direct-debit rows: the masked number, expiry date and holder are bound after the
     * base binding.
     */
    private inner class PaymentMethodViewHolder(itemView: View) : PaymentMethodWalletViewHolder(itemView) {
        private val maskedPan: MTextView = itemView.findViewById(R.id.maskedPan)
        private val expiryDateTitle: MTextView = itemView.findViewById(R.id.expiryDateTitle)
        private val expiryDate: MTextView = itemView.findViewById(R.id.expiryDate)
        private val cardHolderTitle: MTextView = itemView.findViewById(R.id.cardHolderTitle)
        private val cardHolderName: MTextView = itemView.findViewById(R.id.cardHolderName)

        /**
         * The expiry date shows only when the branding flag allows it and a date exists; the !!
         * relies on that check.
         */
        private fun updateExpiryDate(accountToExpand: PaymentMethodModel) {
            val context = context ?: return
            val showExpiryDate =
                uiParams.isCardExpiryDateVisibilityEnabled && accountToExpand.data.expiryDate.isNotNullOrEmpty()

            expiryDate.visibility = if (showExpiryDate) VISIBLE else GONE
            expiryDateTitle.visibility = if (showExpiryDate) VISIBLE else GONE
            if (showExpiryDate) {
                expiryDate.text = formatExpiryDate(accountToExpand.data.expiryDate!!, context)
            }
        }

        /**
         * The title wording depends on the type: account-holder wording for direct debit,
         * cardholder wording otherwise. Both views hide when the holder is null or empty.
         */
        private fun updateCardHolder(accountToExpand: PaymentMethodModel) {
            val isHidden = accountToExpand.data.holder.isNullOrEmpty()
            cardHolderName.visibility = if (isHidden) GONE else VISIBLE
            cardHolderTitle.visibility = if (isHidden) GONE else VISIBLE
            cardHolderName.text = accountToExpand.data.holder
            cardHolderTitle.text = when (PaymentMethodType.findForPaymentMethod(
                accountToExpand
            )) {
                PaymentMethodType.DIRECT_DEBIT -> getTranslatedString(R.string.my_account_payment_account_holder_name_label_text)
                else -> getTranslatedString(R.string.my_account_payment_cardholder_name_label_text)
            }
        }

        /**
         * Cards are masked with spaced dots, and direct debit masks the IBAN without spaces. An
         * unknown type defaults to BANK_CARD.
         */
        private fun updateMaskedPan(accountToExpand: PaymentMethodModel) {
            val type = PaymentMethodType.findForPaymentMethod(accountToExpand) ?: PaymentMethodType.BANK_CARD
            maskedPan.text = when (type) {
                PaymentMethodType.BANK_CARD -> {
                    DynamicViewUtils.getMaskedPan(
                        accountToExpand.data.maskedPANNumber, DynamicViewUtils.MaskedPanType.TwelveDotsWithSpace
                    )
                }
                PaymentMethodType.DIRECT_DEBIT -> {
                    DynamicViewUtils.getMaskedPan(
                        accountToExpand.data.maskedIBANNumber, DynamicViewUtils.MaskedPanType.TwelveDotsWithNoSpace
                    )
                }
                PaymentMethodType.EPURSE -> {
                    accountToExpand.data.recipientName ?: getTranslatedString(type.displayNameId)
                }
                else -> getTranslatedString(type.displayNameId)
            }
        }

        /**
         * Runs the base binding first, so the card-specific fields are set after the shared ones.
         */
        override fun updateUI(position: Int) {
            super.updateUI(position)
            (adapter.getItemByIndex(position) as? PaymentViewData)?.paymentMethodModel?.let { accountToExpand ->
                updateMaskedPan(accountToExpand)
                updateExpiryDate(accountToExpand)
                updateCardHolder(accountToExpand)
            }
        }

        init {
            // initItemView runs again here after the base init has run it, reassigning the same
            // click listener and tints.
            initItemView()
            maskedPan.applyTextColor(uiParams.black100)
            expiryDateTitle.applyTextColor(uiParams.black50)
            expiryDate.applyTextColor(uiParams.black100)
            cardHolderTitle.applyTextColor(uiParams.black50)
            cardHolderName.applyTextColor(uiParams.black100)
        }
    }

    /**
     * Smooth-payment rows. The shared iconType view is tinted after the base binding, replacing
     * the tint that updateFooter cleared, and a delivery-method line is added.
     */
    private inner class SmoothPaymentViewHolder(itemView: View) : PaymentMethodWalletViewHolder(itemView) {
        private val deliveryType: MTextView = itemView.findViewById(R.id.deliveryType)
        private val icon: ImageView = itemView.findViewById(R.id.iconType)

        @SuppressLint("SetTextI18n")
        override fun updateUI(position: Int) {
            super.updateUI(position)
            (adapter.getItemByIndex(position) as? PaymentViewData)?.let { item ->
                icon.applyTintColorOnImageView(uiParams.primaryIcon100)
                // A row without a delivery method, or a code getDeliveryMethod does not resolve,
                // leaves this null and hides the line.
                val deliveryMethod = item.paymentMethodModel?.data?.deliveryMethod?.let { method ->
                    DeliveryMethod.Companion.getDeliveryMethod(method)
                }
                deliveryMethod?.let { method ->
                    deliveryType.text =
                        getTranslatedString(R.string.payment_afterpay_delivery_method_label) + getTranslatedString(method.textId)
                }
                deliveryType.visibility = if (deliveryMethod != null) VISIBLE else GONE
            }
        }
    }

}
