// Stand-in for the journey-planner SDK (com.garlato.navitia.sdk), which no registry serves.
// Written from the app's calls; not the real SDK.
package com.garlato.navitia.sdk.ui.journey.presentation.ui.roadmap.adapter

import android.graphics.Color
import android.widget.TextView
import com.garlato.navitia.sdk.ui.journey.presentation.model.SectionModel

/** A section that a blocking disruption cuts: shown in red; a tap shows or hides the warning. */
class BlockingDisruptionRoadmapViewHolder(private val row: TextView, section: SectionModel) {
    private val summary = row.text
    private var expanded = false

    init {
        row.setTextColor(Color.RED)
        row.setOnClickListener { a(it) { toggle(section) } }
    }

    private fun toggle(section: SectionModel) {
        expanded = !expanded
        row.text = if (expanded) "$summary\nLine ${section.code} is disrupted (level ${section.disruptionLevel})." else summary
    }

    companion object {
        @JvmStatic
        fun a(view: android.view.View, action: () -> Unit) = action()
    }
}
