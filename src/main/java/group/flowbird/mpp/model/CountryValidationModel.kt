package group.flowbird.mpp.model

import com.google.gson.annotations.SerializedName

/**
 * A country's rules for company numbers (coc) and VAT numbers, read from the
 * country_validations.json asset.
 */
data class CountryValidationModel(
    @SerializedName("country") val country: String,
    @SerializedName("coc") val coc: ValidationModel?,
    @SerializedName("vat") val vat: ValidationModel?
)
