package group.flowbird.transit.fragment.services

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import group.flowbird.mpp.R
import group.flowbird.mpp.fragments.FragmentViewClickDispatcher
import group.flowbird.transit.error.ErrorType
import group.flowbird.transit.fragment.dialog.AccountInfoDialog

/**
 * A service that the user registers at with their profile of the app. Its description opens the
 * account that the service will get; an error leaves the screen once the user has read it.
 */
class ServiceInfoLoginFragment : AbstractRegistrationServiceFragment() {

    override fun errorObserver(): Observer<Any?> = ErrorExpiredToggleObserver(this, 0)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.transitServiceText).setOnClickListener(FragmentViewClickDispatcher(this, 7))
    }

    companion object {
        /** The description shows the account that registering hands to the service. */
        @JvmStatic
        fun onViewClick(fragment: ServiceInfoLoginFragment, view: View) {
            AccountInfoDialog(view.context, fragment.flowbirdRepository.accountRepository.currentCustomer).show()
        }

        @JvmStatic
        fun onError(fragment: ServiceInfoLoginFragment, error: ErrorType) {
            fragment.showTransitError(fragment.getTransitErrorGenerator().getError(error)) {
                if (fragment.isAdded) fragment.parentFragmentManager.popBackStack()
            }
        }
    }
}
