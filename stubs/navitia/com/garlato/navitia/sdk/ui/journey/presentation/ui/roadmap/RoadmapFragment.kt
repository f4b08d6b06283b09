// Stand-in for the journey-planner SDK (com.garlato.navitia.sdk), which no registry serves.
// Written from the app's calls; not the real SDK. Its views are built in code.
package com.garlato.navitia.sdk.ui.journey.presentation.ui.roadmap

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.google.android.flexbox.FlexboxLayout
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.garlato.navitia.sdk.ui.journey.core.JourneysRequest
import com.garlato.navitia.sdk.ui.journey.core.util.extension.buildSectionFrieze
import com.garlato.navitia.sdk.ui.journey.presentation.component.button
import com.garlato.navitia.sdk.ui.journey.presentation.component.column
import com.garlato.navitia.sdk.ui.journey.presentation.component.formatDistance
import com.garlato.navitia.sdk.ui.journey.presentation.component.formatDuration
import com.garlato.navitia.sdk.ui.journey.presentation.component.formatTime
import com.garlato.navitia.sdk.ui.journey.presentation.component.row
import com.garlato.navitia.sdk.ui.journey.presentation.component.text
import com.garlato.navitia.sdk.ui.journey.presentation.model.JourneyResultModel
import com.garlato.navitia.sdk.ui.journey.presentation.model.SectionModel
import com.garlato.navitia.sdk.ui.journey.presentation.ui.guidance.GuidanceFragment
import com.garlato.navitia.sdk.ui.journey.presentation.ui.journeys.FavoriteModalBottomSheetDialogFragment
import com.garlato.navitia.sdk.ui.journey.presentation.ui.roadmap.adapter.BlockingDisruptionRoadmapViewHolder

/** One journey step by step: its times, its frieze and one row a section, with guidance to start. */
class RoadmapFragment : Fragment() {

    internal val journey get() = requireArguments().getSerializable(ARG_JOURNEY) as JourneyResultModel
    private val request get() = requireArguments().getSerializable(ARG_REQUEST) as JourneysRequest

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = ContextThemeWrapper(inflater.context, com.google.android.material.R.style.Theme_MaterialComponents_Light)
        val journey = journey
        val sections = context.column()
        journey.sections.forEach { section ->
            val row = context.text(describe(section))
            if (section.disruptionLevel > 200) BlockingDisruptionRoadmapViewHolder(row, section)
            sections.addView(row)
        }
        val guidance = ExtendedFloatingActionButton(context).apply { text = "Go"; setOnClickListener { b(this@RoadmapFragment, this, it) } }
        val favorite = FloatingActionButton(context).apply {
            setImageResource(android.R.drawable.btn_star)
            contentDescription = "Favourite"
            setOnClickListener { f(this@RoadmapFragment, this, it) }
        }
        val alerts = context.button("Line alerts") { j(this, it) }.apply { visibility = if (journey.firstLineId.isEmpty()) View.GONE else View.VISIBLE }
        return ScrollView(context).apply {
            setBackgroundColor(Color.WHITE)
            isClickable = true
            addView(
                context.column(
                    context.row(context.button("Back") { h(this@RoadmapFragment, it) }, context.button("Share") { m(this@RoadmapFragment, it) }, alerts),
                    context.text("${request.originLabel} - ${request.destinationLabel}", 18f),
                    context.text("${journey.departure.formatTime()} - ${journey.arrival.formatTime()}  ${formatDuration(journey.duration)}, ${formatDistance(journey.distance)}"),
                    FlexboxLayout(context).apply { buildSectionFrieze(journey.sections) },
                    sections,
                    context.row(favorite, guidance)
                )
            )
        }
    }

    private fun describe(section: SectionModel) =
        "${section.departure.formatTime()}  ${section.mode.name.lowercase()} ${section.code} ${section.from} - ${section.to}, " +
            "${formatDuration(section.duration)}, ${formatDistance(section.distance)}"

    companion object {
        private const val ARG_JOURNEY = "journey"
        private const val ARG_REQUEST = "request"

        fun newInstance(journey: JourneyResultModel, request: JourneysRequest) = RoadmapFragment().apply {
            arguments = bundleOf(ARG_JOURNEY to journey, ARG_REQUEST to request)
        }

        /** Starts the guidance of this journey. */
        @JvmStatic
        fun b(fragment: RoadmapFragment, button: ExtendedFloatingActionButton, view: View) {
            val id = (fragment.view?.parent as? View)?.id ?: return
            fragment.parentFragmentManager.beginTransaction()
                .add(id, GuidanceFragment.newInstance(fragment.journey), GuidanceFragment::class.java.canonicalName)
                .addToBackStack(GuidanceFragment::class.java.canonicalName)
                .commit()
        }

        /** Offers to save the journey's two ends as a favourite. */
        @JvmStatic
        fun f(fragment: RoadmapFragment, button: FloatingActionButton, view: View) =
            FavoriteModalBottomSheetDialogFragment.show(fragment.childFragmentManager, fragment.request)

        @JvmStatic
        fun h(fragment: RoadmapFragment, view: View) {
            fragment.parentFragmentManager.popBackStack()
        }

        /** Shares the journey as text. */
        @JvmStatic
        fun m(fragment: RoadmapFragment, view: View) {
            val journey = fragment.journey
            val text = "${fragment.request.originLabel} - ${fragment.request.destinationLabel}: " +
                "${journey.departure.formatTime()} - ${journey.arrival.formatTime()} (${formatDuration(journey.duration)})"
            fragment.startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text), null))
        }

        /** Offers alerts on the journey's first line. */
        @JvmStatic
        fun j(fragment: RoadmapFragment, view: View) {
            val journey = fragment.journey
            val code = journey.sections.firstOrNull { it.code.isNotEmpty() }?.code ?: journey.firstLineId
            LineAlertSubscriptionDialog(fragment.requireContext(), journey.firstLineId, code).show()
        }
    }
}
