/*
 * Shows one e-purse payment method as a card with its balance and merchant, plus either a
 * dashboard holding a paged, filterable list of operations or a settings panel for auto top-up and
 * deletion. The account uid comes from the arguments or the saved state and goes into the
 * activity-scoped EPurseViewModel. Its accUID observer switches to the dashboard and asks for the
 * payment method, and each payment method emission runs bindPaymentMethod, which rebinds the card
 * and settings actions and reloads the list. The operation-type filter lives in
 * EPurseSearchObject: the filter dialog reports a choice through a SELECTED_OPERATION_TYPE
 * notification, and the PDF download reads it.
 */
package group.flowbird.mpp.fragments.epurse

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.switchMap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import androidx.recyclerview.widget.DiffUtil
import group.flowbird.mpp.ApplicationParkeon
import group.flowbird.mpp.BuildConfig
import group.flowbird.mpp.R
import group.flowbird.mpp.activities.EPurseActivity
import group.flowbird.mpp.activities.TicketDetailsActivity
import group.flowbird.mpp.databinding.EPurseOperationViewHolderBinding
import group.flowbird.mpp.databinding.FragmentEpurseDetailsBinding
import group.flowbird.mpp.di.StateViewModelFactory
import group.flowbird.mpp.enumeration.OriginScreen
import group.flowbird.mpp.fragments.base_recycler.AbstractPagingRecyclerFragment
import group.flowbird.mpp.fragments.base_recycler.Listing
import group.flowbird.mpp.fragments.tickets.history.ticketDetails.TicketDetailsFragment
import group.flowbird.mpp.fragments.tickets.paging.epurse.EPurseSourceFactory
import group.flowbird.mpp.model.epurse.EPurseOperationModel
import group.flowbird.mpp.model.epurse.EPurseOperationType
import group.flowbird.mpp.model.models.PaymentMethodModel
import group.flowbird.mpp.model.models.PaymentMethodType
import group.flowbird.mpp.pdfDownload.EPurseOperationPDFDownloader
import group.flowbird.mpp.translation.model.DynamicViewUtils
import group.flowbird.mpp.utils.FlowObserver
import group.flowbird.mpp.utils.NotificationCenter
import group.flowbird.mpp.utils.ParkeonUtils
import group.flowbird.mpp.utils.RecyclerItemDecoration
import group.flowbird.mpp.utils.getDateFromString
import group.flowbird.mpp.utils.getMediumDate
import group.flowbird.mpp.utils.utcToOffset
import group.flowbird.mpp.viewModel.epurse.EPurseViewModel
import group.flowbird.mpp.views.Popup
import group.flowbird.mpp.whitebranding.ui.dynamic.initializer.UiParamsInitializer
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.*
import java.time.ZoneId
import java.util.Currency
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * Rows are EPurseOperationModel items from the paged base class; the view binding comes from
 * initViewBinding and is reached through detailsBinding().
 */
class EPurseFragment : AbstractPagingRecyclerFragment<EPurseOperationModel>() {

    /**
     * Which panel sits under the card; setDetailsScreen keeps exactly one of dashboardLayout and
     * settingLayout visible.
     */
    enum class DetailsScreenId {
        DASHBOARD,
        SETTINGS
    }

    /**
     * Filled in onAttach and handed to StateViewModelFactory, so it has to be injected before
     * viewModel is first read.
     */
    @Inject
    lateinit var viewModels: Map<Class<out ViewModel>, @JvmSuppressWildcards Provider<ViewModel>>

    /**
     * Scoped to the activity, so any fragment of the same activity that gets EPurseViewModel this
     * way shares this instance and its state.
     */
    private val viewModel: EPurseViewModel by activityViewModels { StateViewModelFactory(viewModels, activity as AppCompatActivity) }
    /**
     * Stays null until accUID first emits; updateDownloadMenuItem treats null like SETTINGS and
     * keeps the download item hidden.
     */
    private var detailsScreen: DetailsScreenId? = null
    private lateinit var settingsHelper: EPurseSettingsHelper
    /**
     * Set on every bindPaymentMethod call; downloadOperationsPdf reads it, so a payment method
     * must have been bound before a download starts.
     */
    private lateinit var paymentMethodUid: String

