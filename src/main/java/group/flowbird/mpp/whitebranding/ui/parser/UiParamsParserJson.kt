package group.flowbird.mpp.whitebranding.ui.parser

import android.content.Context

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject

import group.flowbird.mpp.BuildConfig
import group.flowbird.mpp.whitebranding.models.WhiteBrandingFeature
import group.flowbird.mpp.whitebranding.ui.dynamic.initializer.UiParamsInitializer.AppTargetType
import group.flowbird.mpp.whitebranding.ui.parser.params.UiParamsEntity

import java.io.InputStreamReader
import java.lang.reflect.Type

import javax.inject.Inject

/**
 * Maps the white-branding JSON into a UiParamsEntity; each section picks the entry for the current
 * app target and falls back to the "default" entry.
 */
class UiParamsParserJson @Inject constructor() : UiParamsParser() {

    companion object {
        const val TARGET_KEY_DEFAULT = "default"
        const val BOOL_FLAGS_KEY = "Enabled"

        const val FEATURE_FLIPPING_KEY = "FeatureFlipping"
        const val SPECIFIC_VALUES_KEY = "SpecificValues"
        const val SPECIFIC_LISTS_KEY = "SpecificLists"
    }

    private val gson: Gson

    init {
        val inlineColorDeserializer =
            JsonDeserializer<UiParamsEntity> { json, typeOfT, context ->
                deserialize(json, typeOfT, context)
            }

        // With this adapter registered, every fromJson call for UiParamsEntity goes through
        // deserialize instead of Gson's reflective mapping.
        gson = GsonBuilder()
            .registerTypeAdapter(UiParamsEntity::class.java, inlineColorDeserializer)
            .create()
    }

    private fun deserialize(
        json: JsonElement,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): UiParamsEntity {

        val entity = UiParamsEntity()

        val jsonObject = json.asJsonObject

        // "ColorSchemeFeatures" is required at the top level; the other three sections are
        // optional and become empty when absent.
        val colorSchemeObject = jsonObject.get("ColorSchemeFeatures").asJsonObject

        // The same section is read twice: once for its colour strings and once for any entries
        // that hold boolean flags.
        entity.colorSchemeParams = parseColorSchemes(colorSchemeObject)
        entity.booleanSchemeParams = parseBooleanSchemes(colorSchemeObject)

        entity.featureFlipping =
            parseFeatureFlipping(jsonObject.getAsJsonObject(FEATURE_FLIPPING_KEY))
        entity.specificValues = parseSpecificValues(jsonObject.getAsJsonObject(SPECIFIC_VALUES_KEY))
        entity.specificLists = parseSpecificLists(jsonObject.getAsJsonObject(SPECIFIC_LISTS_KEY))

        return entity
    }

    /**
     * Parsing of specific values, resulting in a map (one single value per specific parameter)
     */
    private fun parseSpecificValues(valuesJson: JsonObject?): Map<String, String?> {
        val map = mutableMapOf<String, String?>()
        if (valuesJson == null) {
            return map
        }

        // Here we use an expected default value (because specific values are only useful to retrieve 1 dedicated value,
        // and only one value per specific parameter is expected).
        val currentTarget = AppTargetType.initWithApplicationId(BuildConfig.APPLICATION_ID).cfgTag

        val keys = valuesJson.keySet()
        for (key in keys) {
            map[key] =
                valuesJson.getAsJsonObject(key)?.let {
                    it[currentTarget] ?: it[TARGET_KEY_DEFAULT]
                }
                    ?.let { if (it.toString() == "null") null else it } // Here we deny a "null" value
                    ?.asString?.replace("\"", "")
        }
        return map
    }

    /**
     * Parsing of specific lists, resulting in a map (one list of values per specific parameter)
     */
    private fun parseSpecificLists(valuesJson: JsonObject?): Map<String, ArrayList<String>> {
        val map = mutableMapOf<String, ArrayList<String>>()
        if (valuesJson == null) {
            return map
        }

        // The list of the current target is used, else the default one
        val currentTarget = AppTargetType.initWithApplicationId(BuildConfig.APPLICATION_ID).cfgTag

        val keys = valuesJson.keySet()
        for (key in keys) {
            var arrayList =
                valuesJson.getAsJsonObject(key)?.get(currentTarget)?.asJsonArray
            // A target list replaces the default list entirely; the two are never merged. A key
            // with neither gives an empty list.
            if (arrayList == null)
                arrayList =
                    valuesJson.getAsJsonObject(key)?.get(TARGET_KEY_DEFAULT)?.asJsonArray

            val itemsList = arrayListOf<String>()

            arrayList?.forEach {
                // Quotes are stripped from each item's JSON text, so "a" becomes a and a number 5
                // becomes 5.
                itemsList.add(it.toString().replace("\"", ""))
            }

            map[key] = itemsList
        }
        return map
    }

