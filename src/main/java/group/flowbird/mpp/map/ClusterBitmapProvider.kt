/*
 * Renders map cluster markers as bitmaps: it inflates a view-binding layout, fills in and tints
 * its views, then turns the view into a bitmap through createBitmapFromView. getClusterBitmap
 * first works out a pin color. That is either the hardcoded on-street color from UiParams or a
 * color resource named by the cluster's color string. It then tests the cluster's layouts in a
 * fixed order: occupancy, space, panel, off-street, EV charging, then the default numbered circle.
 * getClusterPanelBitmap is public too, so callers can draw a panel with their own pin and text
 * colors. A color name that matches no resource falls back to the whoosh color.
 */
package group.flowbird.mpp.map

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import group.flowbird.mpp.R
import group.flowbird.mpp.databinding.CircleClusterBinding
import group.flowbird.mpp.databinding.OccuppancyOffstreetLayoutBinding
import group.flowbird.mpp.databinding.OffstreetClusterBinding
import group.flowbird.mpp.databinding.PanelClusterWithIconBinding
import group.flowbird.mpp.databinding.PannelClusterBinding
import group.flowbird.mpp.enumeration.InterParkingOperator
import group.flowbird.mpp.model.pojo.map.LatLonGroup
import group.flowbird.mpp.model.pojo.map.pos.PosClassType
import group.flowbird.mpp.whitebranding.ui.dynamic.params.UiParams
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.UiParamsSetter.createBitmapFromView
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyColor
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTintColorOnDrawable
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTintColorOnImageView
import kotlin.jvm.JvmStatic

object ClusterBitmapProvider {
    private fun isEvCharging(cluster: LatLonGroup) = cluster.cls == PosClassType.EV_CHARGING

    @JvmStatic
    suspend fun getClusterBitmap(context: Context, cluster: LatLonGroup, uiParams: UiParams): Bitmap? {
        // A non-null hardcoded color overrides everything else. Otherwise the cluster's color
        // string loses a prefix built from the first InterParkingOperator whose operatorName it
        // contains, followed by a dot. The rest is then looked up as a color resource.
        val color = uiParams.hardcodedOnStreetPosColor ?: run {
            val colorIntRes = cluster.color.run {
                // The exact string "whoosh" skips the resource lookup and uses the branding
                // primary color.
                if (this != "whoosh") {
                    val operator = InterParkingOperator.values().firstOrNull {
                        it.operatorName != null && this.contains(it.operatorName)
                    }
                    resolveColorByName(context, cluster.color.removePrefix("$operator."))
                } else uiParams.primary100
            }
            colorIntRes
        }
        // The first match wins. For example, an occupancy group always gets the occupancy layout
        // whatever its class. An EV charging or park-and-charge cluster whose color string lacks
        // "space" is drawn as a panel.
        return when {
            cluster.isOccupancyGroup() -> createOccupancyOffstreetBitmap(context, cluster)
            isSpaceCluster(cluster) -> createCircleClusterWithNumber(context, cluster, color, uiParams)
            isPanelCluster(cluster) -> getClusterPanelBitmap(cluster, context, uiParams, color)
            isOffStreet(cluster) -> createOffStreetClusterBitmap(context)
            isEvCharging(cluster) -> createCircleClusterWithIcon(context, cluster, color, uiParams)
            else -> createCircleClusterWithNumber(context, cluster, color, uiParams)
        }
    }

    @JvmStatic
    suspend fun getClusterPanelBitmap(
        cluster: LatLonGroup,
        context: Context,
        uiParams: UiParams,
        pinColor: Int,
        pinTextColor: Int? = null,
    ): Bitmap? {
        val inflater = LayoutInflater.from(context)
        // mutate() gives this drawable its own state, so tinting it does not recolor other users
        // of the same resource.
        val clusterBg = AppCompatResources.getDrawable(context, R.drawable.ic_cluster_bg)
            ?.mutate()?.applyTintColorOnDrawable(pinColor)
        val binding: ViewBinding = when {
            // Smart delivery shows the count with the class icon on the left of the text, all
            // recolored white through applyColor.
            isSmartDelivery(cluster) -> {
                PanelClusterWithIconBinding.inflate(inflater).also {
                    it.textWithBg.background = clusterBg
                    it.textWithBg.text = cluster.number
                    it.textWithBg.setCompoundDrawablesWithIntrinsicBounds(cluster.cls.iconRes, 0, 0, 0)
                    it.textWithBg.applyColor(uiParams.white100)
                }
            }
            // EV and park-and-charge panels show a badge: the class badge icon tinted white over a
            // background tinted with the pin color. These classes must have a non-null badgeIcon,
            // or the !! throws.
            isEvOrParkAndCharge(cluster) -> {
                PannelClusterBinding.inflate(inflater).also {
                    it.badgeIcon.visibility = View.VISIBLE
                    it.badgeWhiteStroke.visibility = View.VISIBLE
                    it.textWithBg.background = clusterBg
                    it.textWithBg.text = getPanelLabel(cluster, uiParams)
                    it.textWithBg.setTextColor(pinTextColor ?: uiParams.white100)
                    it.badgeIcon.setImageDrawable(
                        AppCompatResources.getDrawable(
                            context, cluster.cls.badgeIcon!!
                        )?.applyTintColorOnDrawable(uiParams.white100)
                    )
                    // The badge's existing background is re-tinted so the badge matches the pin.
                    it.badgeIcon.background = it.badgeIcon.background.applyTintColorOnDrawable(pinColor)
                }
            }
            else -> {
                PannelClusterBinding.inflate(inflater).also {
                    it.textWithBg.background = clusterBg
                    // When the P feature is on, the label is the letter P instead of the cluster
                    // count.
                    it.textWithBg.text = if (uiParams.onstreetClusterPFeature) "P" else cluster.number
                    it.textWithBg.setTextColor(pinTextColor ?: uiParams.white100)
                }
            }
        }
        return createBitmapFromView(binding.root)
    }

