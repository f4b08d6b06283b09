/*
 * Holds a push notification token that Gson serializes under the keys value and type, with type
 * defaulting to android.
 */
package group.flowbird.mpp.model.customer

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class PushTokenModel(@SerializedName("value") var value: String?,
                          @SerializedName("type") val type: String? = "android") : Parcelable
