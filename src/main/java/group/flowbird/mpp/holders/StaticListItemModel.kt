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
) : ListItemModel {
    /** The account overview names the row's parts by their role. */
    constructor(iconResId: Int, labelResId: Int, itemClickListener: (() -> Unit)?, primaryIcon100: Int) :
        this(iconResId, labelResId, itemClickListener, primaryIcon100, true)

    companion object {
        /** The invoice settings rows name the text as a title. */
        operator fun invoke(icon: Int, titleStringResId: Int, onClick: (() -> Unit)?, iconColor: Int) =
            StaticListItemModel(icon, titleStringResId, onClick, iconColor, true)

        /** The contact rows say whether the row opens something; a title row does not. */
        operator fun invoke(icon: Int, textId: Int, onClick: (() -> Unit)?, iconColor: Int, clickable: Boolean) =
            StaticListItemModel(icon, textId, onClick, iconColor, clickable)
    }
}
