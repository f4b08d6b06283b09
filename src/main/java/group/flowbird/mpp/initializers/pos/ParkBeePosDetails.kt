/*
 * Customises the off-street details sheet for one kind of point of sale. When reservation data is
 * present, the bottom bar becomes a controls view wired to the park action; otherwise the base
 * class builds the bar. After base initialisation, the parent sheet's close control is enabled.
 * The how-to-park section shows the free-text description as a padded text view.
 */
package group.flowbird.mpp.initializers.pos

import android.annotation.SuppressLint
import android.content.Context
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import group.flowbird.mpp.R
import group.flowbird.mpp.activities.AbstractActivity
import group.flowbird.mpp.model.offstreet.models.ParkReservationData
import group.flowbird.mpp.model.pojo.map.pos.Pos
import group.flowbird.mpp.translation.model.MTextView
import group.flowbird.mpp.views.BottomSheetControlsView
import group.flowbird.mpp.whitebranding.ui.dynamic.params.UiParams

object ParkBeePosDetails: BaseOffStreetDetails() {

    private fun createControlsView(
        context: Context,
        parkAction: (Pos) -> Unit,
        parkReservationData: ParkReservationData,
        isParkingEnabled: Boolean
    ): BottomSheetControlsView? = BottomSheetControlsView(context).apply {
        setData(
            parkAction,
            parkReservationData,
            isParkingEnabled
        )
    }

    override fun getBottomSheetBar(
        activity: AbstractActivity,
        pos: Pos?,
        parkAction: (Pos) -> Unit,
        parkReservationData: ParkReservationData?,
        uiParams: UiParams
    ): View? = parkReservationData?.let {
        // Parking stays enabled unless the blocked flag's value is exactly true, so a null value
        // counts as not blocked.
        createControlsView(activity, parkAction, it, activity.flowbirdRepository.accountRepository.isUserBlocked().value != true)
    } ?: super.getBottomSheetBar(activity, pos, parkAction, parkReservationData, uiParams)

    override fun initPosDetails(posDetailsInitData: PosDetailsInitData, parkReservationData: ParkReservationData?) {
        super.initPosDetails(posDetailsInitData, parkReservationData)
        posDetailsInitData.parent?.setEnableBtnCloseSticker()
    }

    /**
     * Enabled only for a non-null, non-empty description, which the !! in getHowToParkView depends
     * on.
     */
    override fun isHowToParkEnabled(pos: Pos): Boolean = !pos.parkingData?.description.isNullOrEmpty()

    @SuppressLint("ResourceType")
    override fun getHowToParkView(context: Context, pos: Pos, uiParams: UiParams): MTextView {
        return MTextView(context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // The same default margin pads all four sides. The size uses COMPLEX_UNIT_PX because
            // getDimension already returns pixels.
            context.resources.getDimensionPixelOffset(R.dimen.default_margin).let {
                setPadding(it,it,it,it)
            }
            setTextColor(uiParams.black100)
            setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(R.dimen.middleTextLarge))
            text = pos.parkingData!!.description
        }
    }
}
