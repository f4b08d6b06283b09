/*
 * Wraps a web-view click listener as a no-argument function, so that it can serve as a list item's
 * click action.
 */
package group.flowbird.mpp.fragments

import group.flowbird.mpp.listeners.OnWebViewItemClickListener

internal class WebLinkClickAction(private val listener: OnWebViewItemClickListener) : () -> Unit {
    override fun invoke() {
        listener.onClick()
    }
}
