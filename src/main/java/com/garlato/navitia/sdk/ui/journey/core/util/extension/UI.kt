/*
 * Extension functions that render journey UI pieces: the section frieze inside a FlexboxLayout,
 * line badges, mode icons, map marker strokes, quick-setting toggles and a map circle radius taken
 * from the camera zoom. Every function reads shared settings from JourneyUI.instance.config, such
 * as colors, fonts, feature flags and custom icon resources. The frieze builder filters the
 * sections, rewrites some modes, then inflates one section view per kept section and calls
 * drawLineIcon for sections that carry a line code. Where the config supplies custom line or mode
 * resources and a matching drawable exists, that drawable wins over the built-in icon.
 */
package com.garlato.navitia.sdk.ui.journey.core.util.extension

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.ui.unit.Dp
import com.google.android.flexbox.FlexboxLayout
import com.google.android.gms.maps.GoogleMap
import com.garlato.navitia.sdk.engine.design.UIColor
import com.garlato.navitia.sdk.engine.design.extension.backgroundTint
import com.garlato.navitia.sdk.engine.design.extension.disruptionIcon
import com.garlato.navitia.sdk.engine.design.extension.forceGone
import com.garlato.navitia.sdk.engine.design.extension.forceVisible
import com.garlato.navitia.sdk.engine.design.extension.marginEnd
import com.garlato.navitia.sdk.engine.design.extension.physicalModeIcon
import com.garlato.navitia.sdk.engine.design.extension.sectionModeIcon
import com.garlato.navitia.sdk.engine.design.extension.tint
import com.garlato.navitia.sdk.engine.design.extension.toPx
import com.garlato.navitia.sdk.engine.design.util.FontStyle
import com.garlato.navitia.sdk.engine.design.util.FontType
import com.garlato.navitia.sdk.engine.toolbox.extension.getDrawableCompat
import com.garlato.navitia.sdk.engine.toolbox.model.SectionMode
import com.garlato.navitia.sdk.engine.toolbox.model.SectionType
import com.garlato.navitia.sdk.ui.journey.R
import com.garlato.navitia.sdk.ui.journey.core.JourneyUI
import com.garlato.navitia.sdk.ui.journey.databinding.NavitiaJourneyViewSectionBinding
import com.garlato.navitia.sdk.ui.journey.domain.SectionDomain.CarParkingType.INDOOR
import com.garlato.navitia.sdk.ui.journey.domain.SectionDomain.CarParkingType.OUTDOOR
import com.garlato.navitia.sdk.ui.journey.domain.SectionDomain.CarParkingType.UNKNOWN
import com.garlato.navitia.sdk.ui.journey.presentation.model.SectionModel
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin

/**
 * Type/mode pairs listed in this table are hidden from the frieze. Section views are only appended
 * with addView; children already in the layout are not removed here.
 */
