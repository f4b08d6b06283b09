package group.flowbird.transit.fragment.viewpager

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.google.android.material.floatingactionbutton.FloatingActionButton
import group.flowbird.mpp.ApplicationParkeon
import group.flowbird.mpp.R
import group.flowbird.mpp.fragments.base_recycler.BaseAbstractRecyclerFragment
import group.flowbird.mpp.utils.RecyclerItemDecoration
import group.flowbird.transit.fragment.details.CommonActiveTicketDetailsFragment
import group.flowbird.transit.viewmodel.AllTicketsTransitViewModel
import kotlinx.datetime.Instant
import lordeno.response.model.datablock.BoughtProduct
import java.text.DateFormat
import java.util.Date

/**
 * A list of the phone's bought tickets. The lists of one transit tab share the view model, so one
 * load fills them all; pulling a list down loads them again.
 */
abstract class AllTicketsTransitAbstractFragment : BaseAbstractRecyclerFragment() {

    protected lateinit var viewModel: AllTicketsTransitViewModel

    override fun initViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        val root = inflater.inflate(R.layout.transit_tickets_fragment, container, false)
        return ViewBinding { root }
    }

    override val trackScreenNameResId: Int? = null

    override fun getItemDecoration(context: Context): RecyclerItemDecoration? = null

    override fun getItemViewType(position: Int) = 0

    override fun swapItems(fromPosition: Int, toPosition: Int) {
        // the tickets keep the ticketing layer's order: no drag to reorder is attached
    }

    override fun getFloatingButton(): FloatingActionButton? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProvider(parentFragment ?: this)[AllTicketsTransitViewModel::class.java]
        ApplicationParkeon.rootComponent?.inject(viewModel)
        swipeRefresh?.setOnRefreshListener { viewModel.loadTickets() }
        if (viewModel.loading.value != true) viewModel.loadTickets()
    }

    /**
     * A pull on a list of the tab shows that list's own progress; any other load shows the progress dialog.
     */
    protected fun onLoadingChanged(loading: Boolean?) {
        if (loading == true && !anyListRefreshing()) displayProgressDialog() else hideProgressDialog()
        if (loading != true) swipeRefresh?.isRefreshing = false
    }

    private fun anyListRefreshing(): Boolean =
        (parentFragment?.childFragmentManager?.fragments ?: listOf(this))
            .any { (it as? AllTicketsTransitAbstractFragment)?.swipeRefresh?.isRefreshing == true }

    protected fun showEmpty(empty: Boolean) {
        view?.findViewById<TextView>(R.id.transitEmptyText)?.apply {
            text = getTranslatedString(R.string.transit_no_tickets)
            visibility = if (empty) View.VISIBLE else View.GONE
        }
    }

    /**
     * Tells, above the list, that the tickets shown are those kept on the phone.
     */
    protected fun showOffline(offline: Boolean) {
        view?.findViewById<TextView>(R.id.headerTextView)?.apply {
            text = getTranslatedString(R.string.transit_tickets_offline)
            visibility = if (offline) View.VISIBLE else View.GONE
        }
    }

    /**
     * Tells a ticket: its name ([title], or else its label), its status and when it ends; its
     * details screen opens from there.
     */
    protected fun showTicket(product: BoughtProduct, title: String? = null) {
        val content = product.dataBlock?.dataBlockContent
        val end = formatInstant(content?.getString("endValidity"))
        showAlertDialog(
            title ?: label(product),
            listOfNotNull(content?.dataBlockStatus, end?.let { getString(R.string.transit_valid_until, it) }).joinToString("\n"),
            positiveOnClick = { dialog, _ ->
                dialog.dismiss()
                screenManager?.goToFragment(
                    CommonActiveTicketDetailsFragment.detailsScreen(product), CommonActiveTicketDetailsFragment.arguments(product), false
                )
            },
            onCancelClick = { dialog, _ -> dialog.dismiss() },
            positiveButtonTitle = R.string.label_menu_details,
        )
    }

    companion object {
        /**
         * The refresh action of a list reloads the tickets.
         */
        @JvmStatic
        fun onActionClick(fragment: AllTicketsTransitAbstractFragment, view: View) {
            fragment.viewModel.loadTickets()
        }

        fun label(product: BoughtProduct): String =
            product.dataBlock?.dataBlockContent?.dataBlockData?.label ?: product.dataBlock?.dataBlockId.orEmpty()

        fun formatInstant(isoInstant: String?): String? =
            isoInstant?.let { runCatching { Instant.parse(it) }.getOrNull() }
                ?.let { DateFormat.getDateTimeInstance().format(Date(it.toEpochMilliseconds())) }
    }
}
