/*
 * Styles the forgot-password screen from UiParams: after the inherited status bar, container and
 * action bar steps, it colors the title, tints the icon, themes the bottom button and colors the
 * login field and its hint.
 */
package group.flowbird.mpp.whitebranding.ui.dynamic.setters.activity

import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import group.flowbird.mpp.R
import group.flowbird.mpp.whitebranding.ui.dynamic.params.UiParams
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyColorOnEditText
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyMainThemeButtonBackground
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTextColor
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTintColorOnImageView
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.getIconColorFromUiParams

/**
 * Implémentation de [UiParamsSetter] permettant l'application du liste des paramètres de l'interface utilisateur([UiParams])
 * à la classe [ForgotPasswordActivity].
 */
class ForgotPasswordActivitySetter : ActivityWithActionBarUiParamsSetter() {

    @Suppress("Duplicates")
    override fun setParams(activity: AppCompatActivity, uiParams: UiParams) {
        super.setParams(activity, uiParams)
        setUpActionBarParams(activity, uiParams)

        // Uses !! unlike the other lookups, so the layout must contain titleTextView or this
        // throws NullPointerException; its text takes black100.
        activity.findViewById<TextView>(R.id.titleTextView)!!.also {
            it.applyTextColor(uiParams.black100)
        }

        // The icon tint comes from getIconColorFromUiParams on the same UiParams; this step is
        // skipped when the icon view is absent.
        activity.findViewById<AppCompatImageView>(R.id.forgotPasswordIcon)?.also {
            it.applyTintColorOnImageView(uiParams.getIconColorFromUiParams())
        }

        activity.findViewById<Button>(R.id.floating_bottom_button)?.also {
            it.applyMainThemeButtonBackground(uiParams)
            it.applyTextColor(uiParams.primaryButton100)
        }

        // The login field takes primary100 through applyColorOnEditText, while its hint uses
        // black50.
        activity.findViewById<EditText>(R.id.loginEditText)?.also {
            it.applyColorOnEditText(uiParams.primary100)
            it.setHintTextColor(uiParams.black50)
        }
    }
}
