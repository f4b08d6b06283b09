package group.flowbird.mpp.model.pojo

import com.google.gson.annotations.SerializedName

/**
 * The numbered spaces of a pay-by-space zone.
 */
data class SpacesList(
    @SerializedName("spaces") val spaces: List<String>?
)
