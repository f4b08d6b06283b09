/*
 * Recolours Android views with brand colours, most often taken from UiParams. applyColor sorts a
 * view by its type. A ViewGroup passes the colour down through its children. Buttons, image views,
 * text views and DetailField views each get their own treatment. The other helpers work in one of
 * three ways: they build ColorStateLists keyed on the checked, focused or selected state, they
 * tint mutated drawables through DrawableCompat, or they set a widget's own tint lists. Selectors
 * and derived colours come from UiParamsSetter. For EditText cursors and selection handles, the
 * code reaches into TextView's private fields by reflection. Nothing is kept between calls, so
 * each helper only affects what the view holds at that moment. For example, tab custom views must
 * be set, as TabLayout.Tab.setText does, before their text colours are applied.
 */
package group.flowbird.mpp.whitebranding.ui.dynamic.setters

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Build
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EdgeEffect
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.SwitchCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.widget.CompoundButtonCompat
import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.button.MaterialButton
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textfield.TextInputLayout
import group.flowbird.mpp.R
import group.flowbird.mpp.utils.ParkeonUtils
import group.flowbird.mpp.utils.dpToPx
import group.flowbird.mpp.utils.getAllViewsRecursively
import group.flowbird.mpp.translation.model.MButton
import group.flowbird.mpp.views.viewFields.BaseCountryCodeView
import group.flowbird.mpp.views.viewFields.DetailField
import group.flowbird.mpp.views.viewFields.PhoneTextInputLayout
import group.flowbird.mpp.whitebranding.ui.dynamic.params.UiParams

fun View.applyColor(color: Int) {
    // The first matching branch wins. DetailField is tested before the generic ViewGroup branch,
    // and Button before TextView, since a Button is also a TextView. Views of any other type are
    // left unchanged.
    when (this) {
        is DetailField -> {
            applyColorOnDetailField(color)
        }

        is ViewGroup -> {
            applyColorOnChildren(color)
        }

        is ImageView -> {
            applyTintColorOnImageView(color)
        }

        is Button -> {
            applyColorOnButton(color)
        }

        is TextView -> {
            applyTextColor(color)
            // A plain TextView gets the colour on its text and links, and also on every compound
            // drawable it has.
            applyColorTintOnTextViewDrawables(color)
        }
    }
}

/**
 * The left icon is always tinted. The right icon is tinted only when rightImageColor is given, so
 * with the default null it keeps its current tint.
 */
fun DetailField.applyColorOnDetailFiledIcons(
    leftImageColor: Int,
    rightImageColor: Int? = null
) {
    getLeftImageView().applyTintColorOnImageView(leftImageColor)
    rightImageColor?.let {
        getRightImageView().applyTintColorOnImageView(it)
    }
}

/**
 * If the layout has no valueTextView, only the icons change. Only one colour is passed on, so the
 * right icon is not tinted here.
 */
fun DetailField.applyColorOnDetailField(color: Int) {
    findViewById<TextView>(R.id.valueTextView)?.let {
        it.applyTextColor(color)
    }
    applyColorOnDetailFiledIcons(color)
}

fun TextView.applyTextColorOnButton(color: Int, selectColor: Int? = null) {
    setTextColor(UiParamsSetter.getColorStateList(color, selectColor))
}

/**
 * There are three paths. With no background, a new rounded selector is built. A background that
 * matches the default action_button_selector, either by shared constant state or pixel for pixel,
 * keeps its shape and gets a colour filter. Any other background keeps its drawable and gets a
 * tint list instead.
 */
