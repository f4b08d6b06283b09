/*
 * Builds a warning popup whose custom title view holds a heading and two messages, inflated during
 * construction. The heading and first message take the black text color from UiParams and the
 * second message the warning color, so it stands out.
 */
package group.flowbird.mpp.dialogs

import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView
import group.flowbird.mpp.R
import group.flowbird.mpp.views.Popup
import group.flowbird.mpp.whitebranding.ui.dynamic.params.UiParams
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTextColor

class DayCardWarningDialog(
    context: Context,
    val uiParams: UiParams,
    private val message: String,
    private val secondMessage: String,
) : Popup(context, uiParams) {

    init {
        setupContent()
    }

    private fun setupContent() {
        val view = LayoutInflater.from(context).inflate(R.layout.daycard_warning_dialog, null)

        // Each lookup is null-safe, so a layout lacking one of these ids skips that text rather
        // than failing.
        view.findViewById<TextView>(R.id.tvDialogTile)?.apply {
            applyTextColor(uiParams.black100)
        }

        view.findViewById<TextView>(R.id.tvDialogMessage)?.apply {
            applyTextColor(uiParams.black100)
            text = message
        }

        view.findViewById<TextView>(R.id.tvDialogSecondMessage)?.apply {
            applyTextColor(uiParams.warning100)
            text = secondMessage
        }

        // The whole inflated view becomes the custom title, so all three texts appear in the title
        // area.
        setCustomTitle(view)
    }
}
