/*
 * Stops a parking session from the ticket actions screen. initActionsViews binds the stop button,
 * and its click handler launches processStopOrder in the fragment's lifecycle scope while a
 * progress bar follows that job. Barrier-garage tickets go through stopAtBarrier. Other tickets
 * send either a plain stop order carrying an XHTML OrderStop document or, when the cached session
 * has an EV amount, an EV stop request built from the freshly fetched order. Successful results
 * are stored as the account repository's order confirmation, and errors are passed to the
 * fragment's onUnSuccessResponse.
 */
package group.flowbird.mpp.ticketActions.hourly

import android.view.View
import android.widget.Button
import androidx.lifecycle.lifecycleScope
import group.flowbird.mpp.enumeration.ProductType
import group.flowbird.mpp.fragments.TicketActionFragment
import group.flowbird.mpp.fragments.payment.offstreet.parkbee.ParkbeeStopSessionFragment
import group.flowbird.mpp.model.ev.EvOrderDataRequest
import group.flowbird.mpp.model.history.model.getShortId
import group.flowbird.mpp.model.order.ConfirmationModel
import group.flowbird.mpp.model.order.OrderStop
import group.flowbird.mpp.model.pojo.arrive.Vehicle
import group.flowbird.mpp.repository.BaseRepository
import group.flowbird.mpp.rest.HttpResult
import group.flowbird.mpp.rest.Rest
import group.flowbird.mpp.ticketActions.AbstractTicketActions
import group.flowbird.mpp.utils.InitUtils
import group.flowbird.mpp.utils.ProgressBarJobUtils
import group.flowbird.mpp.utils.XhtmlUtils
import kotlinx.coroutines.launch

class StopTicketAction(ticketActionFragment: TicketActionFragment, private val stopTicketActionsData: StopTicketActionsData, private val stopButton:Button): AbstractTicketActions(ticketActionFragment) {

    companion object {

        /**
         * The job runs in the fragment's lifecycleScope, so it is cancelled together with the
         * fragment, and the progress bar is tied to this job's lifetime.
         */
        private fun launchStopJob(stopTicketAction: StopTicketAction, stopData: StopTicketActionsData, view: View) {
            val job = stopTicketAction.ticketActionFragment.lifecycleScope.launch {
                stopTicketAction.processStopOrder(stopData.orderStopData)
            }
            with(ProgressBarJobUtils) {
                job.manageProgressbarVisibility()
            }
        }

        @JvmStatic
        fun onStopClick(
            stopTicketAction: StopTicketAction,
            stopData: StopTicketActionsData,
            view: View
        ) {
            launchStopJob(stopTicketAction, stopData, view)
        }
    }

    /**
     * Sets the class attribute of the ParkingTicketOrderStop element nested under the Order
     * element to the given name, tagging the stop document with the ticket's product type.
     */
    private fun injectProductClass(orderStop: OrderStop, productClassName: String) {
        XhtmlUtils.injectAttr(
            orderStop.documentRef,
            "/div/div[@itemtype='http://schema.example/Order']/div[@itemtype='http://schema.example/ParkingTicketOrderStop']",
            "class",
             productClassName
        )
    }

    /**
     * A barrier garage's session stops at an exit door: its stop order opens the stop screen, which
     * confirms it through the door picked.
     */
    private suspend fun stopAtBarrier(orderId: String) {
        // The platform is taken from the cached session with the same id. It is null when sessions
        // are not loaded or no session matches, and it is passed on unchanged.
        val platform = repository.accountRepository.parkingSessions?.listOfResponses?.find { it.id == orderId }?.platform
        // Every order call here and below uses the short id when getShortId yields one, and the
        // full order id otherwise.
        when (val response = BaseRepository.safeApiCall { Rest.initStopOrder(getShortId(orderId) ?: orderId, platform) }) {
            is HttpResult.Success -> {
                repository.accountRepository.orderConfirmation = response.data
                // The response is stored in orderConfirmation before the stop screen opens. This
                // path never launches the regular stop confirmation.
                ticketActionFragment.screenManager?.goToFragment(ParkbeeStopSessionFragment::class.java.canonicalName, null, false)
            }
            is HttpResult.Error -> ticketActionFragment.onUnSuccessResponse(response.parkeonApiError)
        }
    }

