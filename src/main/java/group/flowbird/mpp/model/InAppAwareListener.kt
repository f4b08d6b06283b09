package group.flowbird.mpp.model

import com.batch.android.Batch
import kotlin.reflect.KClass

/**
 * Follows Batch in-app messages for an activity and tells it whether the message view should
 * show. A message belongs to the screen it appeared on: once the user moves to another fragment
 * the view is hidden, even if the message was never closed.
 */
class InAppAwareListener(private val onVisibilityChanged: (Boolean) -> Unit) : Batch.Messaging.LifecycleListener {
    private var currentFragmentClass: KClass<*>? = null
    private var messageFragmentClass: KClass<*>? = null

    override fun onBatchMessageShown(messageIdentifier: String?) {
        messageFragmentClass = currentFragmentClass
        onVisibilityChanged(true)
    }

    override fun onBatchMessageClosed(messageIdentifier: String?) {
        messageFragmentClass = null
        onVisibilityChanged(false)
    }

    fun setCurrentFragmentClass(fragmentClass: KClass<*>) {
        if (messageFragmentClass != null && messageFragmentClass != fragmentClass) {
            messageFragmentClass = null
            onVisibilityChanged(false)
        }
        currentFragmentClass = fragmentClass
    }
}
