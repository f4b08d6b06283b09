/*
 * Turns a Pos into the bitmap shown as its map marker. getPosBitmap picks a renderer from the Pos
 * color string and class: space-style circles, on-street panels inflated through view bindings, an
 * inflated dynamic layout, or a static pin drawable. Off-street points instead get a category
 * bitmap repainted in one solid color. Colors come from resolvePosColor, which prefers occupancy
 * status and otherwise strips an operator prefix before looking up a color resource, while the pin
 * path looks the unstripped string up in iconByColor. The object holds no mutable state, and paths
 * that force-unwrap a resolved color throw on an unknown color name.
 */
package group.flowbird.mpp.map.posIcons

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmapOrNull
import group.flowbird.mpp.R
import group.flowbird.mpp.databinding.OnstreetMapPanelBinding
import group.flowbird.mpp.databinding.OnstreetMapPanelSmallBinding
import group.flowbird.mpp.databinding.OnstreetMapPanelWithIconBinding
import group.flowbird.mpp.enumeration.InterParkingOperator
import group.flowbird.mpp.model.pojo.map.PosOccupancyStatus
import group.flowbird.mpp.model.pojo.map.pos.ParkingData
import group.flowbird.mpp.model.pojo.map.pos.Pos
import group.flowbird.mpp.model.pojo.map.pos.PosCategory
import group.flowbird.mpp.model.pojo.map.pos.PosClassType
import group.flowbird.mpp.model.pojo.map.pos.SpaceAvailability
import group.flowbird.mpp.utils.ParkeonUtils
import group.flowbird.mpp.utils.isNotNullOrBlank
import group.flowbird.mpp.whitebranding.ui.dynamic.params.UiParams
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.UiParamsSetter
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyColor
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTextColor
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTintColorOnDrawable
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTintColorOnImageView

object PosMarkerIconDrawableProvider {

    /**
     * Substring of Pos.color that, wherever it appears in the string, sends an on-street Pos to
     * the panel renderer (see usesPanelStyle).
     */
    const val FLOWBIRD_PANEL_KEY = "flowbirdPanel"
    /**
     * Substring of Pos.color that makes getPosBitmap draw a space-style circle ahead of every
     * other check.
     */
    const val SPACE_THEME = "space"

