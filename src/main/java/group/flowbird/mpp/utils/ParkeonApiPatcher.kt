package group.flowbird.mpp.utils

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import group.flowbird.mpp.model.epurse.PatchReqModel
import group.flowbird.mpp.rest.PatchOperation
import java.lang.reflect.Field

/*
Generates patch operations for an API model by reading, through reflection, the fields tagged
with the PatchableField and PatchableObject annotations. The operations of the target object are
compared with the operations of a comparable object, and only the differing ones are kept.

### Usage
```Kotlin
val patcher = ParkeonApiPatcher(target)
val data = patcher.getPatchRaw(true, reference)
```

Ex. In the case we have a `ParkingSessionEnquiryReqModel` data model and would like the fields
unit_id and license_plate to be considered in the comparison we would tag these variables as follows

Before:
```Kotlin
data class ParkingSessionEnquiryReqModel(
    val card_id: String,
    val account_id: String,
    val unit_id: String,
    val license_plate: String?
)
```

After:
```Kotlin
data class ParkingSessionEnquiryReqModel(
    val card_id: String,
    val account_id: String,
    @ParkeonApiPatcher.PatchableField("unit_id") val unit_id: String?,
    @ParkeonApiPatcher.PatchableField("license_plate") val license_plate: String?
)
```

### PatchableField annotation
    name          -> the path segment used for the field in the patch operation
    ignoreCompare -> the operation is always included in the patch, whether or not it differs
                     from the comparable object

### PatchableObject annotation
    name          -> the path segment under which the object's own annotated fields are patched

### ParkeonApiPatcher
getPatch returns the operations to patch the target as PatchReqModel items, getPatchRaw returns
them as a JsonArray. A field with a value gives an "add" operation, a null field a "remove"
operation, which is left out when ignoreNulls is true.

Patch
    {"op":"add","path":"/card_id","value":"..."},
    {"op":"remove","path":"/permit_change_id"}
 */
@StabilityInferred(parameters = 0)
class ParkeonApiPatcher(val `object`: Any) {
    // Two operations match when both their path and their value are equal
    private val comparator = Comparator<JsonObject> { jsonObject1, jsonObject2 ->
        if (jsonObject1.get(KEY_PATH) == jsonObject2.get(KEY_PATH) &&
            jsonObject1.get(KEY_VALUE) == jsonObject2.get(KEY_VALUE)) {
            0
        } else {
            // Only a 0 result is read; 1 marks any mismatch and carries no ordering, so this
            // comparator cannot sort.
            1
        }
    }

    /**
     * Same filtering as getPatchRaw; each kept operation is wrapped as a PatchReqModel.
     */
    fun getPatch(ignoreNulls: Boolean = true, comparable: Any? = null): List<PatchReqModel> {
        val jsonArray = getPatchRaw(ignoreNulls, comparable)
        return jsonArray.map { element ->
            val jsonObject = element as JsonObject
            PatchReqModel(jsonObject)
        }
    }

    fun getPatchRaw(ignoreNulls: Boolean = true, comparable: Any? = null): JsonArray {
        val target = patchObjectFields(`object`, ignoreNulls)
        // A null comparable gives an empty array, so every target operation is kept.
        val comparable = patchObjectFields(comparable, ignoreNulls)

        return filterNewPatches(target, comparable)
    }

    // Keeps the operations that are forced or not already present among the old ones
    private fun filterNewPatches(newObjPatchData: JsonArray, oldObjPatchData: JsonArray): JsonArray{
        val out = JsonArray()

        val filteredList = newObjPatchData.filter { patchObj ->
            val patchIt = (patchObj as JsonObject).get(KEY_IGNORE_COMPARE)?.asBoolean
            if (patchIt == true) {
                return@filter true
            }

            // An operation is kept when no old operation has the same path and value, so a path
            // whose value changed stays in the patch.
            oldObjPatchData.any { refPatchObj ->
                comparator.compare(patchObj, refPatchObj as JsonObject) == 0
            } == false
        }

        // The patchIt marker is removed after filtering, so it never reaches the output.
        filteredList.forEach { jsonElement ->
            out.add(jsonElement)
            (jsonElement as JsonObject).remove(KEY_IGNORE_COMPARE)
        }

        return out
    }