    /**
     * A cluster is a panel when its color name starts with flowbirdPanel, or when its class is
     * smart delivery, EV charging or park-and-charge.
     */
    private fun isPanelCluster(cluster: LatLonGroup) =
        cluster.color.startsWith("flowbirdPanel") || isSmartDelivery(cluster) || isEvOrParkAndCharge(cluster)

    private fun isSpaceCluster(cluster: LatLonGroup) =
        cluster.color.contains("space")

    /**
     * The class icon is set as the top compound drawable, so it sits above the count.
     */
    private suspend fun createCircleClusterWithIcon(context: Context, cluster: LatLonGroup, color: Int, uiParams: UiParams): Bitmap {
        val bindings = CircleClusterBinding.inflate(LayoutInflater.from(context))
        val textWithBg = bindings.textWithBg
        textWithBg.background = AppCompatResources.getDrawable(context, R.drawable.circle_cluster)
            ?.mutate()?.applyTintColorOnDrawable(color)
        textWithBg.text = cluster.number
        textWithBg.setCompoundDrawablesWithIntrinsicBounds(0, cluster.cls.iconRes, 0 , 0)
        textWithBg.applyColor(uiParams.white100)
        return createBitmapFromView(bindings.root)
    }

    private suspend fun createCircleClusterWithNumber(context: Context, cluster: LatLonGroup, color: Int, uiParams: UiParams): Bitmap {
        val bindings = CircleClusterBinding.inflate(LayoutInflater.from(context))
        val textWithBg = bindings.textWithBg
        textWithBg.background = AppCompatResources.getDrawable(context, R.drawable.circle_cluster)
            ?.mutate()?.applyTintColorOnDrawable(color)
        textWithBg.setTextColor(uiParams.white100)
        textWithBg.text = cluster.number
        return createBitmapFromView(bindings.root)
    }

    @SuppressLint("InflateParams")
    private suspend fun createOccupancyOffstreetBitmap(context: Context, cluster: LatLonGroup): Bitmap {
        val binding = OccuppancyOffstreetLayoutBinding.inflate(LayoutInflater.from(context))
        // Shows the free count. The icon keeps its layout color when the cluster has no occupancy
        // color name.
        binding.occupancyLabel.text = cluster.free.toString()
        val colorInt = cluster.occupancyColor?.let { resolveColorByName(context, it) }
        colorInt?.let { binding.occupancyIcon.applyTintColorOnImageView(it) }
        return createBitmapFromView(binding.root)
    }

    private fun resolveColorByName(context: Context, colorName: String): Int {
        // getIdentifier returns 0 for an unknown name. getColor on 0 then throws
        // NotFoundException, which leads to the whoosh fallback.
        val resourceId = context.resources.getIdentifier(colorName, "color", context.packageName)
        return try {
            ContextCompat.getColor(context, resourceId)
        } catch (e: Resources.NotFoundException) {
            e.printStackTrace()
            ContextCompat.getColor(context, R.color.whoosh)
        }
    }

    private fun getPanelLabel(cluster: LatLonGroup, uiParams: UiParams): String {
        // Gives the same label rule as the plain panel branch: "P" when the feature is on,
        // otherwise the cluster number.
        return if (uiParams.onstreetClusterPFeature) "P" else cluster.number
    }

    private fun isOffStreet(cluster: LatLonGroup) =
        cluster.cls.isOffStreetType

    private fun isEvOrParkAndCharge(cluster: LatLonGroup) =
        cluster.cls == PosClassType.EV_CHARGING || cluster.cls == PosClassType.PARK_AND_CHARGE

    private fun isSmartDelivery(cluster: LatLonGroup) = cluster.cls == PosClassType.SMART_DELIVERY

    /**
     * Off-street clusters use a fixed layout with no data from the cluster.
     */
    private suspend fun createOffStreetClusterBitmap(context: Context): Bitmap {
        val binding = OffstreetClusterBinding.inflate(LayoutInflater.from(context))
        return createBitmapFromView(binding.root)
    }
}
