/*
 * Gson model of parking options. Start time and currency are declared non-null, while timezone,
 * fine fields and the "usertypes" list are nullable.
 */
package group.flowbird.mpp.parking.data.dataSource.remote.allOptions

import com.google.gson.annotations.SerializedName

data class ParkingOptionsRemote(
    @SerializedName("startTime")
    val startTime: String,
    @SerializedName("currency")
    val currency: String,
    @SerializedName("timezone")
    val timezone: String?,
    @SerializedName("isValidFine")
    val isValidFine: Boolean?,
    @SerializedName("fineEndTime")
    val fineEndTime: String?,
    @SerializedName("usertypes")
    val userTypes: List<UserTypesRemote>?
)
