package group.flowbird.mpp.model.pojo.map.pos

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * A door of a car park that the app can open; doorType is "Entry", "Exit" or "Human"
 * (Constants.DoorTypes).
 */
@Parcelize
data class Doors(
    @SerializedName("id")
    val id: String,
    @SerializedName("name")
    val name: String?,
    @SerializedName("doorType")
    val doorType: String?
) : Parcelable