    /**
     * Parsing of feature flipping data, resulting in a list
     */
    private fun parseFeatureFlipping(featuresJson: JsonObject?): List<WhiteBrandingFeature<Boolean>> {
        val features = arrayListOf<WhiteBrandingFeature<Boolean>>()
        if (featuresJson == null) {
            return features
        }

        // Here we use the target matching the application id
        val currentTarget = AppTargetType.initWithApplicationId(BuildConfig.APPLICATION_ID).cfgTag

        val featureKeys = featuresJson.keySet()
        for (featureKey in featureKeys) {
            // This section is handled by parseColorSchemes and parseBooleanSchemes.
            if (featureKey == "ColorSchemeFeatures"){
                continue
            }

            val featureJsonObject = featuresJson.getAsJsonObject(featureKey)

            // We read parameters: the active state, and the parameter specific values associated to the current target
            var enabled = featureJsonObject.getAsJsonObject(BOOL_FLAGS_KEY)
                ?.getAsJsonPrimitive(TARGET_KEY_DEFAULT)?.asBoolean ?: false

            val params = mutableMapOf<String, String>()

            featureJsonObject.keySet().forEach { paramKey ->
                val value = featureJsonObject.getAsJsonObject(paramKey)
                if (paramKey == BOOL_FLAGS_KEY) {
                    enabled =
                        // Here we check which boolean flag to read
                        value.getAsJsonPrimitive(currentTarget)?.asBoolean
                            // If we don't have a defined boolean flag value for the current target,
                            // we take the default "enabled" flag
                            ?: value.getAsJsonPrimitive(TARGET_KEY_DEFAULT)?.asBoolean ?: false
                } else {
                    // For now we simply read the raw value for the current target
                    val flatMap =
                        value.getAsJsonPrimitive(currentTarget).toString()
                            params[paramKey] = flatMap
                }

            }


            features.add(WhiteBrandingFeature(featureKey, enabled, params))

        }

        return features
    }

    /**
     * Parsing of populated json tag values
     */
    private fun parseColorSchemes(json: JsonObject): Map<String, Map<String, String>> {
        val map = mutableMapOf<String, Map<String, String>>()

        val keys = json.keySet()
        for (key in keys) {
            val colorSection = json.getAsJsonObject(key)
            map[key] = parseColorScheme(colorSection)
        }

        return map
    }

    /**
     * Parsing of populated json tag values
     */
    private fun parseBooleanSchemes(json: JsonObject): Map<String, Map<String, Boolean>> {
        val map = mutableMapOf<String, Map<String, Boolean>>()

        val keys = json.keySet()
        for (key in keys) {
            val colorSection = json.getAsJsonObject(key)
            parseEnabledFlags(colorSection)
                ?.let { map[key] = it }
        }

        return map
    }

    private fun parseEnabledFlags(json: JsonObject): Map<String, Boolean>? {
        val map = mutableMapOf<String, Boolean>()
        AppTargetType.values().forEach { type ->
            val value = json[type.cfgTag]

            value?.asString?.run {
                // Let's be sure that the json value for this key is a boolean type
                // Only values of 3 to 7 characters without '#' count as flags: "true" and "false"
                // pass, while "#RRGGBB" colours are rejected.
                if (this.length in 3..7 && !this.contains("#"))
                    map[type.cfgTag] = value.asBoolean
            }
        }

        // Null lets the caller leave colour-only sections out of the boolean map.
        return if (map.isEmpty()) null else map
    }

    private fun parseColorScheme(json: JsonObject): Map<String, String> {
        val map = mutableMapOf<String, String>()
        AppTargetType.values().forEach { type ->
            var value = json[type.cfgTag]?.asString

            // Here we check if we found a value
            if (value == null) {
                // If we have no value defined, we take the one defined by default
                value = json[TARGET_KEY_DEFAULT].asString
            }

            map[type.cfgTag] = value!!
        }

        return map
    }

    /**
     * Reads a raw resource as JSON through the same adapter as the String overload.
     */
    override fun parse(inputResource: Int, context: Context): UiParamsEntity {
        val inputStream = context.resources.openRawResource(inputResource)

        val jsonReader = InputStreamReader(inputStream)

        return jsonReader.use { gson.fromJson(it, UiParamsEntity::class.java) }
    }

    override fun parse(input: String): UiParamsEntity {
        return gson.fromJson(input, UiParamsEntity::class.java)
    }
}
