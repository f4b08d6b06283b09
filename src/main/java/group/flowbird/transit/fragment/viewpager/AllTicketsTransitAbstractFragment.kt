package group.flowbird.transit.fragment.viewpager

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import group.flowbird.mpp.ApplicationParkeon
import group.flowbird.mpp.R
import group.flowbird.mpp.fragments.TicketActionFragment
import group.flowbird.transit.viewmodel.AllTicketsTransitViewModel
import kotlinx.datetime.Instant
import lordeno.response.model.datablock.BoughtProduct
import java.text.DateFormat
import java.util.Date

/**
 * A list of the phone's bought tickets. The lists of one transit tab share the view model, so one
 * load fills them all.
 */
abstract class AllTicketsTransitAbstractFragment : TicketActionFragment() {

    protected lateinit var viewModel: AllTicketsTransitViewModel

    protected val recyclerView: RecyclerView
        get() = requireView().findViewById(R.id.transitRecyclerView)

    override fun initViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        val root = inflater.inflate(R.layout.transit_list_fragment, container, false)
        return ViewBinding { root }
    }

    override val trackScreenNameResId: Int? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProvider(parentFragment ?: this)[AllTicketsTransitViewModel::class.java]
        ApplicationParkeon.rootComponent?.inject(viewModel)
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        viewModel.error.observe(viewLifecycleOwner) { showTransitError(it) }
        if (viewModel.loading.value != true) viewModel.loadTickets()
    }

    protected fun onLoadingChanged(loading: Boolean?) {
        if (loading == true) displayProgressDialog() else hideProgressDialog()
    }

    protected fun showEmpty(empty: Boolean) {
        view?.findViewById<TextView>(R.id.transitEmptyText)?.apply {
            text = getTranslatedString(R.string.transit_no_tickets)
            visibility = if (empty) View.VISIBLE else View.GONE
        }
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

        fun formatEnd(end: String?): String? =
            end?.let { runCatching { Instant.parse(it) }.getOrNull() }
                ?.let { DateFormat.getDateTimeInstance().format(Date(it.toEpochMilliseconds())) }
    }
}
