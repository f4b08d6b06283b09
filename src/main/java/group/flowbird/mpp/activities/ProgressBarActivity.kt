/*
 * Shows and hides one dot-style progress dialog in response to progress-bar state notifications.
 * onCreate subscribes the activity to ProgressBarJobUtils and NotificationCenter, and onDestroy
 * unsubscribes it. An ON_CHANGE_STATE_PROGRESSBAR notification carries ProgressBarProperties and
 * goes through onProgressBarStateChanged to display or hide. While ProgressBarJobUtils reports
 * unfinished jobs, hiding is skipped, so the dialog stays up until the last job ends. The state
 * shared between these calls is progressDialog and progressVisible.
 */
package group.flowbird.mpp.activities

import android.app.Dialog
import android.os.Bundle
import androidx.annotation.CallSuper
import group.flowbird.mpp.dialogs.DotProgressDialog
import group.flowbird.mpp.listeners.ScreenManager
import group.flowbird.mpp.utils.NotificationCenter
import group.flowbird.mpp.utils.ParkeonUtils
import group.flowbird.mpp.utils.ProgressBarJobUtils
import group.flowbird.mpp.utils.ProgressBarProperties

/**
 * Activity with functionality of displaying a marching dot progress bar
 */
abstract class ProgressBarActivity : OnBackFragmentPressedActivity(), ProgressBarJobUtils.Observer, ScreenManager,
    NotificationCenter.Observer {
    /**
     * The progress bar to display while waiting for some processing, e.g. processing login job
     */
    var progressDialog: Dialog? = null
    @Volatile
    var progressVisible = false

    @CallSuper
    override fun displayProgressDialog(isShadowed: Boolean, specificMessage: String?) {
        // A new dialog is built only when the activity is not finishing and no dialog is on
        // screen; otherwise only the title below is updated.
        if (!isFinishing && (progressDialog == null || progressDialog?.isShowing == false)) {
            progressVisible = true
            val dialog = ParkeonUtils.getProgressDialog(this@ProgressBarActivity, isShadowed)
            try {
                progressDialog = dialog
                dialog?.show()
            } catch (e: Exception) {
                // the dialog is simply not shown
            } finally {
                // If a hide cleared progressVisible while the dialog was being shown, the dialog
                // is hidden again here so it does not stay on screen.
                if (!progressVisible) {
                    hideProgressDialog()
                }
            }
        }
        (progressDialog as? DotProgressDialog)?.setTitle(specificMessage)
    }

    @CallSuper
    override fun hideProgressDialog() {
        // Hiding does nothing while jobs remain, so repeated hide calls cannot close the dialog
        // early.
        if (!ProgressBarJobUtils.hasUnfinishedJobs()) {
            progressDialog?.let {
                progressVisible = false
                if (it.isShowing) {
                    progressDialog?.dismiss()
                }
                // Clearing the reference lets the next display call build a fresh dialog.
                progressDialog = null
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ProgressBarJobUtils.subscribe(this)
        NotificationCenter.addObserver(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // This dismiss runs even when jobs remain, unlike hideProgressDialog.
        progressDialog?.dismiss()
        ProgressBarJobUtils.unsubscribe(this)
        NotificationCenter.removeObserver(this)
    }

    override fun onNotification(id: Int, payload: Any?) {
        if (id == NotificationCenter.ON_CHANGE_STATE_PROGRESSBAR) {
            // The cast assumes this notification always carries ProgressBarProperties; any other
            // payload throws ClassCastException.
            val props = payload as ProgressBarProperties
            onProgressBarStateChanged(props.isVisible, props.isShadowed, props.message)
        }
    }

    override fun onProgressBarStateChanged(isVisible: Boolean, isShadowed: Boolean, message: String?) {
        if (isVisible) {
            displayProgressDialog(isShadowed, message)
        } else {
            hideProgressDialog()
        }
    }

}
