/*
 * Social network kinds; Gson maps each constant to the same string its type field holds.
 */
package group.flowbird.mpp.model.customer

import com.google.gson.annotations.SerializedName

enum class SocialNetworkType(val type: String) {

    @SerializedName("google")
    GOOGLE("google"),

    @SerializedName("facebook")
    FACEBOOK("facebook"),

    @SerializedName("migrationScript")
    MIGRATED("migrationScript")
}
