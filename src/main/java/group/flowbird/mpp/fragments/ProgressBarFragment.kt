/*
 * Base fragment that sends progress-dialog requests to its host activity when that activity is a
 * ScreenManager. It subscribes to ProgressBarJobUtils and NotificationCenter from onCreate until
 * onDestroy, so broadcast progress changes arrive in onProgressBarStateChanged. displayProgress
 * and hideProgress go through that same method. Dialog changes wait until the lifecycle is at
 * least STARTED.
 */
package group.flowbird.mpp.fragments

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import group.flowbird.mpp.listeners.ScreenManager
import group.flowbird.mpp.utils.NotificationCenter
import group.flowbird.mpp.utils.ProgressBarJobUtils

abstract class ProgressBarFragment<ScrMngT : ScreenManager>: ViewBindingFragment(), ProgressBarJobUtils.Observer, NotificationCenter.Observer {

    /**
     * Without the JvmName, the property getter and the explicit getScreenManager() would have the
     * same JVM signature and clash.
     */
    @get:JvmName("screenManager")
    var screenManager: ScrMngT? = null
        private set

    fun getScreenManager(): ScrMngT? = screenManager

    fun displayProgress(isShadowed: Boolean, message: String? = null) {
        onProgressBarStateChanged(true, isShadowed, message)
    }

    fun hideProgress() {
        onProgressBarStateChanged(false, message = null)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        if (context is ScreenManager) {
            // Type erasure makes this cast unchecked at runtime, so a host of the wrong
            // ScreenManager type is not caught here.
            @Suppress("UNCHECKED_CAST")
            screenManager = context as ScrMngT
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ProgressBarJobUtils.subscribe(this)
        NotificationCenter.addObserver(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Hides any dialog this fragment may have left showing before it stops listening.
        screenManager?.hideProgressDialog()
        ProgressBarJobUtils.unsubscribe(this)
        NotificationCenter.removeObserver(this)
    }

    override fun onProgressBarStateChanged(isVisible: Boolean, isShadowed: Boolean, message: String?) {
        lifecycleScope.launchWhenStarted {
            when {
                isVisible -> screenManager?.displayProgressDialog(isShadowed, message)
                else -> screenManager?.hideProgressDialog()
            }
        }
    }

    /**
     * Does nothing by default; subclasses override it to react to notifications.
     */
    override fun onNotification(id: Int, data: Any?) {}
}
