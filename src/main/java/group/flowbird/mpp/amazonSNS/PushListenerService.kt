/*
 * Handles incoming GCM push messages. onMessageReceived reads a message and a title from the
 * payload bundle, logs both, and then posts a local notification through PushNotifier. It posts
 * nothing when the stored push system is Batch.
 */
package group.flowbird.mpp.amazonSNS

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import com.google.android.gms.gcm.GcmListenerService
import group.flowbird.mpp.model.Version
import group.flowbird.mpp.translation.SharedPreferencesManager
import group.flowbird.mpp.utils.BkLog
import group.flowbird.mpp.utils.PushNotifier

class PushListenerService : GcmListenerService() {

    companion object {
        private const val logTag = "PushListenerService"
    }

    private fun extractMessage(data: Bundle?): String? {
        if (data == null) return ""
        // The "default" key takes precedence over "message". When neither key is present, the
        // message is an empty string.
        return if (data.containsKey("default")) data.getString("default") else data.getString("message", "")
    }

    /**
     * A missing bundle or missing "title" key both give an empty title.
     */
    private fun extractTitle(data: Bundle?) = data?.getString("title", "") ?: ""

    private fun logReceivedMessage(from: String?, message: String?, title: String) {
        BkLog.d(logTag, "From: $from | $title : $message")
    }

    private fun showNotification(message: String?, title: String) {
        // Notifications are handled by Batch when it is the configured push system
        SharedPreferencesManager.getInstance().pushSystem
            ?.let { if (it == Version.PushSystem.BATCH.cfgKey) return }
        PushNotifier(baseContext).pushNotification(title, message!!)
    }

    override fun onMessageReceived(from: String?, data: Bundle?) {
        val message = extractMessage(data)
        val title = extractTitle(data)
        logReceivedMessage(from, message, title)
        showNotification(message, title)
    }
}
