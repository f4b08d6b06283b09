package group.flowbird.transit.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import group.flowbird.mpp.ApplicationParkeon
import group.flowbird.mpp.R
import group.flowbird.transit.viewmodel.ServiceSuccessLoginViewModel
import lordeno.response.model.Product

/**
 * Base of the screens of a third-party transit service handed in
 * [AbstractAuthorizationServiceFragment.ARG_SERVICE], on the service layout: [bindService] sets up
 * the views and observes the view model before the service is handed to it.
 */
abstract class AbstractServiceFragment : TransitLayoutFragment(R.layout.transit_service_fragment) {

    protected lateinit var viewModel: ServiceSuccessLoginViewModel

    protected abstract fun bindService(view: View)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProvider(this)[ServiceSuccessLoginViewModel::class.java]
        ApplicationParkeon.rootComponent?.inject(viewModel)
        bindService(view)
        if (viewModel.product.value == null) {
            arguments?.getString(AbstractAuthorizationServiceFragment.ARG_SERVICE)?.let { viewModel.product.value = Product(it) }
        }
    }

    /** Shows the service's name and category. */
    fun showService(service: Product) {
        val view = view ?: return
        view.findViewById<TextView>(R.id.transitServiceTitle).text = service.label
        view.findViewById<TextView>(R.id.transitServiceText).text = service.serviceCategory
    }
}
