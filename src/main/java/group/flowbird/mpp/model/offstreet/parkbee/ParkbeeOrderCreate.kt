/*
 * Gson payload for creating an order; the Kotlin field cls is serialized under the JSON key
 * "class".
 */
package group.flowbird.mpp.model.offstreet.parkbee

import com.google.gson.annotations.SerializedName

data class ParkbeeOrderCreate(
  @SerializedName("class") val cls: String,
  @SerializedName("channel") val channel: String,
  @SerializedName("pos") val pos: String,
  @SerializedName("vehicle") val vehicle: ParkbeeOrderVehicle
)
