package lordeno.response.model

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import lordeno.response.json.TicketingResponseData
import lordeno.response.model.datablock.options.HttpLinkSpecialParams
import lordeno.response.model.options.Options
import utils.getLayoutTypeFromOptions

/**
 * A proposal, service or basket product of the ticketing API.
 */
class Product(jsonData: String? = null) : TicketingResponseData(jsonData) {
    val code: String?
        get() = getString("code")

    val operatorId: String?
        get() = getString("operatorId")

    val label: String?
        get() = getString("label")

    val type: String?
        get() = getString("type")

    val serviceMainCategory: String?
        get() = getString("serviceMainCategory")

    val serviceCategory: String?
        get() = getString("serviceCategory")

    val thirdPartyAdapterId: String?
        get() = getString("thirdPartyAdapterId")

    /**
     * A news link ("HTTP_LINK") carries its own options, with a publication date.
     */
    val options: Options?
        get() = getObjectString("options")?.let {
            if (type == TYPE_HTTP_LINK) HttpLinkSpecialParams(it) else Options(it)
        }

    val layout: LayoutType?
        get() = LayoutType.from(options?.getLayoutTypeFromOptions())

    val linkedServices: List<LinkedService>?
        get() = if (hasKey("linkedServices")) getList("linkedServices", ::LinkedService) else null

    fun hasLinkedService(): Boolean = !linkedServices.isNullOrEmpty()

    /**
     * Every parameter, with its value or null when none is set.
     */
    val parametersWithValue: List<Pair<Parameters, String?>>
        get() = getList("parameters", ::Parameters).map { it to it.value }

    /**
     * The parameters that have a value; null when the product has no parameters at all.
     */
    val parametersListPair: List<Pair<Parameters, String>>?
        get() = if (hasKey("parameters")) {
            parametersWithValue.mapNotNull { (parameter, value) -> value?.let { parameter to it } }
        } else {
            null
        }

    /**
     * Sets the value of every parameter with this code.
     */
    fun setValue(code: String, value: String) {
        setJsonElement("parameters", JsonArray(getElements("parameters").map { element ->
            if (element is JsonObject && (element["code"] as? JsonPrimitive)?.content == code) {
                JsonObject(element + ("value" to JsonPrimitive(value)))
            } else {
                element
            }
        }))
    }

    companion object {
        const val TYPE_HTTP_LINK = "HTTP_LINK"
    }
}

/**
 * The value set on the product's parameter with this code.
 */
fun getParameterValue(product: Product, code: String): String? =
    product.parametersWithValue.firstOrNull { it.first.code == code }?.second
