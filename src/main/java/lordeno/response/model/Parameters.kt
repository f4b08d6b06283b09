/*
 * Getters read the JSON on each access: a type that matches no TypeProductParameter name gives
 * null, and a null editable flag gives false. The options and default values go as JSON text to
 * the caller's creator, which is skipped when that text is null.
 */
package lordeno.response.model

import lordeno.response.json.TicketingResponseData

/**
 * One parameter of a product, with the value set on it so far.
 */
class Parameters(jsonData: String? = null) : TicketingResponseData(jsonData) {
    val code: String?
        get() = getString("code")

    val type: TypeProductParameter?
        get() = TypeProductParameter.from(getString("type"))

    val isEditable: Boolean
        get() = getBoolean("editable") ?: false

    val value: String?
        get() = getString("value")

    fun <T> getOptions(optionsCreator: (String) -> T): T? = getObjectString("options")?.let(optionsCreator)

    fun <T> getDefaultValueOptions(optionsCreator: (String) -> T): T? =
        getObjectString("defaultValues")?.let(optionsCreator)
}
