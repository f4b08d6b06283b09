package group.flowbird.transit.fragment.services

import android.view.View
import android.widget.Button
import app.clicks.MapFiltersClickListener
import group.flowbird.mpp.R
import group.flowbird.mpp.databinding.ServiceSuccessLoginInfoBinding
import group.flowbird.mpp.fragments.account.AccountClickRouter
import group.flowbird.transit.error.ErrorType
import group.flowbird.transit.fragment.AbstractAuthorizationServiceFragment
import group.flowbird.transit.fragment.AbstractServiceFragment
import group.flowbird.transit.fragment.details.ActiveDetailsObserver
import group.flowbird.transit.fragment.details.OngoingDetailsObserver
import group.flowbird.transit.fragment.details.OngoingUnlockDetailsObserver
import group.flowbird.transit.fragment.details.OngoingUnlockProductObserver
import lordeno.response.model.Product

/**
 * A third-party transit service the user has an account at (handed in
 * [AbstractAuthorizationServiceFragment.ARG_SERVICE]): whether they are signed in, who the service
 * knows them as (the title shows or hides it), and a button that signs out or in again.
 */
class TransfolioServiceInfoFragment : AbstractServiceFragment() {

    override fun bindService(view: View) {
        viewModel.loading.observe(viewLifecycleOwner, OngoingUnlockDetailsObserver(this, 2))
        viewModel.error.observe(viewLifecycleOwner, OngoingDetailsObserver(this, 2))
        viewModel.product.observe(viewLifecycleOwner, ActiveDetailsObserver(this, 1))
        viewModel.loggedProduct.observe(viewLifecycleOwner, OngoingUnlockProductObserver(this, 2))
        viewModel.logged.observe(viewLifecycleOwner, TransfolioBooleanObserver())
        viewModel.logged.observe(viewLifecycleOwner) { logged ->
            view.findViewById<Button>(R.id.transitServiceButton).text = getTranslatedString(
                if (logged) R.string.transit_service_sign_out else R.string.transit_service_sign_in
            )
        }
        viewModel.shortPersonalInfo.observe(viewLifecycleOwner) { info ->
            val card = ServiceSuccessLoginInfoBinding.bind(view.findViewById(R.id.transitServiceSuccessInfo))
            card.transitServiceInfoName.text = info.name
            card.transitServiceInfoEmail.text = info.email
        }
        view.findViewById<Button>(R.id.transitServiceButton).setOnClickListener(MapFiltersClickListener(this, 6))
        view.findViewById<View>(R.id.transitServiceTitle).setOnClickListener(AccountClickRouter(3, false, this))
    }

    companion object {
        /** Whether the user was signed in to the service at the last check. */
        @JvmStatic
        var serviceLogged = false
            private set

        @JvmStatic
        fun onFlagChanged(logged: Boolean) {
            serviceLogged = logged
        }

        /** Signs out of the service when signed in, else signs in again with the app's account. */
        @JvmStatic
        fun onServiceActionClick(fragment: TransfolioServiceInfoFragment, view: View) {
            val service = fragment.viewModel.product.value ?: return
            if (serviceLogged) {
                fragment.viewModel.logout(service)
            } else {
                val customerId = fragment.flowbirdRepository.accountRepository.currentCustomer?.customerId
                    ?: return fragment.showTransitError(fragment.getTranslatedString(R.string.transit_service_no_account))
                fragment.viewModel.login(service, customerId)
            }
        }

        /** Shows the service and checks whether the user is signed in to it. */
        @JvmStatic
        fun onServiceInfoProductChanged(fragment: TransfolioServiceInfoFragment, service: Product) {
            fragment.showService(service)
            fragment.viewModel.checkLogged(service)
            fragment.viewModel.loadShortPersonalInfo(service)
        }

        @JvmStatic
        fun onServiceInfoError(fragment: TransfolioServiceInfoFragment, error: ErrorType) = fragment.showTransitError(error)

        @JvmStatic
        fun onServiceInfoLoadingChanged(fragment: TransfolioServiceInfoFragment, loading: Boolean?) {
            if (loading == true) fragment.displayProgressDialog() else fragment.hideProgressDialog()
        }

        /** Signed in again: who the service knows the user as is read anew. */
        @JvmStatic
        fun onServiceInfoProductSelected(fragment: TransfolioServiceInfoFragment, service: Product) {
            fragment.viewModel.loadShortPersonalInfo(service)
        }

        /** The title shows the account at the service when it was hidden, and hides it when shown. */
        @JvmStatic
        fun onServiceInfoClick(shown: Boolean, fragment: TransfolioServiceInfoFragment, view: View) {
            val card = fragment.view?.findViewById<View>(R.id.transitServiceSuccessInfo) ?: return
            card.visibility = if (shown) View.GONE else View.VISIBLE
            view.setOnClickListener(AccountClickRouter(3, !shown, fragment))
        }
    }
}
