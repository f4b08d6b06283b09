package group.flowbird.transit.fragment.services

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.Observer
import callbacks.EventCleanupCallback
import com.batch.android.click.NavigationClickListener
import group.flowbird.mpp.R
import group.flowbird.transit.error.ErrorType
import group.flowbird.transit.fragment.AbstractAuthorizationServiceFragment
import group.flowbird.transit.fragment.AbstractServiceFragment
import group.flowbird.transit.fragment.details.ActiveUnlockObserver
import lordeno.response.model.Product

/**
 * Base of the screens that register the user at a third-party transit service with their
 * profile of the app: shows the service handed in [AbstractAuthorizationServiceFragment.ARG_SERVICE]
 * and registers when its button is pressed, then shows the account at the service. When that
 * screen is closed (the fragment result [AbstractAuthorizationServiceFragment.REQUEST_SERVICE_LOGIN])
 * this one closes too.
 */
abstract class AbstractRegistrationServiceFragment : AbstractServiceFragment() {

    /** Receives the errors of the registration. */
    protected open fun errorObserver(): Observer<Any?> = ActiveUnlockObserver(this, 1)

    override fun bindService(view: View) {
        viewModel.loading.observe(viewLifecycleOwner) { if (it == true) displayProgressDialog() else hideProgressDialog() }
        viewModel.error.observe(viewLifecycleOwner, errorObserver())
        viewModel.errorText.observe(viewLifecycleOwner, ErrorTextObserver(this, 0))
        viewModel.product.observe(viewLifecycleOwner, ProductFlagObserver(this, 0))
        viewModel.registeredProduct.observe(viewLifecycleOwner, ProductToggleObserver(this, 0))
        view.findViewById<Button>(R.id.transitServiceButton).apply {
            text = getTranslatedString(R.string.transit_service_register)
            setOnClickListener(NavigationClickListener(this@AbstractRegistrationServiceFragment, 12))
        }
        parentFragmentManager.setFragmentResultListener(
            AbstractAuthorizationServiceFragment.REQUEST_SERVICE_LOGIN, viewLifecycleOwner, EventCleanupCallback(this)
        )
    }

    companion object {
        @JvmStatic
        fun onRegistrationError(fragment: AbstractRegistrationServiceFragment, error: ErrorType) = fragment.showTransitError(error)

        /** The account at the service was closed: so is the registration. */
        @JvmStatic
        fun handleFragmentResult(fragment: AbstractRegistrationServiceFragment, requestKey: String, bundle: Bundle) {
            if (requestKey == AbstractAuthorizationServiceFragment.REQUEST_SERVICE_LOGIN && fragment.isAdded) {
                fragment.parentFragmentManager.popBackStack()
            }
        }

        /** The register button registers the user at the service. */
        @JvmStatic
        fun handleNavigationClick(fragment: AbstractRegistrationServiceFragment, view: View) {
            fragment.viewModel.product.value?.let { fragment.viewModel.register(it) }
        }

        /** The service refused the registration: said under its name. */
        @JvmStatic
        fun onErrorText(fragment: AbstractRegistrationServiceFragment, serviceName: String) {
            fragment.view?.findViewById<TextView>(R.id.transitServiceText)?.text =
                fragment.getString(R.string.transit_service_not_registered, serviceName)
        }

        @JvmStatic
        fun onProductReceived(fragment: AbstractRegistrationServiceFragment, service: Product) = fragment.showService(service)

        /** Registered: the account at the service is shown next. */
        @JvmStatic
        fun onProductUpdated(fragment: AbstractRegistrationServiceFragment, service: Product) {
            fragment.screenManager?.goToFragment(
                ServiceSuccessLoginFragment::class.java.canonicalName,
                AbstractAuthorizationServiceFragment.serviceArguments(service), false
            )
        }
    }
}
