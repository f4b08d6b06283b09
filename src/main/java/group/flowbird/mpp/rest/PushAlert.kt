/*
 * Push reminder flag that Gson maps to the "reminder" key, off by default.
 */
package group.flowbird.mpp.rest

import com.google.gson.annotations.SerializedName

data class PushAlert(

        @SerializedName("reminder")
        var reminder: Boolean = false
)
