/*
 * Shows the payment summary for a fine and runs its purchase flow. Data comes from the
 * FineOrderConfirmation held in the account repository, and the first order's fine response fills
 * the amount rows, the discount and already-paid rows, the validity warning and a details list.
 * The base-class purchase hooks are filled in here: total amount, the confirmation REST call, the
 * confirmation dialog, the pending-status watcher and the payment-method picker. Whether legal
 * information is shown depends on the deployment country, and it decides both the warning layout
 * and whether the purchase button waits for the rules checkbox.
 */
package group.flowbird.mpp.fragments

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import group.flowbird.mpp.R
import group.flowbird.mpp.activities.AbstractActivity
import group.flowbird.mpp.activities.NoTitleActivity
import group.flowbird.mpp.activities.PaymentMethodsActivity
import group.flowbird.mpp.activities.ResultActivity
import group.flowbird.mpp.activities.confirm_initializers.FinesConfirmationInit
import group.flowbird.mpp.adapters.NestedDetailsAdapter
import group.flowbird.mpp.databinding.OnStreetFineSummaryFragmentBinding
import group.flowbird.mpp.databinding.PurchaseButtonBinding
import group.flowbird.mpp.model.TrademarkSingleton
import group.flowbird.mpp.model.customer.CustomerModel
import group.flowbird.mpp.model.order.json.FineOrderConfirmation
import group.flowbird.mpp.model.order.json.FineResponseJson
import group.flowbird.mpp.payment.orderStatus.FpsConfirmationWaiter
import group.flowbird.mpp.pdfDownload.FinePdfDownloader
import group.flowbird.mpp.rest.Rest
import group.flowbird.mpp.utils.ParkeonUtils
import group.flowbird.mpp.utils.ProgressBarJobUtils
import group.flowbird.mpp.utils.ScreenLoadingTracker
import group.flowbird.mpp.utils.amountFormat.CurrencyAmountFormatter
import group.flowbird.mpp.utils.getDateFromString
import group.flowbird.mpp.utils.getFullDetailVehicleName
import group.flowbird.mpp.utils.getMediumDate
import group.flowbird.mpp.utils.getShortTime
import group.flowbird.mpp.utils.isNotNullOrBlank
import group.flowbird.mpp.utils.isToday
import group.flowbird.mpp.utils.utcToOffset
import group.flowbird.mpp.views.util.FineLegalIdFormatter
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.fragment.FinePaymentFragmentSetter
import java.time.OffsetDateTime
import java.time.ZoneId
import kotlinx.coroutines.launch
import retrofit2.Response

class FinePaymentFragment : BasePaymentSummaryFragment() {

    /**
     * Only set in onCreate when a context is available, and onResume reads it without a check, so
     * onCreate must run attached first.
     */
    private lateinit var screenTracker: ScreenLoadingTracker

    override val trackScreenNameResId: Int = R.string.firebase_analytics_screen_user_profile_fps_payment_screen

    override fun initViewBinding(inflater: LayoutInflater, container: ViewGroup?): OnStreetFineSummaryFragmentBinding =
        OnStreetFineSummaryFragmentBinding.inflate(inflater, container, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        context?.let {
            screenTracker = ScreenLoadingTracker(it, R.string.stats_screen_fine_summary)
            // Loading is timed from here until onResume calls handleScreenLoadingFinished.
            screenTracker.handleScreenLoadingStart()
        }
    }

    override fun onResume() {
        super.onResume()
        screenTracker.handleScreenLoadingFinished()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the fragment is detached, the toolbar, list, fine fields and checkbox setup are all
        // skipped.
        val ctx = context ?: return
        view.findViewById<Toolbar>(R.id.toolbar)?.let {
            (activity as? NoTitleActivity)?.setDefaultToolbar(it)
        }
        requireBinding().recyclerView.apply {
            layoutManager = LinearLayoutManager(ctx)
            adapter = NestedDetailsAdapter(buildDetailItems(), uiParams)
        }
        // With no order or no fine response, the amount and warning sections keep their layout
        // defaults.
        getFineResponse()?.let { fineResponse ->
            bindFineResponse(fineResponse)
            showValidityWarning(fineResponse.validityDateTime.orEmpty())
        }
        // Runs after the fine fields are bound, so the setter's parameters are applied on top of
        // them.
        FinePaymentFragmentSetter().setParams(binding, uiParams)
        setupAcceptLink()
        setupRulesCheckbox()
    }

