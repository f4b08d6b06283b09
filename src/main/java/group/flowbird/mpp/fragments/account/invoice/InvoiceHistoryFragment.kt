/*
 * Shows the signed-in customer's invoices as a paged list and lets them act on a single invoice.
 * Pages come from InvoiceSourceFactory through LivePagedListBuilder, and the boundary callbacks
 * switch between the empty-state panel and the header plus banner; a filter notification reloads
 * the list. Tapping a row's popup icon stores that row's adapter position in selectedPosition and
 * runs a storage-permission check. The invoice PDF is then downloaded, written to the app's
 * external Downloads folder off the main thread and exposed through FileProvider. A popup anchored
 * on the same row then offers the related parking sessions, a PDF viewer or an email with the PDF
 * attached, while each row's view holder styles the payment status and may show a pay button.
 */
package group.flowbird.mpp.fragments.account.invoice

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.WorkerThread
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.PopupMenu
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.switchMap
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import androidx.recyclerview.widget.DiffUtil
import androidx.viewbinding.ViewBinding

import lordeno.response.model.options.DateOption

import group.flowbird.mpp.R
import group.flowbird.mpp.activities.AuthenticatedActivity
import group.flowbird.mpp.activities.NoTitleActivity
import group.flowbird.mpp.databinding.InvoiceHistoryFragmentBinding
import group.flowbird.mpp.fragments.BaseMySessionsFragment
import group.flowbird.mpp.fragments.base_recycler.AbstractPagingRecyclerFragment
import group.flowbird.mpp.fragments.base_recycler.Listing
import group.flowbird.mpp.fragments.tickets.history.HistoryListFragment
import group.flowbird.mpp.fragments.tickets.history.HistoryTicketSearchObject
import group.flowbird.mpp.fragments.tickets.paging.invoice.InvoiceDataSource
import group.flowbird.mpp.fragments.tickets.paging.invoice.InvoiceSourceFactory
import group.flowbird.mpp.model.invoice.InvoiceModel
import group.flowbird.mpp.model.invoice.InvoicePaymentStatus
import group.flowbird.mpp.repository.BaseRepository
import group.flowbird.mpp.rest.HttpResult
import group.flowbird.mpp.rest.Rest
import group.flowbird.mpp.utils.NotificationCenter
import group.flowbird.mpp.utils.ParkeonUtils
import group.flowbird.mpp.utils.ProgressBarJobUtils
import group.flowbird.mpp.utils.RecyclerItemDecoration
import group.flowbird.mpp.utils.isNotNullOrBlank
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyColorOnButton
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTextColor
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.fragment.InvoiceHistoryFragmentSetter
import group.flowbird.transit.utils.DateUtil

import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Currency
import java.util.Date
import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import okhttp3.ResponseBody

import okio.buffer
import okio.sink

/**
 * Supplies the paging, menu and row hooks of AbstractPagingRecyclerFragment for invoices; the
 * analytics screen tag defaults to the payment-invoices tag and can be overridden through the
 * constructor.
 */
