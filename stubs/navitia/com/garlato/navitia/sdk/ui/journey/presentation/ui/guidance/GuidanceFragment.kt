// Stand-in for the journey-planner SDK (com.garlato.navitia.sdk), which no registry serves.
// Written from the app's calls; not the real SDK. Its views are built in code.
package com.garlato.navitia.sdk.ui.journey.presentation.ui.guidance

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.location.LocationManager
import android.os.Bundle
import android.provider.Settings
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.location.LocationManagerCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.garlato.navitia.sdk.ui.journey.presentation.component.button
import com.garlato.navitia.sdk.ui.journey.presentation.component.column
import com.garlato.navitia.sdk.ui.journey.presentation.component.row
import com.garlato.navitia.sdk.ui.journey.presentation.component.text
import com.garlato.navitia.sdk.ui.journey.presentation.model.JourneyResultModel
import com.garlato.navitia.sdk.ui.journey.presentation.model.PublicTransportGuidanceItemModel
import com.garlato.navitia.sdk.ui.journey.presentation.ui.guidance.adapter.PublicTransportGuidancePagerViewHolder

/** Guides through a journey one section at a time, with the previous and next sections a tap away. */
class GuidanceFragment : Fragment() {

    private var index = 0
    private lateinit var page: FrameLayout
    private lateinit var locationStatus: TextView
    private val locationSettings = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { c(this, it) }

    private val journey get() = requireArguments().getSerializable(ARG_JOURNEY) as JourneyResultModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = ContextThemeWrapper(inflater.context, com.google.android.material.R.style.Theme_MaterialComponents_Light)
        index = savedInstanceState?.getInt(STATE_INDEX) ?: 0
        page = FrameLayout(context)
        locationStatus = context.text().apply { setOnClickListener { locationSettings.launch(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)) } }
        val previous = FloatingActionButton(context).apply {
            setImageResource(android.R.drawable.ic_media_previous)
            contentDescription = "Previous"
            setOnClickListener { i(this@GuidanceFragment, this, it) }
        }
        val next = FloatingActionButton(context).apply {
            setImageResource(android.R.drawable.ic_media_next)
            contentDescription = "Next"
            setOnClickListener { d(this@GuidanceFragment, this, it) }
        }
        showPage()
        showLocationStatus()
        return context.column(
            context.row(context.button("Back") { handleNavigationClick(this, it) }, context.button("End") { handleFragmentClick(this, it) }),
            locationStatus, page, context.row(previous, next)
        ).apply {
            setBackgroundColor(Color.WHITE)
            isClickable = true
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(STATE_INDEX, index)
    }

    private fun showPage() {
        val sections = journey.sections
        page.removeAllViews()
        val holder = PublicTransportGuidancePagerViewHolder.create(page)
        holder.bind(PublicTransportGuidanceItemModel(sections[index], index, sections.size))
        page.addView(holder.itemView)
    }

    private fun showLocationStatus() {
        val manager = requireContext().getSystemService(Context.LOCATION_SERVICE) as LocationManager
        locationStatus.text = if (LocationManagerCompat.isLocationEnabled(manager)) "Location on" else "Location off: tap to turn it on"
    }

    private fun move(step: Int) {
        index = (index + step).coerceIn(0, journey.sections.size - 1)
        showPage()
    }

    companion object {
        private const val ARG_JOURNEY = "journey"
        private const val STATE_INDEX = "index"

        fun newInstance(journey: JourneyResultModel) = GuidanceFragment().apply { arguments = bundleOf(ARG_JOURNEY to journey) }

        /** Back from the location settings, which give no answer: shows whether location is on now. */
        @JvmStatic
        fun c(fragment: GuidanceFragment, result: ActivityResult) {
            if (fragment.view != null) fragment.showLocationStatus()
        }

        @JvmStatic
        fun d(fragment: GuidanceFragment, button: FloatingActionButton, view: View) = fragment.move(1)

        @JvmStatic
        fun i(fragment: GuidanceFragment, button: FloatingActionButton, view: View) = fragment.move(-1)

        /** Ends the guidance: back to the journeys, past the roadmap. */
        @JvmStatic
        fun handleFragmentClick(fragment: GuidanceFragment, view: View) {
            fragment.parentFragmentManager.popBackStack()
            fragment.parentFragmentManager.popBackStack()
        }

        /** Back to the roadmap. */
        @JvmStatic
        fun handleNavigationClick(fragment: GuidanceFragment, view: View) {
            fragment.parentFragmentManager.popBackStack()
        }
    }
}
