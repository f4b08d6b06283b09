package group.flowbird.mpp.model.pojo.map.pos

import android.content.Context
import android.graphics.Bitmap
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.drawable.toBitmap
import com.google.gson.annotations.SerializedName
import group.flowbird.mpp.R
import group.flowbird.mpp.map.posIcons.PosMarkerIconDrawableProvider
import group.flowbird.mpp.whitebranding.ui.dynamic.params.UiParams

/**
 * Who runs a point of sale: PND is the operator's own pay-and-display network, POI a plain place
 * of interest, the others off-street partners. categoryName is the "category" value.
 */
enum class PosCategory(val categoryName: String, @DrawableRes private val shortIconRes: Int) {
    @SerializedName("poi")
    POI("poi", R.drawable.ic_services),

    @SerializedName("pnd")
    PND("pnd", R.drawable.parking),

    @SerializedName("parkbee")
    PARK_BEE("parkbee", R.drawable.offstreet_garage_icon_cover),

    @SerializedName("varioflex")
    VARIOFLEX("varioflex", R.drawable.minipark_and_varioflex_icon),

    @SerializedName("minipark")
    MINIPARK("minipark", R.drawable.minipark_and_varioflex_icon),

    @SerializedName("arrive")
    ARRIVE("arrive", R.drawable.offstreet_garage_icon_cover);

    /**
     * The category's own symbol as a bitmap, without the position's colours or texts.
     */
    suspend fun getShortPosBitmap(context: Context, pos: Pos, uiParams: UiParams): Bitmap? =
        AppCompatResources.getDrawable(context, shortIconRes)?.toBitmap()

    /**
     * The map marker of a position of this category. Pay-and-display positions get the full pin
     * of the marker provider; the others their category symbol, drawn a third larger when the
     * position is the selected one.
     */
    suspend fun getPosBitmap(context: Context, pos: Pos, uiParams: UiParams, isSelected: Boolean): Bitmap? {
        if (this == PND) return PosMarkerIconDrawableProvider.getPosBitmap(context, pos, uiParams)
        val bitmap = getShortPosBitmap(context, pos, uiParams) ?: return null
        if (!isSelected) return bitmap
        return Bitmap.createScaledBitmap(bitmap, bitmap.width * 4 / 3, bitmap.height * 4 / 3, true)
    }
}
