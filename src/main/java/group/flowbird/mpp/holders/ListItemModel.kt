package group.flowbird.mpp.holders

import group.flowbird.mpp.fragments.base_recycler.AbstractRecyclerViewFragment

/**
 * A row of a static list screen: the icon, its tint and the text that every row kind shows.
 *
 * @property iconId - resource Id of icon, that should be set in icon
 * @property textId - resource Id of string for view, that should be set in text view
 * @property iconColor - theme attr Id of color of icon tint
 */
interface ListItemModel : AbstractRecyclerViewFragment.RecyclerItemEntity {
    val iconId: Int
    val textId: Int
    val iconColor: Int

    /** A row is redrawn when any of its values changed. */
    override fun <T> contentsTheSame(newItem: T): Boolean = this == newItem
}