    override val trackScreenNameResId: Int? get() = null

    /**
     * Every row uses the same view type.
     */
    override fun getItemViewType(position: Int): Int = -1

    override fun initPagedListBuilder(config: PagedList.Config): Listing<EPurseOperationModel> {
        // The scope takes lifecycleScope's context plus the IO dispatcher, so page loads run off
        // the main thread and are cancelled with the fragment's lifecycle.
        val dataSourceFactory = EPurseSourceFactory(flowbirdRepository.accountRepository, CoroutineScope(lifecycleScope.coroutineContext + Dispatchers.IO))
        val data = LivePagedListBuilder(dataSourceFactory, config)
            .setBoundaryCallback(object : PagedList.BoundaryCallback<EPurseOperationModel>() {
                // The boundary callbacks fire once the first page is known, empty or not, so the
                // download item follows the list. The isAdded check skips the update when the
                // fragment is no longer attached and the toolbar may be gone.
                override fun onZeroItemsLoaded() {
                    super.onZeroItemsLoaded()
                    if (isAdded)
                        updateDownloadMenuItem()
                }

                override fun onItemAtFrontLoaded(itemAtFront: EPurseOperationModel) {
                    super.onItemAtFrontLoaded(itemAtFront)
                    if (isAdded)
                        updateDownloadMenuItem()
                }
            }).build()

        // switchMap follows whichever data source the factory currently exposes, so after an
        // invalidate the new source's network and initial-load states are the ones observed.
        val networkState = dataSourceFactory.epurseLiveData.switchMap { it.networkState }
        val refreshState = dataSourceFactory.epurseLiveData.switchMap { it.initialLoad }
        // Invalidating the current source makes the factory build a new one, and the list reloads
        // from the start; retry reruns failed loads. Both do nothing while no source exists yet.
        val refresh = { dataSourceFactory.epurseLiveData.value?.invalidate() }
        val retry = { dataSourceFactory.epurseLiveData.value?.retryAllFailed() }
        return Listing(data, networkState, refreshState, refresh, retry)
    }

    override fun onAttach(context: Context) {
        // Injection runs before super so that viewModels is ready for any code the base class runs
        // on attach.
        ApplicationParkeon.rootComponent?.inject(this)
        super.onAttach(context)
    }

    override fun initViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentEpurseDetailsBinding {
        return FragmentEpurseDetailsBinding.inflate(inflater, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Clears the shared uid so an earlier e-purse's value doesn't survive until accUID emits
        // again.
        EPurseSearchObject.paymentAccountUid = null
        // A fresh start reads the uid from the arguments; after recreation it reads it from the
        // bundle that onSaveInstanceState stored under BaseEPurseFragment's canonical name.
        var paramAccUID = if (savedInstanceState == null)
            arguments?.getString("payment_account")
        else
            savedInstanceState.getBundle(BaseEPurseFragment::class.java.canonicalName)?.getString("payment_account")

        // Without a uid the view model keeps whatever accUID it already had.
        if (paramAccUID != null) viewModel.setAccUID(paramAccUID)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves the original arguments bundle, so a restore brings back the starting uid and not
        // any later change in the view model.
        outState.putBundle(BaseEPurseFragment::class.java.canonicalName, arguments)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Clearing first drops items that other menus added, leaving only the download menu.
        menu.clear()
        inflater.inflate(R.menu.download, menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // Runs again on every invalidateOptionsMenu, which is how a panel switch updates the
        // download item.
        updateDownloadMenuItem()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.action_download) {
            // The event counts as handled even if the download doesn't start.
            runDownloadManagerWithStoragePermissionCheck { downloadOperationsPdf() }
            true
        } else
            super.onOptionsItemSelected(item)
    }

    private fun updateDownloadMenuItem() {
        // Example: three loaded operations with SETTINGS shown hides the item; switching back to
        // DASHBOARD and invalidating the menu shows it again. A missing menu or item does nothing.
        detailsBinding().toolbar.root.menu?.findItem(R.id.action_download)?.let { eItem ->
            eItem.isVisible = !pagedList.value.isNullOrEmpty() && (detailsScreen == DetailsScreenId.DASHBOARD)
        }
    }

    private fun downloadOperationsPdf() {
        // The uid is always sent. The type goes in only when a filter is chosen, e.g. PARKING
        // sends that enum's toString(); UNDEFINED means all types and adds no type key.
        val additionnalData = hashMapOf<String, String>()
        additionnalData["uid"] = paymentMethodUid
        val operationType = EPurseSearchObject.operationType.takeIf { it != EPurseOperationType.UNDEFINED }
        operationType?.let {
            additionnalData["type"] = it.toString()
        }
        // Without a context nothing is downloaded; currentCustomer!! throws when no customer is
        // set.
        context?.let { context ->
            EPurseOperationPDFDownloader(context, uiParams, repository.accountRepository.currentCustomer!!, additionnalData).downloadPDF()
        }
    }

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)
        // The rest of the setup runs only when the host is an EPurseActivity.
        val activity = activity as EPurseActivity? ?: return