    /**
     * Keys are either a bare color name or "<operatorName>.<color>", looked up with the raw
     * Pos.color, so an operator prefix picks an operator pin. Some operators use one icon for
     * every color; CONTIPARK has only blue and darkblue and no bare key; WAYTOPARK has only bare
     * and yellow. Any key not listed falls back to pin_whoosh_default in getPinDrawable. Color
     * names and resource names don't line up one to one: "pink" uses pin_purple and "purple" uses
     * pin_violet.
     */
    private val iconByColor = hashMapOf(
        "teal" to R.drawable.pin_teal,
        "darkgreen" to R.drawable.pin_darkgreen,
        "green" to R.drawable.pin_green,
        "yellow" to R.drawable.pin_yellow,
        "orange" to R.drawable.pin_orange,
        "red" to R.drawable.pin_red,
        "darkred" to R.drawable.pin_darkred,
        "pink" to R.drawable.pin_purple,
        "purple" to R.drawable.pin_violet,
        "blue" to R.drawable.pin_blue,
        "darkblue" to R.drawable.pin_darkblue,
        "black" to R.drawable.pin_black,
        "brown" to R.drawable.pin_brown,
        "gray" to R.drawable.pin_grey,
        "whoosh" to R.drawable.pin_whoosh_default,

        InterParkingOperator.SIS.operatorName to R.drawable.ic_pin_sis,
        "${InterParkingOperator.SIS.operatorName}.black" to R.drawable.ic_pin_sis_black,
        "${InterParkingOperator.SIS.operatorName}.blue" to R.drawable.ic_pin_sis_blue,
        "${InterParkingOperator.SIS.operatorName}.brown" to R.drawable.ic_pin_sis_brown,
        "${InterParkingOperator.SIS.operatorName}.darkblue" to R.drawable.ic_pin_sis_darkblue,
        "${InterParkingOperator.SIS.operatorName}.darkgreen" to R.drawable.ic_pin_sis_darkgreen,
        "${InterParkingOperator.SIS.operatorName}.darkred" to R.drawable.ic_pin_sis_darkred,
        "${InterParkingOperator.SIS.operatorName}.gray" to R.drawable.ic_pin_sis_gray,
        "${InterParkingOperator.SIS.operatorName}.green" to R.drawable.ic_pin_sis_green,
        "${InterParkingOperator.SIS.operatorName}.orange" to R.drawable.ic_pin_sis_orange,
        "${InterParkingOperator.SIS.operatorName}.pink" to R.drawable.ic_pin_sis_pink,
        "${InterParkingOperator.SIS.operatorName}.purple" to R.drawable.ic_pin_sis_purple,
        "${InterParkingOperator.SIS.operatorName}.red" to R.drawable.ic_pin_sis_red,
        "${InterParkingOperator.SIS.operatorName}.teal" to R.drawable.ic_pin_sis_teal,
        "${InterParkingOperator.SIS.operatorName}.whoosh" to R.drawable.ic_pin_sis_whoosh,
        "${InterParkingOperator.SIS.operatorName}.yellow" to R.drawable.ic_pin_sis_yellow,
        InterParkingOperator.CITYPARK.operatorName to R.drawable.ic_pin_citycarpark,
        "${InterParkingOperator.CITYPARK.operatorName}.black" to R.drawable.ic_pin_citycarpark_black,
        "${InterParkingOperator.CITYPARK.operatorName}.blue" to R.drawable.ic_pin_citycarpark_blue,
        "${InterParkingOperator.CITYPARK.operatorName}.brown" to R.drawable.ic_pin_citycarpark_brown,
        "${InterParkingOperator.CITYPARK.operatorName}.darkblue" to R.drawable.ic_pin_citycarpark_darkblue,
        "${InterParkingOperator.CITYPARK.operatorName}.darkgreen" to R.drawable.ic_pin_citycarpark_darkgreen,
        "${InterParkingOperator.CITYPARK.operatorName}.darkred" to R.drawable.ic_pin_citycarpark_darkred,
        "${InterParkingOperator.CITYPARK.operatorName}.gray" to R.drawable.ic_pin_citycarpark_gray,
        "${InterParkingOperator.CITYPARK.operatorName}.green" to R.drawable.ic_pin_citycarpark_green,
        "${InterParkingOperator.CITYPARK.operatorName}.orange" to R.drawable.ic_pin_citycarpark_orange,
        "${InterParkingOperator.CITYPARK.operatorName}.pink" to R.drawable.ic_pin_citycarpark_pink,
        "${InterParkingOperator.CITYPARK.operatorName}.purple" to R.drawable.ic_pin_citycarpark_purple,
        "${InterParkingOperator.CITYPARK.operatorName}.red" to R.drawable.ic_pin_citycarpark_red,
        "${InterParkingOperator.CITYPARK.operatorName}.teal" to R.drawable.ic_pin_citycarpark_teal,
        "${InterParkingOperator.CITYPARK.operatorName}.whoosh" to R.drawable.ic_pin_citycarpark_whoosh,
        "${InterParkingOperator.CITYPARK.operatorName}.yellow" to R.drawable.ic_pin_citycarpark_yellow,
        InterParkingOperator.PKP.operatorName to R.drawable.ic_pin_pkp,
        "${InterParkingOperator.PKP.operatorName}.black" to R.drawable.ic_pin_pkp,
        "${InterParkingOperator.PKP.operatorName}.blue" to R.drawable.ic_pin_pkp,
        "${InterParkingOperator.PKP.operatorName}.brown" to R.drawable.ic_pin_pkp,
        "${InterParkingOperator.PKP.operatorName}.darkblue" to R.drawable.ic_pin_pkp,
        "${InterParkingOperator.PKP.operatorName}.darkgreen" to R.drawable.ic_pin_pkp,
        "${InterParkingOperator.PKP.operatorName}.darkred" to R.drawable.ic_pin_pkp,
        "${InterParkingOperator.PKP.operatorName}.gray" to R.drawable.ic_pin_pkp,
        "${InterParkingOperator.PKP.operatorName}.green" to R.drawable.ic_pin_pkp,
        "${InterParkingOperator.PKP.operatorName}.orange" to R.drawable.ic_pin_pkp,
        "${InterParkingOperator.PKP.operatorName}.pink" to R.drawable.ic_pin_pkp,
        "${InterParkingOperator.PKP.operatorName}.purple" to R.drawable.ic_pin_pkp,
        "${InterParkingOperator.PKP.operatorName}.red" to R.drawable.ic_pin_pkp,
        "${InterParkingOperator.PKP.operatorName}.teal" to R.drawable.ic_pin_pkp,
        "${InterParkingOperator.PKP.operatorName}.whoosh" to R.drawable.ic_pin_pkp,
        "${InterParkingOperator.PKP.operatorName}.yellow" to R.drawable.ic_pin_pkp,
        InterParkingOperator.WAYTOPARK.operatorName to R.drawable.ic_pin_waytopark,
        "${InterParkingOperator.WAYTOPARK.operatorName}.yellow" to R.drawable.ic_pin_waytopark,

        "${InterParkingOperator.CONTIPARK.operatorName}.darkblue" to R.drawable.ic_pin_contipark_low,
        "${InterParkingOperator.CONTIPARK.operatorName}.blue" to R.drawable.ic_pin_contipark_low,
        InterParkingOperator.YELLOWBRICK.operatorName to R.drawable.ic_pin_yellowbrick,
        "${InterParkingOperator.YELLOWBRICK.operatorName}.black" to R.drawable.ic_pin_yellowbrick,
        "${InterParkingOperator.YELLOWBRICK.operatorName}.blue" to R.drawable.ic_pin_yellowbrick,
        "${InterParkingOperator.YELLOWBRICK.operatorName}.brown" to R.drawable.ic_pin_yellowbrick,
        "${InterParkingOperator.YELLOWBRICK.operatorName}.darkblue" to R.drawable.ic_pin_yellowbrick,
        "${InterParkingOperator.YELLOWBRICK.operatorName}.darkgreen" to R.drawable.ic_pin_yellowbrick,
        "${InterParkingOperator.YELLOWBRICK.operatorName}.darkred" to R.drawable.ic_pin_yellowbrick,
        "${InterParkingOperator.YELLOWBRICK.operatorName}.gray" to R.drawable.ic_pin_yellowbrick,
        "${InterParkingOperator.YELLOWBRICK.operatorName}.green" to R.drawable.ic_pin_yellowbrick,
        "${InterParkingOperator.YELLOWBRICK.operatorName}.orange" to R.drawable.ic_pin_yellowbrick,
        "${InterParkingOperator.YELLOWBRICK.operatorName}.pink" to R.drawable.ic_pin_yellowbrick,
        "${InterParkingOperator.YELLOWBRICK.operatorName}.purple" to R.drawable.ic_pin_yellowbrick,
        "${InterParkingOperator.YELLOWBRICK.operatorName}.red" to R.drawable.ic_pin_yellowbrick,
        "${InterParkingOperator.YELLOWBRICK.operatorName}.teal" to R.drawable.ic_pin_yellowbrick,
        "${InterParkingOperator.YELLOWBRICK.operatorName}.whoosh" to R.drawable.ic_pin_yellowbrick,
        "${InterParkingOperator.YELLOWBRICK.operatorName}.yellow" to R.drawable.ic_pin_yellowbrick,
    )

