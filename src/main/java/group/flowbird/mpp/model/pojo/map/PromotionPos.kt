package group.flowbird.mpp.model.pojo.map

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import group.flowbird.mpp.model.models.BaseGoogleMapObject

/**
 * A map marker that advertises another app of the brand at a place where that app is the one to
 * use: tapping it offers the app's store page (promotionPackage).
 */
class PromotionPos(
    private val id: String,
    private val latitude: Double,
    private val longitude: Double,
    val targetName: String,
    @StringRes val titleId: Int,
    val promotionPackage: String,
    @DrawableRes val launcherIconId: Int
) : BaseGoogleMapObject() {

    override fun getObjectId(): String = id

    override fun getObjectLatitude(): Double = latitude

    override fun getObjectLongitude(): Double = longitude

    override fun getObjectTitle(): String = targetName

    companion object {
        /**
         * The promotions this build places on the map; none is configured for this brand, so the
         * map shows no promotion marker even with the promotion feature on.
         */
        val promotionPoses: List<PromotionPos> = emptyList()
    }
}
