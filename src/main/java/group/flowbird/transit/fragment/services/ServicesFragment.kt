/*
 * Lists the transit services on offer. The basket is loaded first, each basket value that arrives
 * loads the services, and each services list replaces the adapter and the empty text. A tapped row
 * opens the third-party account screen when the service has a third-party adapter id, and the
 * registration screen otherwise; both get the service as their arguments.
 */
package group.flowbird.transit.fragment.services

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import group.flowbird.mpp.ApplicationParkeon
import group.flowbird.mpp.R
import group.flowbird.transit.fragment.AbstractAuthorizationServiceFragment
import group.flowbird.transit.fragment.TextRowAdapter
import group.flowbird.transit.fragment.TransitLayoutFragment
import group.flowbird.transit.viewmodel.CreateBasketViewModel

/**
 * The transit services on offer, from the account screen. A service opens the user's account at it, or
 * the registration at it.
 */
class ServicesFragment : TransitLayoutFragment(R.layout.transit_list_fragment) {

    /**
     * Scoped to this fragment and set in onViewCreated before anything reads it.
     */
    private lateinit var viewModel: CreateBasketViewModel

    override val headerStringResId: Int? = R.string.transit_my_account_my_services_title

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProvider(this)[CreateBasketViewModel::class.java]
        // Injection is skipped when the root component is null.
        ApplicationParkeon.rootComponent?.inject(viewModel)
        val recyclerView = view.findViewById<RecyclerView>(R.id.transitRecyclerView)
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        viewModel.loading.observe(viewLifecycleOwner) { if (it == true) displayProgressDialog() else hideProgressDialog() }
        viewModel.error.observe(viewLifecycleOwner) { showTransitError(it) }
        // The services depend on the basket, so they load only once a basket value arrives, and
        // again on each later value.
        viewModel.basket.observe(viewLifecycleOwner) { viewModel.loadServices() }
        viewModel.services.observe(viewLifecycleOwner) { services ->
            recyclerView.adapter = TextRowAdapter(services.map { it.label.orEmpty() }) { row, position ->
                row.setOnClickListener {
                    // This indexes the list the adapter was built from, so each row matches its
                    // service even after a newer list replaces the adapter.
                    val service = services[position]
                    // A service with its own accounts is signed in to; the others register the app's profile.
                    val screen = if (service.thirdPartyAdapterId != null) ThirdPartyAccountFragment::class else ServiceInfoLoginFragment::class
                    screenManager?.goToFragment(
                        screen.java.canonicalName, AbstractAuthorizationServiceFragment.serviceArguments(service), false
                    )
                }
            }
            view.findViewById<TextView>(R.id.transitEmptyText).apply {
                text = getTranslatedString(R.string.transit_no_proposals)
                // An empty list shows the no-proposals text in place of rows.
                visibility = if (services.isEmpty()) View.VISIBLE else View.GONE
            }
        }
        // This is called after the observers are set, so they see its values.
        viewModel.loadBasket()
    }
}
