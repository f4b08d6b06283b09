/*
 * Gson model holding one non-null flag read from the key isElectrical.
 */
package group.flowbird.mpp.model.pojo.vehicle

import com.google.gson.annotations.SerializedName

data class VehicleLookupModel(
    @SerializedName("isElectrical")
    val isElectrical: Boolean
)
