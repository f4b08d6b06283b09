/*
 * Supplies CreationExtras for an activity-scoped ViewModel, using the given producer when present
 * and otherwise the host activity's default extras.
 */
package group.flowbird.mpp.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityViewModelCreationExtrasSupplier(private val extrasProducer: (() -> CreationExtras)?, private val fragment: Fragment): Function0<CreationExtras> {
    /**
     * requireActivity throws if the fragment is detached when this runs.
     */
    override fun invoke(): CreationExtras = extrasProducer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
}