    // Builds a placeholder Pos carrying only the class and color so the regular icon pipeline can be reused.
    @JvmStatic
    suspend fun getPosBitmap(
        context: Context,
        posClass: PosClassType?,
        posColor: String?,
        uiParams: UiParams
    ): Bitmap? {
        // A null color becomes "darkblue", which has an entry both here and in getPosColorByName,
        // so the force-unwrapped color lookups downstream succeed for the default.
        val pos = Pos(
            id = "",
            posName = null,
            color = posColor ?: "darkblue",
            longitude = 0.0,
            latitude = 0.0,
            imperialUnits = false,
            platform = "",
            parkingData = ParkingData(spaceAvailability = SpaceAvailability(null, "1", null)),
            _cls = posClass,
            label = null,
            operationPeriod = null,
            longestParkingPeriod = null,
            paymentUnit = null,
            timeUnit = null,
            streetNames = null,
            vehicleType = null
        )
        return getPosBitmap(context, pos, uiParams)
    }

    /**
     * Rasterizes the icon-panel variant: a panel background tinted with the Pos color and the
     * class icon tinted white, plus the pin text when there is some to show.
     */
    private suspend fun createPanelWithIconBitmap(
        context: Context,
        pos: Pos,
        uiParams: UiParams
    ): Bitmap {
        val inflater = LayoutInflater.from(context)
        // Force-unwrapped: throws if the color name (after any operator prefix is stripped) has no
        // entry in getPosColorByName and the Pos has no status.
        val colorOnStreet = resolvePosColor(context, pos)!!
        // mutate() gives this drawable its own state, so tinting it white doesn't change other
        // drawables loaded from the same resource.
        val tintedIcon = AppCompatResources.getDrawable(context, pos.cls.iconRes)
            ?.mutate()
            ?.applyTintColorOnDrawable(uiParams.white100)
        // The small layout is used when pin text is switched off or is null or blank; only when it
        // is active and has content does the wider layout show it.
        val panelView = if (!pos.pinTextActive || !pos.pinText.isNotNullOrBlank()) {
            OnstreetMapPanelSmallBinding.inflate(inflater).apply {
                background.setImageDrawable(
                    AppCompatResources.getDrawable(context, R.drawable.onstreet_pin_panel_small)
                        ?.mutate()
                        ?.applyTintColorOnDrawable(colorOnStreet)
                )
                icon.setImageDrawable(tintedIcon)
            }.root
        } else {
            // Wider panel whose cost view carries pinText in white next to the tinted icon.
            OnstreetMapPanelWithIconBinding.inflate(inflater).apply {
                background.setImageDrawable(
                    AppCompatResources.getDrawable(context, R.drawable.onstreet_pin_panel)
                        ?.mutate()
                        ?.applyTintColorOnDrawable(colorOnStreet)
                )
                cost.apply {
                    text = pos.pinText
                    applyColor(uiParams.white100)
                }
                icon.setImageDrawable(tintedIcon)
            }.root
        }

        return UiParamsSetter.createBitmapFromView(panelView)
    }

