/*
 * A fixed catalogue of in-app popups, each constant carrying a NotificationData. That data is
 * built from a hard-coded English title and message, a drawable resource and a further string such
 * as "Success-100". Callers pick a popup by its constant and read its data, and the texts are not
 * localised.
 */
package group.flowbird.mpp.enumeration

import group.flowbird.mpp.R
import group.flowbird.mpp.views.compose.NotificationData

enum class ComposablePopupTypes(val data: NotificationData) { //TODO use proper resources
    INFO_POPUP(NotificationData("Park & Charge", "This is a combined park and charge session. We will reserve €100.00", R.drawable.ic_info_more, "Secondary-100")),
    CHARGING_STARTED_POPUP(NotificationData("Charging started!", "Please make sure your vehicle is connected to the charging device.", R.drawable.ic_composable_popap_done, "Success-100")),
    EXTENDING_POPUP(NotificationData("Extending", "Turn the Time weel at any time to extend your session.", R.drawable.ic_info_more, "Secondary-100")),
    FORCED_ROTATION_POPUP(NotificationData("Forced Rotation is presumed", "Dear drivers, charging time is limited to 1.5 hours in order to respect other owners of e-vehicles. After this, higher prices might apply.", R.drawable.ic_info_more, "Warning-100"))
}
