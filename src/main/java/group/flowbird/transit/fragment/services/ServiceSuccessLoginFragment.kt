/*
 * Shows that the user is signed in to a third-party service. Once the product arrives, its label
 * fills the title and the info card, and the view model is asked for the name and email the
 * service holds; when they arrive they fill that card and make it visible. The OK button hands
 * this screen's own arguments back under REQUEST_SERVICE_LOGIN and then closes the screen, so the
 * screen below can read ARG_SERVICE from them.
 */
package group.flowbird.transit.fragment.services

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import group.flowbird.mpp.R
import group.flowbird.mpp.databinding.ServiceSuccessLoginInfoBinding
import group.flowbird.transit.error.ErrorType
import group.flowbird.transit.fragment.AbstractAuthorizationServiceFragment
import group.flowbird.transit.fragment.AbstractServiceFragment
import group.flowbird.transit.fragment.HeaderSwitchObserver
import group.flowbird.transit.fragment.details.HeaderDetailsObserver
import group.flowbird.transit.viewmodel.ServiceSuccessLoginViewModel
import lordeno.response.model.Product

/**
 * Shown once signed in to a third-party transit service (handed in
 * [AbstractAuthorizationServiceFragment.ARG_SERVICE]): who the service knows the user as. Its
 * button closes it and sends [AbstractAuthorizationServiceFragment.REQUEST_SERVICE_LOGIN].
 */
class ServiceSuccessLoginFragment : AbstractServiceFragment() {

    override fun bindService(view: View) {
        viewModel.loading.observe(viewLifecycleOwner, HeaderDetailsObserver(this, 1))
        viewModel.error.observe(viewLifecycleOwner, HeaderSwitchObserver(this, 1))
        viewModel.product.observe(viewLifecycleOwner, ProductExpiredToggleObserver(this, 0))
        viewModel.shortPersonalInfo.observe(viewLifecycleOwner, ShortInfoListObserver(this, 0))
        view.findViewById<Button>(R.id.transitServiceButton).apply {
            text = getTranslatedString(R.string.general_ok)
            setOnClickListener {
                // The result is set before the pop and carries this screen's arguments, so a
                // listener can read ARG_SERVICE from them. With no arguments an empty bundle is
                // sent, and the third-party account screen returns without acting on it.
                parentFragmentManager.setFragmentResult(
                    AbstractAuthorizationServiceFragment.REQUEST_SERVICE_LOGIN, arguments ?: Bundle()
                )
                parentFragmentManager.popBackStack()
            }
        }
    }

    companion object {
        @JvmStatic
        fun onLoginError(fragment: ServiceSuccessLoginFragment, error: ErrorType) = fragment.showTransitError(error)

        @JvmStatic
        fun onLoginLoadingChanged(fragment: ServiceSuccessLoginFragment, loading: Boolean?) {
            // Null counts as not loading and hides the dialog.
            if (loading == true) fragment.displayProgressDialog() else fragment.hideProgressDialog()
        }

        /** Shows the service and asks it who the user is. */
        @JvmStatic
        fun onProductReceived(fragment: ServiceSuccessLoginFragment, service: Product) {
            // Once the view is gone nothing is drawn, and the personal info is not requested
            // either.
            val view = fragment.view ?: return
            view.findViewById<TextView>(R.id.transitServiceTitle).text =
                fragment.getString(R.string.transit_service_signed_in, service.label.orEmpty())
            ServiceSuccessLoginInfoBinding.bind(view.findViewById(R.id.transitServiceSuccessInfo))
                .transitServiceInfoTitle.text = service.label
            // This is requested after the labels are set; the name and email come back later and
            // fill the same card.
            fragment.viewModel.loadShortPersonalInfo(service)
        }

        @JvmStatic
        fun onShortPersonalInfo(fragment: ServiceSuccessLoginFragment, info: ServiceSuccessLoginViewModel.ShortPersonalInfo) {
            val view = fragment.view ?: return
            val card = ServiceSuccessLoginInfoBinding.bind(view.findViewById(R.id.transitServiceSuccessInfo))
            card.transitServiceInfoName.text = info.name
            card.transitServiceInfoEmail.text = info.email
            // The card is made visible in this file only here, once the name and email are known.
            card.root.visibility = View.VISIBLE
        }
    }
}
