package group.flowbird.mpp.rest

import com.google.gson.annotations.SerializedName

/**
 * The alerts that the user chose for an order, keyed by alert type as in
 * [ParkingSessionReminderType]; an absent alert is left out of the JSON.
 */
data class AlertRequest(

        @SerializedName("SMS")
        var smsAlert: SmsAlert? = null,

        @SerializedName("push")
        var pushAlert: PushAlert? = null
)
