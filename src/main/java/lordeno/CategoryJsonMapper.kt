/*
 * Wraps a JSON element as a Category holding the element's serialized object text; jsonObject
 * throws if the element is not an object.
 */
package lordeno

import lordeno.response.model.Category
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonObject

object CategoryJsonMapper
{

    operator fun invoke(element: JsonElement): Category {
        return Category(element.jsonObject.toString())
    }

}
