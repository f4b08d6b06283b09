package group.flowbird.mpp.model

import com.batch.android.Batch
import group.flowbird.mpp.fragments.AbstractFragment
import kotlin.reflect.KClass

/**
 * Follows Batch in-app messages for an activity and tells it whether the message view should
 * show. A message belongs to the screen it appeared on: once the user moves to another fragment
 * the view is hidden, even if the message was never closed.
 */
class InAppAwareListener(private val onVisibilityChanged: (Boolean) -> Unit) : Batch.Messaging.LifecycleListener {
    private var currentFragmentClass: KClass<out AbstractFragment>? = null
    private var messageFragmentClass: KClass<out AbstractFragment>? = null

    override fun onBatchMessageShown(messageIdentifier: String?) {
        messageFragmentClass = currentFragmentClass
        onVisibilityChanged(true)
    }

    override fun onBatchMessageClosed(messageIdentifier: String?) {
        messageFragmentClass = null
        onVisibilityChanged(false)
    }

    fun setCurrentFragmentClass(fragmentClass: KClass<out AbstractFragment>) {
        if (messageFragmentClass != null && messageFragmentClass != fragmentClass) {
            messageFragmentClass = null
            onVisibilityChanged(false)
        }
        currentFragmentClass = fragmentClass
    }
}