    override fun initTotalAmount() {
        // getFineOrderConfirmation casts the repository's orderConfirmation, so this throws
        // ClassCastException if that object is of another type.
        setTotalAmount(getFineOrderConfirmation().totalAmount.toFloat())
    }

    override suspend fun getOrderConfirmationCall(isForce: Boolean): Response<Any> =
        Rest.fineOrderConfirm(getFineOrderConfirmation(), paymentMethodModel, secureV2Params)

    override fun showConfirmationDialog() {
        trackEvent(getString(R.string.analytics_tag_fine_payment_confirmed), null)
        (activity as ResultActivity?)?.let {
            FinesConfirmationInit().show(it, getFineOrderConfirmation(), paymentMethodModel)
        }
    }

    override fun waitForPendingStatusChange(orderId: String) {
        // Throws if the host activity is not an AbstractActivity.
        activity?.let { FpsConfirmationWaiter().startObservingOrderStatus(orderId, it as AbstractActivity) }
    }

    override val buttonPurchase: PurchaseButtonBinding get() = requireBinding().purchaseLayout.btnPurchase
    override val buttonLabel: String get() = getTranslatedString(R.string.fps_proposal_pay_fps_button)


    override fun goToPaymentMethodsList() {
        activity?.let {
            // Only the payment methods listed in the fine response are passed, and null is passed
            // when there is no fine response.
            getPaymentAccountResult.launch(PaymentMethodsActivity.getIntent(it, getFineResponse()?.paymentMethods))
        }
    }

    // ========================================================================
    // UI Setup
    // ========================================================================

    @SuppressLint("SetTextI18n")
    private fun bindFineResponse(fineResponse: FineResponseJson) {
        // One formatter, built from the fine's currency, formats every amount row so they share
        // currency and style.
        val formatter = CurrencyAmountFormatter(fineResponse.currency.orEmpty(), false)

        requireBinding().apply {
            fpsAmountLayout.apply {
                fineDateTextView.text = getString(R.string.fps_proposal_statement_date)
                fineDateValue.text = formatIsoDateTime(fineResponse.statementDateTime.orEmpty())
                fineAmountTextView.text = formatter.getFormattedAmount(fineResponse.fineAmount.orEmpty())
            }

            // A missing or unparsable discount counts as 0 and hides the whole minorization
            // layout. For example, "2.50" shows "-" plus the formatted 2.5.
            val discountAmount = fineResponse.fineDiscountAmount?.toFloatOrNull() ?: 0f
            if (discountAmount == 0f) {
                minorizationForQuickPaymentLayout.root.visibility = View.GONE
            } else {
                showMinorization(fineResponse.reducedDateTime, discountAmount, formatter)
            }

            // The already-paid views sit inside minorizationForQuickPaymentLayout, so if the
            // discount is 0 they are hidden with its root even when this amount is non-zero.
            val alreadyPaidAmount = fineResponse.fineAlreadyPaidAmount?.toFloatOrNull() ?: 0f
            if (alreadyPaidAmount == 0f) {
                hideAlreadyPaidRow()
            } else {
                showAlreadyPaid(alreadyPaidAmount, formatter)
            }

            // The amount shown here comes from the fine response, while initTotalAmount uses the
            // order confirmation's totalAmount.
            paidAmountTextView.text = formatter.getFormattedAmount(fineResponse.totalAmount.orEmpty())
        }
    }

