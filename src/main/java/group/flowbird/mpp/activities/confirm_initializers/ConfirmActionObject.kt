/*
 * Holds one shared finish callback; reading finishAction returns the stored function and clears
 * it, so a second read yields null.
 */
package group.flowbird.mpp.activities.confirm_initializers

import group.flowbird.mpp.activities.AbstractActivity
import group.flowbird.mpp.model.order.ConfirmationModel

object ConfirmActionObject {
    var finishAction: ((AbstractActivity, ConfirmationModel?) -> Unit)? = null
        get() {
            val function = field
            field = null
            return function
        }
}
