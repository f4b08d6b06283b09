package group.flowbird.mpp.holders

/**
 * Help class of view item of list without imageview and progressbar
 *
 * @property iconId - resource Id of icon, that should be set in icon
 * @property textId - resource Id of string for view, that should be set in text view
 * @property action - callback of click on item
 * @property iconColor - theme attr Id of color of icon tint
 */
data class StaticListItemModel(
    override val iconId: Int,
    override val textId: Int,
    val action: (() -> Unit)? = null,
    override val iconColor: Int,
    val isLeadToOtherScreen: Boolean = true,
) : ListItemModel