infix fun View.applyColorOnButton(color: Int) {
    if (background != null) {
        val buttonBackgroundDrawable = background.constantState
        val defaultButtonSelectorDrawable =
            AppCompatResources.getDrawable(context, R.drawable.action_button_selector)
        // Equal constant states mean the background was made from the same drawable source as the
        // default selector.
        if (buttonBackgroundDrawable == defaultButtonSelectorDrawable?.constantState) {
            // SRC_IN keeps the drawable's alpha, which gives its shape, and replaces every visible
            // pixel with the given colour.
            background.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
        } else {
            val buttonDrawable = background
            val defaultButtonDrawable =
                AppCompatResources.getDrawable(context, R.drawable.action_button_selector)

            if (buttonDrawable != null && defaultButtonDrawable != null) {
                // Drawables with no intrinsic size report -1, so both sides are raised to 1. For
                // example, -1 by 48 becomes a 1 by 48 render.
                val width = buttonDrawable.intrinsicWidth.coerceAtLeast(1)
                val height = buttonDrawable.intrinsicHeight.coerceAtLeast(1)

                // Both drawables are rendered at the same width and height, so sameAs compares
                // pixels of equal size. sameAs returns false whenever the sizes or configs differ.
                val defaultButtonBitmap =
                    ParkeonUtils.drawableToBitmapForButton(defaultButtonDrawable, width, height)
                val buttonBitmap =
                    ParkeonUtils.drawableToBitmapForButton(buttonDrawable, width, height)

                if (buttonBitmap.sameAs(defaultButtonBitmap)) {
                    // This means the background is similar to the default drawable
                    background.apply {
                        colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
                    }

                    // Returning here skips the tint list below, so a background that looks like
                    // the default gets only the colour filter.
                    return
                }
            }
            // Reached when the rendered bitmaps differ or the default drawable could not be
            // loaded.
            backgroundTintList = UiParamsSetter.getLollypopSelectorForButton(color)
        }
    } else {
        background = UiParamsSetter.getSelectorForButton(
            color,
            null,
            context.resources.getDimension(R.dimen.rounded_corner_radius)
        )
    }
}

@SuppressLint("SoonBlockedPrivateApi")
fun EditText.applyColorOnEditText(@ColorInt color: Int) {
    // Any missing field or failed access throws. The catch prints the error, and whatever was
    // already replaced before the failure stays replaced.
    try {
        // The Editor object read here is the one the cursor and handle fields are written into
        // below.
        val editorField = TextView::class.java.getDeclaredField("mEditor")
        editorField.isAccessible = true
        val editor = editorField.get(this)

        // Above Android 11 the cursor is tinted through TextView's own API: the Editor there has no
        // mCursorDrawable field.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
            // The tinted result is assigned back. If the cursor drawable is null, it stays null.
            textCursorDrawable = textCursorDrawable?.applyTintColorOnDrawable(color)
        } else {
            val cursorResField = TextView::class.java.getDeclaredField("mCursorDrawableRes")
            cursorResField.isAccessible = true
            // The cursor is rebuilt from the resource id stored on the TextView, not from a
            // drawable already loaded.
            val drawableResId = cursorResField.getInt(this)
            val drawable = AppCompatResources.getDrawable(context, drawableResId)?.apply {
                applyTintColorOnDrawable(color)
            }

            // Both slots of the editor's cursor array get the same tinted drawable.
            val drawables = arrayOfNulls<Drawable>(2)
            drawables[0] = drawable
            drawables[1] = drawable

            val drawablesField = editor.javaClass.getDeclaredField("mCursorDrawable")
            drawablesField.isAccessible = true
            drawablesField.set(editor, drawables)
        }

        // The two arrays are read side by side: index 0 is the left handle, 1 the right and 2 the
        // centre. Each resource-id field on TextView feeds the editor field at the same index.
        // This loop runs on every API level.
        val handleResFields =
            arrayOf("mTextSelectHandleLeftRes", "mTextSelectHandleRightRes", "mTextSelectHandleRes")
        val handleFields = arrayOf("mSelectHandleLeft", "mSelectHandleRight", "mSelectHandleCenter")

        for (i in handleResFields.indices) {
            val handleResField = TextView::class.java.getDeclaredField(handleResFields[i])
            handleResField.isAccessible = true
            val handleResId = handleResField.getInt(this)
            val handle = AppCompatResources.getDrawable(context, handleResId)?.apply {
                applyTintColorOnDrawable(color)
            }
            val handleField = editor.javaClass.getDeclaredField(handleFields[i])
            handleField.isAccessible = true
            handleField.set(editor, handle)
        }
    } catch (exception: Exception) {
        exception.printStackTrace()
    }
}

/**
 * uncheckedColor is the normal colour and checkedColor the checked one. An existing background is
 * kept and tinted. A missing one is replaced by a rounded selector.
 */
