/*
 * Abstract reader with two ways into the same entity type: from an Android resource id with a
 * context, or from text already loaded.
 */
package group.flowbird.mpp.whitebranding.ui.parser

import android.content.Context
import group.flowbird.mpp.whitebranding.ui.parser.params.UiParamsEntity

/**
 * Reads the white-branding configuration into a [UiParamsEntity].
 */
abstract class UiParamsParser {

    abstract fun parse(inputResource: Int, context: Context): UiParamsEntity

    abstract fun parse(input: String): UiParamsEntity
}
