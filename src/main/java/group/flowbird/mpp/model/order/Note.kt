/*
 * Holds a single nullable note, read from the JSON field "note" by Gson.
 */
package group.flowbird.mpp.model.order

import com.google.gson.annotations.SerializedName

data class Note(
    @SerializedName("note")
    val note: String?
)
