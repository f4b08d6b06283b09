// Stand-in for the journey-planner SDK (com.garlato.navitia.sdk), which no registry serves.
// Written from the app's calls; not the real SDK.
package com.garlato.navitia.sdk.ui.journey.presentation.ui.guidance.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garlato.navitia.sdk.ui.journey.presentation.component.column
import com.garlato.navitia.sdk.ui.journey.presentation.component.formatDistance
import com.garlato.navitia.sdk.ui.journey.presentation.component.formatDuration
import com.garlato.navitia.sdk.ui.journey.presentation.component.formatTime
import com.garlato.navitia.sdk.ui.journey.presentation.component.text
import com.garlato.navitia.sdk.ui.journey.presentation.model.PublicTransportGuidanceItemModel

/** A guidance page: where the section goes; a tap shows or hides its times and length. */
class PublicTransportGuidancePagerViewHolder private constructor(view: LinearLayout) : RecyclerView.ViewHolder(view) {
    private val title = view.getChildAt(0) as TextView
    private val details = view.getChildAt(1) as TextView

    fun bind(item: PublicTransportGuidanceItemModel) {
        val section = item.section
        title.text = "${item.index + 1}/${item.count}  ${section.mode.name.lowercase()} ${section.code} to ${section.to}"
        details.text = "${section.departure.formatTime()} - ${section.arrival.formatTime()}, ${formatDuration(section.duration)}, ${formatDistance(section.distance)}"
        details.visibility = View.GONE
        itemView.setOnClickListener { a(item, this, it) }
    }

    companion object {
        fun create(parent: ViewGroup) = PublicTransportGuidancePagerViewHolder(parent.context.column(parent.context.text(size = 18f), parent.context.text()))

        @JvmStatic
        fun a(item: PublicTransportGuidanceItemModel, holder: PublicTransportGuidancePagerViewHolder, view: View) {
            holder.details.visibility = if (holder.details.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }
    }
}
