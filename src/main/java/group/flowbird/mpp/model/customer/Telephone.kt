/*
 * Parcelable phone entry; cls holds the JSON "class" key, since class is a Kotlin keyword.
 */
package group.flowbird.mpp.model.customer

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class Telephone(
    @SerializedName("value")
    var value: String?,

    @SerializedName("class")
    var cls: String?
) : Parcelable
