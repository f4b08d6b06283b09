/*
 * Loads UI params from a raw resource bundled in the app. The target is fixed when the object is
 * built, and the base class is handed the application context, the parser and that target.
 */
package group.flowbird.mpp.whitebranding.ui.dynamic.manager

import android.content.Context
import androidx.compose.runtime.internal.StabilityInferred
import group.flowbird.mpp.BuildConfig
import group.flowbird.mpp.R
import group.flowbird.mpp.whitebranding.ui.dynamic.initializer.UiParamsInitializer
import group.flowbird.mpp.whitebranding.ui.dynamic.params.UiParams
import group.flowbird.mpp.whitebranding.ui.parser.UiParamsParser
import javax.inject.Inject

/**
 * The target comes from the application id of the build.
 */
@StabilityInferred(parameters = 1)
class LocalDynamicUiParamsManager @Inject constructor(
    context: Context,
    uiParamsParser: UiParamsParser
) : DynamicUiParamsManager(
    context.applicationContext,
    uiParamsParser,
    UiParamsInitializer.AppTargetType.initWithApplicationId(BuildConfig.APPLICATION_ID)
) {

    /**
     * Parses R.raw.uiparams with the parser, wraps the entity in a new UiParamsInitializer and
     * builds params for the given target. Each call parses the resource again.
     */
    override fun retrieveUiParamsFromTheSource(appTarget: UiParamsInitializer.AppTargetType): UiParams =
        uiParamsParser.parse(R.raw.uiparams, context).let { UiParamsInitializer(it) }
            .initialize(appTarget)
}
