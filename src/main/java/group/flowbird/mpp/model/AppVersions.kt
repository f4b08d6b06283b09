package group.flowbird.mpp.model

import com.google.gson.annotations.SerializedName

/**
 * The backend's answer on supported app versions; the splash screen checks the first entry.
 */
data class AppVersions(
    @SerializedName("version") val version: List<Version>?
)
