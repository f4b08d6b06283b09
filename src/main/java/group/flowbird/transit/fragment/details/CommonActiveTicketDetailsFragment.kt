package group.flowbird.transit.fragment.details

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import group.flowbird.mpp.ApplicationParkeon
import group.flowbird.mpp.Constants
import group.flowbird.mpp.R
import group.flowbird.mpp.databinding.AdditionalInfoDetailsTicketTransitBinding
import group.flowbird.mpp.databinding.CommonActiveDetailsTicketTransitBinding
import group.flowbird.mpp.fragments.TicketActionFragment
import group.flowbird.transit.error.ErrorType
import group.flowbird.transit.fragment.InactiveDetailsTicketFragment
import group.flowbird.transit.fragment.dialog.QrCodeDialog
import group.flowbird.transit.fragment.scanner.TransitQrScannerActivity
import group.flowbird.transit.fragment.viewpager.AllTicketsTransitAbstractFragment
import group.flowbird.transit.viewmodel.InactiveTicketDetailsViewModel
import group.flowbird.transit.viewmodel.QrCodeViewModel
import kotlinx.datetime.Clock
import kotlinx.datetime.Instant
import lordeno.response.model.datablock.BoughtProduct

/**
 * Base of the details screens of a bought ticket in use: reads the ticket named in the arguments
 * and shows its dates, its label and the time it has left; a tap on its QR code shows the code
 * large.
 */
abstract class CommonActiveTicketDetailsFragment : TicketActionFragment() {

    protected lateinit var viewModel: InactiveTicketDetailsViewModel

    override val trackScreenNameResId: Int? = R.string.stats_screen_tickets_details

    /** The common details views in this screen's layout, or null where the screen has none. */
    protected abstract val commonLayout: CommonActiveDetailsTicketTransitBinding?