    private fun showMinorization(reducedDateTime: String?, discountAmount: Float, formatter: CurrencyAmountFormatter) {
        requireBinding().minorizationForQuickPaymentLayout.apply {
            tvMinorizeTitle.setTextColor(uiParams.warning100)
            // The label and the formatted date go on two lines. A null reducedDateTime leaves the
            // view's existing text.
            reducedDateTime?.let { minorizeDateTextView.text = "%s\n%s".format(getString(R.string.fps_proposal_fine_reduction_date), formatIsoDateTime(it)) }
            minorizeValueTextView.text = "-" + formatter.getFormattedAmount(discountAmount)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun showAlreadyPaid(alreadyPaidAmount: Float, formatter: CurrencyAmountFormatter) {
        requireBinding().minorizationForQuickPaymentLayout.apply {
            tvAlreadyPaidAmountTitle.setTextColor(uiParams.warning100)
            alreadyPaidAmountTextView.text = "-" + formatter.getFormattedAmount(alreadyPaidAmount)
        }
    }

    private fun hideAlreadyPaidRow() {
        requireBinding().minorizationForQuickPaymentLayout.apply {
            // The divider has no binding property, so it is looked up by id under the layout root.
            root.findViewById<View>(R.id.divider).visibility = View.GONE
            tvAlreadyPaidAmountTitle.visibility = View.GONE
            alreadyPaidAmountTextView.visibility = View.GONE
        }
    }

    private fun showValidityWarning(validityDateTime: String) {
        val validityDate = parseIsoToOffset(validityDateTime)
        val baseText = getString(R.string.fps_proposal_fine_renew_warning)
        val ctx = context ?: return

        requireBinding().apply {
            fpsWarningLayout.visibility = if (isLegalInfoVisible()) View.VISIBLE else View.GONE
            // A validity date that falls today gets only the time appended, and any other date
            // gets medium date plus time. An unparsable date makes formatDateTime return "", which
            // leaves baseText followed by a space.
            newFineDateTextView.text = if (validityDate != null && validityDate.isToday()) {
                "$baseText ${validityDate.getShortTime(context = ctx)}"
            } else {
                "$baseText ${formatDateTime(validityDate)}"
            }
        }
    }

    // Legal information is shown unless the fine's deployment country asks to hide it
    private fun isLegalInfoVisible(): Boolean {
        // Only the first order's country is checked, and it may be null.
        val country = getFineOrderConfirmation().orders.firstOrNull()?.fineOrder?.country
        // A missing deployment country or a null flag both count as visible; only an explicit true
        // hides it.
        return TrademarkSingleton.getDeploymentCountry(country)?.hideLegalInformation != true
    }

    private fun setupAcceptLink() {
        // A trailing space is appended to the existing text before it is made into a link.
        val text = requireBinding().acceptTextView.text.toString() + " "
        ParkeonUtils.makeSpannableStringLink(
            requireBinding().acceptTextView,
            text,
            getTranslatedString(R.string.fps_proposal_acceptation_url),
            uiParams.warning100,
            true
        ) {
            // The PDF download runs only through the storage-permission check wrapper.
            runDownloadManagerWithStoragePermissionCheck { onDownloadFpsPdfClicked() }
        }
    }

    private fun setupRulesCheckbox() {
        if (isLegalInfoVisible()) {
            requireBinding().apply {
                // The button starts in step with the box's current state, and the listener keeps
                // it in step afterwards.
                buttonPurchase.buttonLayout.isEnabled = rulesAgreeCheckBox.isChecked
                rulesAgreeCheckBox.setOnCheckedChangeListener { _, isChecked ->
                    buttonPurchase.buttonLayout.isEnabled = isChecked
                }
            }
        } else {
            // No agreement is needed without legal information, so the button is enabled at once.
            buttonPurchase.buttonLayout.isEnabled = true
        }
        requireBinding().rulesAgreeLayout.visibility = if (isLegalInfoVisible()) View.VISIBLE else View.GONE
    }

    private fun buildDetailItems(): ArrayList<NestedDetailsAdapter.DetailDataModel> {
        val items = arrayListOf<NestedDetailsAdapter.DetailDataModel>()
        val response = getFineResponse()

        // The formatter gets the legal-info flag, so how the id is shown follows the same country
        // rule.
        val legalId = FineLegalIdFormatter().format(response?.fineLegalId.orEmpty(), isLegalInfoVisible())
        items += NestedDetailsAdapter.DetailDataModel(title = legalId, drawableStart = R.drawable.vat_number.toDrawable(), drawableStartColorInt = uiParams.warning100)

        // The vehicle row is added only when a plate is present and not blank.
        if (response?.vehicle?.plate.isNotNullOrBlank()) {
            val vehicleTitle = getFullDetailVehicleName(response?.vehicle?.label, response?.vehicle?.plate)
            items += NestedDetailsAdapter.DetailDataModel(
                title = vehicleTitle,
                drawableStart = resHelper.getVehicleIconId(response?.vehicle?.category).toDrawable(),
                drawableStartColorInt = uiParams.warning100
            )
        }

        // A blank or missing street address falls back to the city. This row is always added, and
        // its title may be null.
        val address = response?.statementStreetAddress.takeIf { it.isNotNullOrBlank() } ?: response?.city
        items += NestedDetailsAdapter.DetailDataModel(title = address, drawableStart = R.drawable.ic_blue_location.toDrawable(), drawableStartColorInt = uiParams.warning100)

        return items
    }

    // ========================================================================
    // Callbacks
    // ========================================================================

    internal fun onDownloadFpsPdfClicked() {
        trackEvent(getString(R.string.firebase_analytics_categpry_user), getString(R.string.firebase_analytics_action_download_fps_pdf))
        // The order's shortId serves as the order id for the PDF download.
        downloadPdf(getFineOrderConfirmation().shortId)
    }

    // ========================================================================
    // Helpers
    // ========================================================================

    private fun requireBinding(): OnStreetFineSummaryFragmentBinding = binding as OnStreetFineSummaryFragmentBinding

    private fun formatDateTime(date: OffsetDateTime?): String {
        // Returns an empty string when the fragment is detached or the date is missing.
        val ctx = context ?: return ""
        // Returns an empty string when parsing failed upstream, so callers can concatenate without
        // null checks.
        if (date == null) return ""
        return "${date.getMediumDate(context = ctx)} ${date.getShortTime(context = ctx)}"
    }

    private fun formatIsoDateTime(isoString: String): String = formatDateTime(parseIsoToOffset(isoString))

    private fun parseIsoToOffset(isoString: String): OffsetDateTime? {
        val utcDate = getDateFromString(isoString) ?: return null
        // A date that parses but has a null or invalid timezone makes ZoneId.of throw.
        val zoneId = ZoneId.of(getFineResponse()?.timezone)
        return utcToOffset(utcDate, zoneId)
    }

    /**
     * Only the first order of the confirmation is ever read.
     */
    private fun getFineResponse(): FineResponseJson? = getFineOrderConfirmation().orders.firstOrNull()?.fineResponse
    private fun getFineOrderConfirmation(): FineOrderConfirmation =
        flowbirdRepository.accountRepository.orderConfirmation as FineOrderConfirmation
    private fun downloadPdf(orderId: String) {
        val hostActivity = activity as AbstractActivity? ?: return
        with(ProgressBarJobUtils) {
            // The launched Job is handed to manageProgressbarVisibility, which ties the progress
            // bar to the download coroutine in the fragment's lifecycle scope.
            lifecycleScope.launch {
                downloadPdfCall(hostActivity, orderId, flowbirdRepository.accountRepository.currentCustomer)
            }.manageProgressbarVisibility()
        }
    }

    // ========================================================================
    // No-op overrides of base class hooks
    // ========================================================================

    override fun absPrepareConfirmationItem() {}
    /**
     * These base-class hooks are left empty, so this screen adds no confirmation, auto-renewal or
     * reminder items and does not prepare a confirmation.
     */
    override fun absPrepareAutoRenewalItem() {}
    override fun absPrepareReminderItem() {}
    override fun updateReminderLayout(notificationsData: CustomerModel?) {}
    override fun prepareOrderConfirmation() {}

    companion object {
        /**
         * Kept in the companion so it can be called without a fragment instance; the downloader
         * takes the activity's uiParams and the given customer.
         */
        fun downloadPdfCall(context: AbstractActivity, orderId: String, customerModel: CustomerModel?) {
            FinePdfDownloader(
                context,
                context.uiParams,
                customerModel,
                orderId
            ).downloadPDF()
        }
    }
}