        val binding = detailsBinding()
        val settingsView = binding.settingLayout.root

        // The settings panel is the settingLayout view, and its top-up entry goes to onTopUpClick.
        settingsHelper = EPurseSettingsHelper(activity, settingsView, this::onTopUpClick)
        // setupDashboard also resets the filter to all types each time the view is created.
        setupDashboard()
        binding.tvBalanceTitle.applyTextColor(uiParams.black20)
        binding.tvVendorTitle.applyTextColor(uiParams.black20)

        // Both LiveData sources and the flow below feed the same binder, so the last emission from
        // any of them sets what is shown.
        viewModel.updatedEPurseData.observe(viewLifecycleOwner, ::bindPaymentMethod)
        viewModel.ePursePaymentMethod.observe(viewLifecycleOwner, ::bindPaymentMethod)

        // A null uid is ignored. The uid is put into EPurseSearchObject before the payment method
        // is requested.
        viewModel.accUID.observe(viewLifecycleOwner) { accUuid ->
            if (accUuid != null) {
                EPurseSearchObject.paymentAccountUid = accUuid
                setDetailsScreen(DetailsScreenId.DASHBOARD)
                viewModel.getInitialEPursePaymentMethod(accUuid)
            }
        }

        // Collected in the view's lifecycle scope, so it stops when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.updatedEPurseAutoTopUp.collect { paymentMethod ->
                bindPaymentMethod(paymentMethod)
            }
        }

        // After a successful delete the caller gets RESULT_OK with extras saying a method was
        // deleted and whether it was the default, and this activity finishes.
        viewModel.deleteEPurse.observe(viewLifecycleOwner) { result ->
            if (result) {
                val intent = Intent().apply {
                    putExtra("paymentMethodDeleted", true)
                    putExtra("defaultPaymentMethodDeleted", viewModel.isDefaultPaymentMethod())
                }
                activity.setResult(Activity.RESULT_OK, intent)
                activity.finish()
            }
        }

        // Errors from callError go to onUnSuccessResponse while the view lifecycle is active; the
        // trailing block does nothing.
        FlowObserver(viewLifecycleOwner, viewModel.callError.onEach { onUnSuccessResponse(it) }) {}
    }

    /**
     * Called for each payment method from any of the three sources; uid!! throws when the model
     * has no uid.
     */
    private fun bindPaymentMethod(paymentMethod: PaymentMethodModel) {
        val activity = activity as EPurseActivity? ?: return
        paymentMethodUid = paymentMethod.uid!!
        detailsBinding().run {

            activity.setDefaultToolbar(toolbar.root)
            // The wallet label comes from the app target matched by this build's application id,
            // not from the payment method.
            tvWallet.text = UiParamsInitializer.AppTargetType.initWithApplicationId(BuildConfig.APPLICATION_ID).cfgTag
            tvVendorTitle.text = getTranslatedString(R.string.epurse_settings_merchant_of_record_label)
            tvVendorValue.text = paymentMethod.data.recipientName

            tvBalanceTitle.text = getTranslatedString(R.string.epurse_dashboard_card_logo_balance_label)
            // A null or empty currency gives a null Currency; Currency.getInstance throws
            // IllegalArgumentException for a code it doesn't know.
            val currencyBalance = paymentMethod.data.currency.takeUnless(String?::isNullOrEmpty)?.let(Currency::getInstance)

            tvBalanceValue.text = ParkeonUtils.adaptCurrencyPositionToSymbol(paymentMethod.data.balance?.toString(), currencyBalance)
            // Report the balance as an analytics user property
            val userAttribute = ParkeonUtils.adaptCurrencyPositionToSymbol(paymentMethod.data.balance?.toString(), null, decimalsWithZero = false, trimCurrencySymbols = true)
            activity.setAnalyticsUserProperty(getString(R.string.analytics_tag_properties_user_balance), userAttribute)

            val isAutoRechargeable = paymentMethod.data.isAutoRechargeable
            // The settings icon and the card tap are offered only when at least one action exists.
            // Example: not auto-rechargeable but deletable shows the icon, the card toggles
            // panels, and the auto-recharge action is set to null.
            val hasConfigAction = isAutoRechargeable || paymentMethod.data.isDeletable
            ivSettings.background.applyTintColorOnDrawable(uiParams.secondary100)
            ivSettings.visibility = if (hasConfigAction) View.VISIBLE else View.GONE

            cardBackground.setOnClickListener(
                if (hasConfigAction) {
                    View.OnClickListener {
                        toggleDetailsScreen()
                        // Invalidating the menu makes onPrepareOptionsMenu recheck the download
                        // item for the new panel.
                        activity.invalidateOptionsMenu()
                    }
                } else null
            )

            val autoRecharge = paymentMethod.data.autoRecharge
            // A missing autoRecharge counts as disabled.
            settingsHelper.updateIsEnabledLabel(autoRecharge?.isActive == true)

            settingsHelper.autoRechargeSettingsAction = (
                if (paymentMethod.data.isAutoRechargeable) {
                    { screenManager?.goToFragment(EPurseAutoTopUpFragment::class.java.canonicalName) }
                } else null
            )

            settingsHelper.deleteAction = (
                if (paymentMethod.data.isDeletable) {
                    { confirmDeletePaymentMethod(paymentMethod, activity) }
                } else null
            )
        }
        // Every bind reloads the list and posts ON_EWALLET_TOPUP, so each emission from the view
        // model costs one list reload.
        refreshData()

        NotificationCenter.notify(NotificationCenter.ON_EWALLET_TOPUP)
    }

    /**
     * Casts the base binding that initViewBinding created; only valid while the view exists.
     */
    private fun detailsBinding() = binding as FragmentEpurseDetailsBinding

    private fun toggleDetailsScreen() {
        // From null the first toggle goes to DASHBOARD.
        setDetailsScreen(if (detailsScreen == DetailsScreenId.DASHBOARD) DetailsScreenId.SETTINGS else DetailsScreenId.DASHBOARD)
    }

    private fun setDetailsScreen(value: DetailsScreenId) {
        // Setting the current value again changes nothing, so repeated accUID emissions don't
        // touch the layouts when DASHBOARD is already shown.
        if (detailsScreen == value) return
        detailsScreen = value
        val binding = detailsBinding()
        binding.dashboardLayout.root.visibility = if (value == DetailsScreenId.DASHBOARD) View.VISIBLE else View.GONE
        binding.settingLayout.root.visibility = if (value == DetailsScreenId.SETTINGS) View.VISIBLE else View.GONE
    }

    private fun confirmDeletePaymentMethod(paymentMethod: PaymentMethodModel, activity: EPurseActivity) {
        val balance = paymentMethod.data.balance

        // A null balance counts as zero, and then the method is deleted at once with no popup.
        // Example: a balance of 12.5 shows the balance text, the amount 12.5 in the method's
        // currency, a line break and the warning text.
        if ((balance ?: 0f) > 0f) {
            val message = SpannableStringBuilder()
            message.append(getTranslatedString(R.string.epurse_settings_delete_confirmation_popup_balance_text))
            message.append(ParkeonUtils.adaptCurrencyPositionToSymbol(balance.toString(), paymentMethod.data.currency.takeUnless(String?::isNullOrEmpty)?.let(Currency::getInstance)))
            message.append('\n')
            message.append(getTranslatedString(R.string.epurse_settings_delete_confirmation_popup_message_text))

            val popup = Popup(activity, uiParams, R.string.epurse_settings_delete_confirmation_popup_title)
            popup.setMessage(message)
            popup.setPositiveButton(
                popup.getTranslatedString(R.string.epurse_settings_delete_button_label),
                DialogInterface.OnClickListener { di, _ ->
                    deletePaymentMethod(paymentMethod)
                    // The delete request is sent before the dialog is dismissed; its result
                    // arrives through the deleteEPurse observer.
                    di.dismiss()
                }
            )
            popup.setNegativeButton(
                popup.getTranslatedString(R.string.epurse_topup_form_confirmation_popup_cancel_button_label)
            ) { di, _ -> di.dismiss() }

            // Cancelling only dismisses; nothing is deleted.
            displayDialog(popup)
        } else deletePaymentMethod(paymentMethod)
    }

    private fun deletePaymentMethod(paymentMethod: PaymentMethodModel) {
        // Without a uid no delete request is sent.
        paymentMethod.uid?.let { id ->
            viewModel.deleteEPurse(id, paymentMethod.isDefault)
        }
    }

    /**
     * Applies theme colours and texts, and wires the title, the icon and the top-up button; the
     * title and the icon both open the filter dialog.
     */
    private fun setupDashboard() {
        val dashboardLayout = detailsBinding().dashboardLayout
        dashboardLayout.dashboardTitle.applyTextColor(uiParams.black100)
        dashboardLayout.filterTitle.applyTextColor(uiParams.accent100)
        dashboardLayout.filterIcon.applyTintColorOnImageView(uiParams.primaryIcon100)
        dashboardLayout.topUpButton.applyColorOnButton(uiParams.primary100)

        dashboardLayout.dashboardTitle.text = getTranslatedString(R.string.epurse_dashboard_title)
        dashboardLayout.filterTitle.setOnClickListener { onFilterIconClick() }
        dashboardLayout.filterIcon.setOnClickListener { onFilterIconClick() }
        dashboardLayout.topUpButton.setOnClickListener { navigateToTopUp() }
        setOperationTypeFilter()
    }

    /**
     * Takes a View so it matches the callback type that EPurseSettingsHelper expects.
     */
    private fun onTopUpClick(view: View) {
        navigateToTopUp()
    }

    private fun onFilterIconClick() {
        showOperationTypeDialog()
    }

    private fun navigateToTopUp() {
        screenManager?.goToFragment(EPurseTopUpFragment::class.java.canonicalName)
    }

    private fun showOperationTypeDialog() {
        // The dialog opens with the current filter preselected; the choice returns through the
        // SELECTED_OPERATION_TYPE notification handled in onNotification.
        activity?.let { activity ->
            OperationTypeDialog(EPurseSearchObject.operationType).show(activity.supportFragmentManager, OperationTypeDialog::class.java.name)
        }
    }

    /**
     * The default UNDEFINED stands for all types. The when covers all three enum values, and
     * TOP_UP gets the history label.
     */
    private fun setOperationTypeFilter(operationType: EPurseOperationType = EPurseOperationType.UNDEFINED) {
        EPurseSearchObject.operationType = operationType
        detailsBinding().dashboardLayout.filterTitle.text = when (operationType) {
            EPurseOperationType.UNDEFINED -> getTranslatedString(R.string.epurse_dashboard_filter_category_all_label)
            EPurseOperationType.PARKING -> getTranslatedString(R.string.epurse_dashboard_filter_category_parkings_label)
            EPurseOperationType.TOP_UP -> getTranslatedString(R.string.epurse_dashboard_filter_category_history_label)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = EPurseOperationViewHolderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return EPurseViewHolder(binding)
    }

    override fun onNotification(id: Int, data: Any?) {
        super.onNotification(id, data)
        if (id == NotificationCenter.SELECTED_OPERATION_TYPE) {
            // The payload is cast to EPurseOperationType; the list then reloads with the new
            // filter stored in EPurseSearchObject.
            setOperationTypeFilter(data as EPurseOperationType)
            refreshData()
        }
    }

    inner class EPurseViewHolder(val binding: EPurseOperationViewHolderBinding) : ViewHolder(binding.root) {
        /**
         * Only PARKING rows that carry an order id open ticket details, tagged with the e-wallet
         * dashboard as origin; other rows ignore taps.
         */
        override val onClickAction: (EPurseOperationModel?) -> Unit get() {
            return { data ->
                if (data?.type == EPurseOperationType.PARKING.toString()) {
                    data?.data?.order?.id?.let { orderId ->
                        activity?.startActivity(Intent(activity, TicketDetailsActivity::class.java).putExtras(TicketDetailsFragment.createArguments(orderId, OriginScreen.EWALLET_DASHBOARD)))
                    }
                }
            }
        }

        override fun updateUI(prevItem: EPurseOperationModel?, item: EPurseOperationModel?) {
            item?.let {
                binding.run {
                    // Views are recycled, so visibility and colours are reset on every bind before
                    // the branches below change them.
                    paidForLabel.applyTextColor(uiParams.black50)
                    paidForLabel.visibility = View.VISIBLE
                    oldPriceView.visibility = View.GONE
                    paidForValue.applyTextColor(uiParams.black100)
                    dateView.applyTextColor(uiParams.black100)
                    // The UTC timestamp is shifted into the operation's own time zone; ZoneId.of
                    // throws for an invalid zone id, and a missing date leaves the text null.
                    val pattern = item.dateAdded?.getDateFromString()?.let { date ->
                        ZoneId.of(item.timezone)?.let { timezone -> date.utcToOffset(timezone) }
                    }
                    dateView.text = pattern?.getMediumDate(context = itemView.context)
                    // Callcenter rows show the new balance, all others the operation amount.
                    val amountValue = ParkeonUtils.getFreeOrAmountLabel(context, if (it.paymentType == "callcenter") it.data?.newBalance else it.amount, Currency.getInstance(it.currency), false)
                    // A negative parsed amount marks a payment, and an unparsable amount counts as
                    // 0.0. Example: "-3.50" with an order uri takes the debit branch in the error
                    // colour.
                    val isPayment = (it.amount.toDoubleOrNull() ?: 0.0) < 0.0
                    val isParking = !it.data?.order?.uri.isNullOrEmpty()
                    val isParkingPayment = isPayment && isParking
                    if (isParkingPayment) {
                        paidForLabel.text = getTranslatedString(R.string.epurse_dashboard_amount_crebited_label)
                        paidForValue.text = getTranslatedString(R.string.epurse_dashboard_amount_crebited_purpose_label)
                        priceView.text = amountValue
                        priceView.applyTextColor(uiParams.error100)
                    } else {
                        // Order matters. bindPaidForLabels runs first and sets both paidForLabel
                        // and paidForValue text in every case, so the parking and transfer
                        // binders can override its texts. paidForLabel visibility is reset at
                        // the top of this method.
                        bindPaidForLabels(item, binding)
                        bindParkingLabels(item, binding)
                        bindTransferLabels(item, binding)
                        // Callcenter rows show the new balance as is; other credits get a leading
                        // plus sign.
                        priceView.text = if (it.paymentType == "callcenter") amountValue else "+$amountValue"
                        priceView.applyTextColor(uiParams.success100)
                    }
                }
            }
        }
    }

    private fun bindTransferLabels(currentItem: EPurseOperationModel, binding: EPurseOperationViewHolderBinding) {
        // Runs after the other binders, so for transfers its text replaces theirs and the label is
        // hidden.
        val isTransfer = currentItem.paymentType == "transfer"

        if (isTransfer) {
            binding.paidForLabel.visibility = View.GONE
            binding.paidForValue.text = getTranslatedString(R.string.epurse_dashboard_amount_transfer_label)
        }
    }

    /**
     * Operations whose {paymentType} is "callcenter" are shown as balance adjustments with the old balance;
     * the others show the debited amount and the payment source.
     */
    private fun bindPaidForLabels(currentItem: EPurseOperationModel, binding: EPurseOperationViewHolderBinding) {
        val isEwalletTransaction = currentItem.paymentType == "callcenter"

        if (isEwalletTransaction) {
            // Formats the old balance in the operation's currency for the adjustment line under
            // the price.
            val oldValueCurrency = ParkeonUtils.adaptCurrencyPositionToSymbol(
                currentItem.data?.oldBalance,
                Currency.getInstance(currentItem.currency),
                decimalsWithZero = false
            )

            binding.oldPriceView.run {
                visibility = View.VISIBLE

                // The format string gets the "old" label first and then the formatted old balance.
                this.text = String
                    .format(
                        context.getString(R.string.eWallet_balance_adjustment),
                        getTranslatedString(R.string.epurse_dashboard_old_updated_label),
                        oldValueCurrency
                    )
                applyTextColor(uiParams.black50)
            }

            binding.paidForLabel.text = getTranslatedString(R.string.epurse_dashboard_amount_updated_label)
            binding.paidForValue.text = getTranslatedString(R.string.epurse_dashboard_source_updated_label)
        } else {
            binding.paidForLabel.text = getTranslatedString(R.string.epurse_dashboard_amount_debited_label)
            // Uses the masked card number when there is one; otherwise the display name of the
            // type matched by PSP, with BANK_CARD when no type matches.
            binding.paidForValue.text = DynamicViewUtils.getMaskedPan(currentItem.data?.maskedPANNumber)
                ?: getTranslatedString(
                    (PaymentMethodType.findByPSP(currentItem.data?.paymentMethod) ?: PaymentMethodType.BANK_CARD).displayNameId
                )
        }
    }

    private fun bindParkingLabels(currentItem: EPurseOperationModel, binding: EPurseOperationViewHolderBinding) {
        // Compares the type string with the enum's toString(), just like the row tap handler.
        val isParking = currentItem.type == EPurseOperationType.PARKING.toString()

        if (isParking) {
            binding.paidForLabel.text = getTranslatedString(R.string.epurse_dashboard_amount_crebited_label)
            binding.paidForValue.text = getTranslatedString(R.string.epurse_dashboard_amount_crebited_purpose_label)
        }
    }

    companion object {
        /**
         * Rows match by id, and a row rebinds whenever equals finds any change in its content.
         */
        val diffUtilCallback = object : DiffUtil.ItemCallback<EPurseOperationModel>() {
            override fun areContentsTheSame(oldItem: EPurseOperationModel, newItem: EPurseOperationModel): Boolean = oldItem == newItem
            override fun areItemsTheSame(oldItem: EPurseOperationModel, newItem: EPurseOperationModel): Boolean = oldItem.id == newItem.id
        }

        /** The filter title's click, dispatched through AccountViewClickListener. */
        @JvmStatic
        fun onFilterTitleClick(fragment: EPurseFragment, view: View) = fragment.onFilterIconClick()

        /** The delete confirmation's cancel, dispatched through PickerEpurseDialogDispatcher: it closes. */
        @JvmStatic
        fun onEPurseDialogClick(dialog: DialogInterface, which: Int) = dialog.dismiss()
    }

    /**
     * Hands the shared companion instance to the paging adapter.
     */
    override fun getDiffUtilCallback(): DiffUtil.ItemCallback<EPurseOperationModel> {
        return diffUtilCallback
    }

    /**
     * Rows get no decoration.
     */
    override fun getItemDecoration(context: Context): RecyclerItemDecoration? {
        return null
    }
}