internal fun FlexboxLayout.buildSectionFrieze(sections: List<SectionModel>) {
    val table = mutableListOf(
        SectionType.BSS_PUT_BACK to SectionMode.BSS,
        SectionType.BSS_RENT to SectionMode.BSS,

        SectionType.CROW_FLY to SectionMode.BIKE,
        SectionType.CROW_FLY to SectionMode.BSS,
        SectionType.CROW_FLY to SectionMode.CAR,
        SectionType.CROW_FLY to SectionMode.CROW_FLY,
        SectionType.CROW_FLY to SectionMode.TAXI,
        SectionType.CROW_FLY to SectionMode.WALKING,

        SectionType.LEAVE_PARKING to SectionMode.NONE,

        SectionType.STREET_NETWORK to SectionMode.WALKING,

        SectionType.TRANSFER to SectionMode.NONE,
        SectionType.TRANSFER to SectionMode.WALKING,

        SectionType.WAITING to SectionMode.NONE
    )
    // With the parking highlight off, PARK/CAR sections join the hidden pairs; with it on they
    // stay and get a parking icon below.
    if (!JourneyUI.instance.config.features.carParkingHighlight) {
        table.add(SectionType.PARK to SectionMode.CAR)
    }

    // A section is kept when its pair is not in the table. A STREET_NETWORK/WALKING section is
    // listed in the table, yet it is kept when it lasts 180 or more: 240 is kept, 120 is dropped.
    val sectionsFiltered = sections.filter { section ->
        var result =
            !table.contains(section.type to section.mode) //  Filter section that are not in table

        if (
            section.type to section.mode == SectionType.STREET_NETWORK to SectionMode.WALKING
            &&
            section.duration >= 3 * 60
        ) {
            result = true
        }


        // Checks the size of the unfiltered list, so a 120-long walk survives only when it is the
        // single section of the journey.
        if (
            sections.size == 1
            &&
            section.type to section.mode == SectionType.STREET_NETWORK to SectionMode.WALKING
            &&
            section.duration < 3 * 60
        ) {//  Force to show short walking section if it's the only one
            result = true
        }

        result
    }

    // Runs after filtering, but the filter keeps the same objects, so the new mode still shows in
    // the icons below. The check reads the unfiltered list, so a hidden BSS_RENT section still
    // turns the BIKE section after it into BSS.
    sections.forEachIndexed { index, section ->
        if (
            index > 0 //  As we check previous section we have to ignore first section
            &&
            section.mode == SectionMode.BIKE
            &&
            sections[index - 1].type == SectionType.BSS_RENT
        ) {
            section.mode = SectionMode.BSS
        }
    }

    sectionsFiltered.forEach { section: SectionModel ->
        val binding = NavitiaJourneyViewSectionBinding.inflate(LayoutInflater.from(context), this, false)
        val config = JourneyUI.instance.config

        val drawableIcon = if (
            section.mode == SectionMode.CAR
            &&
            section.type == SectionType.PARK
            &&
            JourneyUI.instance.config.features.carParkingHighlight
        ) {
            // Picks the parking icon from the section's parking type: a built-in drawable for
            // UNKNOWN, or icons supplied by the config.
            when (section.carParkingType) {
                UNKNOWN -> context.getDrawableCompat(R.drawable.navitia_nearby_ic_parking)
                INDOOR -> config.indoorParkingIcon(context)
                OUTDOOR -> config.outdoorParkingIcon(context)
            }
        } else {
            context.sectionModeIcon(section.mode)
        }

        val iconMode = config.modeIcon(context, section.commercialModeId)

        // The commercial-mode icon is used only when custom mode resources exist and one resolved
        // for this mode id; otherwise drawableIcon is used.
        binding.imageViewViewSectionMode.apply {
            setImageDrawable(
                if (
                    config.modesResources.isNotEmpty()
                    &&
                    iconMode != null
                ) iconMode else drawableIcon
            )
            forceVisible()
        }

        binding.textViewViewSectionIndice.apply {
            if (section.mode == SectionMode.WALKING) {
                typeface = config.font(context, FontType.NUMERIC, FontStyle.SEMI_BOLD)
                // Integer division turns the duration into whole minutes, truncating: 150 shows as
                // 2, and 59 shows as 0.
                text = abs(section.duration / 60).toString()
                forceVisible()
            } else {
                forceGone()
            }
        }

        // Only sections with a non-blank line code get a line badge, disruption and
        // air-conditioning markers; others hide the line frame.
        if (section.code.isNotBlank()) {

            binding.frameLayoutViewSectionLine.apply {

                drawLineIcon(
                    section.code,
                    section.commercialModeId,
                    section.color,
                    section.textColor,
                    Dp(22f),
                    14f
                )
            }

            // The disruption icon appears only when the level is above 100, and the line frame
            // then gets an 8dp end margin to separate it from the icon.
            if (section.disruptionLevel > 100) {
                binding.imageViewViewSectionDisruption.apply {
                    binding.frameLayoutViewSectionLine.marginEnd(Dp(8f))
                    setImageDrawable(context.disruptionIcon(section.disruptionLevel))
                    tint(config.disruptionColor(section.disruptionLevel))
                    forceVisible()
                }

            }

            if (section.hasAirConditioned) {
                binding.imageViewViewSectionAc.apply {
                    binding.frameLayoutViewSectionLine.marginEnd(Dp(8f))
                    forceVisible()
                }
            } else {
                binding.imageViewViewSectionAc.forceGone()
            }
        } else {
            binding.frameLayoutViewSectionLine.forceGone()
        }

        addView(binding.root)
    }
}


/**
 * The scale halves for each step of zoom: it is 5.916575505E8 / 2 * 0.05 at zoom 1 and half of
 * that at zoom 2. The result is that scale times the cotangent of 42.681 degrees, times 180 /
 * 10000, so the radius shrinks as the map zooms in.
 */