fun MaterialButton.applyColorOnMaterialButton(
    checkedColor: Int, uncheckedColor: Int
) {
    if (background != null) {
        backgroundTintList =
            UiParamsSetter.getLollypopSelectorForButton(uncheckedColor, checkedColor)
    } else {
        background = UiParamsSetter.getSelectorForButton(
            uncheckedColor,
            checkedColor,
            context.resources.getDimension(R.dimen.rounded_corner_radius)
        )
    }
}

fun FloatingActionButton.applyColorOnFloatingActionButton(backgroundColor: Int, iconTintColor: Int? = null) {
    // The fill is a single colour for every state. The icon is filtered with SRC_ATOP only when a
    // tint colour is passed.
    backgroundTintList = ColorStateList.valueOf(backgroundColor)
    iconTintColor?.let { setColorFilter(it, PorterDuff.Mode.SRC_ATOP) }
}

fun PhoneTextInputLayout.applyColorOnImageInPhoneTextField(
    uiParams: UiParams
) {
    // Only the inner edit text's cursor and selection handles take primary100. With no edit text,
    // nothing changes.
    editText?.let {
        it.applyColorOnEditText(
            uiParams.primary100
        )
    }
}

fun CheckBox.applyColorOnCheckBox(
    checkedColor: Int,
    uncheckedColor: Int,
    textColor: Int,
) {
    // checkedColor becomes the tint for state_checked and uncheckedColor the tint for every
    // unchecked state. The text colour is set separately.
    applyTintOnCompoundButton(
        this,
        checkedColor,
        uncheckedColor
    )
    setTextColor(textColor)
}

fun RadioButton.applyColorOnRadioButton(
    checkedColor: Int,
    uncheckedColor: Int,
    textColor: Int,
) {
    applyTintOnCompoundButton(
        this,
        checkedColor,
        uncheckedColor
    )
    setTextColor(textColor)
}

private fun applyTintOnCompoundButton(
    compoundButton: CompoundButton,
    uncheckedStateThumbColor: Int,
    uncheckedStateTrackColor: Int,
) {
    // The two state sets, checked and not checked, cover every state, so every state resolves to
    // one of the two colours.
    val colorStateList = ColorStateList(
        arrayOf(
            intArrayOf(android.R.attr.state_checked),
            intArrayOf(-android.R.attr.state_checked),// state unchecked
        ),
        intArrayOf(
            uncheckedStateThumbColor, // state checked
            uncheckedStateTrackColor, // state unchecked
        )
    )
    // A button drawable that is present is tinted directly. Otherwise the compat button tint list
    // is set, so that later button drawables pick up the list.
    if (compoundButton.buttonDrawable != null) {
        DrawableCompat.setTintList(compoundButton.buttonDrawable!!, colorStateList)
    } else {
        CompoundButtonCompat.setButtonTintList(compoundButton, colorStateList)
    }
}

fun ProgressBar.applyColorOnProgressBar(color: Int) {
    if (progressDrawable != null) {
        // Each drawable is replaced by a mutated, tinted copy, so other views using the same
        // resource do not share the tint. A null drawable is skipped.
        progressDrawable = progressDrawable.applyTintColorOnDrawable(color)
    }
    if (indeterminateDrawable != null) {
        indeterminateDrawable =
            indeterminateDrawable.applyTintColorOnDrawable(color)
    }
}

fun RecyclerView.applyColorOnRecycleViewFadeEdges(color: Int) {
    // Every edge effect the list creates from now on, in any direction, is given the colour.
    edgeEffectFactory = object : RecyclerView.EdgeEffectFactory() {
        override fun createEdgeEffect(view: RecyclerView, direction: Int): EdgeEffect {
            return EdgeEffect(this@applyColorOnRecycleViewFadeEdges.context).apply {
                setColor(color)
            }
        }
    }
}

fun TextView.applyColorOnStrokeInDrawableForHeaderTextList(color: Int) {
    // A non-null background must be a LayerDrawable whose first layer is a GradientDrawable, or
    // the cast throws. The stroke width is the screen density cut to an int. For example, density
    // 2.75 gives a 2 px stroke and density 0.75 gives 0 px.
    background?.let {
        ((it as LayerDrawable).getDrawable(0) as GradientDrawable)
            .setStroke(resources.displayMetrics.density.toInt(), color)
    }
}

