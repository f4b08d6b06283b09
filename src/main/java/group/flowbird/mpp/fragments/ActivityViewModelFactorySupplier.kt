/*
 * Supplies the host activity's default ViewModel factory, looked up on each call, which requires
 * the fragment to be attached.
 */
package group.flowbird.mpp.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactorySupplier(private val fragment: Fragment): Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory = fragment.requireActivity().defaultViewModelProviderFactory
}