    private suspend fun processStopOrder(orderStopData: OrderStopData) {
        // The product type picks the path: a PARKBEE ticket returns right after stopAtBarrier and
        // never builds an OrderStop.
        if (orderStopData.parkingTicketTypeName == ProductType.PARKBEE.type) return stopAtBarrier(orderStopData.orderId)
        // Without a fragment context the stop does nothing. The !! throws if initEmptyOrderStop
        // returns null.
        val orderStop = ticketActionFragment.context?.applicationContext?.let {
            InitUtils.initEmptyOrderStop(
                it,
                repository.accountRepository.currentCustomer
            )!!
        } ?: return
        injectProductClass(orderStop, orderStopData.parkingTicketTypeName)
        val parkingSessions = ticketActionFragment.flowbirdRepository.accountRepository.parkingSessions
        // evAmount picks the request. A null or empty value sends a plain stop with the OrderStop
        // body, while any other value, such as "2.50", takes the EV branch.
        val evAmount = parkingSessions?.listOfResponses?.find { it.id == orderStopData.orderId }?.parkingTicket?.evAmount
        val response = if(evAmount.isNullOrEmpty()){
             BaseRepository.safeApiCall {
                Rest.stopOrder(getShortId(orderStopData.orderId) ?: orderStopData.orderId, orderStop)
            }
        } else {
            val resp = BaseRepository.safeApiCall {
                    Rest.getOrderById(getShortId(orderStopData.orderId) ?: orderStopData.orderId)
            }
            when(resp){
                is HttpResult.Error -> {
                    ticketActionFragment.onUnSuccessResponse(resp.parkeonApiError)
                    return
                }
                is HttpResult.Success ->  {
                    val orderRes = resp.data
                    val pos = orderRes?.lastParkingTicketOrder?.pos
                    val posLabel = orderRes?.lastParkingTicketOrder?.posLabel
                    // The vehicle copies only plate, country and label from the last parking
                    // ticket order. It is null if the order or its vehicle is missing.
                    val vehicle = orderRes?.lastParkingTicketOrder?.vehicle?.let {
                        Vehicle(
                            it.plate,
                            it.country,
                            it.label
                        )
                    }
                    val portId = orderRes?.lastParkingTicketResponse?.evChargingOutletId
                    // The type is fixed at "hourly" and the transaction count at "1". The outlet
                    // id comes from the last parking ticket response rather than the order.
                    val evOrderData = EvOrderDataRequest(
                        "hourly",
                        pos = pos,
                        posLabel = posLabel,
                        parkingTicketTransactionCount = "1",
                        vehicle = vehicle,
                        evChargingOutletId = portId
                    )
                    BaseRepository.safeApiCall {
                        Rest.evStopOrder(getShortId(orderStopData.orderId) ?: orderStopData.orderId, evOrderData)
                    }
                }
                else -> return
            }
        }

        // Both branches arrive here with a single HttpResult, and any result that is neither
        // Success nor Error is ignored.
        when (response) {
            is HttpResult.Success -> {
                val accountRepo = ticketActionFragment.flowbirdRepository.accountRepository
                accountRepo.setOrderConfirmation(response.data as ConfirmationModel?)
                // A successful stop with null data still passes null to setOrderConfirmation but
                // opens no confirmation screen.
                if(response.data != null) {
                    ticketActionFragment.launchStopConfirmation()
                }
            }
            is HttpResult.Error -> {
                ticketActionFragment.onUnSuccessResponse(response.parkeonApiError)
            }
            else -> {}
        }
    }
    /**
     * The button is initialised with stopTicketActionsData.stoppable, and its handler starts a new
     * stop job each time it runs.
     */
    override fun initActionsViews() {

        initTicketActionView(stopButton, stopTicketActionsData.stoppable) { view ->
            onStopClick(this, stopTicketActionsData, view)
        }
    }
}
