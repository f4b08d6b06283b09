/*
 * Bundles what is needed to initialise a point-of-sale details view, with optional parent sheet
 * and location and no-op default actions. The plain continue action is private, so callers reach
 * it through getContinueAction, which checks the current customer each time it is called.
 */
package group.flowbird.mpp.initializers.pos

import android.location.Location
import group.flowbird.mpp.activities.AbstractActivity
import group.flowbird.mpp.model.pojo.map.pos.Pos
import group.flowbird.mpp.model.pojo.vehicle.IdentifiedVehicle
import group.flowbird.mpp.views.CustomBottomSheet

data class PosDetailsInitData(
    val context: AbstractActivity,
    val pos: Pos,
    val parent: CustomBottomSheet? = null,
    val isWithEvent: Boolean = false,
    val currentLocation: Location? = null,
    val selectedVehicle: IdentifiedVehicle?,
    private val continueAction: (Pos) -> Unit = {},
    val continueAsPmrAction: (Pos) -> Unit = {},
    val continueEVAction: () -> Unit = {}
) {
    // Customers that still need phone verification are sent to the warning screen instead.
    fun getContinueAction(): (Pos) -> Unit {
        val customer = context.flowbirdRepository.accountRepository.currentCustomer

        // A null customer or a null flag also falls through to continueAction.
        return if (customer?.isPhoneVerificationRequired == true) {
            // The anonymous object's member reference fits the (Pos) -> Unit type while ignoring
            // its argument.
            object {
                fun openGasWarning(pos: Pos) {
                    context.goToGASWarningActivity()
                }
            }::openGasWarning
        } else {
            continueAction
        }
    }
}
