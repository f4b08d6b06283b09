package group.flowbird.mpp.utils

import android.app.Activity
import android.content.Intent
import android.content.pm.LabeledIntent
import android.content.pm.PackageManager
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Handler
import group.flowbird.mpp.R
import group.flowbird.mpp.views.Popup
import group.flowbird.mpp.views.viewFields.PasswordTextInputLayout
import group.flowbird.mpp.whitebranding.ui.dynamic.params.UiParams

/**
 * Utils for the UI
 */

object UiUtils {

    /**
     * Lets the user open an installed mail app. The first app that handles "mailto:" is the
     * chooser target, and the others are offered as EXTRA_INITIAL_INTENTS.
     */
    private fun startMailChooser(activity: Activity?) {
        // With a null activity nothing is shown.
        if (activity == null) return

        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("mailto:"))
        val packageManager: PackageManager = activity.packageManager
        val resolvedActivities = packageManager.queryIntentActivities(intent, 0)
        // If no app handles "mailto:", no chooser appears.
        if (resolvedActivities.size > 0) {
            try {
                val chooserIntent =
                    Intent.createChooser(
                        packageManager.getLaunchIntentForPackage(resolvedActivities[0].activityInfo.packageName),
                        ""
                    )

                val extraIntents: MutableList<LabeledIntent?> = ArrayList()
                // Starts at 1 because entry 0 is already the chooser target.
                for (i in 1..<resolvedActivities.size) {
                    val resolveInfo = resolvedActivities[i]
                    resolveInfo?.let {
                        val packageName = it.activityInfo.packageName
                        val intent = packageManager.getLaunchIntentForPackage(packageName)
                        // Packages with no launch intent are left out of the chooser.
                        intent?.let {
                            val labeledIntent =
                                LabeledIntent(
                                    it,
                                    packageName,
                                    resolveInfo.loadLabel(packageManager),
                                    resolveInfo.icon
                                )
                            extraIntents.add(labeledIntent)
                        }
                    }
                }

                chooserIntent.putExtra(
                    Intent.EXTRA_INITIAL_INTENTS,
                    extraIntents.toTypedArray<LabeledIntent?>()
                )
                activity.startActivity(chooserIntent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Retrieve a Graphics GradientDrawable with custom configuration.
     *
     * @param borderColor The color of the border.
     * @param backgroundColor The fill color.
     * @param radius The radius of every corner.
     * @param strokeWidth The stroke width of the border.
     * @return The requested GradientDrawable shape.
     */
    fun drawRectangle(
        borderColor: Int, backgroundColor: Int,
        radius: Float, strokeWidth: Int
    ): GradientDrawable {
        val shape = GradientDrawable()
        shape.shape = GradientDrawable.RECTANGLE
        // Eight values are an x and y radius for each of the four corners, so every corner gets
        // the same radius.
        shape.cornerRadii =
            floatArrayOf(radius, radius, radius, radius, radius, radius, radius, radius)
        shape.setStroke(strokeWidth, borderColor)
        shape.setColor(backgroundColor)
        return shape
    }

    fun openMailApp(activity: Activity?) {
        // Handler() binds to the calling thread's Looper, so this must be called on a thread that
        // has one. The chooser opens after the current message finishes.
        val handler = Handler()
        handler.post { startMailChooser(activity) }
    }

    /**
     * Sets an empty-field mode on this [PasswordTextInputLayout] whose info drawable shows
     * a wrong-password popup when clicked.
     *
     * @param uiParams The params giving the tint color and styling the popup.
     * @param onTextChangeAction Custom Action to perform when this field is modified.
     */
    fun setCustomPasswordMode(
        passwordTextInputLayout: PasswordTextInputLayout,
        uiParams: UiParams,
        onTextChangeAction: (() -> Unit)? = null
    ) = with(passwordTextInputLayout) {
        PasswordTextInputLayout.EmptyFieldToggleMode(
            emptyFieldToggleMode = -1,
            endIconDrawable = R.drawable.ic_info_italics_gray,
            iconColor = uiParams.black50,
            endIconOnClickListener = {
                val popup = Popup(context, uiParams)
                popup.setPositiveButton(R.string.general_ok) { dialog, _ -> dialog.dismiss() }
                popup.setMessage(R.string.authent_authent_wrong_password_message_text)
                popup.show()
            },
            onTextChangedAction = onTextChangeAction
        ).let {
            emptyFieldMode = it
        }
    }
}