    /**
     * Uses the raw Pos.color with no occupancy check and no prefix stripping, so any prefixed
     * value such as "<operator>.red" finds no color and the background keeps its untinted look.
     */
    @SuppressLint("InflateParams")
    @JvmStatic
    suspend fun getDynamicOnStreetBitmap(context: Context, pos: Pos): Bitmap {
        val posDefaultColor = getPosColorByName(context, pos.color)
        // Inflated without a parent, which is what the InflateParams suppression covers; the view
        // is only measured and drawn into a bitmap.
        val dynamicOnStreetLayout = LayoutInflater.from(context).inflate(R.layout.dynamic_map_icon,
            null,
            false)
        val onstreetPostBackground = dynamicOnStreetLayout.findViewById<AppCompatImageView>(R.id.parking_icon)
        val onStreetPosImage = dynamicOnStreetLayout.findViewById<AppCompatImageView>(R.id.parking_amenity_icon)
        // Both views are looked up by id and may be missing, so each step is skipped rather than
        // failing when its view isn't in the layout.
        onStreetPosImage?.also {
            val icon = AppCompatResources.getDrawable(context, pos.cls.iconRes)
            it.setImageDrawable(icon)
        }
        posDefaultColor?.also { posColor ->
            onstreetPostBackground?.applyTintColorOnImageView(posColor)
        }
        return UiParamsSetter.createBitmapFromView(dynamicOnStreetLayout)
    }

