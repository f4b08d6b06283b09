package group.flowbird.mpp.views.infoMessages

import android.content.Context
import android.view.View
import group.flowbird.mpp.R
import group.flowbird.mpp.translation.model.DynamicViewUtils
import group.flowbird.mpp.whitebranding.ui.dynamic.params.UiParams

/** The hint of the parking map: how to start from a zone. */
class MapInfoMessage(private val context: Context?, parent: View?, uiParams: UiParams) :
    InfoMessage(context, parent, uiParams, "group.flowbird.mpp.info_message.map") {
    override val message: CharSequence
        get() = DynamicViewUtils.getTranslatedText(context, R.string.parking_enter_zone_info_message, null) ?: ""
}
