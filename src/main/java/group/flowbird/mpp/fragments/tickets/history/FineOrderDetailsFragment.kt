/*
 * Shows the details of one paid fine, read from a FineOrderConfirmation parcel that
 * createArguments packs and onCreate unpacks. onViewCreated installs the toolbar, then
 * bindFineDetails fills the rows top to bottom and finishes with the PDF link row and the note
 * row. The current note lives in the note field: it is seeded from the confirmation, replaced by
 * each value from the account repository's transaction note stream, and that subscription is
 * disposed in onDestroyView. The PDF can be downloaded from the menu item or the PDF row, and both
 * run the same permission check before downloadPdf.
 */
package group.flowbird.mpp.fragments.tickets.history

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.os.bundleOf

import group.flowbird.mpp.R
import group.flowbird.mpp.activities.MainActivity
import group.flowbird.mpp.databinding.FineOrderDetailsFragmentBinding
import group.flowbird.mpp.enumeration.CustomerCategory
import group.flowbird.mpp.fragments.confirmation.EditNoteToTransactionFragment
import group.flowbird.mpp.model.TrademarkSingleton
import group.flowbird.mpp.model.order.json.FineOrderConfirmation
import group.flowbird.mpp.pdfDownload.FinePdfDownloader
import group.flowbird.mpp.translation.model.DynamicViewUtils
import group.flowbird.mpp.utils.getDateFromString
import group.flowbird.mpp.utils.getFullDate
import group.flowbird.mpp.utils.getMediumDate
import group.flowbird.mpp.utils.getShortTime
import group.flowbird.mpp.utils.utcToOffset
import group.flowbird.mpp.utils.isNotNullOrBlank
import group.flowbird.mpp.utils.TextViewUnderliner
import group.flowbird.mpp.utils.amountFormat.CurrencyAmountFormatter
import group.flowbird.mpp.views.ManagedAbstractFragment
import group.flowbird.mpp.views.util.FineLegalIdFormatter
import group.flowbird.mpp.views.viewFields.DetailField
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTextColor
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTintColorOnImageView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.time.OffsetDateTime
import java.time.ZoneId

@StabilityInferred(parameters = 0)
class FineOrderDetailsFragment : ManagedAbstractFragment() {

    /**
     * Set once in onCreate; every binding and download method reads it, so none may run before
     * onCreate.
     */
    private lateinit var fineOrderConfirmation: FineOrderConfirmation
    /**
     * Null or empty means no note; bindNoteText then shows the placeholder text and the add button
     * title.
     */
    private var note: String? = null
    private var transactionNoteSubscription: Disposable? = null

    override fun initViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = FineOrderDetailsFragmentBinding.inflate(inflater, container, false)

    private fun getFragmentBinding() = binding as FineOrderDetailsFragmentBinding

    /**
     * Passes the order id and the note as it is now, so the edit screen opens with the latest text
     * from the stream.
     */
    private fun navigateToEditNote() {
        screenManager?.goToFragment(
            EditNoteToTransactionFragment::class.java.canonicalName,
            EditNoteToTransactionFragment.createArguments(
                fineOrderConfirmation.orderId,
                note
            ),
            false
        )
    }

    private fun bindFineDetails() {
        // With no fine, nothing on the screen is bound, including the PDF and note rows.
        val fine = fineOrderConfirmation.fine ?: return
        val binding = getFragmentBinding()

        // The stored time is parsed, then shifted from UTC into the fine's own zone; a parse
        // failure gives null, and the header and payment time rows then get null text.
        val paymentDate = fine.paymentDateTime
            .getDateFromString()
            ?.utcToOffset(ZoneId.of(fine.timezone))

        bindHeaderDate(paymentDate)
        bindPaymentTime(paymentDate)
        fine.fineLegalId?.let { bindFineNumber(it) }

        val plate = fine.plate
        binding.vehicleDetailsField.apply {
            setText(plate)
            setLeftImage(resHelper.getVehicleIconId(fineOrderConfirmation.vehicleCategory))
            leftImageView.applyTintColorOnImageView(uiParams.warning100)
        }

        binding.locationDetailsField.apply {
            setText(fine.statementStreetAddress)
            // If the street address is null or blank, the first line falls back to the city, so an
            // empty address with city "X" shows "X" on both lines.
            if (!fine.statementStreetAddress.isNotNullOrBlank()) {
                setText(fine.city)
            }
            setSecondLineText(fine.city)
            if (fine.city.isNotNullOrBlank()) {
            }
        }

        val currentCustomer = flowbirdRepository.accountRepository.currentCustomer
        // A null customer has a null category, which differs from EMPLOYEE, so the card row is
        // also shown when no one is signed in.
        if (currentCustomer?.category != CustomerCategory.EMPLOYEE) {
            // Only the first transaction of the first order is used; any missing link in the chain
            // gives null for both the masked PAN and the card type.
            val paymentDetails =
                fineOrderConfirmation.orders.firstOrNull()?.transactions?.firstOrNull()
            binding.cardDetailsField.apply {
                setText(DynamicViewUtils.getMaskedPan(paymentDetails?.maskedPANNumber))
                visibility = View.VISIBLE
                // Clears any earlier tint so the payment icon keeps its own colours, unless the
                // blank card type check below tints it again.
                leftImageView.imageTintList = null
                setLeftImage(resHelper.getPaymentIconId(paymentDetails?.cardType))
                if (paymentDetails?.cardType?.isBlank() == true) {
                    leftImageView.applyTintColorOnImageView(uiParams.warning100)
                }
            }
        }

        // The currency, fine amount and total amount must be non-null here, or the !! operators
        // throw.
        val priceFormatter = CurrencyAmountFormatter(fine.currency!!)

        binding.fineAmountDetailsField.setDetailField(
            R.string.fps_proposal_fine_amount,
            priceFormatter.getFormattedAmount(fine.fineAmount!!)
        )

        binding.totalAmountDetailsField.apply {
            // The paid total row follows the same country rule as the PDF row and the fine number
            // formatting.
            visibility = if (isLegalInformationVisible()) View.VISIBLE else View.GONE
            setDetailField(
                R.string.fps_detail_paid_amount,
                priceFormatter.getFormattedAmount(fine.totalAmount!!)
            )
        }

        bindPdfDetails()
        bindFineNoteField()
    }

