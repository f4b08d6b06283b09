package group.flowbird.transit.fragment.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.batch.android.click.DialogClickListener
import com.batch.android.click.FragmentClickListener
import com.batch.android.click.NavigationClickListener
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import group.flowbird.mpp.R
import group.flowbird.mpp.activities.AbstractActivity
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyMainThemeButtonBackground

/**
 * Asks, from the bottom of the screen, to confirm the activation of a bought ticket. The answer
 * goes to [activate]: true to activate it now, false to keep it for later; closing only hides it.
 * Re-created by the fragment manager (after a rotation) it has no title, message or [activate],
 * so it closes.
 */
class BottomSheetActivationDialog(
    private val title: String? = null,
    private val message: String? = null,
    private val activate: (confirmed: Boolean) -> Unit = {},
) : BottomSheetDialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.bottom_sheet_activation_dialog, container, false)
        val activity = activity as? AbstractActivity
        view.findViewById<TextView>(R.id.title).text = title
        view.findViewById<TextView>(R.id.message).text = message
        view.findViewById<Button>(R.id.activate_button).run {
            text = activity?.getTranslatedString(R.string.general_activate_button_label)
            activity?.let { applyMainThemeButtonBackground(this, it.uiParams) }
            // The default of each listener below is this dialog's handler.
            setOnClickListener(DialogClickListener(this@BottomSheetActivationDialog, 7))
        }
        view.findViewById<Button>(R.id.cancel_button).run {
            text = activity?.getTranslatedString(R.string.general_cancel)
            setOnClickListener(FragmentClickListener(this@BottomSheetActivationDialog, 11))
        }
        view.findViewById<View>(R.id.close_button).setOnClickListener(NavigationClickListener(this, 11))
        return view
    }

    companion object {
        /** The activate button, dispatched through DialogClickListener: closes and activates. */
        @JvmStatic
        fun handleDialogClick(dialog: BottomSheetActivationDialog, view: View) {
            dialog.dismiss()
            dialog.activate(true)
        }

        /** The cancel button, dispatched through FragmentClickListener: closes and keeps the ticket. */
        @JvmStatic
        fun handleFragmentClick(dialog: BottomSheetActivationDialog, view: View) {
            dialog.dismiss()
            dialog.activate(false)
        }

        /** The close icon, dispatched through NavigationClickListener: only closes. */
        @JvmStatic
        fun handleNavigationClick(dialog: BottomSheetActivationDialog, view: View) = dialog.dismiss()
    }
}
