/*
 * Shows a two-second Material snackbar whose content is a custom layout with one or two white text
 * lines, anchored to a view found by id in the given activity. The three overloads differ only in
 * anchor id and optional second line and all funnel into displaySnackBar. Nothing is shown, and
 * the finish callback never fires, when the activity is missing or finishing or the anchor view is
 * absent.
 */
package group.flowbird.mpp.views

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar

import group.flowbird.mpp.R
import group.flowbird.mpp.whitebranding.ui.dynamic.params.UiParams
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTextColor

object IosStyleSnackBar {
    fun showSnackBar(
        activity: Activity?,
        uiParams: UiParams,
        message: String,
        onSnackBarFinished: (() -> Unit)? = null
    ) {
        // This overload anchors to R.id.content_frame and drops the call when the activity is
        // null.
        activity?.let { displaySnackBar(it, R.id.content_frame, uiParams, message, null, onSnackBarFinished) }
    }

    fun showSnackBar(
        activity: Activity?,
        resId: Int,
        uiParams: UiParams,
        message: String,
        onSnackBarFinished: (() -> Unit)? = null
    ) {
        displaySnackBar(
            activity, resId, uiParams, message, null, onSnackBarFinished
        )
    }

    fun showSnackBar(
        activity: Activity?,
        resId: Int,
        uiParams: UiParams,
        message: String,
        secondMessage: String?,
        onSnackBarFinished: (() -> Unit)? = null
    ) {
        displaySnackBar(
            activity, resId, uiParams, message, secondMessage, onSnackBarFinished
        )
    }

    private fun displaySnackBar(
        activity: Activity?,
        resId: Int,
        uiParams: UiParams,
        message: String,
        secondMessage: String?,
        onSnackBarFinished: (() -> Unit)?
    ) {
        // A missing or finishing activity, or an anchor id not found in it, silently cancels the
        // snackbar.
        if (activity == null || activity.isFinishing) return
        val rootView = activity.findViewById<View>(resId) ?: return

        // The built-in text is left empty because the custom view carries the message, and 2000 is
        // a custom duration in milliseconds.
        val snackbar = Snackbar.make(rootView, "", 2000)
        val inflater = LayoutInflater.from(activity)
        // Inflated without a parent because it is added to the snackbar layout below.
        val customView = inflater.inflate(R.layout.custom_snackbar_layout, null)

        val messageTextView = customView.findViewById<TextView>(R.id.messageTextView)
        messageTextView?.apply {
            applyTextColor(uiParams.white100)
            text = message
        }
        val secondMessageTextView = customView.findViewById<TextView>(R.id.secondTextView)
        secondMessageTextView?.apply {
            applyTextColor(uiParams.white100)
            text = secondMessage ?: ""
            // Despite the name, this is true when the second line has text; a null or empty
            // secondMessage hides the line.
            val secondMessageIsEmpty = secondMessageTextView.text.isNotEmpty()
            this.visibility = if (secondMessageIsEmpty) View.VISIBLE else View.GONE
        }

        (snackbar.view as? Snackbar.SnackbarLayout)?.addView(customView)
        // onDismissed runs for every dismissal, whether by timeout, swipe or replacement, so the
        // callback fires once the bar leaves.
        snackbar.addCallback(object : BaseTransientBottomBar.BaseCallback<Snackbar>() {
            override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
                onSnackBarFinished?.invoke()
            }
        })

        snackbar.show()
    }
}
