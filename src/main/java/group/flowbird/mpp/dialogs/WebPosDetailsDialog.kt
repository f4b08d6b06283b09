/*
 * Shows a pos's details in an AlertDialog built around a web view, with continue and cancel
 * buttons labelled through the hosting AbstractActivity's translations. onCreateDialog inflates
 * the layout, loads the pos into the web view and builds the buttons. onStart then colours the
 * buttons from uiParams, because AlertDialog.getButton returns them only once the dialog has been
 * shown. Continue publishes the pos through NotificationCenter under ON_SEARCHED_POS_PICKED and
 * then dismisses.
 */
package group.flowbird.mpp.dialogs

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.DialogFragment
import group.flowbird.mpp.R
import group.flowbird.mpp.activities.AbstractActivity
import group.flowbird.mpp.fragments.BaseParkingMapFragment
import group.flowbird.mpp.map.HandleNoTouchWebView
import group.flowbird.mpp.model.pojo.map.pos.Pos
import group.flowbird.mpp.utils.NotificationCenter
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTextColor
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTextColorOnButton

/**
 * Shows details of a Pos in a web view. Continue may go back first, then notifies with the pos.
 * Cancel only dismisses. The pos and isNeedBack are kept in the arguments, so the fragment manager
 * can create the dialog again after a rotation or a process restore.
 */
class WebPosDetailsDialog() : DialogFragment() {

    /**
     * Keeps both values only in arguments, not in fields, because a recreated instance gets its
     * state from arguments alone.
     */
    constructor(pos: Pos, isNeedBack: Boolean = false) : this() {
        arguments = Bundle().apply {
            putParcelable(ARG_POS, pos)
            putBoolean(ARG_NEED_BACK, isNeedBack)
        }
    }

    /**
     * Read from the arguments on each access. It throws if the arguments or the pos are missing,
     * for example when the empty constructor is used without setting arguments.
     */
    private val pos: Pos get() = requireArguments().getParcelable(ARG_POS)!!
    private val isNeedBack: Boolean get() = requireArguments().getBoolean(ARG_NEED_BACK)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // When no activity is attached, the default dialog from DialogFragment is returned
        // instead.
        val activity = activity as AbstractActivity? ?: return super.onCreateDialog(savedInstanceState)
        val uiParams = activity.uiParams

        var view = LayoutInflater.from(activity)
            .inflate(R.layout.web_details_alert_dialog, null, false)

        val webView = view.findViewById<HandleNoTouchWebView>(R.id.web_view)

        val imageView = view.findViewById<ImageView>(R.id.icon)
        val title = view.findViewById<TextView>(R.id.title)
        imageView.setImageDrawable(
            AppCompatResources.getDrawable(
                activity,
                R.mipmap.ic_launcher
            )
        )
        applyTextColor(title, uiParams.black100)
        // Loads the details of the pos into the web view through BaseParkingMapFragment.
        BaseParkingMapFragment.initWebViewDetails(webView, pos)

        val dialog = AlertDialog.Builder(activity)
            .setView(view)
            .setPositiveButton(
                activity.getTranslatedString(R.string.general_continue),
                DialogInterface.OnClickListener { d, v -> continueToPos(activity, d) }
            )
            .setNegativeButton(
                activity.getTranslatedString(R.string.general_cancel),
                DialogInterface.OnClickListener { d, v ->
                    d.dismiss()
                }
            )
            .create()
        return dialog
    }

    override fun onStart() {
        super.onStart()
        // Returns early without colouring anything when no activity is attached.
        val activity = activity as AbstractActivity? ?: return
        val uiParams = activity.uiParams
        // Null when the fragment has no dialog; in that case no button is coloured.
        val dialog = dialog as AlertDialog?
        if (dialog != null) {
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE)?.applyTextColorOnButton(uiParams.black50)
        }
        if (dialog != null) {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE)?.applyTextColorOnButton(uiParams.primary100)
        }
    }

    /**
     * When isNeedBack is set, back is requested first, so listeners of the notification run after
     * the back step. Only then is the pos published and the dialog dismissed.
     */
    private fun continueToPos(activity: AbstractActivity, d: DialogInterface) {
        if (isNeedBack) {
            activity.onBackPressed()
        }
        NotificationCenter.notify(
            NotificationCenter.ON_SEARCHED_POS_PICKED,
            pos
        )
        d.dismiss()
    }

    /**
     * The constructor writes and the getters read under these keys, so the two must stay in step.
     * A renamed key would miss values saved under the old name.
     */
    companion object {
        private const val ARG_POS = "pos"
        private const val ARG_NEED_BACK = "isNeedBack"

        /** The continue button, dispatched through ProductPaymentClickListener. */
        @JvmStatic
        fun onPositiveButtonClick(dialog: WebPosDetailsDialog, activity: AbstractActivity, di: DialogInterface, which: Int) =
            dialog.continueToPos(activity, di)

        /** The cancel button, dispatched through WebPosPopupClickListener: closes the dialog. */
        @JvmStatic
        fun onNegativeButtonClick(di: DialogInterface, which: Int) = di.dismiss()
    }
}
