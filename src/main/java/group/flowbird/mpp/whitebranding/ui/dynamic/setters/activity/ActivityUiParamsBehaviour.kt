package group.flowbird.mpp.whitebranding.ui.dynamic.setters.activity

import androidx.appcompat.app.AppCompatActivity
import group.flowbird.mpp.whitebranding.ui.dynamic.params.UiParams

/**
 * Applies the UI parameters ([UiParams]) to an activity.
 */
interface ActivityUiParamsBehaviour {
    fun setParams(activity: AppCompatActivity, uiParams: UiParams)
}