fun SwitchCompat.applyColorOnSwitch(uiParams: UiParams) {
    // Arguments in order: text black100, checked thumb primary100, unchecked thumb white100,
    // checked track primary40, unchecked track black20. Both optional colours are given, so no
    // fallback colour is derived.
    applyColorOnSwitch(
        uiParams.black100,
        uiParams.primary100,
        uiParams.white100,
        uiParams.primary40,
        uiParams.black20
    )
}

fun SwitchCompat.applyColorOnSwitch(
    textColor: Int,
    checkedThumbColor: Int,
    unCheckedThumbColor: Int? = null,
    checkedTrackColor: Int? = null,
    unCheckedTrackColor: Int
) {
    // When no unchecked thumb colour is given, one is derived by UiParamsSetter from the unchecked
    // track colour.
    val unCheckedStateThumbColor =
        unCheckedThumbColor ?: UiParamsSetter.getSwitcherInactiveThumbColor(unCheckedTrackColor)
    // When no checked track colour is given, it is derived from the checked thumb colour through
    // getDisabledColor.
    val checkedStateTrackColorFinal =
        checkedTrackColor ?: UiParamsSetter.getDisabledColor(checkedThumbColor)
    val thumbColorStateList = ColorStateList(
        arrayOf(
            intArrayOf(android.R.attr.state_checked),
            intArrayOf(-android.R.attr.state_checked),// state unchecked
        ),
        intArrayOf(
            checkedThumbColor, // state checked
            unCheckedStateThumbColor, // state unchecked thumb
        )
    )

    val trackColorStateList = ColorStateList(
        arrayOf(
            intArrayOf(android.R.attr.state_checked),
            intArrayOf(-android.R.attr.state_checked),// state unchecked
        ),
        intArrayOf(
            checkedStateTrackColorFinal, // state checked
            unCheckedTrackColor, // state unchecked track
        )
    )

    thumbTintList = thumbColorStateList
    trackTintList = trackColorStateList
    setTextColor(textColor)
}

fun TextInputLayout.applyColorOnTextInputLayout(uiParams: UiParams) {
    // Country-code views keep their icon colours. Every other layout gets primaryIcon100 on the
    // start icon and secondaryIcon100 on the end icon drawable.
    if (this !is BaseCountryCodeView) {
        setStartIconTintList(UiParamsSetter.getColorStateList(uiParams.primaryIcon100))
        endIconDrawable?.applyTintColorOnDrawable(uiParams.secondaryIcon100)
    }
    applyBoxColors(
        uiParams.focusedColor,
        uiParams.black50,
        uiParams.black100,
        uiParams.error100
    )
    // Runs last, so the cursor and handles also take primary100 after the box colours are set.
    editText?.let {
        it.applyColorOnEditText(uiParams.primary100)
    }
}

private fun TextInputLayout.applyBoxColors(
    focusedColor: Int,
    defaultColor: Int,
    textColor: Int,
    errorColor: Int
) {
    // The error text and error icon share one colour for every state.
    setErrorTextColor(ColorStateList.valueOf(errorColor))
    setErrorIconTintList(ColorStateList.valueOf(errorColor))
    setBoxStrokeColor(focusedColor)
    editText?.let {
        // These colours apply to the inner EditText itself: its own hint shows in the unfocused
        // colour, and its typed text uses textColor.
        it.setHintTextColor(defaultColor)
        it.setTextColor(textColor)
    }
    // The layout's hint takes focusedColor while focused and defaultColor in every other state.
    setHintTextColor(
        ColorStateList(
            arrayOf(
                intArrayOf(android.R.attr.state_focused),
                intArrayOf(-android.R.attr.state_focused),
            ),
            intArrayOf(
                focusedColor,
                defaultColor,
            )
        )
    )
}

fun TextView.applyTextActionColor(uiParams: UiParams) {
    // One list is shared by the text and links, so both keep the same colour in every state.
    ColorStateList.valueOf(uiParams.textActionColor).let {
        setTextColor(it)
        setLinkTextColor(it)
    }
}

fun DetailField.applyDynamicUiParamsOnDetailField(uiParams: UiParams) {
    applyDynamicUiParamsOnDetailField(uiParams.getIconColorFromUiParams())
}

fun UiParams.getIconColorFromUiParams(): Int {
    // Use primaryIcon100 for the general icon color
    return primaryIcon100
}