    @Target(AnnotationTarget.FIELD, AnnotationTarget.PROPERTY_GETTER, AnnotationTarget.FUNCTION)
    @Retention(AnnotationRetention.RUNTIME)
    annotation class PatchableField(val name: String, val ignoreCompare: Boolean = false)

    @Target(AnnotationTarget.FIELD)
    @Retention(AnnotationRetention.RUNTIME)
    annotation class PatchableObject(val name: String)

    private fun <T : Any> createPatchOperation(fieldPath: String, fieldValue: T?, ignoreCompare: Boolean = false): JsonObject {
        /**
         * A null value gives a "remove" operation with no value key.
         */
        val op = if (fieldValue == null) PatchOperation.REMOVE else PatchOperation.ADD

        val patchJson = JsonObject()
        patchJson.addProperty(KEY_OPERATION, op.toString())
        patchJson.addProperty(KEY_PATH, fieldPath)
        /**
         * Boolean, Char and Number keep their JSON type; any other value is sent as its
         * toString().
         */
        if(fieldValue is Boolean){
            patchJson.addProperty(KEY_VALUE, fieldValue)
        } else if (fieldValue is Char) {
            patchJson.addProperty(KEY_VALUE, fieldValue)
        } else if (fieldValue is Number) {
            patchJson.addProperty(KEY_VALUE, fieldValue)
        } else if (fieldValue != null) {
            patchJson.addProperty(KEY_VALUE, fieldValue.toString())
        }

        /**
         * The patchIt key is written only when true, so ordinary operations carry no extra key.
         */
        if(ignoreCompare != false) {
            patchJson.addProperty(KEY_IGNORE_COMPARE, ignoreCompare)
        }


        return patchJson
    }

    companion object {
        const val KEY_OPERATION = "op"
        const val KEY_PATH = "path"
        const val KEY_VALUE = "value"
        /**
         * Internal marker for forced operations; filterNewPatches strips it from the result.
         */
        const val KEY_IGNORE_COMPARE = "patchIt"
    }

    private fun patchObjectFields(patchable: Any?, ignoreNulls: Boolean = true, parent: Any? = patchable, parentFieldPath: String = ""): JsonArray {
        val output = JsonArray()

        patchable?.apply {
            // For a Field, the fields of the value it holds in parent are scanned; otherwise the
            // object's own declared fields, which exclude superclass fields.
            val fields: Array<out Field> = if(this is Field) {
                this.isAccessible = true
                val parentClass = this.get(parent)
                parentClass.javaClass.declaredFields
            } else {
                this.javaClass.declaredFields
            }

            fields.iterator().forEach{field ->
                field.patchField(this, parentFieldPath, ignoreNulls)?.also{valueData ->
                    if (valueData is JsonArray) {
                        output.addAll(valueData)
                    } else if (valueData is JsonObject) {
                        output.add(valueData)
                    }
                }
            }
        }

        return output
    }

    private fun Field.patchField(parent: Any, parentFieldPath: String, ignoreNulls: Boolean): JsonElement? {
        this.isAccessible = true

        val patchableFieldAnnotation = this.getAnnotation(PatchableField::class.java)
        // Only a non-blank name makes a field patchable; otherwise the PatchableObject check is
        // tried.
        if (patchableFieldAnnotation?.name.isNotNullOrBlank()) {
            val fieldValue = this.get(parent)
            // A null value yields a "remove" only when ignoreNulls is false.
            return if (fieldValue != null || !ignoreNulls) {
                createPatchOperation("$parentFieldPath/${patchableFieldAnnotation?.name}", fieldValue, patchableFieldAnnotation?.ignoreCompare ?: false)
            } else {
                null
            }
        } else if (isAnnotationPresent(PatchableObject::class.java)) {
            val patchableObjectAnnotation = this.getAnnotation(PatchableObject::class.java)
            val value: Any? = this.get(parent)

            // Segments are joined with "/", e.g. parentFieldPath "/vehicle" and name "plate" give
            // "/vehicle/plate".
            val fieldName = "$parentFieldPath/${patchableObjectAnnotation.name}"
            return if (value != null) {
                // The nested operations come back as one array and are flattened into the caller's
                // output.
                patchObjectFields(value, ignoreNulls, parent, fieldName)
            } else if (!ignoreNulls) {
                // A null nested object becomes a single "remove" on its own path, never forced.
                createPatchOperation(fieldName, value)
            } else {
                null
            }
        }

        return null
    }
}
