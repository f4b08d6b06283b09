package group.flowbird.mpp.whitebranding.ui.common

import group.flowbird.mpp.ApplicationParkeon
import group.flowbird.mpp.whitebranding.ui.dynamic.initializer.UiParamsInitializer
import group.flowbird.mpp.whitebranding.ui.dynamic.manager.DynamicUiParamsManager
import group.flowbird.mpp.whitebranding.ui.dynamic.params.UiParams
import javax.inject.Inject

class UiParamsPresenter @Inject constructor() {
    @Inject
    lateinit var dynamicUiParamsManager: DynamicUiParamsManager

    /**
     * The target is always resolved from this fixed application id, whatever id the app actually
     * runs under.
     */
    private val appTarget by lazy {
        UiParamsInitializer.AppTargetType.initWithApplicationId("group.flowbird.stradamobile")
    }

    @get:JvmName("uiParams")
    val uiParams: UiParams
    fun getUiParams() = uiParams

    init {
        // Injection has to happen before loadUiParams. If rootComponent is null, the lateinit
        // manager stays unset and construction throws.
        ApplicationParkeon.rootComponent?.inject(this)
        uiParams = loadUiParams()
    }

    private fun loadUiParams(): UiParams {
        dynamicUiParamsManager.setTarget(appTarget)
        return dynamicUiParamsManager.retrieveUiParams()
    }
}
