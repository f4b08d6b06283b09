package group.flowbird.mpp.holders

/**
 * Help class of view item of list with switch button
 *
 * @property iconId - resource Id of icon, that should be set in icon
 * @property textId - resource Id of string for view, that should be set in text view
 * @property iconColor - theme attr Id of color of icon tint
 * @property onCheckChangeAction - callback of click on item
 */
data class SwitchListItemModel(
    override val iconId: Int,
    override val textId: Int,
    override val iconColor: Int,
    val onCheckChangeAction: ((Boolean) -> Unit)? = null,
) : ListItemModel
