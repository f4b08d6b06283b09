/*
 * SMS confirmation and reminder flags that Gson maps to keys of the same names; both default to
 * false.
 */
package group.flowbird.mpp.rest

import com.google.gson.annotations.SerializedName

data class SmsAlert(

        @SerializedName("confirmation")
        var confirmation: Boolean = false,

        @SerializedName("reminder")
        var reminder: Boolean = false
)
