/*
 * Top-level functions that take the target first and forward the remaining arguments, in the same
 * order, to the extension of the same name, returning its result. The one change of order is in
 * applySwitcherTheme, which takes tint before the background tint but passes the background tint
 * first.
 */
package group.flowbird.mpp.whitebranding.ui.dynamic.setters

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import com.google.android.material.tabs.TabLayout
import group.flowbird.mpp.whitebranding.ui.dynamic.params.UiParams

// The setters of UiParamsSetterKt.kt in the call form that the screens use: the view first, then
// the values.

fun applyTextColor(textView: TextView, color: Int?) = textView.applyTextColor(color)

/**
 * Takes a plain int colour, unlike applyTextColor, which accepts a nullable one.
 */
fun applyColor(view: View, color: Int) = view.applyColor(color)

fun applyColorOnButton(view: View, color: Int) = view.applyColorOnButton(color)

fun applyColorOnCheckBox(checkBox: CheckBox, checkedColor: Int, uncheckedColor: Int, textColor: Int) =
    checkBox.applyColorOnCheckBox(checkedColor, uncheckedColor, textColor)

/**
 * Passes the whole UiParams on rather than single colours.
 */
fun applyMainThemeButtonBackground(button: Button, uiParams: UiParams) = button.applyMainThemeButtonBackground(uiParams)

/**
 * Needs a Context besides the colour, and forwards it as the first argument.
 */
fun applyStrokeHighlight(view: View, context: Context, @ColorInt color: Int) = view.applyStrokeHighlight(context, color)

/**
 * Returns whatever Drawable the extension returns.
 */
fun applyTintColorOnDrawable(drawable: Drawable, @ColorInt color: Int): Drawable = drawable.applyTintColorOnDrawable(color)

fun applyTintColorOnImageView(imageView: ImageView, tintColor: Int) = imageView.applyTintColorOnImageView(tintColor)

fun setBackgroundColorForView(view: View, color: Int) = view.setBackgroundColorForView(color)

/** The switcher's indicator takes [primaryColor], its selected text [tint], its unselected text [unselectedStateTab]. */
fun applySwitcherTheme(
    tabLayout: TabLayout,
    context: Context,
    @ColorInt primaryColor: Int,
    @ColorInt tint: Int,
    @ColorInt backGrounDrawableTint: Int,
    @ColorInt unselectedStateTab: Int
) = tabLayout.applySwitcherTheme(context, primaryColor, backGrounDrawableTint, tint, unselectedStateTab)
