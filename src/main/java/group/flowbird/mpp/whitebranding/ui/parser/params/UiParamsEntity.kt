/*
 * Holds the white-branding settings parsed from JSON: colour and boolean schemes by section and
 * target tag, feature flags, and specific values and lists.
 */
package group.flowbird.mpp.whitebranding.ui.parser.params

import group.flowbird.mpp.whitebranding.models.WhiteBrandingFeature

/**
 * Every field defaults to an empty collection, so the JSON deserializer can build an instance with
 * no arguments and then assign each field.
 */
data class UiParamsEntity(
    var colorSchemeParams: Map<String, Map<String, String>> = HashMap(),
    var booleanSchemeParams: Map<String, Map<String, Boolean>> = HashMap(),
    var featureFlipping: List<WhiteBrandingFeature<Boolean>> = ArrayList(),

    var specificValues: Map<String, String?> = HashMap(),
    var specificLists: Map<String, ArrayList<String>> = HashMap(),
)
