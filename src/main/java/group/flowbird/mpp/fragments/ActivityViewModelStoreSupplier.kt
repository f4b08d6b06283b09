/*
 * Supplies the host activity's ViewModelStore on each call; requireActivity fails if the fragment
 * is detached.
 */
package group.flowbird.mpp.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreSupplier(private val fragment: Fragment): Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
