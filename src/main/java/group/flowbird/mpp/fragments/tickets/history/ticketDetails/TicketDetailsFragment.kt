package group.flowbird.mpp.fragments.tickets.history.ticketDetails

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.view.View
import group.flowbird.mpp.R
import group.flowbird.mpp.activities.NoTitleActivity
import group.flowbird.mpp.databinding.TicketDetailsBinding
import group.flowbird.mpp.map.posIcons.PosMarkerIconDrawableProvider
import group.flowbird.mpp.model.order.json.OrderConfirmationJson
import group.flowbird.mpp.repository.BaseRepository
import group.flowbird.mpp.rest.HttpResult
import group.flowbird.mpp.rest.Rest
import group.flowbird.mpp.utils.NotificationCenter
import group.flowbird.mpp.views.viewFields.DetailField
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTintColorOnImageView
import retrofit2.Response

class TicketDetailsFragment : BaseNoTitleFragment() {

    private suspend fun CancelSessionCoroutine(
        parkingTicketOrder: OrderConfirmationJson,
    ) {
        // Cancels the ongoing session by the order's short id. An error carrying an API error is
        // shown to the user, and any other result is ignored.
        when (val result = BaseRepository.safeApiCall { Rest.cancelConnectionOngoingSession(parkingTicketOrder.shortId)
        }) {
            is HttpResult.Success -> {
                NotificationCenter.notify(5, NoTitleActivity.BottomNavData(R.id.parking))
                NotificationCenter.notify(25)
            }

            is HttpResult.Error -> result.parkeonApiError.apply {
                onUnSuccessResponse(this)
            }

            else -> {
            }
        }
    }

    /**
     * Does nothing when there is no base activity or no error to show.
     */
    fun onUnSuccessResponse(error: ParkeonApiError?) {
        baseActivity()?.let { appError ->
            if (error != null)
                appError.showAppError(error)
        }
    }

    private suspend fun PosIconLoader(
        parkingTicketOrder: OrderConfirmationJson,
        context:Context,
        sessionDetailField: DetailField
    ) {
        // Orders without a last parking ticket keep their current left image.
        val lastParkingTicketOrder = parkingTicketOrder.lastParkingTicketOrder ?: return
        val posImage = PosMarkerIconDrawableProvider.getPosBitmap(
            context,
            lastParkingTicketOrder.posClass,
            lastParkingTicketOrder.posColor,
            uiParams
        )
        BitmapDrawable(context.resources, posImage)
        sessionDetailField.setLeftImage(BitmapDrawable(context.resources, posImage))
        // Past tickets get the pos icon tinted with black50.
        if (isPastTicket) {
            sessionDetailField.leftImageView.applyTintColorOnImageView(uiParams.black50)
        }
    }

    /**
     * Holds the binding, so invoke it only while that view still exists.
     */
    class HidePeriodMessage(private val binding: TicketDetailsBinding):() -> Unit {

            override fun invoke() {
                binding.specificPeriodMessage.root.visibility = View.GONE
            }
        }

    /**
     * Wraps the order lookup so it can be stored and run later as a suspend call.
     */
    class FetchOrderByIdRequest(private val id:String)  {
         suspend operator fun invoke() : Response<OrderConfirmationJson> = Rest.getOrderById(id)
    }
    class FetchOrderByIdRequestAlt(private val id:String){
        suspend operator fun invoke() : Response<OrderConfirmationJson> = Rest.getOrderById(id)
    }

}
