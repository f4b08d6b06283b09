// Stand-in for the journey-planner SDK (com.garlato.navitia.sdk), which no registry serves.
// Written from the app's calls; not the real SDK.
package com.garlato.navitia.sdk.ui.journey.presentation.ui.journeys.adapter

import android.view.View
import android.widget.ImageButton
import com.garlato.navitia.sdk.ui.journey.core.JourneyTransportCategory
import com.garlato.navitia.sdk.ui.journey.core.util.AutoCompletionType
import com.garlato.navitia.sdk.ui.journey.core.util.extension.toggleQuickSetting
import com.garlato.navitia.sdk.ui.journey.presentation.model.AutoCompletionItemModel
import com.garlato.navitia.sdk.ui.journey.presentation.model.SavedJourneyItemModel

/** A place found by auto-completion; past choices can be deleted. */
class AutocompletionGenericJourneysViewHolder(view: View) : RowViewHolder(view) {
    fun bind(item: AutoCompletionItemModel, onClick: () -> Unit, onDelete: () -> Unit) = bindRow(
        if (item.type == AutoCompletionType.MY_POSITION) "My position" else item.name, item.address,
        onClick, onDelete.takeIf { item.type != AutoCompletionType.MY_POSITION }, ::a, ::b
    )

    companion object {
        @JvmStatic fun a(view: View, onClick: () -> Unit) = onClick()
        @JvmStatic fun b(view: View, onDelete: () -> Unit) = onDelete()
    }
}

class HistoryJourneyJourneysViewHolder(view: View) : RowViewHolder(view) {
    fun bind(item: SavedJourneyItemModel, onClick: () -> Unit, onDelete: () -> Unit) =
        bindRow(item.to, "From ${item.from}", onClick, onDelete, ::a, ::b)

    companion object {
        @JvmStatic fun a(view: View, onClick: () -> Unit) = onClick()
        @JvmStatic fun b(view: View, onDelete: () -> Unit) = onDelete()
    }
}

class FavoriteJourneyJourneysViewHolder(view: View) : RowViewHolder(view) {
    fun bind(item: SavedJourneyItemModel, onClick: () -> Unit, onDelete: () -> Unit) =
        bindRow("${item.from} - ${item.to}", "Favourite journey", onClick, onDelete, ::a, ::a)

    companion object {
        @JvmStatic fun a(view: View, action: () -> Unit) = action()
    }
}

class FavoriteAddressJourneysViewHolder(view: View) : RowViewHolder(view) {
    fun bind(item: AutoCompletionItemModel, onClick: () -> Unit, onDelete: () -> Unit) =
        bindRow(item.name, item.address, onClick, onDelete, ::a, ::b)

    companion object {
        @JvmStatic fun a(view: View, onClick: () -> Unit) = onClick()
        @JvmStatic fun b(view: View, onDelete: () -> Unit) = onDelete()
    }
}

class FavoritePlaceJourneysViewHolder(view: View) : RowViewHolder(view) {
    fun bind(item: AutoCompletionItemModel, onClick: () -> Unit, onDelete: () -> Unit) =
        bindRow(item.name, item.address, onClick, onDelete, ::b, ::b)

    companion object {
        @JvmStatic fun b(view: View, action: () -> Unit) = action()
    }
}

/** A quick setting's button: a tap switches its category on or off, then [onChanged] runs. */
class MoreQuickSettingViewHolder(val button: ImageButton, category: JourneyTransportCategory, onChanged: () -> Unit) {
    init {
        button.contentDescription = category.name
        button.toggleQuickSetting(category.isSelected)
        button.setOnClickListener { a(category, button, onChanged, it) }
    }

    companion object {
        @JvmStatic
        fun a(category: JourneyTransportCategory, button: ImageButton, onChanged: () -> Unit, view: View) {
            category.isSelected = !category.isSelected
            button.toggleQuickSetting(category.isSelected)
            onChanged()
        }
    }
}
