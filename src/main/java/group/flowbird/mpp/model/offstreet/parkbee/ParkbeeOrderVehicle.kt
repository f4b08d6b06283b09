/*
 * Gson payload describing a vehicle: plate and country are required, and label may be null.
 */
package group.flowbird.mpp.model.offstreet.parkbee

import com.google.gson.annotations.SerializedName

data class ParkbeeOrderVehicle(
  @SerializedName("plate") val plate: String,
  @SerializedName("country") val country: String,
  @SerializedName("label") val label: String?
)