internal fun GoogleMap.circleRadius(): Double {
    // Scale derived from the camera zoom level
    val scale = (5.916575505E8 / 2.0.pow((cameraPosition.zoom - 1).toDouble()) / 2 * 0.05).toFloat()
    return cos(Math.toRadians(42.681)).toFloat() / sin(Math.toRadians(42.681)).toFloat() * scale / 10000.0 * 180
}

/**
 * The frame must hold a TextView at child 0 and an ImageView at child 1, or the casts fail.
 * Exactly one of the two is left visible.
 */
fun FrameLayout.drawLineIcon(
    code: String,
    commercialModeId: String,
    @ColorInt color: Int,
    @ColorInt textColor: Int,
    height: Dp,
    textSize: Float
) {
    val config = JourneyUI.instance.config

    val frameTextView = this.getChildAt(0) as TextView
    val frameImageView = this.getChildAt(1) as ImageView

    val drawable = config.lineIcon(context, code, commercialModeId)

    if (
        config.linesResources.isNotEmpty()
        &&
        drawable != null
    ) {
        frameImageView.setImageDrawable(drawable)
        frameImageView.layoutParams = frameImageView.layoutParams.apply {
            // Keeps the drawable's aspect ratio at the requested height; multiplying before
            // dividing avoids integer truncation. A 60x20 drawable at a height of 66px gets a
            // width of 198px.
            this.width = (drawable.intrinsicWidth * height.toPx) / drawable.intrinsicHeight
            this.height = height.toPx
        }
        frameImageView.forceVisible()
        frameTextView.forceGone()
    } else {
        frameTextView.apply {
            frameImageView.forceGone()
            typeface = config.font(context, FontType.NUMERIC, FontStyle.SEMI_BOLD)
            text = code
            this.textSize = textSize

            // A white badge cannot be drawn as a tint on white, so it gets an outline instead. A
            // white text color is replaced by black, the tint is cleared, and a 2dp stroke in the
            // text color is drawn.
            if (color == UIColor.white().value) {
                var lineTextColor = textColor
                if (textColor == UIColor.white().value) {
                    lineTextColor = UIColor.black().value
                }
                setTextColor(lineTextColor)

                backgroundTintList = null

                (background.mutate() as GradientDrawable).setStroke(Dp(2f).toPx, lineTextColor)
            } else {
                setTextColor(textColor)
                backgroundTint(color)
            }

            // Only the height is forced; the width stays as set in the layout params.
            layoutParams = layoutParams.apply { this.height = height.toPx }

            forceVisible()
        }
    }
}


/**
 * Uses the same rule as the frieze: the commercial-mode icon wins only when custom mode resources
 * exist and an icon resolved for this id; otherwise the physical-mode icon is used.
 */
fun ImageView.drawModeIcon(commercialModeId: String, physicalModeId: String) {
    val config = JourneyUI.instance.config

    val iconPhysicalMode = context.physicalModeIcon(physicalModeId)
    val iconCommercialMode = config.modeIcon(context, commercialModeId)

    setImageDrawable(
        if (
            config.modesResources.isNotEmpty()
            &&
            iconCommercialMode != null
        ) iconCommercialMode else iconPhysicalMode
    )
}

/**
 * The drawable must be a LayerDrawable whose first layer is a GradientDrawable. After mutate, that
 * layer gets a 2dp stroke in the primary color without touching other drawables from the same
 * resource.
 */
fun Drawable.tintMarkerBackground() {
    val colors = JourneyUI.instance.config.colors

    (this.mutate() as LayerDrawable)
        .getDrawable(0)
        .let { it as GradientDrawable }
        .setStroke(Dp(2f).toPx, colors.primary.value)
}

/**
 * A selected icon is shown fully opaque and tinted with the primary color's inverted contrast. An
 * unselected icon is shown at 40% opacity, keeping that tint only when isColoredAnyway is true and
 * otherwise clearing it.
 */
internal fun ImageView.toggleQuickSetting(
    isSelected: Boolean,
    isColoredAnyway: Boolean = false
) {
    val colors = JourneyUI.instance.config.colors

    if (isSelected) {
        alpha = 1f
        tint(colors.primary.invertedContrast)
    } else {
        alpha = 0.4f
        imageTintList = when {
            isColoredAnyway -> ColorStateList.valueOf(colors.primary.invertedContrast)
            else -> null
        }
    }
}
