/*
 * Wraps a JSON element's serialized object text in a TransitPSPInformation. The instance field
 * provides a shared mapper.
 */
package lordeno

import lordeno.response.model.payment.TransitPSPInformation
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonObject

/**
 * Mapper from [JsonElement] to [TransitPSPInformation].
 */
class TransitPspInfoMapper {

    /**
     * jsonObject throws IllegalArgumentException when the element is not a JSON object.
     */
    operator fun invoke(element: JsonElement): TransitPSPInformation =
        TransitPSPInformation(element.jsonObject.toString())

    companion object {
        val instance = TransitPspInfoMapper()
    }
}
