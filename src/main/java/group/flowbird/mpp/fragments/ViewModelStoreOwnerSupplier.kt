/*
 * Adapts an untyped producer into a ViewModelStoreOwner supplier; a result that is not an owner
 * throws ClassCastException.
 */
package group.flowbird.mpp.fragments

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreOwnerSupplier(private val producer: () -> Any): Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner = producer.invoke() as ViewModelStoreOwner
}
