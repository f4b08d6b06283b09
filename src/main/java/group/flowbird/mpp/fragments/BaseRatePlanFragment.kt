/*
 * Shows a fragment's rate plans as expandable cards, loads them through RatePlanViewModel, and
 * lets the user pick one, confirm it in a popup and send the choice to the server. onViewCreated
 * registers the view model observers and then either fetches the legal entity first or loads the
 * plans directly; a legal entity response also starts the plan load. Each plan response is stored
 * in ratePlanModel before the list goes to the subclass through onRatePlanResponse, and
 * ItemViewHolder reads that model to mark the current plan and decide whether a select button
 * appears. Confirming the popup logs an analytics event and then either patches the existing
 * subscription's rate plan or posts a new subscription request. On success, the result goes to
 * onSubscriptionRatePlanComplete.
 */
package group.flowbird.mpp.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope

import group.flowbird.mpp.R
import group.flowbird.mpp.enumeration.CustomerCategory
import group.flowbird.mpp.fragments.base_recycler.AbstractRecyclerViewFragment
import group.flowbird.mpp.model.directDebit.LegalEntity
import group.flowbird.mpp.model.rateplan.RatePlanItem
import group.flowbird.mpp.model.rateplan.RatePlanModel
import group.flowbird.mpp.model.rateplan.RatePlanType
import group.flowbird.mpp.model.rateplan.SubscriptionRatePlanRequest
import group.flowbird.mpp.model.rateplan.SubscriptionRatePlanResponse
import group.flowbird.mpp.repository.BaseRepository
import group.flowbird.mpp.rest.HttpResult
import group.flowbird.mpp.rest.Rest
import group.flowbird.mpp.utils.ProgressBarJobUtils
import group.flowbird.mpp.utils.RecyclerItemDecoration
import group.flowbird.mpp.utils.amountFormat.CurrencyAmountFormatter
import group.flowbird.mpp.utils.getCustomDateForRatePlan
import group.flowbird.mpp.utils.getDateFromString
import group.flowbird.mpp.utils.utcToZoned
import group.flowbird.mpp.viewModel.rateplan.RatePlanViewModel
import group.flowbird.mpp.views.Popup
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.UiParamsSetter
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyColorTintOnTextViewDrawables
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTextColor
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTintColorOnImageView

import java.time.ZoneId
import java.util.Locale

import kotlinx.coroutines.launch

/**
 * Subclasses provide the discount code and the two callbacks. This base class owns loading, card
 * binding and submission.
 */
abstract class BaseRatePlanFragment : AbstractRecyclerViewFragment<RatePlanItem>() {

    /**
     * Holds the last model delivered by ratePlansLiveData and stays null until the first response.
     * getSubscriptionRatePlan, hasNoSubscriptionRatePlan, the select button binding and
     * submitSubscriptionRatePlan all read it. Subclasses may replace it through the protected
     * setter.
     */
    var ratePlanModel: RatePlanModel? = null
        protected set

    /**
     * Scoped to this fragment and built with the viewModelFactory inherited from the base class.
     */
    private val ratePlanViewModel: RatePlanViewModel by viewModels { viewModelFactory }
    /**
     * Read once, when the fragment instance is constructed. While it is null, onViewCreated asks
     * the view model for the legal entity before any plans are loaded. The legalEntityLiveData
     * observer later fills it in.
     */
    private var legalEntity: LegalEntity? = repository.accountRepository.legalEntity
    /**
     * Captured at construction, so later changes to the current customer are not reflected here.
     * It feeds only the analytics register-type parameters.
     */
    internal var customerCategory: CustomerCategory? =
        flowbirdRepository.accountRepository.currentCustomer?.customerCategory

    /**
     * Read when a pull-to-refresh happens and when the confirmation popup opens. The first load in
     * setupRefresh does not use it.
     */
    abstract val discountCode: String?

    abstract fun onRatePlanResponse(items: List<RatePlanItem>)

    /**
     * Runs from the lifecycleScope coroutine in submitSubscriptionRatePlan, and only when the call
     * succeeded and returned non-null data.
     */
    abstract fun onSubscriptionRatePlanComplete(
        response: SubscriptionRatePlanResponse,
        ratePlanItem: RatePlanItem,
        messageSnackBar: String
    )