class InvoiceHistoryFragment(override val trackScreenNameResId: Int? = R.string.analytics_tag_my_account_payment_invoices) :
    AbstractPagingRecyclerFragment<InvoiceModel>() {

    /**
     * Adapter position of the row being acted on: set when a popup icon is tapped, and again when
     * that row's popup is shown or its mail is composed. The download, the popup anchor and the
     * mail composer all read it.
     */
    private var selectedPosition: Int? = null

    /**
     * The cast is valid only because initViewBinding inflates an InvoiceHistoryFragmentBinding;
     * any other binding type makes this getter throw ClassCastException.
     */
    private val invoiceBinding: InvoiceHistoryFragmentBinding
        get() = binding as InvoiceHistoryFragmentBinding

    override fun initViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        return InvoiceHistoryFragmentBinding.inflate(inflater, container, false)
    }

    override fun initPagedListBuilder(config: PagedList.Config): Listing<InvoiceModel> {
        // The source factory's scope joins lifecycleScope's context with the IO dispatcher, so
        // page loads run off the main thread and are cancelled together with the fragment's
        // lifecycle.
        val sourceFactory = InvoiceSourceFactory(flowbirdRepository.accountRepository, CoroutineScope(lifecycleScope.coroutineContext + Dispatchers.IO))
        val pagedList = LivePagedListBuilder(sourceFactory, config)
            .setBoundaryCallback(object : PagedList.BoundaryCallback<InvoiceModel>() {
                // Runs when the initial load returns no invoices. The isAdded guard stops binding
                // access after the fragment is detached, and nothing changes while the adapter
                // still shows its extra row.
                override fun onZeroItemsLoaded() {
                    super.onZeroItemsLoaded()
                    if (isAdded && !pagingAdapter.hasExtraRow()) {
                        invoiceBinding.noInvoicesContainer.root.visibility = View.VISIBLE
                        invoiceBinding.headerTextView.root.visibility = View.GONE
                        invoiceBinding.invoiceHistoryBannerView.root.visibility = View.GONE
                        updateSearchIcon()
                    }
                }

                // The reverse of the empty case: once a first invoice arrives, the empty panel is
                // hidden and the header and banner are shown again.
                override fun onItemAtFrontLoaded(itemAtFront: InvoiceModel) {
                    super.onItemAtFrontLoaded(itemAtFront)
                    if (isAdded) {
                        invoiceBinding.noInvoicesContainer.root.visibility = View.GONE
                        invoiceBinding.headerTextView.root.visibility = View.VISIBLE
                        invoiceBinding.invoiceHistoryBannerView.root.visibility = View.VISIBLE
                        updateSearchIcon()
                    }
                }
            })
            .build()
        // Invalidating a paged source makes the factory create a new one and publish it in
        // invoiceLiveData. switchMap therefore keeps both state streams attached to the current
        // source, while refresh and retry act on whichever source is live when they run.
        return Listing(pagedList,
            networkState = sourceFactory.invoiceLiveData.switchMap(InvoiceDataSource::networkState),
            refreshState = sourceFactory.invoiceLiveData.switchMap(InvoiceDataSource::initialLoad),
            refresh = { sourceFactory.invoiceLiveData.value?.invalidate() },
            retry = { sourceFactory.invoiceLiveData.value?.retryAllFailed() }
        )
    }

    override fun onNotification(id: Int, obj: Any?) {
        super.onNotification(id, obj)
        when (id) {
            // This notification reloads the list from the first page.
            NotificationCenter.ON_APPLY_INVOICE_HISTORY_FILTER_PARAMS -> {
                refreshData()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? AuthenticatedActivity)?.setDefaultToolbar(invoiceBinding.toolbar.root)

        // Applies the white-branding UI parameters to the inflated views before any text or
        // visibility is set below.
        InvoiceHistoryFragmentSetter().setParams(binding, uiParams)
        // Needed so that onCreateOptionsMenu is called and the search item appears in the toolbar.
        setHasOptionsMenu(true)

        with(invoiceBinding) {
            invoiceHistoryBannerView.root.setPadding(0, 0, 0, 0)
            with(noInvoicesContainer) {
                tvNoResultsTitle.text = getTranslatedString(R.string.my_account_payment_section_invoice_history_item_text)
                tvNoResultsMessage.text = getTranslatedString(R.string.my_account_payment_invoice_credit_note_history_empty_screen_text)
            }
        }
        // Bound to viewLifecycleOwner, so the observer ends with the view. The banner text is
        // recomputed on each change of the blocked flag.
        flowbirdRepository.accountRepository.isUserBlocked.observe(viewLifecycleOwner) { updateBannerText() }
    }

    override val headerStringResId: Int
        get() = R.string.my_account_payment_section_invoice_history_item_text

    override fun getDiffUtilCallback(): DiffUtil.ItemCallback<InvoiceModel> = InvoiceModel.diffUtilCallback

    /**
     * Every position reports the same view type, so onCreateViewHolder ignores viewType and always
     * builds an InvoiceHistoryViewHolder.
     */
    override fun getItemViewType(pos: Int): Int {
        return -1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AbstractPagingRecyclerFragment<InvoiceModel>.ViewHolder {
        val rootView = layoutInflater.inflate(R.layout.invoice_history_item, parent, false)
        return InvoiceHistoryViewHolder(rootView, itemClickAction)
    }

    /**
     * Returning null means the list draws no item decoration between invoice rows.
     */
    override fun getItemDecoration(context: Context): RecyclerItemDecoration? = null

    /**
     * Only the search item is handled here: it logs an analytics event, opens
     * InvoiceHistorySearchFragment and returns true to consume the click. Every other item goes to
     * the base class.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.sessions_search) {
            (activity as? AuthenticatedActivity)?.apply {
                trackEvent(
                    getString(R.string.analytics_tag_my_account_payment_invoices_select),
                    Bundle().also {
                        it.putString(getString(R.string.analytics_tag_param_option_selected), getString(R.string.analytics_tag_param_search_invoice))
                    }
                )
            }
            screenManager?.goToFragment(InvoiceHistorySearchFragment::class.java.canonicalName, null, false)
            true
        } else
            super.onOptionsItemSelected(item)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Clearing first removes items added by the base class or by an earlier inflation, so the
        // shared sessions menu is never duplicated.
        menu.clear()
        inflater.inflate(R.menu.my_sessions_menu, menu)

        // The sessions menu is reused, and its download action has no role in this screen.
        menu.findItem(R.id.sessions_download)?.isVisible = false

        updateSearchIcon()
    }

    /**
     * Reads the toolbar's own menu rather than the one passed to onCreateOptionsMenu. The plain
     * search icon shows while InvoiceHistorySearchObject is at its default, and the checked icon
     * shows once a filter is set. It is called after inflation and from both boundary callbacks.
     */
    private fun updateSearchIcon() {
        activity?.let {
            invoiceBinding.toolbar.root.menu?.let { menu ->
                val iconResId = if (InvoiceHistorySearchObject.isDefault) R.drawable.ic_history_search else R.drawable.ic_search_checked
                menu.findItem(R.id.sessions_search)?.icon = AppCompatResources.getDrawable(it, iconResId)
            }
        }
    }

    /**
     * Three outcomes: a blocked fleet member gets the fleet blocked message, any other blocked
     * customer gets the postpay blocked message, and a null customer or a false isBlockedInvoice()
     * gives the withdrawal info text.
     */
    private fun updateBannerText() {
        val customer = flowbirdRepository.accountRepository.currentCustomer
        val textResId = if (customer != null && isBlockedInvoice())
            if (customer.isFleetMember) R.string.postpay_fleet_account_blocked_message_text
            else R.string.postpay_account_blocked_message_text
        else
            R.string.my_account_payments_invoice_history_amounts_withdrawal_info_banner_text
        invoiceBinding.invoiceHistoryBannerView.invoiceBannerSettingsBody.text = getTranslatedString(textResId)
    }

    /**
     * Given to every view holder and called with the tapped row's adapter position. It logs the
     * invoice-details event, records the position and starts the download only once the
     * storage-permission check lets the block run.
     */
    private val itemClickAction: (position: Int) -> Unit = { position: Int ->
        (activity as? AuthenticatedActivity)?.apply {
            trackEvent(
                getString(R.string.analytics_tag_my_account_payment_invoices_select),
                Bundle().also {
                    it.putString(getString(R.string.analytics_tag_param_option_selected), getString(R.string.analytics_tag_param_invoice_details))
                }
            )
        }
        selectedPosition = position
        runDownloadManagerWithStoragePermissionCheck {
            startInvoiceDownload()
        }
    }

    /**
     * Returns without feedback when selectedPosition is null, the item is not an InvoiceModel or
     * its id is empty. The request runs in lifecycleScope, and safeApiCall wraps the response as
     * Success or Error. manageProgressbarVisibility ties the progress bar to the launched job.
     */
    private fun startInvoiceDownload() {
        val position = selectedPosition
        val invoiceModel = position?.let { pagingAdapter.getItemByPosition(it) as? InvoiceModel }
        val invoiceId = invoiceModel?.id?.toString()

        if (invoiceModel == null || invoiceId.isNullOrEmpty()) return

        with(ProgressBarJobUtils) {
            lifecycleScope.launch {
                when (val result = BaseRepository.safeApiCall { Rest.getInvoicePDF(invoiceId) }) {
                    is HttpResult.Success -> {
                        // Saving runs on the IO dispatcher. An IOException ends the coroutine
                        // quietly, so no popup is shown for that download.
                        val pdfUri = try {
                            withContext(Dispatchers.IO) { saveInvoicePdf(result.data, invoiceModel.externalNumber) }
                        } catch (e: IOException) {
                            return@launch
                        }
                        // Restores the position captured when this download began, because the
                        // popup anchor reads selectedPosition and a tap on another row during the
                        // download may have changed it.
                        selectedPosition = position
                        showInvoicePopupMenu(pdfUri, invoiceModel.externalNumber)
                    }
                    is HttpResult.Error -> onUnSuccessResponse(result.parkeonApiError)
                }
            }.manageProgressbarVisibility()
        }
    }

    /**
     * Writes the response body to "<externalNumber>.pdf" in the app's external Downloads folder,
     * replacing any file with that name. A null body writes nothing, yet a URI for the path is
     * still returned. The authority must match a FileProvider declared as package name plus
     * ".provider". A detached fragment yields Uri.EMPTY.
     */
    @WorkerThread
    private fun saveInvoicePdf(body: ResponseBody?, externalNumber: String?): Uri {
        return context?.let { context ->
            val filename = "$externalNumber.pdf"
            val root = context.applicationContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
            val pdfFile = File(root?.absoluteFile, filename)
            body?.use { responseBody ->
                pdfFile.sink().buffer().use { outputFile ->
                    outputFile.writeAll(responseBody.source())
                }
            }
            val authority = "${context.applicationContext.packageName}.provider"
            return FileProvider.getUriForFile(context, authority, pdfFile)
        } ?: Uri.EMPTY
    }

    /**
     * The popup is anchored on the row found at selectedPosition. If that row is not currently
     * laid out, for example after it scrolls off screen, the method returns and no menu appears.
     */
    private fun showInvoicePopupMenu(uri: Uri?, externalNumber: String?) {
        val position = selectedPosition
        val view: View = position?.let{
            recyclerView.findViewHolderForLayoutPosition(it)?.itemView
        } ?: return
        val context = view.context ?: return
        val popupMenu = PopupMenu(context, view, Gravity.END)
        popupMenu.menuInflater.inflate(R.menu.invocie_history_item_menu, popupMenu.menu)
        popupMenu.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                // The click returns true, so the menu treats it as handled.
                R.id.menuParkingSession -> {
                    // Set before posting so the history list opens with this document number as
                    // its search. The BottomNavData is posted as ON_SELECT_BOTTOM_NAV and names
                    // the sessions menu item and HistoryListFragment arguments.
                    HistoryTicketSearchObject.documentNumber = externalNumber
                    val data = NoTitleActivity.BottomNavData(
                        bottomNavId = R.id.sessions,
                        args = BaseMySessionsFragment.createArguments(HistoryListFragment::class.java.canonicalName)
                    )
                    NotificationCenter.notify(NotificationCenter.ON_SELECT_BOTTOM_NAV, data)
                    true
                }
                // Does nothing when uri is null. A device with no app able to show a PDF gets a
                // message asking the user to install a viewer.
                R.id.menuPdf -> {
                    uri?.let { fileUri ->
                        val intent = createViewPdfIntent(fileUri)
                        try {
                            context.startActivity(intent)
                        } catch (ex : ActivityNotFoundException) {
                            displayMessage(R.string.parkings_history_install_pdf_viewer_message)
                        }
                    }
                    true
                }
                // Re-sets the position captured when the popup was shown, because
                // sendInvoiceByEmail reads selectedPosition to find the invoice.
                R.id.menuSendEmail -> {
                    uri?.let {
                        selectedPosition = position
                        sendInvoiceByEmail(uri)
                    }
                    true
                }
                else -> false
            }
        }
        popupMenu.show()
    }

    /**
     * The read-URI grant lets the chosen viewer open the FileProvider content URI, and NO_HISTORY
     * keeps the viewer out of the back stack once the user leaves it. The chooser title comes from
     * the translated strings.
     */
    private fun createViewPdfIntent(pdfUri: Uri): Intent {
        val target = Intent(Intent.ACTION_VIEW).apply {
            setDataAndType(pdfUri, "application/pdf")
            flags = Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_GRANT_READ_URI_PERMISSION
        }
        return Intent.createChooser(target, getTranslatedString(R.string.fps_open_fine_pdf_title))
    }

    /**
     * The subject uses the credit-note template when externalNumber starts with lowercase "c" (the
     * match is case-sensitive). For example, "c1042" gives the credit-note subject followed by "
     * c1042", and "1042" gives the invoice subject. The body has three lines: amount, issue date
     * and translated status, where UNKNOWN leaves the status empty. The send intent starts
     * directly, without a chooser.
     */
    private fun sendInvoiceByEmail(pdfUri: Uri) {
        val context = context ?: return
        val invoiceModel = selectedPosition?.let { pagingAdapter.getItemByPosition(it) as? InvoiceModel }

        invoiceModel?.let {
            val subject = when {
                invoiceModel.externalNumber?.startsWith(prefixCreditNote) == true -> "${getTranslatedString(R.string.send_invoice_template_cn_subject)} ${it.externalNumber}"
                else -> "${getTranslatedString(R.string.send_invoice_template_subject)} ${it.externalNumber}"
            }
            val paymentStatusInvoice = when (it.invoicePaymentStatus) {
                InvoicePaymentStatus.INVOICED -> getTranslatedString(R.string.my_account_payments_invoice_status_invoiced_text)
                InvoicePaymentStatus.NOT_PAID -> getTranslatedString(R.string.my_account_payments_invoice_status_not_paid_text)
                InvoicePaymentStatus.PAID -> getTranslatedString(R.string.parking_ongoing_paid_field_title)
                InvoicePaymentStatus.PARTIAL_PAID -> getTranslatedString(R.string.my_account_payments_invoice_status_partial_paid_text)
                InvoicePaymentStatus.CANCELED -> getTranslatedString(R.string.my_account_payments_invoice_status_canceled_text)
                InvoicePaymentStatus.WRITE_OFF -> getTranslatedString(R.string.my_account_payments_invoice_status_write_off_text)
                InvoicePaymentStatus.CREDITED -> getTranslatedString(R.string.my_account_payments_invoice_status_credited_text)
                InvoicePaymentStatus.CREDIT_ISSUED -> getTranslatedString(R.string.my_account_payments_invoice_status_credit_issued_text)
                InvoicePaymentStatus.UNKNOWN -> ""
            }
            val body = "${getTranslatedString(R.string.issue_invoice_amount_invoice_template_body)}: ${it.formattedAmount()}" +
                "\n ${getTranslatedString(R.string.issue_date_send_invoice_template_body)}: ${it.formattedIssuedDate(context)}" +
                "\n ${getTranslatedString(R.string.payment_status_send_invoice_template_body)}: $paymentStatusInvoice"

            val target = Intent(Intent.ACTION_SEND).apply {
                putExtra(Intent.EXTRA_STREAM, pdfUri)
                putExtra(Intent.EXTRA_SUBJECT, subject)
                putExtra(Intent.EXTRA_TEXT, body)
                type = "application/pdf"
            }
            context.startActivity(target)
        }
    }

    /**
     * Binds one invoice row. Row taps are not handled; only the popup icon reports the row's
     * position, through itemClick.
     */
    private inner class InvoiceHistoryViewHolder(view: View, private val itemClick: (pos: Int) -> Unit) : ViewHolder(view) {
        private val itemNumberView: TextView = view.findViewById(R.id.invoice_history_item_number)
        private val faresView: TextView = view.findViewById(R.id.invoice_history_item_fares)
        private val dateView: TextView = view.findViewById(R.id.invoice_history_item_date)
        private val statusView: TextView = view.findViewById(R.id.invoice_history_item_status)
        private val popupIconView: ImageView = view.findViewById(R.id.invoice_history_popup_icon)
        private val amountView: TextView = view.findViewById(R.id.amount)
        private val payButton: Button = view.findViewById(R.id.pay_button)

        /**
         * These three colours never depend on the invoice, so they are applied once per holder and
         * not on every bind.
         */
        init {
            val color = uiParams.black100
            applyTextColor(itemNumberView, color)
            applyTextColor(faresView, color)
            applyTextColor(dateView, color)
        }

        /**
         * The pay button is bound only for NOT_PAID, PARTIAL_PAID and CANCELED. The outstanding
         * balance is shown only for PARTIAL_PAID. Both are hidden first, as a reused row keeps them.
         */
        private fun bindStatus(item: InvoiceModel) {
            payButton.visibility = View.GONE
            amountView.visibility = View.GONE
            when (item.invoicePaymentStatus) {
                InvoicePaymentStatus.INVOICED -> applyStatusStyle(uiParams.warning100, R.string.my_account_payments_invoice_status_invoiced_text)
                InvoicePaymentStatus.NOT_PAID -> {
                    applyStatusStyle(uiParams.error100, R.string.my_account_payments_invoice_status_not_paid_text)
                    bindPayButton(item)
                }
                InvoicePaymentStatus.PAID -> applyStatusStyle(uiParams.success100, R.string.parking_ongoing_paid_field_title)
                InvoicePaymentStatus.PARTIAL_PAID -> {
                    applyStatusStyle(uiParams.success100, R.string.my_account_payments_invoice_status_partial_paid_text)
                    bindPayButton(item)
                    bindPartialPaid(item)
                }
                InvoicePaymentStatus.CANCELED -> {
                    applyStatusStyle(uiParams.error100, R.string.my_account_payments_invoice_status_canceled_text)
                    bindPayButton(item)
                }
                InvoicePaymentStatus.WRITE_OFF -> applyStatusStyle(uiParams.accent100, R.string.my_account_payments_invoice_status_write_off_text)
                InvoicePaymentStatus.CREDITED -> applyStatusStyle(uiParams.success100, R.string.my_account_payments_invoice_status_credited_text)
                InvoicePaymentStatus.CREDIT_ISSUED -> applyStatusStyle(uiParams.accent100, R.string.my_account_payments_invoice_status_credit_issued_text)
                InvoicePaymentStatus.UNKNOWN -> statusView.text = ""
            }
        }

        /**
         * Sets both colour and text, because a reused row would otherwise keep the previous
         * invoice's status style.
         */
        private fun applyStatusStyle(color: Int, stringId: Int) {
            applyTextColor(statusView, color)
            statusView.text = getTranslatedString(stringId)
        }

        /**
         * Parses the expiry using the app's DATE pattern in the default locale. The link counts as
         * valid only while the current instant is strictly before the parsed date; a null or empty
         * expiry is invalid.
         */
        private fun isPayLinkValid(payLinkExpirationDate: String?): Boolean {
            if (payLinkExpirationDate.isNullOrEmpty()) return false
            val dateFormat = SimpleDateFormat(DateUtil.getDatePattern(DateOption.DateType.DATE), Locale.getDefault())
            val today = Date()
            return today.before(dateFormat.parse(payLinkExpirationDate))
        }

        /**
         * The outstanding balance is shown only when amountBalance is present. item.currency is
         * looked up as a Currency code, and the label is joined directly to the amount, which is
         * formatted with the symbol placed by ParkeonUtils.
         */
        private fun bindPartialPaid(item: InvoiceModel) {
            if (item.amountBalance.isNotNullOrBlank()) {
                val currency = Currency.getInstance(item.currency)
                amountView.visibility = View.VISIBLE
                amountView.text = "${getTranslatedString(R.string.invoice_history_partial_paid_outstanding_amount_label)}${ParkeonUtils.adaptCurrencyPositionToSymbol(item.amountBalance, currency)}"
            }
        }

        /**
         * The button is visible only when a pay link exists and its expiry is still in the future.
         * The colour, label and click listener are set in every case, so a hidden button is still
         * fully bound.
         */
        private fun bindPayButton(item: InvoiceModel) {
            payButton.visibility = if (item.payLink.isNotNullOrBlank() && isPayLinkValid(item.payLinkExpirationDate)) View.VISIBLE else View.GONE
            applyColorOnButton(payButton, uiParams.success100)
            payButton.text = getTranslatedString(R.string.psp_form_payment_button_label)
            payButton.setOnClickListener { openPayLink(item) }
        }

        private fun openPayLink(item: InvoiceModel) {
            // Hands the pay link to whatever activity can view that URI.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(item.payLink)))
        }

        /**
         * With no item click action, tapping a row does nothing; only the popup icon starts the
         * download.
         */
        override val onClickAction: ((InvoiceModel?) -> Unit)?
            get() = null

        /**
         * Skips binding when the fragment has no context, and leaves the views unchanged for a
         * null item. The popup listener is attached again on each bind, replacing the previous
         * one.
         */
        override fun updateUI(prevItem: InvoiceModel?, item: InvoiceModel?) {
            val context = this@InvoiceHistoryFragment.context ?: return
            item?.let {
                itemNumberView.text = it.externalNumber
                faresView.text = it.formattedAmount()
                dateView.text = it.formattedIssuedDate(context)

                bindStatus(it)
                popupIconView.setOnClickListener { view ->
                    onItemClicked(view)
                }
            }
        }

        /**
         * adapterPosition is read at click time rather than at bind time, so it matches the row's
         * place in the adapter after earlier inserts or moves.
         */
        private fun onItemClicked(view: View) {
            itemClick(adapterPosition)
        }
    }

    companion object {
        /**
         * Prefix of externalNumber that marks a credit note when the email subject is chosen.
         */
        const val prefixCreditNote = "c"
    }
}
