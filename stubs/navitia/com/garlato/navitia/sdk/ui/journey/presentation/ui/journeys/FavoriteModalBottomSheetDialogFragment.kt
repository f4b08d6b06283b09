// Stand-in for the journey-planner SDK (com.garlato.navitia.sdk), which no registry serves.
// Written from the app's calls; not the real SDK.
package com.garlato.navitia.sdk.ui.journey.presentation.ui.journeys

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.garlato.navitia.sdk.ui.journey.core.JourneyUI
import com.garlato.navitia.sdk.ui.journey.core.JourneysRequest
import com.garlato.navitia.sdk.ui.journey.domain.JourneyPlanner
import com.garlato.navitia.sdk.ui.journey.domain.SavedJourneyDomain
import com.garlato.navitia.sdk.ui.journey.presentation.component.button
import com.garlato.navitia.sdk.ui.journey.presentation.component.column
import com.garlato.navitia.sdk.ui.journey.presentation.component.row
import com.garlato.navitia.sdk.ui.journey.presentation.component.text

/**
 * Saves a journey, by its two ends, as a favourite, or removes it when it is one already. The
 * ends come as a fragment result under [REQUEST_KEY], set by [show].
 */
class FavoriteModalBottomSheetDialogFragment : BottomSheetDialogFragment() {

    private lateinit var summary: TextView
    private var ends = Bundle()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        parentFragmentManager.setFragmentResultListener(REQUEST_KEY, this) { key, bundle -> x(this, key, bundle) }
    }

    override fun getTheme() = com.google.android.material.R.style.Theme_MaterialComponents_Light_BottomSheetDialog

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        summary = context.text()
        showEnds()
        return context.column(
            summary,
            context.row(context.button("Cancel") { w(this, it) }, context.button("Remove") { y(this, it) }, context.button("Save") { z(this, it) })
        )
    }

    private fun showEnds() {
        summary.text = "${ends.getString(FROM).orEmpty()} - ${ends.getString(TO).orEmpty()}"
    }

    private fun saved() = JourneyUI.instance.store.favoriteJourneys.firstOrNull {
        it.fromId == ends.getString(FROM_ID) && it.toId == ends.getString(TO_ID)
    }

    private fun close(changed: Boolean) {
        if (changed) parentFragmentManager.setFragmentResult(SAVED_KEY, Bundle())
        dismiss()
    }

    companion object {
        const val REQUEST_KEY = "navitia_favorite_request"
        const val SAVED_KEY = "navitia_favorite_saved"
        private const val FROM = "from"
        private const val FROM_ID = "from_id"
        private const val TO = "to"
        private const val TO_ID = "to_id"

        fun show(manager: FragmentManager, request: JourneysRequest) {
            FavoriteModalBottomSheetDialogFragment().show(manager, FavoriteModalBottomSheetDialogFragment::class.java.canonicalName)
            manager.setFragmentResult(
                REQUEST_KEY,
                bundleOf(FROM to request.originLabel, FROM_ID to request.originId, TO to request.destinationLabel, TO_ID to request.destinationId)
            )
        }

        /** New ends to save. */
        @JvmStatic
        fun x(fragment: FavoriteModalBottomSheetDialogFragment, requestKey: String, bundle: Bundle) {
            fragment.ends = bundle
            fragment.showEnds()
        }

        /** Saves the journey once. */
        @JvmStatic
        fun z(fragment: FavoriteModalBottomSheetDialogFragment, view: View) {
            val ends = fragment.ends
            if (fragment.saved() == null) JourneyUI.instance.store.favoriteJourneys.add(
                SavedJourneyDomain(JourneyPlanner.newId(), ends.getString(FROM).orEmpty(), ends.getString(FROM_ID).orEmpty(), ends.getString(TO).orEmpty(), ends.getString(TO_ID).orEmpty())
            )
            fragment.close(true)
        }

        /** Removes the journey from the favourites. */
        @JvmStatic
        fun y(fragment: FavoriteModalBottomSheetDialogFragment, view: View) =
            fragment.close(fragment.saved()?.let { JourneyUI.instance.store.favoriteJourneys.remove(it) } ?: false)

        @JvmStatic
        fun w(fragment: FavoriteModalBottomSheetDialogFragment, view: View) = fragment.close(false)
    }
}