    /**
     * Draws the standard on-street panel; classes flagged isIconPanelStyle are handed off to
     * createPanelWithIconBitmap before anything is inflated here.
     */
    @JvmStatic
    private suspend fun createOnStreetPanelBitmap(
        context: Context,
        pos: Pos,
        uiParams: UiParams
    ): Bitmap {
        if (hasIconPanelStyle(pos)) {
            return createPanelWithIconBitmap(context, pos, uiParams)
        }

        val onStreetLayout = OnstreetMapPanelBinding.inflate(LayoutInflater.from(context))
        val background = AppCompatResources.getDrawable(context, R.drawable.onstreet_pin_panel)?.mutate()
        // A hardcoded color in uiParams overrides the Pos color; when both are absent, the
        // background and badge stay untinted instead of throwing.
        val posColor = uiParams.hardcodedOnStreetPosColor ?: resolvePosColor(context, pos)

        posColor?.also { colorInt ->
            background?.applyTintColorOnDrawable(colorInt)
            onStreetLayout.badgeIcon.apply {
                // The badge view's own background is replaced with the tinted drawable that
                // applyTintColorOnDrawable returns.
                this.background = this.background.applyTintColorOnDrawable(colorInt)
            }
        }

        // The badge shows for classes that have a badge icon or for EV points; an EV point whose
        // class has none gets the charging icon.
        if (pos.cls.badgeIcon != null || with(Pos) { pos.isEVPos }) {
            onStreetLayout.badgeIcon.visibility = View.VISIBLE
            onStreetLayout.badgeWhiteStroke.visibility = View.VISIBLE
            val badgeIcon = pos.cls.badgeIcon ?: R.drawable.ic_vehicle_charging_12
            onStreetLayout.badgeIcon.setImageDrawable(AppCompatResources.getDrawable(context, badgeIcon))
        } else {
            onStreetLayout.badgeIcon.visibility = View.GONE
            onStreetLayout.badgeWhiteStroke.visibility = View.GONE
        }

        onStreetLayout.background.setImageDrawable(background)
        // Without pin text, the cost view keeps whatever the layout sets for it.
        if (pos.pinText.isNotNullOrBlank()) {
            onStreetLayout.costOnstreetPin.let {
                it.text = pos.pinText
                // Any color containing "yellow", prefixed ones such as "<operator>.yellow"
                // included, gets primaryButton100 text; every other color gets white100.
                if (pos.color.contains("yellow")) {
                    it.applyTextColor(uiParams.primaryButton100)
                } else {
                    it.applyTextColor(uiParams.white100)
                }
            }
        }

        return UiParamsSetter.createBitmapFromView(
            onStreetLayout.root
        )
    }

    /**
     * Order matters: the space-style check runs first, so a Pos whose color contains "space" draws
     * a circle even when its class is off-street.
     */
    @JvmStatic
    suspend fun getPosBitmap(context: Context, pos: Pos, uiParams: UiParams): Bitmap? {
        return when {
            pos.isSpaceStyle() -> pos.getSpaceStyleBitmap(context)
            !pos.cls.isOffStreetType -> {
                // On-street points use a panel when usesPanelStyle says so; otherwise the dynamic
                // layout is used when the feature flag is on or the class is ACCESSIBLE, and the
                // static pin is used in every other case.
                if (usesPanelStyle(pos)) {
                    createOnStreetPanelBitmap(context, pos, uiParams)
                } else {
                    if (uiParams.isDynamicPosIconFeature || pos.cls == PosClassType.ACCESSIBLE) {
                        getDynamicOnStreetBitmap(context, pos)
                    } else {
                        createPinBitmap(context, pos)
                    }
                }
            }

            else -> {
                // Off-street points reuse the PARK_BEE category bitmap for the shape, whatever the
                // Pos category is; a null result makes this branch return null.
                PosCategory.PARK_BEE.getShortPosBitmap(
                    context,
                    pos,
                    uiParams
                )?.let { bitmap ->
                    Bitmap.createBitmap(
                        bitmap.width,
                        bitmap.height,
                        Bitmap.Config.ARGB_8888
                    ).also { modifiedBitmap ->
                        Canvas(modifiedBitmap).drawBitmap(
                            bitmap,
                            0f,
                            0f,
                            Paint().apply {
                                // SRC_ATOP paints the color only where the source has alpha, so
                                // the copy keeps the shape's outline but turns every visible pixel
                                // into the resolved color. The force-unwrap throws when that color
                                // is unknown.
                                colorFilter = PorterDuffColorFilter(
                                    resolvePosColor(
                                        context,
                                        pos
                                    )!!,
                                    PorterDuff.Mode.SRC_ATOP
                                )
                            }
                        )
                    }
                }
            }
        }
    }

