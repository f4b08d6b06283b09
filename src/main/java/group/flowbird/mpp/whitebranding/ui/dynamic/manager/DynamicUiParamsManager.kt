package group.flowbird.mpp.whitebranding.ui.dynamic.manager

import android.content.Context
import group.flowbird.mpp.whitebranding.ui.dynamic.initializer.UiParamsInitializer
import group.flowbird.mpp.whitebranding.ui.dynamic.params.UiParams
import group.flowbird.mpp.whitebranding.ui.parser.UiParamsParser

/**
 * Gives the UI parameters of the current app target. They are read from the source once and kept
 * until the target changes.
 */
abstract class DynamicUiParamsManager(
    protected val context: Context,
    protected val uiParamsParser: UiParamsParser,
    private var appTarget: UiParamsInitializer.AppTargetType
) {

    private var uiParams: UiParams? = null

    @Synchronized
    fun setTarget(appTarget: UiParamsInitializer.AppTargetType) {
        if (this.appTarget != appTarget) {
            this.appTarget = appTarget
            uiParams = null
        }
    }

    @Synchronized
    fun retrieveUiParams(): UiParams =
        uiParams ?: retrieveUiParamsFromTheSource(appTarget).also { uiParams = it }

    protected abstract fun retrieveUiParamsFromTheSource(appTarget: UiParamsInitializer.AppTargetType): UiParams
}
