/*
 * Switches a password field's end icon according to whether it holds text. Non-blank text shows
 * the password visibility toggle, tinted from uiParams.black50, while a blank field falls back to
 * the caller-supplied EmptyFieldToggleMode. Assigning emptyFieldMode reapplies the icon at once. A
 * text watcher attached when inflation finishes also reapplies it on every edit, after clearing
 * the error and running the mode's onTextChangedAction.
 */
package group.flowbird.mpp.views.viewFields

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import com.google.android.material.textfield.TextInputLayout
import group.flowbird.mpp.R
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.UiParamsSetter

class PasswordTextInputLayout : MTextInputLayout {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyle: Int = 0) : super(
        context,
        attrs,
        defStyle
    )

    /**
     * Describes the end icon while the field is blank: a null drawable or colour leaves the
     * current one in place, whereas a null click listener clears any listener already set.
     */
    data class EmptyFieldToggleMode(
        @TextInputLayout.EndIconMode val emptyFieldToggleMode: Int = TextInputLayout.END_ICON_NONE,
        @DrawableRes val endIconDrawable: Int? = null,
        val iconColor: Int? = null,
        val endIconOnClickListener: ((View) -> Unit)? = null,
        val onTextChangedAction: (() -> Unit)? = null
    )

    var emptyFieldMode = EmptyFieldToggleMode()
        set(value) {
            field = value
            updateEndIcon()
        }

    // Shows the password toggle while there is text, otherwise applies the configured empty-field mode
    private fun updateEndIcon() {
        // Whitespace-only text counts as blank, so a field holding only spaces still gets the
        // empty-field mode.
        if (editText?.text?.isNotBlank() == true) {
            setPasswordVisibilityToggleEnabled(true)
            endIconDrawable = AppCompatResources.getDrawable(context, R.drawable.password_toggle_drawable)
            setEndIconTintList(UiParamsSetter.getColorStateList(uiParams.black50))
        } else {
            // The mode is set before the custom drawable because changing the end icon mode
            // installs that mode's own icon, which the drawable then replaces.
            setEndIconMode(emptyFieldMode.emptyFieldToggleMode)
            emptyFieldMode.endIconDrawable?.let {
                endIconDrawable = AppCompatResources.getDrawable(context, it)
            }
            setEndIconOnClickListener(
                emptyFieldMode.endIconOnClickListener?.let { listener -> View.OnClickListener { listener(it) } }
            )
            emptyFieldMode.iconColor?.let { iconColor ->
                setEndIconTintList(UiParamsSetter.getColorStateList(iconColor))
            }
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                text: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) = Unit

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                // Any edit removes a previously shown error.
                error = null
                emptyFieldMode.onTextChangedAction?.invoke()
                updateEndIcon()
            }

            override fun afterTextChanged(editable: Editable?) = Unit
        })
        // Applies the right icon for text already present at inflation, before any edit triggers
        // the watcher.
        updateEndIcon()
    }
}
