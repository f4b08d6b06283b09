package group.flowbird.mpp.initializers.pos

import android.view.LayoutInflater
import android.view.View
import androidx.core.view.isVisible
import group.flowbird.mpp.activities.AbstractActivity
import group.flowbird.mpp.adapters.EvOutletViewHolder
import group.flowbird.mpp.databinding.EvBottomSheetButtonsBinding
import group.flowbird.mpp.databinding.EvBottomSheetFillBinding
import group.flowbird.mpp.fragments.MultiActionClickListener
import group.flowbird.mpp.fragments.ParkingViewHolderClickDispatcher
import group.flowbird.mpp.model.offstreet.models.ParkReservationData
import group.flowbird.mpp.model.pojo.map.pos.ChargingPoint
import group.flowbird.mpp.model.pojo.map.pos.Pos
import group.flowbird.mpp.model.pojo.map.pos.PosClassType
import group.flowbird.mpp.utils.NavigationUtils

/**
 * The details of a charging point (or of a parking place with chargers): its operator and its
 * outlets. A tap on a free outlet, or "Park and charge" for the first free one, keeps it as
 * [chargingPoint] and runs the host's [PosDetailsInitData.continueEVAction]; "Park only" starts
 * the parking of the place as its continue action does, and the route button opens the drive there.
 */
class EVPosDetails : OnStreetPosDetails() {

    /** The outlet picked for the charge. */
    var chargingPoint: ChargingPoint? = null
        private set

    override fun initPosDetails(posDetailsInitData: PosDetailsInitData, parkReservationData: ParkReservationData?) {
        val context = posDetailsInitData.context
        val pos = posDetailsInitData.pos
        val binding = EvBottomSheetFillBinding.inflate(LayoutInflater.from(context))
        binding.header.posNumber.text = pos.alternateName ?: pos.posNumber
        binding.header.primaryText.text = pos.objectTitle
        binding.operatorName.text = pos.parkingData?.operatorName
        val outlets = pos.getChargingPoints().orEmpty()
        outlets.forEach { outlet ->
            val row = EvOutletViewHolder(binding.outletsContainer) { pick(it, posDetailsInitData.continueEVAction) }
            row.bind(context, outlet)
            binding.outletsContainer.addView(row.itemView)
        }
        binding.noAvailableOutletsView.isVisible = outlets.none { it.isAvailable }

        val buttons = EvBottomSheetButtonsBinding.inflate(LayoutInflater.from(context))
        buttons.parkOnlyButton.isVisible = pos.cls != PosClassType.EV_CHARGING
        buttons.parkOnlyButton.setOnClickListener { onDetailsClick(posDetailsInitData.getContinueAction(), posDetailsInitData, it) }
        buttons.parkAndChargeButton.isEnabled = !binding.noAvailableOutletsView.isVisible
        buttons.parkAndChargeButton.setOnClickListener(ParkingViewHolderClickDispatcher(1, posDetailsInitData.continueEVAction, this, posDetailsInitData))
        buttons.routeButton.isVisible = context.uiParams.isNavigationToPosEnabled
        buttons.routeButton.setOnClickListener(MultiActionClickListener(3, context, posDetailsInitData))
        setContent(posDetailsInitData, binding.root, buttons.root)
    }

    private fun pick(outlet: ChargingPoint, continueEVAction: () -> Unit) {
        chargingPoint = outlet
        continueEVAction()
    }

    companion object {
        /** Park only: [continueAction] (a `(Pos) -> Unit`) starts the parking of the place. */
        @JvmStatic
        fun onDetailsClick(continueAction: Function1<*, *>, data: PosDetailsInitData, view: View) {
            @Suppress("UNCHECKED_CAST")
            (continueAction as (Pos) -> Unit)(data.pos)
        }

        /** Park and charge: the charge goes to the first free outlet. */
        @JvmStatic
        fun onPosDetailsClick(continueEVAction: () -> Unit, details: EVPosDetails, data: PosDetailsInitData, view: View) {
            data.pos.getChargingPoints()?.firstOrNull { it.isAvailable }?.let { details.pick(it, continueEVAction) }
        }

        /** The route button: the drive to the place in the maps app. */
        @JvmStatic
        fun onPosDetailsClick(activity: AbstractActivity, data: PosDetailsInitData, view: View) =
            NavigationUtils.showGoogleMapsWithRouteTo(activity, data.pos.objectLatitude, data.pos.objectLongitude, NavigationUtils.NavigationMode.DRIVING)
    }
}
