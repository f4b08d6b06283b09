/*
 * Base dialog fragment that tints the platform dialog buttons with the primary colour of the UI
 * parameters. It creates a new UiParamsPresenter in each onAttach and injects the tracking manager
 * in onCreate. It calls tintDialogButtons on every onResume, after the dialog has been shown, so
 * its buttons can be found.
 */
package group.flowbird.mpp.whitebranding.ui.dynamic.setters.fragment

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.Button
import androidx.fragment.app.DialogFragment
import group.flowbird.mpp.ApplicationParkeon
import group.flowbird.mpp.analytics.FATrackManager
import group.flowbird.mpp.whitebranding.ui.common.UiParamsPresenter
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTextColorOnButton
import javax.inject.Inject

abstract class DynamicUiParamsDialogFragment: DialogFragment() {

    @Inject
    lateinit var faTrackManager: FATrackManager
    lateinit var uiParamsPresenter: UiParamsPresenter

    override fun onAttach(context: Context) {
        super.onAttach(context)
        uiParamsPresenter = UiParamsPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // If rootComponent is null, injection is skipped, and a later read of faTrackManager
        // throws UninitializedPropertyAccessException.
        ApplicationParkeon.rootComponent?.inject(this)
    }

    private fun tintDialogButtons(dialog: Dialog) {
        // button1, button2 and button3 are the positive, negative and neutral AlertDialog buttons.
        // findViewById returns null for any button the dialog lacks, and the let calls then skip
        // it.
        val positiveButton = dialog.findViewById<Button>(android.R.id.button1)
        positiveButton?.let {
            it.applyTextColorOnButton(uiParamsPresenter.uiParams.primary100)
        }
        val neutralButton = dialog.findViewById<Button>(android.R.id.button3)
        neutralButton?.let {
            it.applyTextColorOnButton(uiParamsPresenter.uiParams.primary100)
        }
        val negativeButton = dialog.findViewById<Button>(android.R.id.button2)
        negativeButton?.let {
            it.applyTextColorOnButton(uiParamsPresenter.uiParams.primary100)
        }
    }

    override fun onResume() {
        super.onResume()
        dialog?.let { tintDialogButtons(it) }
    }
}
