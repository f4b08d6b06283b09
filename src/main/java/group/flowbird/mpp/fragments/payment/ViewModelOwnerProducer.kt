/*
 * Wraps a function that produces the ViewModelStoreOwner, and calls it again on each invoke
 * without caching.
 */
package group.flowbird.mpp.fragments.payment

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelOwnerProducer(private val producer: () -> ViewModelStoreOwner) :
    () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = producer()
}