    /**
     * Only called when status is non-null: an occupied Pos gets occupiedRed, and any other Pos
     * takes the color resource carried by its status.
     */
    private fun getOccupancyColor(context: Context, pos: Pos): Int {
        val colorRes =
            if (pos.isOccupied) R.color.occupiedRed else pos.status!!.posColor
        return ContextCompat.getColor(context, colorRes)
    }

    /**
     * Rasterizes the static pin at the drawable's intrinsic size; for the layered
     * Varioflex/Minipark pin that is the size of its largest layer.
     */
    private fun createPinBitmap(
        context: Context,
        pos: Pos
    ): Bitmap {
        // Only the VARIOFLEX and MINIPARK categories get the extra icon layered over the pin.
        val drawable = getPinDrawable(
            context = context,
            color = pos.color,
            isVarioflexOrMiniPark = pos.category == PosCategory.VARIOFLEX
                    || pos.category == PosCategory.MINIPARK
        )
        return ParkeonUtils.drawableToBitmap(drawable, drawable.intrinsicWidth, drawable.intrinsicHeight)
    }

    /**
     * Builds a fresh name-to-color-int map on every call and returns null for any name not listed,
     * including operator-prefixed names and names that contain "space" or "flowbirdPanel".
     */
    private fun getPosColorByName(context: Context, posColorKey: String) =
        hashMapOf(
            "teal" to ContextCompat.getColor(context, R.color.teal),
            "darkgreen" to ContextCompat.getColor(context, R.color.darkgreen),
            "green" to ContextCompat.getColor(context, R.color.green),
            "yellow" to ContextCompat.getColor(context, R.color.yellow),
            "orange" to ContextCompat.getColor(context, R.color.orange),
            "red" to ContextCompat.getColor(context, R.color.red),
            "darkred" to ContextCompat.getColor(context, R.color.darkred),
            "pink" to ContextCompat.getColor(context, R.color.pink),
            "purple" to ContextCompat.getColor(context, R.color.purple),
            "blue" to ContextCompat.getColor(context, R.color.blue),
            "darkblue" to ContextCompat.getColor(context, R.color.darkblue),
            "black" to ContextCompat.getColor(context, R.color.black),
            "brown" to ContextCompat.getColor(context, R.color.brown),
            "gray" to ContextCompat.getColor(context, R.color.gray),
            "whoosh" to ContextCompat.getColor(context, R.color.whoosh)
        )[posColorKey]

    private fun getPinDrawable(
        context: Context,
        color: String?,
        isVarioflexOrMiniPark: Boolean
    ): Drawable {
        // Starts from the whoosh pin, so a null color or one missing from iconByColor still yields
        // a pin.
        var resId = R.drawable.pin_whoosh_default
        if (color != null) {
            iconByColor[color]?.also { resId = it }
        }
        val drawable = if (isVarioflexOrMiniPark) {
            buildVarioflexPinDrawable(context, resId)
        } else {
            // The plain pin path throws when the resource can't be loaded; the layered path passes
            // a null drawable through to the LayerDrawable instead.
            AppCompatResources.getDrawable(context, resId)
                ?: throw IllegalArgumentException(
                    "Can not find drawable for color $color with resId $resId"
                )
        }
        return drawable
    }

    /**
     * LayerDrawable draws layers in array order, so the colored pin sits underneath the
     * Minipark/Varioflex icon.
     */
    @JvmStatic
    private fun buildVarioflexPinDrawable(context: Context, drawableResId: Int): LayerDrawable {
        return LayerDrawable(
            arrayOf(
                AppCompatResources.getDrawable(
                    context,
                    drawableResId
                ),
                AppCompatResources.getDrawable(
                    context,
                    R.drawable.minipark_and_varioflex_icon
                )
            )
        )
    }

