/*
 * Passes a possibly null loaded customer on to the fragment's updateAccountSetup.
 */
package group.flowbird.mpp.fragments

import group.flowbird.mpp.activities.MainActivity
import group.flowbird.mpp.model.customer.CustomerModel

class CustomerLoadCallback(
    private val activity: MainActivity,
    private val fragment: ParkingMapFragment,
) : (CustomerModel?) -> Unit {
    override fun invoke(p1: CustomerModel?) {
        onCustomerLoaded(p1)
    }

    fun onCustomerLoaded(customer: CustomerModel?) {
        // Skipped when the activity is finishing or the fragment is not added, so a load that
        // completes after the screen is gone changes nothing.
        if (!activity.isFinishing && fragment.isAdded) {
            fragment.updateAccountSetup(customer)
        }
    }
}