    private fun bindHeaderDate(paymentDate: OffsetDateTime?) {
        val context = context ?: return
        val textView = getFragmentBinding().headerTextView.root
        textView.text = paymentDate?.getFullDate(context = context)
        textView.applyTextColor(uiParams.black100)
    }

    private fun bindFineNoteField() {
        val fineNoteField = getFragmentBinding().fineNoteField
        // When notes are turned off, none of the note setup runs, so no note subscription is made
        // either.
        if (uiParams.isTransactionNotesEnabled) {
            fineNoteField.setActionInclude(R.layout.action_include)
            fineNoteField.actionView?.setOnClickListener { onEditNoteClick(it) }
            (fineNoteField.actionView as TextView?)?.let {
                it.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    R.drawable.ic_arrow_right,
                    0
                )
                it.setTextColor(uiParams.warning100)
                // Index 2 is the end drawable set just above; SRC_IN repaints it fully in the
                // warning colour.
                it.compoundDrawables[2]?.colorFilter = PorterDuffColorFilter(
                    uiParams.warning100,
                    PorterDuff.Mode.SRC_IN
                )
            }
            bindNoteText()
            observeTransactionNote()
            fineNoteField.visibility = View.VISIBLE
        } else {
            fineNoteField.visibility = View.GONE
        }
    }

    /**
     * Work is subscribed on the computation scheduler but results are delivered on the main
     * thread, where it is safe to touch views; each emitted note replaces the field and rebinds
     * the row.
     */
    private fun observeTransactionNote() {
        transactionNoteSubscription =
            flowbirdRepository.accountRepository.currentTransactionNote.observeOn(
                AndroidSchedulers.mainThread()
            ).subscribeOn(Schedulers.computation()).subscribe(Consumer {
                note = it
                bindNoteText()
            })
    }

    private fun bindPdfDetails() {
        val pdfLinkField = getFragmentBinding().pdfDetailsField
        // The row is set up fully even while hidden, so only its visibility depends on the
        // country.
        pdfLinkField.visibility = if (isLegalInformationVisible()) View.VISIBLE else View.GONE
        applyPdfLinkColor()
        bindPdfLink()
        pdfLinkField.setOnClickListener { onPdfButtonClick(it) }
    }

    private fun bindPaymentTime(paymentDate: OffsetDateTime?) {
        val context = activity ?: return
        val paymentTimeField = getFragmentBinding().paymentTimeDetailsField
        // Medium date and short time joined by one space, both in the fine's zone; null when the
        // date could not be parsed.
        val date = paymentDate?.let { it.getMediumDate(context = context) + " " + it.getShortTime(context = context) }
        paymentTimeField.visibility = View.VISIBLE
        paymentTimeField.setDetailField(R.string.fps_history_payment_date, date)
    }

    /**
     * Legal information is shown unless a deployment country is found for the fine's country and
     * that country sets hideLegalInformation; an unknown or null country counts as visible.
     */
    private fun isLegalInformationVisible(): Boolean {
        return !(TrademarkSingleton.getDeploymentCountry(
            fineOrderConfirmation.fine?.country
        )?.hideLegalInformation ?: false)
    }

    /**
     * The label goes in the row's main text and the value in the action TextView, with its
     * drawables cleared so no arrow appears next to a plain value.
     */
    private fun DetailField.setDetailField(labelResId: Int, content: String?) {
        setText(getTranslatedString(labelResId))
        setActionInclude(R.layout.action_include)
        (actionView as? TextView)?.let {
            it.text = content
            it.setTextColor(uiParams.warning100)
            it.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        }
    }

    private fun bindFineNumber(fineLegalID: String) {
        val field = getFragmentBinding().fineNumberDetailsField

        // The same legal id can be formatted differently depending on the country rule, which is
        // passed as the second argument.
        val formattedLegalId =
            FineLegalIdFormatter().format(fineLegalID, isLegalInformationVisible())
        val text =
            getTranslatedString(R.string.fps_proposal_fine_id) + " " + formattedLegalId
        field.setText(text)
    }

    private fun applyPdfLinkColor() {
        getFragmentBinding().pdfDetailsField.setLinkTextColor(uiParams.warning100)
    }

    private fun bindPdfLink() {
        val pdfLinkField = getFragmentBinding().pdfDetailsField
        val url = getTranslatedString(R.string.fps_confirmation_fps_dpf_url)
        val linkText = getTranslatedString(R.string.fps_confirmation_fps_dpf_text)
        val paddingString = " "

        val preLink = linkText + paddingString
        val spannableHyperlinkString = TextViewUnderliner.getSpannableHyperlinkString(url)
        // Putting the prefix at index 0 keeps the hyperlink span on the URL only, so the row reads
        // as link text, one space, then the underlined URL.
        spannableHyperlinkString.insert(0, preLink)
        pdfLinkField.setText(spannableHyperlinkString, TextView.BufferType.SPANNABLE)
    }

    private fun bindNoteText() {
        val fineNoteField = getFragmentBinding().fineNoteField
        // A null note counts as empty, so null and "" both show the placeholder text with the add
        // button title, while any other text is shown as is with the edit title.
        val isNoteNonEmpty = note?.isNotEmpty() ?: false

        val mainLabelString = if (isNoteNonEmpty) {
            note
        } else {
            getTranslatedString(R.string.note_empty_field_message)
        }

        val actionButtonStringRes = if (isNoteNonEmpty) {
            R.string.general_edit
        } else {
            R.string.note_field_add_button_title
        }
        fineNoteField.setText(mainLabelString)

        (fineNoteField.actionView as TextView?)?.text =
            getTranslatedString(actionButtonStringRes)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments throws if the fragment was created without arguments, and the !! throws
        // if the bundle lacks the key that createArguments sets.
        requireArguments().run {
            fineOrderConfirmation =
                getParcelable(FINE_ORDER_DETAILS_ARG_KEY)!!
            note = fineOrderConfirmation.note
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Clearing first leaves only the download menu's items on the toolbar.
        menu.clear()
        inflater.inflate(R.menu.download, menu)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the note stream from calling bindNoteText once the view is gone.
        transactionNoteSubscription?.dispose()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_download) {
            // The download runs only through the permission check, just as for the PDF row.
            runDownloadManagerWithStoragePermissionCheck {
                downloadPdf()
            }
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // Hides the download item when PDF export is turned off for this branding.
        menu.findItem(R.id.action_download)?.isVisible = uiParams.isPDFExportEnabled
        super.onPrepareOptionsMenu(menu)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = getFragmentBinding()
        (activity as MainActivity?)?.setDefaultToolbar(binding.toolbar.root)
        // Binding comes before the tint loop below, so the loop overrides any tint set while
        // binding for the rows it lists.
        bindFineDetails()

        // The card row is not in this list, so its cleared or conditional tint from
        // bindFineDetails stays in place.
        arrayOf(
            binding.vehicleDetailsField,
            binding.locationDetailsField,
            binding.fineAmountDetailsField,
            binding.totalAmountDetailsField,
            binding.fineNumberDetailsField,
            binding.paymentTimeDetailsField,
            binding.pdfDetailsField,
            binding.fineNoteField
        ).forEach { detailField ->
            detailField.leftImageView.applyTintColorOnImageView(uiParams.warning100)
        }
    }

    private fun onPdfButtonClick(ignored: View) {
        runDownloadManagerWithStoragePermissionCheck {
            downloadPdf()
        }
    }

    /**
     * Does nothing without a context or a signed-in customer; otherwise it hands the context,
     * branding, customer and order id to FinePdfDownloader.
     */
    fun downloadPdf() {
        context?.let {
            val customer = flowbirdRepository.accountRepository.currentCustomer
            if (customer != null) {
                val orderId = fineOrderConfirmation.orderId
                FinePdfDownloader(
                    it,
                    uiParams,
                    customer,
                    orderId
                ).downloadPDF()
            }
        }
    }

    private fun onEditNoteClick(ignored: View) {
        navigateToEditNote()
    }

    companion object {
        /** The PDF row. */
        @JvmStatic
        fun onPdfButtonClick(fragment: FineOrderDetailsFragment, view: View) = fragment.onPdfButtonClick(view)


        /** The fine's stream hands each value to its callback. */
        @JvmStatic
        fun invokeCallback(value: Any?, callback: (Any?) -> Unit) = callback(value)

        /**
         * The same key is written by createArguments and read back in onCreate.
         */
        private const val FINE_ORDER_DETAILS_ARG_KEY = "fineOrderDetails"

        /**
         * Callers must build the fragment's arguments with this, since onCreate requires the
         * parcel under this key.
         */
        fun createArguments(fineOrderDetails: FineOrderConfirmation): Bundle {
            return bundleOf(
                FINE_ORDER_DETAILS_ARG_KEY to fineOrderDetails
            )
        }
    }
}
