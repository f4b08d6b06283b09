/*
 * Carries an order's vehicle details as an immutable, Serializable Gson model in which every field
 * is nullable.
 */
package group.flowbird.mpp.model.pojo.vehicle

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Country is read from the key country, not country-plate.
 */
data class OrderVehicle(
    @SerializedName("label")
    val label: String?,
    @SerializedName("plate")
    val plate: String?,
    @SerializedName("country")
    val countryPlate: String?,
    @SerializedName("category")
    val category: String?,
    @SerializedName("region-plate")
    val regionPlate: String?
) : Serializable
