package group.flowbird.transit.fragment.services

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import group.flowbird.mpp.R
import group.flowbird.mpp.fragments.LoginTopUpClickListener
import group.flowbird.transit.error.ErrorType
import group.flowbird.transit.fragment.AbstractAuthorizationServiceFragment
import group.flowbird.transit.fragment.HeaderErrorObserver
import group.flowbird.transit.fragment.HeaderProductObserver
import lordeno.response.model.Product

/**
 * The user's account at a third-party transit service: signs in to it with the app's account.
 * Once the signed-in account has been shown and closed, this screen stays, showing the service
 * as signed in, under the service's information. Errors come in a dialog that its button closes.
 */
class ThirdPartyAccountFragment : AbstractAuthorizationServiceFragment() {

    override fun errorObserver(): Observer<Any?> = HeaderErrorObserver(this, 2)

    override fun loadingObserver(): Observer<Any?> = HeaderProductObserver(this, 1)

    override fun onServiceLoginResult(requestKey: String, bundle: Bundle) = handleFragmentResult(this, requestKey, bundle)

    companion object {

        /**
         * The signed-in account was closed: the service shows as signed in, with nothing left to
         * press here, and its information opens, where the user can sign out.
         */
        @JvmStatic
        fun handleFragmentResult(fragment: ThirdPartyAccountFragment, requestKey: String, bundle: Bundle) {
            if (requestKey != REQUEST_SERVICE_LOGIN) return
            val service = bundle.getString(ARG_SERVICE)?.let { Product(it) } ?: return
            val view = fragment.view ?: return
            view.findViewById<TextView>(R.id.transitServiceText).text =
                fragment.getString(R.string.transit_service_signed_in, service.label.orEmpty())
            view.findViewById<View>(R.id.transitServiceButton).visibility = View.GONE
            fragment.screenManager?.goToFragment(
                TransfolioServiceInfoFragment::class.java.canonicalName, serviceArguments(service), false
            )
        }

        @JvmStatic
        fun onThirdPartyAccountError(fragment: ThirdPartyAccountFragment, error: ErrorType) {
            val context = fragment.context ?: return
            AlertDialog.Builder(context)
                .setTitle(R.string.transit_general_error_popup_title)
                .setMessage(fragment.getTransitErrorGenerator().getError(error))
                .setPositiveButton(R.string.general_ok, LoginTopUpClickListener(2))
                .show()
        }

        @JvmStatic
        fun onThirdPartyAccountLoadingChanged(fragment: ThirdPartyAccountFragment, loading: Boolean?) {
            if (loading == true) fragment.displayProgressDialog() else fragment.hideProgressDialog()
        }

        /** The error dialog's button closes it. */
        @JvmStatic
        fun onDialogClick(dialog: DialogInterface, which: Int) = dialog.dismiss()
    }
}
