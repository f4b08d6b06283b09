package group.flowbird.mpp.views.compose

import androidx.annotation.DrawableRes

/**
 * The content of a composable popup: title, message, icon and the name of the brand colour
 * ("Success-100") that marks it.
 */
data class NotificationData(
    val title: String,
    val message: String,
    @DrawableRes val iconResId: Int,
    val colorName: String,
)