    /**
     * Every row inflates the same layout, because getItemViewType always returns 0.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.rate_plan_item_view, parent, false)
        return ItemViewHolder(view)
    }

    override val recyclerBGColor: Int?
        get() = uiParams.white100

    /**
     * Sends the lowercased customer category, for example "BUSINESS" becomes "business". Without a
     * category it falls back to the translated private-type tag, and to an empty string when no
     * activity is attached.
     */
    override fun getScreenTrackedParams(): List<Pair<Int, String>>? = arrayListOf(
            R.string.analytics_tag_param_register_type to (
                customerCategory?.category?.lowercase()
                    ?: activity?.getString(R.string.analytics_tag_param_register_private_type)
                        .orEmpty()
                )
        )

    override fun getItemViewType(position: Int): Int {
        return 0
    }

    /**
     * Returns null, so this fragment supplies no decoration between cards.
     */
    override fun getItemDecoration(context: Context): RecyclerItemDecoration? {
        return null
    }

    override val onClickAction: ((Int) -> Unit)?
        get() = null

    /**
     * The result is not returned here; it arrives later through ratePlansLiveData. The language
     * comes from the current customer, and is empty when there is no customer or no attached
     * activity. discountCode, selectedRatePlanItem and onSuccess are passed on unchanged.
     */
    protected fun getRatePlans(
        discountCode: String? = null,
        onSuccess: (() -> Unit)? = null,
        selectedRatePlanItem: RatePlanItem? = null
    ) {
        val language = flowbirdRepository.accountRepository.currentCustomer?.let { customer ->
            activity?.let { customer.getLanguage(it) }.orEmpty()
        }.orEmpty()
        ratePlanViewModel.getRatePlans(
            discountCode = discountCode,
            selectedRatePlanItem = selectedRatePlanItem,
            language = language,
            onSuccess = onSuccess,
        )
    }

    /**
     * Linear search that returns the first item whose id equals the model's
     * subscriptionRatePlanId. The null check stops an item with a null id from matching when the
     * model also has no subscription plan id. The result is null when the model is null or nothing
     * matches.
     */
    protected fun getSubscriptionRatePlan(items: List<RatePlanItem>): RatePlanItem? {
        items.forEach {
            if (it.id != null && it.id == ratePlanModel?.subscriptionRatePlanId) {
                return it
            }
        }
        return null
    }

    /**
     * Observers are registered before either request is made, so the responses land in this view's
     * handlers.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel()
        if (legalEntity == null) {
            ratePlanViewModel.getLegalEntity()
        } else {
            setupRefresh()
        }
    }

    // The first load goes without a discount code; pull-to-refresh applies it.
    private fun setupRefresh() {
        // Called from onViewCreated and again from the legal entity observer. Each call issues a
        // fresh load and replaces the refresh listener.
        getRatePlans()
        swipeRefresh?.setOnRefreshListener {
            getRatePlans(discountCode)
        }
    }

    private fun observeViewModel() {
        with(ratePlanViewModel) {
            errorMessage.observe(viewLifecycleOwner, ::onUnSuccessResponse)
            legalEntityLiveData.observe(viewLifecycleOwner, {
                legalEntity = it
                setupRefresh()
            })

            // ratePlanModel is assigned before onRatePlanResponse, so the subclass and later card
            // bindings see the new model. A response with a null ratePlans list still replaces the
            // model but skips the callback. Refreshing is stopped and disabled on every response.
            ratePlansLiveData.observe(viewLifecycleOwner, {
                swipeRefresh?.isRefreshing = false
                swipeRefresh?.isEnabled = false
                ratePlanModel = it
                it.ratePlans?.let { ratePlans -> onRatePlanResponse(ratePlans) }
            })
        }
    }

    /**
     * Reads the customer at call time, unlike the customerCategory field. It chooses between the
     * tax-excluded and tax-included fee labels.
     */
    private fun isBusinessCustomer(): Boolean {
        return flowbirdRepository.accountRepository.currentCustomer?.customerCategory == CustomerCategory.BUSINESS
    }

    /**
     * True when there is no model or its subscription plan id is null or empty. It switches the
     * popup to the first-selection wording and the general_select button. It also makes the select
     * button visible on every card that is not the current plan.
     */
    private fun hasNoSubscriptionRatePlan(): Boolean {
        return ratePlanModel?.subscriptionRatePlanId.isNullOrEmpty()
    }