fun DetailField.applyDynamicUiParamsOnDetailField(color: Int) {
    // Both lookups use !!, so a layout without either image id throws. Unlike
    // applyColorOnDetailFiledIcons, this tints both icons with the same colour.
    val leftImageView = findViewById<ImageView>(R.id.left_image_view)!!
    leftImageView.applyTintColorOnImageView(color)

    val rightImageView = findViewById<ImageView>(R.id.right_image_view)!!
    rightImageView.applyTintColorOnImageView(color)
}

/**
 * A background that is not a GradientDrawable is replaced by the rounded white rectangle resource.
 * The background is then mutated, so the 2 dp stroke does not spread to other views using that
 * drawable.
 */
fun View.applyStrokeHighlight(context: Context, @ColorInt color: Int) {
    (background as? GradientDrawable)
        ?: setBackground(AppCompatResources.getDrawable(context, R.drawable.rounded_white_rectangle_radius_5))
    (background.mutate() as GradientDrawable)
        .setStroke(dpToPx(resources, 2).toInt(), color)
}

fun TabLayout.applyOutlinedTheme(context: Context, @ColorInt color: Int) {
    // The indicator's height is set to the tab_bar_height dimension.
    setSelectedTabIndicator(R.drawable.tab_indicator_rounded)
    setSelectedTabIndicatorColor(color)
    setSelectedTabIndicatorHeight(context.resources.getDimensionPixelSize(R.dimen.tab_bar_height))

    // TextViews inside custom tab views take the colour when selected and white otherwise. Tabs
    // without a custom view use setTabTextColors below.
    applyStateTextColorOnTabCustomViews(
        color,
        Color.WHITE
    )
    // A mutated, tinted copy of tab_background replaces the background. If the resource cannot be
    // loaded, the background becomes null.
    val newBackground = AppCompatResources.getDrawable(context, R.drawable.tab_background)?.let { drawable ->
        drawable.applyTintColorOnDrawable(color)
    }
    background = newBackground
    (layoutParams as? LinearLayout.LayoutParams)?.apply {
        bottomMargin = context.resources.getDimensionPixelSize(R.dimen.default_margin_small)
    }
    // Non-selected tab text is white, and the selected tab uses the theme colour, matching the
    // custom-view colours above.
    setTabTextColors(Color.WHITE, color)
}


fun TabLayout.applySwitcherTheme(
    context: Context,
    @ColorInt selectorColor: Int,
    @ColorInt backgroundColor: Int,
    @ColorInt activeTextColor: Int,
    @ColorInt inactiveTextColor: Int
) {
    setSelectedTabIndicator(R.drawable.switch_tab_selected_item_background)
    setSelectedTabIndicatorColor(selectorColor)
    // The indicator is as tall as the default_field_height dimension.
    setSelectedTabIndicatorHeight(
        context.resources.getDimensionPixelSize(R.dimen.default_field_height)
    )
    applyStateTextColorOnTabCustomViews(activeTextColor, inactiveTextColor)

    // If the background drawable cannot be loaded, the TabLayout's background is set to null.
    val tintedDrawable =
        AppCompatResources.getDrawable(context, R.drawable.switch_tab_background)?.let {
            it.applyTintColorOnDrawable(backgroundColor)
        }
    background = tintedDrawable

    // The selected tab uses activeTextColor and the others inactiveTextColor, the same pairing
    // given to the custom views.
    setTabTextColors(inactiveTextColor, activeTextColor)
}

fun TabLayout.applyStateTextColorOnTabCustomViews(
    activeColor: Int,
    inactiveColor: Int
) {
    for (index in 0 until tabCount) {
        // Only tabs that already have a custom view are touched, so this must run after their
        // custom views are set. Each TextView found in the custom view tree gets its own state
        // list.
        getTabAt(index)?.customView?.let {
            it.getAllViewsRecursively().forEach { view ->
                (view as? TextView)?.setTextColor(
                    getStateListForTabText(activeColor, inactiveColor)
                )
            }
        }
    }
}

fun getStateListForTabText(
    @ColorInt enabledColor: Int,
    @ColorInt disabledColor: Int
): ColorStateList {
    // The empty state set matches any state, so it must stay last. A selected tab gets the first
    // argument, and every other state gets the second.
    val states = arrayOf(
        intArrayOf(android.R.attr.state_selected),
        intArrayOf()
    )
    val colors = intArrayOf(
        enabledColor,
        disabledColor
    )

    return ColorStateList(states, colors)
}

