/*
 * Loads the UI params for this build's app target once, when the presenter is constructed. It
 * injects its own manager from the application's root component before using it.
 */
package group.flowbird.mpp.whitebranding.ui.common

import group.flowbird.mpp.ApplicationParkeon
import group.flowbird.mpp.BuildConfig
import group.flowbird.mpp.whitebranding.ui.dynamic.initializer.UiParamsInitializer
import group.flowbird.mpp.whitebranding.ui.dynamic.manager.DynamicUiParamsManager
import group.flowbird.mpp.whitebranding.ui.dynamic.params.UiParams
import javax.inject.Inject

class UiParamsPresenter @Inject constructor() {
    @Inject
    lateinit var dynamicUiParamsManager: DynamicUiParamsManager

    /**
     * The target is resolved from the application id of the build.
     */
    private val appTarget by lazy {
        UiParamsInitializer.AppTargetType.initWithApplicationId(BuildConfig.APPLICATION_ID)
    }

    /**
     * The JVM getter is renamed to avoid clashing with the explicit getUiParams() below, which has
     * the same JVM signature.
     */
    @get:JvmName("uiParams")
    val uiParams: UiParams
    fun getUiParams() = uiParams

    init {
        // Injection must come before loadUiParams, because the manager is lateinit. If
        // rootComponent is null, nothing is injected and loadUiParams throws
        // UninitializedPropertyAccessException.
        ApplicationParkeon.rootComponent?.inject(this)
        uiParams = loadUiParams()
    }

    private fun loadUiParams(): UiParams {
        // The params are read only here, so a presenter never sees later changes; a new presenter
        // is needed for that.
        dynamicUiParamsManager.setTarget(appTarget)
        return dynamicUiParamsManager.retrieveUiParams()
    }
}