    /**
     * Does nothing when no activity is attached. For a plan named Flex the body reads
     * "<confirmation text> Flex?" and the snackbar text reads "<snackbar text> Flex!".
     */
    private fun showConfirmationPopup(data: RatePlanItem, discountCode: String?) {
        activity?.let {
            val messageBody = if (hasNoSubscriptionRatePlan()) {
                "${
                    getTranslatedString(R.string.account_setup_rate_plan_selection_confirmation_popup_text)
                } ${data.name}?"
            } else {
                "${
                    getTranslatedString(R.string.account_setup_rate_plan_confirmation_popup_body_text)
                } ${data.name}?"
            }
            val msgSnackBar = "${
                getTranslatedString(R.string.account_setup_rate_plan_snackbar_text)
            } ${data.name}!"
            val positiveButtonText = if (hasNoSubscriptionRatePlan()) {
                R.string.general_select
            } else {
                R.string.account_setup_rate_plan_basic_confirmation_popup_secondary_button
            }
            // The positive action goes through the companion helper, which receives this fragment
            // explicitly.
            Popup(it, uiParams, R.string.general_confirm).apply {
                setMessage(messageBody)
                setNegativeButton(getTranslatedString(R.string.general_cancel))
                setPositiveButton(getTranslatedString(positiveButtonText)) { _, _ ->
                    onConfirmPopupPositive(this@BaseRatePlanFragment, msgSnackBar, data, discountCode)
                }
            }.show()
        }
    }

    /**
     * Passes the subclass's discountCode as it stands at click time.
     */
    private fun confirmRatePlanSelection(selectedRatePlan: RatePlanItem) {
        showConfirmationPopup(selectedRatePlan, discountCode)
    }

    /**
     * The coroutine runs in the fragment's lifecycleScope, so leaving that lifecycle cancels the
     * call. Example: with subscriptionRatePlanId "a", subscriptionId "s" and selected id "b", the
     * code patches subscription "s" to plan "b". If any of the three values is null or empty, it
     * posts a new SubscriptionRatePlanRequest carrying the selected id and discount code.
     */
    private fun submitSubscriptionRatePlan(
        messageSnackBar: String,
        selectedRatePlan: RatePlanItem,
        discountCode: String?,
    ) {
        lifecycleScope.launch {
            val subscriptionRatePlanRequest =
                SubscriptionRatePlanRequest(selectedRatePlan.id, discountCode, null)
            val subscriptionRatePlanId = this@BaseRatePlanFragment.ratePlanModel?.subscriptionRatePlanId
            val subscriptionId = this@BaseRatePlanFragment.ratePlanModel?.subscriptionId
            // An existing subscription gets its rate plan patched, otherwise a new one is requested
            val shouldUpdate = subscriptionRatePlanId.isNullOrEmpty().not() &&
                subscriptionId.isNullOrEmpty().not() && selectedRatePlan.id.isNullOrEmpty().not()
            // A Success with null data ends silently. An Error passes parkeonApiError to
            // onUnSuccessResponse.
            when (
                val response = BaseRepository.safeApiCall {
                    if (shouldUpdate) {
                        Rest.patchSubscriptionRatePlan(
                            this@BaseRatePlanFragment.ratePlanModel?.subscriptionId.orEmpty(),
                            selectedRatePlan.id.orEmpty(),
                        )
                    } else {
                        Rest.subscriptionRatePlan(subscriptionRatePlanRequest)
                    }
                }
            ) {
                is HttpResult.Success -> {
                    response.data?.let {
                        onSubscriptionRatePlanComplete(it, selectedRatePlan, messageSnackBar)
                    }
                }
                is HttpResult.Error -> onUnSuccessResponse(response.parkeonApiError)
            }
        }.apply {
            // The launched Job is the receiver of ProgressBarJobUtils.manageProgressbarVisibility,
            // which is called right after launch.
            with(ProgressBarJobUtils) { manageProgressbarVisibility() }
        }
    }

    /**
     * Looks up its views once per holder. updateUI rebinds them for whichever item the holder
     * currently shows.
     */
    private inner class ItemViewHolder(view: View) : ViewHolder(view) {
        private val nameTextView = view.findViewById<TextView>(R.id.ratePlanNameTextView)
        private val bodyTextView = view.findViewById<TextView>(R.id.ratePlanBodyTextView)
        private val priceTextView = view.findViewById<TextView>(R.id.ratePlanPriceTextView)
        private val buttonTextView = view.findViewById<TextView>(R.id.ratePlanButtonTextView)
        private val durationTextView =
            view.findViewById<TextView>(R.id.ratePlanDurationTextView)
        private val fromTextView = view.findViewById<TextView>(R.id.ratePlanFromTextView)
        private val layout = view.findViewById<View>(R.id.ratePlanLayout)
        private val selectedImageView =
            view.findViewById<AppCompatImageView>(R.id.ratePlanSelectedImageView)
        private val button = view.findViewById<View>(R.id.ratePlanButton)
        private val contentLayout = view.findViewById<View>(R.id.ratePlanContentLayout)
        private val titleLayout = view.findViewById<View>(R.id.ratePlanTitleLayout)
        private val futureDateTextView =
            view.findViewById<TextView>(R.id.ratePlanFutureDateTextView)

        /**
         * Applies the pairs in order, each to the result of the previous one. For example, "Up to
         * <MAX_AMOUNT>, <PERCENTAGE>" with 5 and M becomes "Up to M, 5%". Keys absent from the
         * text leave it unchanged.
         */
        fun String.replacePlaceholders(vararg replacements: Pair<String, String>): String {
            return replacements.fold(this) { result, (key, value) ->
                result.replace(key, value)
            }
        }

        /**
         * "Usage" gives a per-transaction label and "Recurring" defers to the billing period.
         * Business customers get the tax-excluded wording. Any other value, including null, leaves
         * the label empty, and matching is case-sensitive.
         */
        private fun getTransactionFeeLabel(data: RatePlanItem): String = when (data.serviceFeeBillingType) {
            "Usage" -> {
                if (isBusinessCustomer()) {
                    getTranslatedString(R.string.account_setup_rate_plan_item_per_transaction_excl_label)
                } else {
                    getTranslatedString(R.string.account_setup_rate_plan_item_per_transaction_incl_label)
                }
            }
            "Recurring" -> getRecurringFeeLabel(data)
            else -> ""
        }

        /**
         * Only "Week" and "Month" have labels; every other period yields an empty string.
         */
        private fun getRecurringFeeLabel(data: RatePlanItem): String = when (data.serviceFeeBillingPeriod) {
            "Week" -> {
                if (isBusinessCustomer()) {
                    getTranslatedString(R.string.account_setup_rate_plan_item_per_week_excl_label_text)
                } else {
                    getTranslatedString(R.string.account_setup_rate_plan_item_per_week_incl_label_text)
                }
            }
            "Month" -> {
                if (isBusinessCustomer()) {
                    getTranslatedString(R.string.account_setup_de_rate_plan_item_per_month_excl_label_text)
                } else {
                    getTranslatedString(R.string.account_setup_de_rate_plan_item_per_month_incl_label_text)
                }
            }
            else -> ""
        }

        /**
         * Works like an accordion. Tapping a collapsed card's title expands every item with that
         * id and collapses the rest, then rebinds the whole list. Tapping an already expanded card
         * changes nothing.
         */
        private fun ItemViewHolder.bindTitleClick(data: RatePlanItem) {
            titleLayout?.setOnClickListener {
                if (data.isEnplaned.not()) {
                    this@BaseRatePlanFragment.adapter.items.forEach {
                        it.isEnplaned = it.id == data.id
                    }
                    this@BaseRatePlanFragment.adapter.notifyItemRangeChanged(
                        0, this@BaseRatePlanFragment.adapter.getItemCount()
                    )
                }
            }
        }

        private fun ItemViewHolder.bindEnplanedVisibility(data: RatePlanItem) {
            contentLayout?.isVisible = data.isEnplaned
        }

        /**
         * A price formatter exists only when the item has a currency. Without one, the price text
         * is set to empty.
         */
        private fun ItemViewHolder.bindNameAndDates(data: RatePlanItem) {
            val futureDateString = getFutureEffectiveDateString(data.futureSubscriptionEffectiveDate)
            // The text is cleared when the date does not convert to a value.
            futureDateTextView?.text = futureDateString?.let { String.format("%s %s", getTranslatedString(R.string.general_parking_from_label).lowercase(Locale.getDefault()), futureDateString) }.orEmpty()
            nameTextView?.text = data.name
            val euroCurrency = data.currency?.let {
                CurrencyAmountFormatter(it, false)
            }
            bindPrice(data, euroCurrency)
            bindDescription(data, euroCurrency)
        }

        /**
         * The current plan shows the check icon instead of a button. On other cards the button
         * shows when account setup is complete and the model is editable, or when no subscription
         * plan exists yet. A missing customer or person counts as setup complete. The click
         * listener is attached even when the button is hidden.
         */
        private fun ItemViewHolder.bindSelectButton(data: RatePlanItem) {
            if (data.id != null && data.id == ratePlanModel?.subscriptionRatePlanId) {
                selectedImageView?.isVisible = true
                button?.isVisible = false
            } else {
                val accountSetupCompleted =
                    flowbirdRepository.accountRepository.currentCustomer?.person?.isAccountSetupCompleted()
                        ?: true
                selectedImageView?.isVisible = false
                button?.isVisible = (accountSetupCompleted && this@BaseRatePlanFragment.ratePlanModel?.isSubscriptionEditable == true) ||
                    hasNoSubscriptionRatePlan()
                button?.setOnClickListener { confirmRatePlanSelection(data) }
            }
        }

        private fun ItemViewHolder.bindDescription(
            data: RatePlanItem,
            euroCurrency: CurrencyAmountFormatter?
        ) {
            // The maximum fee is formatted before substitution so the description shows it in the
            // item's currency.
            val maxAmountStr = euroCurrency
                ?.getFormattedAmount(data.serviceFeeMaxAmount.toString())
                .toString()

            val description =
                data.description?.replacePlaceholders(
                    "<PERCENTAGE>" to "${data.serviceFeePercentage}%",
                    "<MAX_AMOUNT>" to maxAmountStr
                )
            bodyTextView?.text = description
        }

        private fun ItemViewHolder.bindPrice(
            data: RatePlanItem,
            euroCurrency: CurrencyAmountFormatter?
        ) {
            // Business customers see tax-free amounts; personal and uncategorised customers see
            // regular ones. Flex shows its minimum fee, matching the "from" label added in
            // bindRatePlanType. Basic, Unlimited and other types show the flat fee. A missing
            // amount shows as 0, for example a business Flex card without
            // serviceFeeMinTaxFreeAmount.
            val price = when (flowbirdRepository.accountRepository.currentCustomer?.category) {
                CustomerCategory.PERSONAL -> when (data.ratePlan) {
                    RatePlanType.FLEX -> data.serviceFeeMinAmount
                    RatePlanType.BASIC, RatePlanType.UNLIMITED -> data.serviceFeeAmount
                    else -> data.serviceFeeAmount
                } ?: 0
                CustomerCategory.BUSINESS -> when (data.ratePlan) {
                    RatePlanType.FLEX -> data.serviceFeeMinTaxFreeAmount
                    RatePlanType.BASIC, RatePlanType.UNLIMITED -> data.serviceFeeTaxFreeAmount
                    else -> data.serviceFeeTaxFreeAmount
                } ?: 0
                else -> {
                    when (data.ratePlan) {
                        RatePlanType.FLEX -> data.serviceFeeMinAmount
                        RatePlanType.BASIC, RatePlanType.UNLIMITED -> data.serviceFeeAmount
                        else -> data.serviceFeeAmount
                    } ?: 0
                }
            }

            priceTextView?.text = euroCurrency?.getFormattedAmount(price.toString()) ?: ""
        }

        private fun ItemViewHolder.bindRatePlanType(data: RatePlanItem) {
            // Holders are recycled, so alpha is reset to fully opaque first. Otherwise a card
            // previously bound as Basic, which lowers it to 51 (20% of 255), would stay faded.
            itemView.background.alpha = 255
            // Flex uses the primary colour with black content. Basic uses the secondary colour
            // with black content and a faded background. Unlimited uses the secondary colour with
            // white content. Other types change no colours or labels here.
            when (data.ratePlan) {
                RatePlanType.FLEX -> {
                    durationTextView.setText(getTransactionFeeLabel(data))
                    fromTextView.visibility = View.VISIBLE
                    fromTextView.text = getTranslatedString(R.string.general_parking_from_label).lowercase(Locale.getDefault())
                    UiParamsSetter.applySolidColorForView(layout, uiParams.primary100)
                    selectedImageView.applyTintColorOnImageView(uiParams.black100)
                    nameTextView?.applyTextColor(uiParams.black100)
                    priceTextView?.applyTextColor(uiParams.black100)
                    durationTextView?.applyTextColor(uiParams.black100)
                    bodyTextView?.applyTextColor(uiParams.black100)
                    UiParamsSetter.applyStrokeColorForView(button, uiParams.black100)
                    buttonTextView?.applyTextColor(uiParams.black100)
                    buttonTextView?.applyColorTintOnTextViewDrawables(uiParams.black100)
                    futureDateTextView?.applyTextColor(uiParams.black100)
                }

                RatePlanType.BASIC -> {
                    durationTextView.setText(getTransactionFeeLabel(data))
                    // INVISIBLE rather than GONE keeps the label's space, so the layout matches
                    // the Flex cards.
                    fromTextView.visibility = View.INVISIBLE
                    UiParamsSetter.applySolidColorForView(layout, uiParams.secondary100)
                    selectedImageView.applyTintColorOnImageView(uiParams.black100)
                    nameTextView?.applyTextColor(uiParams.black100)
                    priceTextView?.applyTextColor(uiParams.black100)
                    durationTextView?.applyTextColor(uiParams.black100)
                    bodyTextView?.applyTextColor(uiParams.black100)
                    UiParamsSetter.applyStrokeColorForView(button, uiParams.black100)
                    buttonTextView?.applyTextColor(uiParams.black100)
                    buttonTextView?.applyColorTintOnTextViewDrawables(uiParams.black100)
                    futureDateTextView?.applyTextColor(uiParams.black100)
                    itemView.background.alpha = 51
                }

                RatePlanType.UNLIMITED -> {
                    durationTextView.setText(getTransactionFeeLabel(data))
                    fromTextView.visibility = View.INVISIBLE
                    UiParamsSetter.applySolidColorForView(layout, uiParams.secondary100)
                    selectedImageView?.applyTintColorOnImageView(uiParams.white100)
                    nameTextView?.applyTextColor(uiParams.white100)
                    priceTextView?.applyTextColor(uiParams.white100)
                    durationTextView?.applyTextColor(uiParams.white100)
                    bodyTextView?.applyTextColor(uiParams.white100)
                    UiParamsSetter.applyStrokeColorForView(button, uiParams.white100)
                    buttonTextView?.applyTextColor(uiParams.white100)
                    buttonTextView?.applyColorTintOnTextViewDrawables(uiParams.white100)
                    futureDateTextView?.applyTextColor(uiParams.white100)
                }

                else -> {}
            }
            // Set for every type, for example "<select text> Flex".
            buttonTextView.text = String.format("%s %s",
                getTranslatedString(R.string.general_select),
                data.name)
        }

        /**
         * Each updateUI rebinds text, colours, the button and the expanded state from the item, so
         * a recycled holder takes on the new item's values.
         */
        private fun bindData(data: RatePlanItem) {
            bindNameAndDates(data)
            bindRatePlanType(data)
            bindSelectButton(data)
            bindEnplanedVisibility(data)
            bindTitleClick(data)
        }

        /**
         * If there is no item at this position, binding is skipped and the holder keeps its
         * previous content.
         */
        override fun updateUI(position: Int) {
            this@BaseRatePlanFragment.adapter.getItemByIndex(position)?.let {
                bindData(it)
            }
        }
    }

    /**
     * Returns null when the fragment has no context or the string does not parse. Otherwise it
     * treats the parsed date as UTC, moves it to the device's zone and formats it with
     * getCustomDateForRatePlan.
     */
    protected fun getFutureEffectiveDateString(effectiveDate: String?): String? {
        val context = context ?: return null
        return getDateFromString(effectiveDate)
            ?.let { it.utcToZoned(ZoneId.systemDefault()) }
            ?.toOffsetDateTime()?.let { futureDate ->
                futureDate.getCustomDateForRatePlan(context)
            }
    }

    /**
     * The helper takes the fragment as a parameter so the popup callback can reach its members
     * from the companion.
     */
    companion object {
        private fun onConfirmPopupPositive(
            fragment: BaseRatePlanFragment,
            messageSnackBar: String,
            data: RatePlanItem,
            discountCode: String?
        ) {
            // Analytics are logged only while the fragment is attached. The bundle carries the
            // plan name, the discount code (which may be null) and the register type.
            fragment.checkIfFragmentAttached {
                val applyAndSubmitEvent = getString(
                    R.string.analytics_tag_event_account_config_rate_select_submit
                )
                val bundle = Bundle().also {
                    it.putString(
                        getString(
                            R.string.analytics_tag_param_rate_select
                        ),
                        data.name
                    )
                    it.putString(
                        getString(R.string.analytics_tag_param_action_code),
                        discountCode
                    )
                    it.putString(
                        getString(R.string.analytics_tag_param_register_type),
                        fragment.customerCategory?.category
                    )
                }
                fragment.trackEvent(applyAndSubmitEvent, bundle)
            }
            // Runs whether or not the analytics block ran, so submission never depends on
            // attachment here.
            fragment.submitSubscriptionRatePlan(messageSnackBar, data, discountCode)
        }
    }
}
