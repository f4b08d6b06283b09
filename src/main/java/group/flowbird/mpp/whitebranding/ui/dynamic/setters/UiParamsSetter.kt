/*
 * Derives button and switch colors from one base color and packs them into Android
 * StateListDrawable and ColorStateList objects, plus a few helpers that recolor existing
 * GradientDrawable backgrounds and render a view to a Bitmap. The pressed, selected and checked
 * shade comes from getSelectorSecondaryColor, which scales HSV value, and the disabled shade from
 * getDisabledColor, which scales HSV saturation. Android uses the first state entry that matches,
 * so the order of the state arrays decides which color each view state gets. The object holds no
 * mutable state, so callers can use the functions in any order.
 */
package group.flowbird.mpp.whitebranding.ui.dynamic.setters

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.os.Build
import android.util.StateSet
import android.view.View
import android.widget.RelativeLayout
import androidx.annotation.ColorInt
import androidx.annotation.RequiresApi
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.ColorUtils
import group.flowbird.mpp.R
import group.flowbird.mpp.utils.UiUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object UiParamsSetter {


    /**
     * HSV value multiplier for the pressed or selected shade: a color with value 1.0 ends up at
     * 0.84, so it is darker.
     */
    const val SECONDARY_COLOR_FACTOR = 0.84f
    /**
     * HSV saturation multiplier for the disabled shade: 40% of the saturation is kept, so the
     * color fades toward grey.
     */
    const val DISABLE_COLOR_FACTOR = 0.4f

    /**
     * Parses with radix 16 and no leading sign, and throws NumberFormatException on non-hex text;
     * callers here only pass two-character slices of a formatted color.
     */
    private fun parseHex(hex: String): Int = hex.toInt(16) // Convert hex string to int


    /**
     * Keeps the RGB channels and replaces alpha. "#%08X" formats the color as #AARRGGBB, and
     * slices 3..5, 5..7 and 7.. pick out RR, GG and BB. Example: 0xFF336699 with alpha 0.5 gives
     * 127 (0.5*255=127.5, truncated) and returns 0x7F336699.
     */
    @JvmStatic
    fun applyAlphaToColor(color: Int, alpha: Float): Int {
        // Ensure the alpha is in the valid range [0.0, 1.0]
        val clampedAlpha = alpha.coerceIn(0.0f, 1.0f)


        // Convert the alpha to an integer (0-255)
        val alphaInt = (clampedAlpha * 255).toInt()

        // Apply the new alpha to the color
        return Color.argb(
            alphaInt,
            parseHex(String.format("#%08X", color).substring(3, 5)),
            parseHex(String.format("#%08X", color).substring(5, 7)),
            parseHex(String.format("#%08X", color).substring(7))
        )
    }

    /**
     * Recolors the existing background in place. A null view is ignored, but a background that is
     * not a GradientDrawable makes the cast throw ClassCastException.
     */
    @JvmStatic
    fun applySolidColorForView(view: View?, color: Int) {
        view?.let {
            (it.background as GradientDrawable).setColor(color)
        }
    }

    /**
     * Stroke width is a fixed 3 pixels; the same null and cast rules as applySolidColorForView
     * apply.
     */
    @JvmStatic
    fun applyStrokeColorForView(view: View?, color: Int) {
        view?.let {
            (it.background as GradientDrawable).setStroke(3, color)
        }
    }

    @JvmStatic
    fun getBorderBackgroundDrawable(
        context: Context,
        borderColor: Int,
        backgroundColor: Int
    ): Drawable? {
        // mutate() gives this drawable its own state, so setting stroke and fill does not change
        // other drawables loaded from the same resource.
        val drawable =
            AppCompatResources.getDrawable(context, R.drawable.transparent_rounded_rect)?.mutate()
        // The cast throws if the resource is missing or is not a GradientDrawable, so the nullable
        // return type never actually yields null.
        val shapeDrawable = drawable as GradientDrawable
        // getDimension returns pixels as a float, and toInt truncates any fraction.
        val strokeWidth = context.resources.getDimension(R.dimen.divider_height).toInt()
        shapeDrawable.setStroke(strokeWidth, borderColor)
        shapeDrawable.setColor(backgroundColor)
        return drawable
    }

    @JvmStatic
    fun getSelectorForButton(
        defaultStateColor: Int,
        selectColor: Int? = null,
        cornerRadius: Float? = null
    ): StateListDrawable {

        val drawable = StateListDrawable()

        val drawableHeader: Drawable?
        val drawableSelected: Drawable?
        val drawableDisabled: Drawable?

        if (cornerRadius == null) {
            // With no radius, plain ColorDrawables fill the whole bounds.
            drawableHeader = ColorDrawable(defaultStateColor)
            drawableSelected = ColorDrawable(selectColor ?: getSelectorSecondaryColor(defaultStateColor))
            drawableDisabled = ColorDrawable(getDisabledColor(defaultStateColor))

        } else {
            // With a radius, each state gets its own rounded GradientDrawable, so all three share
            // the corner radius but keep separate colors.
            drawableHeader = GradientDrawable().apply {
                setCornerRadius(cornerRadius)
                setColor(defaultStateColor)
            }
            drawableSelected = GradientDrawable().apply {
                setCornerRadius(cornerRadius)
                setColor(selectColor ?: getSelectorSecondaryColor(defaultStateColor))
            }
            drawableDisabled = GradientDrawable().apply {
                setCornerRadius(cornerRadius)
                setColor(getDisabledColor(defaultStateColor))
            }
        }


        // Pressed, selected and checked come before the enabled entry because an enabled button
        // that is pressed would otherwise match state_enabled first and never show
        // drawableSelected.
        drawable.addState(
            intArrayOf(android.R.attr.state_pressed),
            drawableSelected
        )
        drawable.addState(
            intArrayOf(android.R.attr.state_selected),
            drawableSelected
        )
        drawable.addState(
            intArrayOf(android.R.attr.state_checked),
            drawableSelected
        )
        drawable.addState(
            intArrayOf(android.R.attr.state_enabled),
            drawableHeader
        )
        // Reached only when the view is not enabled, since every enabled view already matched an
        // earlier entry.
        drawable.addState(
            intArrayOf(-android.R.attr.state_enabled),
            drawableDisabled
        )

        return drawable
    }

    /**
     * @return a selector style from [defaultStateColor]
     */
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    @JvmStatic
    fun getLollypopSelectorForButton(defaultStateColor: Int, selectColor: Int? = null): ColorStateList {
        // Delegates to getColorStateList, which makes no API-level-specific call.
        return getColorStateList(defaultStateColor, selectColor)
    }

    @JvmStatic
    fun getColorStateList(defaultStateColor: Int, selectColor: Int? = null): ColorStateList {
        // A transparent select color falls back to the default color, a missing one to the secondary color
        val color = if (selectColor == 0) {
            defaultStateColor
        } else {
            selectColor ?: getSelectorSecondaryColor(defaultStateColor)
        }
        // Same priority order as getSelectorForButton: the press-like states win over enabled, and
        // disabled is the last entry.
        val states = arrayOf<IntArray>(
            intArrayOf(android.R.attr.state_pressed),
            intArrayOf(android.R.attr.state_selected),
            intArrayOf(android.R.attr.state_checked),
            intArrayOf(android.R.attr.state_enabled),
            intArrayOf(-android.R.attr.state_enabled)
        )
        // Colors line up with states by index. Example: a disabled but checked view matches the
        // third entry and shows color, not the disabled shade.
        val colors = intArrayOf(
            color,
            color,
            color,
            defaultStateColor,
            getDisabledColor(defaultStateColor)
        )
        return ColorStateList(states, colors)
    }

    @JvmStatic
    fun getLinearGradientDrawable(
        firstColor: Int?=0,
        secondColor: Int?
    ): GradientDrawable {
        // A null or 0 color is replaced by -1, which as an ARGB int is opaque white, so omitting
        // firstColor through its default of 0 gives a gradient from white to secondColor.
        return GradientDrawable(
            GradientDrawable.Orientation.LEFT_RIGHT, intArrayOf(

                if (firstColor != null && firstColor != 0) firstColor else -1,
                if (secondColor != null && secondColor != 0) secondColor else -1
            )
        )
    }

    @JvmStatic
    @ColorInt
    fun getSelectorSecondaryColor(@ColorInt color: Int): Int {
        // Color.HSVToColor always returns an opaque color, so any alpha in the input is dropped.
        // Example: pure red (0,1,1) becomes value 0.84, about RGB(214,0,0).
        val hsv = FloatArray(3)
        Color.colorToHSV(color, hsv)
        hsv[2] *= SECONDARY_COLOR_FACTOR
        return Color.HSVToColor(hsv)
    }
    @JvmStatic
    fun getStateDrawable(
        context: Context?,
        resId: Int,
        defaultStateColor: Int,
        selectColor: Int? = null
    ): StateListDrawable {
        // A null context skips loading and falls through to an empty StateListDrawable that has no
        // states and draws nothing.
        if (context != null) {
            // Three separate getDrawable calls give each state its own Drawable object to tint.
            val drawbleHeader = AppCompatResources.getDrawable(context, resId)
            val drawableSelected = AppCompatResources.getDrawable(context, resId)
            val drawbleDisabled = AppCompatResources.getDrawable(context, resId)
            // The overload's return type is non-null, so this let always returns and the empty
            // fallback is only hit when the context is null.
            getStateDrawable(
                defaultDrawable = drawbleHeader,
                selectedDrawable = drawableSelected,
                disabledDrawable = drawbleDisabled,
                defaultStateColor = defaultStateColor,
                selectColor = selectColor
            )?.let {
                return it
            }
        }
        return StateListDrawable()
    }
    @JvmStatic
    fun getSwitcherInactiveThumbColor(@ColorInt inactiveTrackColor: Int): Int {
        // White at alpha 180 is laid over the track color and then forced opaque. Example: a black
        // track gives 255*180/255 = 180, so the thumb is RGB(180,180,180).
        val alphaColor = ColorUtils.setAlphaComponent(Color.WHITE, 180)
        val compositeColor = ColorUtils.compositeColors(alphaColor, inactiveTrackColor)
        return ColorUtils.setAlphaComponent(compositeColor, 255)
    }

    /**
     *
     * @return a stateful drawable from [defaultStateColor]
     */
    @JvmStatic
    fun getStateDrawable(
        defaultDrawable: Drawable?,
        selectedDrawable: Drawable?,
        disabledDrawable: Drawable?,
        defaultStateColor: Int,
        selectColor: Int? = null
    ): StateListDrawable {
        val drawable = StateListDrawable()
        // A null input drawable is left as null and is still added to the state list for its
        // state.
        var drawbleHeader = defaultDrawable
        var drawableSelected = selectedDrawable
        var drawbleDisabled = disabledDrawable
        defaultDrawable?.let {
            drawbleHeader = applyTintColorOnDrawable(it, defaultStateColor)
        }
        selectedDrawable?.let {
             drawableSelected = applyTintColorOnDrawable(it ,selectColor ?: getSelectorSecondaryColor(defaultStateColor))
        }
        disabledDrawable?.let {
             // Disabled drawables are always tinted Color.GRAY, whatever the base color is, unlike
             // getDisabledColor.
             drawbleDisabled = applyTintColorOnDrawable(it ,Color.GRAY)
        }
        drawable.addState(
            intArrayOf(android.R.attr.state_pressed),
            drawableSelected
        )
        drawable.addState(
            intArrayOf(android.R.attr.state_selected),
            drawableSelected
        )
        drawable.addState(
            intArrayOf(android.R.attr.state_checked),
            drawableSelected
        )
        drawable.addState(
            intArrayOf(-android.R.attr.state_enabled),
            drawbleDisabled
        )
        // WILD_CARD matches every state set, so it must stay the last entry; it covers enabled and
        // idle views.
        drawable.addState(StateSet.WILD_CARD, drawbleHeader)
        return drawable
    }

    /**
     * Sets a rectangle background filled with [color] and a small corner radius
     */
    fun View.applySmallRadiusBackgroundColor(color: Int) {
        // The default_margin_small pixel size is passed as a float to UiUtils.drawRectangle along
        // with a transparent color and the fill color, and the result replaces the view's
        // background.
        val strokeSize = resources.getDimensionPixelSize(R.dimen.default_margin_small)
        background =
            UiUtils.drawRectangle(Color.TRANSPARENT, color, strokeSize.toFloat(), 0)
    }



    @JvmStatic
    fun getColorStateList(
        defaultColor: Int,
        selectedColor: Int,
        disabledColor: Int? = null
    ): ColorStateList {
        // The first entry needs enabled with neither selected nor checked, so an enabled selected
        // view goes on to the selected entry. A disabled selected view also matches the selected
        // entry, because it comes before the disabled one.
        val states = arrayOf(
            intArrayOf(android.R.attr.state_enabled, -android.R.attr.state_selected, -android.R.attr.state_checked),
            intArrayOf(android.R.attr.state_selected),
            intArrayOf(android.R.attr.state_checked),
            intArrayOf(-android.R.attr.state_enabled)
        )
        // With no disabledColor, the disabled slot is derived from defaultColor by lowering its
        // saturation.
        val colors = intArrayOf(
            defaultColor,
            selectedColor,
            selectedColor,
            disabledColor ?: getDisabledColor(defaultColor)
        )
        return ColorStateList(states, colors)
    }

    @JvmStatic
    fun getOutlinedColorStateList(defaultStateColor: Int, selectColor: Int? = null): ColorStateList =
        ColorStateList(
            arrayOf(
                intArrayOf(android.R.attr.state_checked),
                intArrayOf(-android.R.attr.state_checked)
            ),
            intArrayOf(
                if (selectColor == 0) defaultStateColor else selectColor ?: getSelectorSecondaryColor(defaultStateColor),
                defaultStateColor
            )
        )

    /**
     * Enabled views show the color and disabled views show its lower-saturation version.
     */
    @JvmStatic
    fun getEnabledColorStateList(color: Int): ColorStateList = ColorStateList(
        arrayOf(
            intArrayOf(android.R.attr.state_enabled),
            intArrayOf(-android.R.attr.state_enabled)
        ),
        intArrayOf(
            color,
            getDisabledColor(color)
        )
    )

    @JvmStatic
    fun getDisabledColor(@ColorInt color: Int): Int {
        // Greys have zero saturation and come back unchanged apart from becoming opaque. Example:
        // red (0,1,1) becomes saturation 0.4, about RGB(255,153,153).
        val hsv = FloatArray(3)
        Color.colorToHSV(color, hsv)
        hsv[1] *= DISABLE_COLOR_FACTOR
        return Color.HSVToColor(hsv)
    }

    @JvmStatic
    suspend fun createBitmapFromView(view: View): Bitmap {
        // Measuring, layout and drawing run inside withContext(Dispatchers.IO), and the caller
        // resumes with the finished bitmap.
        return withContext(Dispatchers.IO) {
            // Overwrites any existing layout params with wrap-content so that measuring yields the
            // view's natural size.
            view.layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
            // UNSPECIFIED with size 0 puts no limit on width or height during measure.
            val measureSpec =
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)

            view.measure(measureSpec, measureSpec)
            view.layout(
                0,
                0,
                view.measuredWidth,
                view.measuredHeight
            )

            // Bitmap.createBitmap throws IllegalArgumentException if the measured width or height
            // is 0.
            val bitmap = Bitmap.createBitmap(
                view.measuredWidth,
                view.measuredHeight,
                Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(bitmap)

            view.layout(
                view.left,
                view.top,
                view.right,
                view.bottom
            )
            // Draws the whole view into the bitmap starting from its top-left corner.
            view.draw(canvas)
            bitmap
        }
    }
}
