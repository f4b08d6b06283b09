// Stand-in for the journey-planner SDK (com.garlato.navitia.sdk), which no registry serves.
// Written from the app's calls; not the real SDK.
package com.garlato.navitia.sdk.ui.journey.presentation.ui.journeys.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexboxLayout
import com.garlato.navitia.sdk.ui.journey.core.util.extension.buildSectionFrieze
import com.garlato.navitia.sdk.ui.journey.presentation.component.column
import com.garlato.navitia.sdk.ui.journey.presentation.component.formatDistance
import com.garlato.navitia.sdk.ui.journey.presentation.component.formatDuration
import com.garlato.navitia.sdk.ui.journey.presentation.component.formatTime
import com.garlato.navitia.sdk.ui.journey.presentation.component.row
import com.garlato.navitia.sdk.ui.journey.presentation.component.text
import com.garlato.navitia.sdk.ui.journey.presentation.component.weighted
import com.garlato.navitia.sdk.ui.journey.presentation.model.AutoCompletionItemModel
import com.garlato.navitia.sdk.ui.journey.presentation.model.JourneyListItemModel
import com.garlato.navitia.sdk.ui.journey.presentation.model.JourneyResultModel
import com.garlato.navitia.sdk.ui.journey.presentation.model.SavedJourneyItemModel

/** The journeys screen's list: journeys, saved journeys and places, or auto-completion results. */
class JourneysAdapter(
    private val onClick: (JourneyListItemModel) -> Unit,
    private val onDelete: (JourneyListItemModel) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var items: List<JourneyListItemModel> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int) = items[position].viewType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = RowViewHolder.rowView(parent)
        return when (viewType) {
            JourneyListItemModel.AUTO_COMPLETION -> AutocompletionGenericJourneysViewHolder(view)
            JourneyListItemModel.HISTORY_JOURNEY -> HistoryJourneyJourneysViewHolder(view)
            JourneyListItemModel.FAVORITE_JOURNEY -> FavoriteJourneyJourneysViewHolder(view)
            JourneyListItemModel.FAVORITE_ADDRESS -> FavoriteAddressJourneysViewHolder(view)
            JourneyListItemModel.FAVORITE_PLACE -> FavoritePlaceJourneysViewHolder(view)
            else -> JourneyViewHolder(view)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        val click = { onClick(item) }
        val delete = { onDelete(item) }
        when (holder) {
            is JourneyViewHolder -> holder.bind(item as JourneyResultModel, this)
            is AutocompletionGenericJourneysViewHolder -> holder.bind(item as AutoCompletionItemModel, click, delete)
            is HistoryJourneyJourneysViewHolder -> holder.bind(item as SavedJourneyItemModel, click, delete)
            is FavoriteJourneyJourneysViewHolder -> holder.bind(item as SavedJourneyItemModel, click, delete)
            is FavoriteAddressJourneysViewHolder -> holder.bind(item as AutoCompletionItemModel, click, delete)
            is FavoritePlaceJourneysViewHolder -> holder.bind(item as AutoCompletionItemModel, click, delete)
        }
    }

    /** A journey: times, duration and distance, then its frieze of sections. */
    class JourneyViewHolder(view: View) : RowViewHolder(view) {
        fun bind(journey: JourneyResultModel, adapter: JourneysAdapter) {
            title.text = "${journey.departure.formatTime()} - ${journey.arrival.formatTime()}  ${formatDuration(journey.duration)}"
            subtitle.text = formatDistance(journey.distance)
            frieze.removeAllViews()
            frieze.buildSectionFrieze(journey.sections)
            frieze.visibility = View.VISIBLE
            delete.visibility = View.GONE
            itemView.setOnClickListener { b(journey, adapter, it) }
        }
    }

    companion object {
        @JvmStatic
        fun b(journey: JourneyResultModel, adapter: JourneysAdapter, view: View) = adapter.onClick(journey)
    }
}

/** A row with a title, a subtitle, a frieze for journeys and a delete button. */
open class RowViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val title: TextView = view.findViewWithTag("title")
    val subtitle: TextView = view.findViewWithTag("subtitle")
    val frieze: FlexboxLayout = view.findViewWithTag("frieze")
    val delete: ImageButton = view.findViewWithTag("delete")

    protected fun bindRow(titleText: String, subtitleText: String, onClick: () -> Unit, onDelete: (() -> Unit)?, click: (View, () -> Unit) -> Unit, remove: (View, () -> Unit) -> Unit) {
        title.text = titleText
        subtitle.text = subtitleText
        frieze.visibility = View.GONE
        itemView.setOnClickListener { click(it, onClick) }
        delete.visibility = if (onDelete == null) View.GONE else View.VISIBLE
        delete.setOnClickListener { view -> onDelete?.let { remove(view, it) } }
    }

    companion object {
        fun rowView(parent: ViewGroup): View {
            val context = parent.context
            val delete = ImageButton(context).apply {
                tag = "delete"
                setImageResource(android.R.drawable.ic_menu_delete)
                contentDescription = "Delete"
            }
            val texts = context.column(
                context.text(size = 16f).apply { tag = "title" },
                context.text(size = 13f).apply { tag = "subtitle" },
                FlexboxLayout(context).apply { tag = "frieze"; flexWrap = 1 }
            ).weighted()
            return context.row(texts, delete).apply {
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                orientation = LinearLayout.HORIZONTAL
            }
        }
    }
}
