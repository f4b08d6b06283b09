package group.flowbird.transit.fragment

import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import app.clicks.DialogAndFragmentClickListener
import group.flowbird.mpp.R
import group.flowbird.transit.error.ErrorType
import group.flowbird.transit.fragment.services.ServiceSuccessLoginFragment
import lordeno.response.model.Product

/**
 * Base of the screens that sign the user in to a third-party transit service with the app's
 * account: shows the service handed in [ARG_SERVICE], signs in to it on this phone's medium when
 * its button is pressed, then shows the signed-in account. When that screen is closed (the
 * fragment result [REQUEST_SERVICE_LOGIN]) this one closes too.
 */
abstract class AbstractAuthorizationServiceFragment : AbstractServiceFragment() {

    /** Receives the errors of the sign-in. */
    protected open fun errorObserver(): Observer<Any?> = HeaderErrorObserver(this, 0)

    /** Receives whether the sign-in is under way. */
    protected open fun loadingObserver(): Observer<Any?> =
        Observer { if (it == true) displayProgressDialog() else hideProgressDialog() }

    /** Receives the result of the screens this one opens. */
    protected open fun onServiceLoginResult(requestKey: String, bundle: Bundle) = handleFragmentResult(this, requestKey, bundle)

    override fun bindService(view: View) {
        viewModel.loading.observe(viewLifecycleOwner, loadingObserver())
        viewModel.error.observe(viewLifecycleOwner, errorObserver())
        viewModel.product.observe(viewLifecycleOwner, HeaderSwitchObserver(this, 0))
        viewModel.loggedProduct.observe(viewLifecycleOwner, HeaderProductObserver(this, 0))
        view.findViewById<Button>(R.id.transitServiceButton).apply {
            text = getTranslatedString(R.string.transit_service_sign_in)
            setOnClickListener(DialogAndFragmentClickListener(this@AbstractAuthorizationServiceFragment, 11))
        }
        parentFragmentManager.setFragmentResultListener(REQUEST_SERVICE_LOGIN, viewLifecycleOwner) { key, result ->
            onServiceLoginResult(key, result)
        }
    }

    companion object {
        /** The service, as the JSON text of its product. */
        const val ARG_SERVICE = "group.flowbird.transit.service"

        /** Sent when the signed-in account is closed, with the service under [ARG_SERVICE]. */
        const val REQUEST_SERVICE_LOGIN = "group.flowbird.transit.service_login"

        /** The service's arguments for the screens that show it. */
        @JvmStatic
        fun serviceArguments(service: Product) = bundleOf(ARG_SERVICE to service.jsonDataAsString)

        /** The signed-in account was closed: so is the sign-in. */
        @JvmStatic
        fun handleFragmentResult(fragment: AbstractAuthorizationServiceFragment, requestKey: String, bundle: Bundle) {
            if (requestKey == REQUEST_SERVICE_LOGIN && fragment.isAdded) fragment.parentFragmentManager.popBackStack()
        }

        /** The sign-in button signs the app's customer in to the service. */
        @JvmStatic
        fun onAuthorizationClick(fragment: AbstractAuthorizationServiceFragment, view: View) {
            val service = fragment.viewModel.product.value ?: return
            val customerId = fragment.flowbirdRepository.accountRepository.currentCustomer?.customerId
                ?: return fragment.showTransitError(fragment.getTranslatedString(R.string.transit_service_no_account))
            fragment.viewModel.login(service, customerId)
        }

        @JvmStatic
        fun onAuthorizationError(fragment: AbstractAuthorizationServiceFragment, error: ErrorType) = fragment.showTransitError(error)

        /** Signed in: the account at the service is shown next. */
        @JvmStatic
        fun onAuthorizationProductUpdated(fragment: AbstractAuthorizationServiceFragment, service: Product) {
            fragment.screenManager?.goToFragment(
                ServiceSuccessLoginFragment::class.java.canonicalName, serviceArguments(service), false
            )
        }

        @JvmStatic
        fun onAuthorizationProductLoaded(fragment: AbstractAuthorizationServiceFragment, service: Product) = fragment.showService(service)
    }
}