@SuppressLint("InflateParams")
fun TabLayout.Tab.setText(
    context: Context,
    uiParams: UiParams,
    textString: String
): TabLayout.Tab {
    // Any fontFamily other than "systemDefault" gets an inflated tab_custom_view, whose root must
    // be a TextView or the cast throws. With a null parent, the layout params of the inflated root
    // are not applied.
    if (uiParams.fontFamily != "systemDefault") {
        val customView = LayoutInflater.from(context).inflate(R.layout.tab_custom_view, null, false) as TextView
        customView.text = textString
        setCustomView(customView)
    } else {
        setText(textString)
    }
    // Returns the same tab so calls can be chained.
    return this
}

fun MaterialButton.applyIconColorFilter(@ColorInt color: Int) {
    // The current icon gets an SRC_ATOP filter and is then assigned back to the button.
    val drawable = icon
    drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
    icon = drawable
}

fun View.removeStroke() {
    (background.mutate() as GradientDrawable)
        .setStroke(dpToPx(resources, 0).toInt(), 0)
}

fun TabLayout.applyColorOnTabLayout(
    textColor: Int,
    selectedTextColor: Int,
    indicatorColor: Int
) {
    setSelectedTabIndicatorColor(indicatorColor)
    setTabTextColors(textColor, selectedTextColor)
}

fun SwipeRefreshLayout.applyColorOnSwipeToRefreshLayout(
    color: Int
) {
    // One colour is passed, so every step of the refresh spinner uses it.
    setColorSchemeColors(color)
}

fun ImageView.applyTintColorOnImageView(color: Int) {
    // The tint list has one colour, so every image state is tinted the same.
    ImageViewCompat.setImageTintList(this, ColorStateList.valueOf(color))
}

fun View.setBackgroundColorForView(color: Int) {
    // A colour of 0 is skipped. Because 0 is fully transparent black, a transparent background
    // cannot be set through this call.
    color.takeIf { it != 0 }?.let {
        setBackgroundColor(it)
    }
}

infix fun TextView.applyTextColor(color: Int?) {
    // A null colour or 0 leaves the text colour unchanged.
    color?.takeIf {
        it != 0
    }?.let {
        applyTextColor(ColorStateList.valueOf(it))
    }
}

fun TextView.applyTextColor(colorStateList: ColorStateList?) {
    colorStateList?.let {
        // The same list is used for links and body text.
        setLinkTextColor(it)
        setTextColor(it)
    }
}

/**
 * The normal colour, and selectedColor while the view is selected or checked.
 */
fun TextView.applyTextColor(color: Int, selectedColor: Int) =
    applyTextColor(UiParamsSetter.getColorStateList(color, selectedColor, null))

fun ViewGroup.applyColorOnChildren(color: Int) {
    // Child ViewGroups recurse here directly without going through applyColor's type check. Leaf
    // children go through applyColor, and null children are skipped.
    childCount.let {
        for (i in 0 until it) {
            getChildAt(i)?.let { child ->
                if (child is ViewGroup) {
                    child.applyColorOnChildren(color)
                } else {
                    child.applyColor(color)
                }
            }
        }
    }
}

fun Drawable.applyTintColorOnDrawable(
    @ColorInt color: Int,
    mode: PorterDuff.Mode = PorterDuff.Mode.SRC_ATOP
): Drawable {
    // Because wrap and mutate may return a different object, callers must use the returned
    // drawable. The default SRC_ATOP mode paints the tint only over the drawable's visible pixels,
    // keeping its shape.
    val wrappedDrawable = DrawableCompat.wrap(this).mutate()
    DrawableCompat.setTint(wrappedDrawable, color)
    DrawableCompat.setTintMode(wrappedDrawable, mode)
    return wrappedDrawable
}

fun Button.applyMainThemeButtonBackground(
    uiParams: UiParams
) {
    // Same path as applyColorOnButton, using primary100.
    applyColorOnButton(uiParams.primary100)
}