    protected val boughtProduct: BoughtProduct?
        get() = viewModel.boughtProduct.value

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProvider(this)[InactiveTicketDetailsViewModel::class.java]
        ApplicationParkeon.rootComponent?.inject(viewModel)
        observeTicket()
        val qrCodeViewModel = ViewModelProvider(this)[QrCodeViewModel::class.java]
        ApplicationParkeon.rootComponent?.inject(qrCodeViewModel)
        qrCodeViewModel.error.observe(viewLifecycleOwner, errorObserver())
        qrCodeViewModel.qrCode.observe(viewLifecycleOwner) { code ->
            code ?: return@observe
            qrCodeViewModel.qrCode.value = null
            QrCodeDialog.newInstance(code, boughtProduct?.let(AllTicketsTransitAbstractFragment::label), boughtProduct?.dataBlock?.dataBlockId)
                .show(childFragmentManager, QrCodeDialog::class.java.name)
        }
        commonLayout?.enlargeQr?.root?.setOnClickListener { boughtProduct?.let(qrCodeViewModel::generateQrCode) }
        val dataBlockId = arguments?.getString(ARG_DATA_BLOCK_ID) ?: return
        viewModel.loadBoughtProduct(dataBlockId, arguments?.getString(ARG_DATA_BLOCK_OPERATOR_ID))
    }

    /**
     * Hands the view model's ticket, loading state and errors to this screen's callbacks.
     */
    private fun observeTicket() {
        viewModel.loading.observe(viewLifecycleOwner, loadingObserver())
        viewModel.error.observe(viewLifecycleOwner, errorObserver())
        observeBoughtProduct()
    }

    protected open fun loadingObserver(): Observer<in Boolean> = Observer { onLoadingChanged(it) }

    protected open fun errorObserver(): Observer<in ErrorType> = Observer { showTransitError(it) }

    protected open fun observeBoughtProduct() =
        viewModel.boughtProduct.observe(viewLifecycleOwner, ActiveDetailsObserver(this, 0))

    /**
     * Shows up to four named values of the ticket, such as its parameters, in the additional
     * information views.
     */
    protected fun showAdditionalInfo(layout: AdditionalInfoDetailsTicketTransitBinding, values: List<Pair<String?, String?>>) {
        listOf(layout.infoFirst, layout.infoSecond, layout.infoThird, layout.infoFourth)
            .zip(listOf(layout.additionalInfoFirst, layout.additionalInfoSecond, layout.additionalInfoThird, layout.additionalInfoFourth))
            .forEachIndexed { index, (name, value) ->
                name.text = values.getOrNull(index)?.first
                value.text = values.getOrNull(index)?.second
            }
    }

    protected fun onLoadingChanged(loading: Boolean?) {
        if (loading == true) displayProgressDialog() else hideProgressDialog()
    }

    /**
     * Shows the ticket's label, its purchase, start and end dates, and how much of its validity
     * has passed.
     */
    protected open fun showTicket(product: BoughtProduct) {
        val layout = commonLayout ?: return
        val content = product.dataBlock?.dataBlockContent
        val start = content?.getString("startValidity")
        val end = content?.getString("endValidity")
        layout.description.text = AllTicketsTransitAbstractFragment.label(product)
        layout.purchaseDateTxt.text = AllTicketsTransitAbstractFragment.formatInstant(content?.getString("publicationDate"))
        layout.startDate.text = AllTicketsTransitAbstractFragment.formatInstant(start)
        layout.endDate.text = AllTicketsTransitAbstractFragment.formatInstant(end)
        val startInstant = start?.let { runCatching { Instant.parse(it) }.getOrNull() }
        val endInstant = end?.let { runCatching { Instant.parse(it) }.getOrNull() }
        if (startInstant == null || endInstant == null) {
            layout.progressTime.visibility = View.GONE
            return
        }
        val total = (endInstant - startInstant).inWholeMinutes.toInt()
        val passed = (Clock.System.now() - startInstant).inWholeMinutes.toInt()
        layout.progressTime.visibility = View.VISIBLE
        layout.progressTime.setProgress(passed, total, getString(R.string.transit_valid_until, layout.endDate.text))
    }

    /**
     * Scans the QR code of the vehicle to unlock with this ticket; the ticket is read again once
     * the scanner has unlocked it.
     */
    protected fun scanToUnlock() {
        val product = boughtProduct ?: return
        startActivityForResult(
            TransitQrScannerActivity.createIntent(requireContext(), product), Constants.RequestCode.TRANSIT_BIKE_IS_UNLOCKED_CODE
        )
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val dataBlockId = arguments?.getString(ARG_DATA_BLOCK_ID)
        if (requestCode == Constants.RequestCode.TRANSIT_BIKE_IS_UNLOCKED_CODE && resultCode == Activity.RESULT_OK && dataBlockId != null) {
            viewModel.loadBoughtProduct(dataBlockId, arguments?.getString(ARG_DATA_BLOCK_OPERATOR_ID))
        }
    }

    companion object {
        private const val STATUS_NOT_STARTED = "NOT_STARTED"
        private const val STATUS_STARTED = "STARTED"
        private const val TYPE_SERVICE = "SERVICE"

        /**
         * The details screen of a ticket: by its status, then by its product (a service unlocked
         * with a QR code, a third-party service's ticket, a parking order).
         */
        fun detailsScreen(product: BoughtProduct): String {
            val content = product.dataBlock?.dataBlockContent
            val data = content?.dataBlockData
            val end = content?.getString("endValidity")?.let { runCatching { Instant.parse(it) }.getOrNull() }
            return when {
                content?.dataBlockStatus == STATUS_NOT_STARTED -> InactiveDetailsTicketFragment::class
                end != null && end < Clock.System.now() -> AbstractExpiredDetailsTicketFragment::class
                data?.type == TYPE_SERVICE -> OngoingUnlockActiveDetailsTicketFragment::class
                data?.thirdPartyAdapterId != null -> TransfolioActiveDetailsTicketFragment::class
                data?.options?.hasKey(ParkingDetailsTicketFragment.OPTION_ORDER_ID) == true -> ParkingDetailsTicketFragment::class
                content?.dataBlockStatus == STATUS_STARTED -> OngoingActiveDetailsTicketFragment::class
                else -> ActiveDetailsTicketFragment::class
            }.java.canonicalName!!
        }

        const val ARG_DATA_BLOCK_ID = "group.flowbird.transit.data_block_id"
        const val ARG_DATA_BLOCK_OPERATOR_ID = "group.flowbird.transit.data_block_operator_id"

        /** The arguments that name a bought ticket to a details screen. */
        fun arguments(product: BoughtProduct?): Bundle = bundleOf(
            ARG_DATA_BLOCK_ID to product?.dataBlock?.dataBlockId,
            ARG_DATA_BLOCK_OPERATOR_ID to product?.dataBlock?.dataBlockOperatorId
        )

        /** The bought ticket the view model read, shown in the common details views. */
        @JvmStatic
        fun onActiveBoughtProductChanged(fragment: CommonActiveTicketDetailsFragment, product: BoughtProduct?) {
            product?.let(fragment::showTicket)
        }
    }
}