    // Occupancy status wins; otherwise the operator prefix (e.g. "<operator>.red") is stripped to get the color name.
    private fun resolvePosColor(context: Context, pos: Pos) = if (pos.status != null) {
        // Occupancy status takes priority over the Pos color string.
        getOccupancyColor(context, pos)
    } else {
        // The first operator whose non-null operatorName appears anywhere in the color string
        // counts as the match.
        val partnerSp = InterParkingOperator.values().firstOrNull { partner ->
            partner.operatorName?.let { name ->
                pos.color.contains(name)
            } ?: false
        }
        // The prefix is built from the matched enum constant's string form, not from operatorName.
        // With no match, the template yields "null.", so a bare color such as "red" passes through
        // unchanged.
        val colorName = pos.color.removePrefix("$partnerSp.")
        getPosColorByName(context, colorName)
    }

    /**
     * Matches SPACE_THEME anywhere in the color string, e.g. "space" or "red.space".
     */
    fun Pos.isSpaceStyle() = color.contains(SPACE_THEME)

    /**
     * Draws the overlay stretched to the bitmap's full bounds and returns the same bitmap, now
     * changed. Canvas requires a mutable bitmap.
     */
    private fun drawOverlay(bitmap: Bitmap, overlay: Drawable?): Bitmap {
        Canvas(bitmap).apply {
            height
            overlay?.setBounds(0, 0, width, height)
            overlay?.draw(this)
        }
        return bitmap
    }

    /**
     * "Occupied" here means any non-null status, which differs from Pos.isOccupied used in
     * getOccupancyColor. The selected and occupied variants are layer lists whose foreground layer
     * is recolored, while the plain circle is tinted with SRC mode. getPosBitmap calls this with
     * isSelected left at false.
     */
    fun Pos.getSpaceStyleBitmap(context: Context, isSelected: Boolean = false): Bitmap? {
        // Throws when no color can be resolved.
        val colorOnMap = resolvePosColor(context, this)!!
        val isOccupied = status != null
        val modifiedSpaceDrawable = if (isSelected) {
            val drawableResId = if (isOccupied) R.drawable.ocuppied_circle_space_selected else R.drawable.circle_space_selected
            (AppCompatResources.getDrawable(context, drawableResId) as LayerDrawable?)
                ?.toTintedBitmap(colorOnMap)
        } else if (isOccupied) {
            (AppCompatResources.getDrawable(context, R.drawable.ocuppied_circle_space) as LayerDrawable?)
                ?.toTintedBitmap(colorOnMap)
        } else {
            AppCompatResources.getDrawable(context, R.drawable.circle_space)
                ?.applyTintColorOnDrawable(colorOnMap, PorterDuff.Mode.SRC)
                ?.toBitmapOrNull()
        }
        // A Disabled status adds the handicap icon over the circle; the force-unwrap throws if the
        // circle bitmap couldn't be made.
        return if (status == PosOccupancyStatus.Disabled) {
            val mapIconRes = R.drawable.ic_occupancy_handicap
            drawOverlay(modifiedSpaceDrawable!!,
                AppCompatResources.getDrawable(context, mapIconRes)?.mutate())
        } else {
            modifiedSpaceDrawable
        }
    }

    /**
     * Recolors the layer with id foreground, which must exist and be a GradientDrawable or the
     * cast throws, then rasterizes the whole layer list.
     */
    private fun LayerDrawable.toTintedBitmap(color: Int): Bitmap? {
        val background = findDrawableByLayerId(R.id.foreground)
        (background as GradientDrawable).setColor(color)
        return toBitmapOrNull()
    }

    private fun hasIconPanelStyle(pos: Pos) = pos.cls.isIconPanelStyle

    /**
     * The panel renderer is chosen by the flowbirdPanel key in the color, by an icon-panel class,
     * or by the Pos being an EV point; any one of them is enough.
     */
    private fun usesPanelStyle(pos: Pos): Boolean {
        return pos.color.contains(FLOWBIRD_PANEL_KEY) || hasIconPanelStyle(pos) || with(Pos) { pos.isEVPos }
    }
}