fun MenuItem.applyMenuItemTextColor(
    @ColorInt color: Int
) {
    // A null title is left alone. Otherwise the whole title is wrapped in one foreground span,
    // with flags 0, and set back.
    title?.toString()?.let {
        SpannableString(it).apply {
            setSpan(ForegroundColorSpan(color), 0, length, 0)
            this@applyMenuItemTextColor.title = this
        }
    }
}

fun TextView.applyLinkTextColor(@ColorInt color: Int) {
    val colorStateList = ColorStateList.valueOf(color)
    setLinkTextColor(colorStateList)
}

fun TextView.applyTextColor(uiParams: UiParams) {
    val colorStateList = ColorStateList.valueOf(uiParams.primary100)
    setTextColor(colorStateList)
    setLinkTextColor(colorStateList)
}

fun TextView.applyColorTintOnTextViewDrawables(color: Int) {
    // The drawables are in left, top, right, bottom order. Each one is mutated before tinting, so
    // the resource is not tinted for other views.
    val updatedDrawables = compoundDrawables.map {
        it?.mutate()?.applyTintColorOnDrawable(color)
    }.toTypedArray()

    // The set is replaced only if at least one drawable exists, so a TextView with no compound
    // drawables is not touched.
    updatedDrawables.find {
        it != null
    }?.let {
        setCompoundDrawablesWithIntrinsicBounds(
            updatedDrawables[0],
            updatedDrawables[1],
            updatedDrawables[2],
            updatedDrawables[3]
        )
    }

    // Start, top, end, bottom: the relative set is tinted and replaced the same way, after the
    // absolute set.
    val updatedRelativeDrawables = compoundDrawablesRelative.map {
        it?.mutate()?.applyTintColorOnDrawable(color)
    }.toTypedArray()

    updatedRelativeDrawables.find {
        it != null
    }?.let {
        setCompoundDrawablesRelativeWithIntrinsicBounds(
            updatedRelativeDrawables[0],
            updatedRelativeDrawables[1],
            updatedRelativeDrawables[2],
            updatedRelativeDrawables[3]
        )
    }
}

fun Drawable.drawableToBitmapDrawable(resources: Resources): BitmapDrawable {
    // Intrinsic width and height must both be positive, or createBitmap throws. A drawable with no
    // intrinsic size reports -1 and fails here. setBounds also replaces the drawable's own bounds.
    val bitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    setBounds(0, 0, canvas.width, canvas.height)
    draw(canvas)
    return BitmapDrawable(resources, bitmap)
}

fun View.getBitmapFromView(): Bitmap? {
    // UNSPECIFIED specs let the view measure to its wanted size, ignoring any parent. A zero
    // measured width or height makes createBitmap throw.
    measure(
        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
    )
    return Bitmap.createBitmap(
        measuredWidth, measuredHeight, Bitmap.Config.ARGB_8888
    ).apply {
        val canvas = Canvas(this)
        // The view is laid out at the origin with its measured size before it is drawn. This
        // replaces any layout position it had before.
        this@getBitmapFromView.layout(0, 0, measuredWidth, measuredHeight)
        this@getBitmapFromView.draw(canvas)
    }
}

fun TextView.applyBlackTextColor(uiParams: UiParams) = applyTextColor(uiParams.black100)

/** Gives [target] the brand's black text colour (the receiver is the view it was looked up as). */
fun TextView.applyBlackTextColor(uiParams: UiParams, target: TextView) = target.applyBlackTextColor(uiParams)

/** Field labels take the brand's dimmed black. */
fun TextView.applyLabelTextColor(uiParams: UiParams) = applyTextColor(uiParams.black50)

/** A primary button: primary fill on [colorTarget] and primary-button text colour on [textTarget]. */
fun MButton.styleButtons(uiParams: UiParams, colorTarget: MButton = this, textTarget: MButton = this) {
    // colorTarget gets the primary100 fill through applyColorOnButton. textTarget, which by
    // default is the same button, gets primaryButton100 text.
    colorTarget.applyColorOnButton(uiParams.primary100)
    textTarget.applyTextColor(uiParams.primaryButton100)
}

/**
 * Text and links both take primary100.
 */
fun TextView.applyPrimaryTextColor(uiParams: UiParams) = applyTextColor(uiParams)

fun TextView.setTextColorApply(@ColorInt color: Int) = setTextColor(color)
