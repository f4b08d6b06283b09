/*
 * Wraps an IdentifiedVehicle under the JSON key vehicle, and a missing key leaves it null.
 */
package group.flowbird.mpp.model.pojo.vehicle

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class OrderVehicleObj(
    @SerializedName("vehicle")
    val vehicle: IdentifiedVehicle?
) : Serializable
