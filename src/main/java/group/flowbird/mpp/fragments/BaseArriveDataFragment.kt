/*
 * Loads one booking from the back end by the order id in the fragment arguments and publishes it
 * on the account repository's arriveData subject. It then fills the shared booking details layout
 * and hands the model to the subclass through initUI. A failed response, a missing body and a
 * thrown exception all end in the same error dialog. ON_TICKET_EXTENDED notifications trigger a
 * reload, and the cancel task posts that notification on success, so a cancellation refreshes this
 * screen. Click handlers are static companion functions that take the fragment explicitly.
 */
package group.flowbird.mpp.fragments

import android.content.DialogInterface
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.maps.model.LatLng
import group.flowbird.mpp.R
import group.flowbird.mpp.translation.model.DynamicViewUtils
import group.flowbird.mpp.activities.AbstractActivity
import group.flowbird.mpp.databinding.BookingDetailsBinding
import group.flowbird.mpp.fragments.confirmation.EditNoteToTransactionFragment
import group.flowbird.mpp.model.pojo.arrive.ArriveBaseInfoModel
import group.flowbird.mpp.rest.ParkingSessionMode
import group.flowbird.mpp.rest.Rest
import group.flowbird.mpp.utils.NavigationUtils
import group.flowbird.mpp.utils.NotificationCenter
import group.flowbird.mpp.utils.ProgressBarJobUtils.manageProgressbarVisibility
import group.flowbird.mpp.utils.getCustomDateTypeOne
import kotlinx.coroutines.launch

/**
 * Base of the off-street booking detail screens: it loads the booking named by the "arriveOrderId"
 * argument, shares it with the garage page through the account repository, fills the booking
 * block and the navigate, journeys, note and cancel actions, and lets the screen add its own part
 * in [initUI].
 */
abstract class BaseArriveDataFragment : BaseDownloadPdfFragment() {

    abstract val mode: ParkingSessionMode

    protected abstract fun getBookingDetailsBinding(): BookingDetailsBinding

    protected abstract fun initUI(arriveModel: ArriveBaseInfoModel)

    /**
     * Throws when the arguments lack the id, so screens must be opened with arguments from
     * createArguments.
     */
    val orderId: String
        get() = arguments?.getString(ARRIVE_ORDER_ID) ?: throw IllegalArgumentException("No Order ID")

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each view creation reloads, so coming back from the back stack shows the current
        // booking, not an old copy.
        loadArriveData()
    }

    /**
     * A confirmed extension or cancellation (ON_TICKET_EXTENDED): the booking shown is read again (a
     * screen without its view reads it as the view is made again).
     */
    override fun onNotification(id: Int, data: Any?) {
        super.onNotification(id, data)
        if (id == NotificationCenter.ON_TICKET_EXTENDED && view != null) loadArriveData()
    }

    private fun loadArriveData() {
        lifecycleScope.launch {
            try {
                val response = Rest.getArriveData(orderId)
                // The context is checked after the network call because the fragment may have
                // detached in the meantime. In that case the launch ends without a dialog or any
                // view update.
                val context = context ?: return@launch
                val model = response.body()?.createBaseInfoModel(context)
                if (response.isSuccessful && model != null) {
                    // Published before the views are filled. The cancel task later reads this
                    // model for the booking's platform and masked card.
                    flowbirdRepository.accountRepository.arriveData.onNext(model)
                    populateBookingDetails(model)
                    // initUI runs last, after the shared booking block has been filled.
                    initUI(model)
                } else {
                    showArriveErrorDialog()
                }
            } catch (e: Exception) {
                Log.e(BaseArriveDataFragment::class.java.simpleName, e.message, e)
                showArriveErrorDialog()
            }
        }.manageProgressbarVisibility()
    }

    private fun showArriveErrorDialog() {
        // Checked because both the load and the cancel task can finish after the fragment has left
        // its activity.
        if (isAdded) showAlertDialog(R.string.general_error_title, R.string.general_api_error_message_text,
            positiveOnClick = { dialog, which -> onErrorDialogDismissClick(dialog, which) })
    }

    private fun populateBookingDetails(model: ArriveBaseInfoModel) {
        // Without an AbstractActivity host nothing is filled, since date formatting and the
        // navigate action both use it.
        val activity = activity as? AbstractActivity ?: return
        getBookingDetailsBinding().run {
            // Rows for optional data are hidden when their value is null: the event block, the
            // vehicle and the card. The add-ons title is hidden when the list is null or empty.
            eventRoot.isVisible = model.eventName != null
            eventNameTxt.text = model.eventName
            eventPlace.text = model.eventLocationName
            eventStartDate.text = model.eventStartTime?.getCustomDateTypeOne(context = activity)
            locationName.text = model.siteName
            locationAddress.text = model.sitePos
            startDate.text = model.startTime?.getCustomDateTypeOne(context = activity)
            endDate.text = model.endTime?.getCustomDateTypeOne(context = activity)
            passNumber.text = model.ticketExternalID
            vehicleRoot.isVisible = model.vehicleLabel != null
            vehicleName.text = model.vehicleLabel
            totalPrice.text = model.labelTotalPadding
            purchaseDateTxt.text = model.dateLastStatus?.getCustomDateTypeOne(context = activity)
            cardRoot.isVisible = model.maskedPAN != null
            cardData.text = model.maskedPAN
            addOnsTitle.isVisible = !model.additionNames.isNullOrEmpty()
            // One add-on per line, so ["Wash", "Valet"] becomes two lines.
            addOnsName.text = model.additionNames?.joinToString("\n")
            // Journeys need both the pedestrian navigation flag and a site position.
            journeysButton.isVisible = model.isPedestrianNavigationActive && model.siteGPS != null
            journeysButton.setOnClickListener { onJourneysClick(activity, this@BaseArriveDataFragment, model, it) }
            addNote.setOnClickListener { onEditNoteClick(this@BaseArriveDataFragment, it) }
        }
        // The navigate and cancel buttons are looked up in the fragment's whole view, not in the
        // booking binding, so a layout without them skips this part.
        view?.findViewById<View>(R.id.navigateButton)?.let { navigate ->
            navigate.isVisible = model.siteGPS != null
            // The click listener is set only when a position exists; otherwise the button is
            // hidden.
            model.siteGPS?.let { position -> navigate.setOnClickListener { onNavigateClick(this, activity, position, it) } }
        }
        view?.findViewById<View>(R.id.cancelButton)?.let { cancel ->
            cancel.isVisible = model.isCancelable
            // A confirmation dialog comes first; the cancel runs only from its positive button.
            cancel.setOnClickListener { showCancelDialog(activity) }
        }
    }

    private fun launchJourneys(activity: FragmentActivity, model: ArriveBaseInfoModel) {
        val position = model.siteGPS ?: return
        // The destination is sent as "longitude;latitude", so a site at latitude 52.37 and
        // longitude 4.9 gives "4.9;52.37". The origin is null, and the event start time goes along
        // unchanged. Nothing happens when no planner is set.
        navitiaJourneyPlanner?.launchJourneysRequest(
            activity, null, "${position.longitude};${position.latitude}", model.siteName, model.eventStartTime
        )
    }

    private fun showCancelDialog(activity: FragmentActivity) {
        showAlertDialog(
            R.string.general_warning,
            R.string.label_cancel_button,
            positiveOnClick = { dialog, which -> onCancelConfirmedClick(this, activity, dialog, which) },
            onCancelClick = { dialog, which -> ConfirmCancelReservationTask.onDismissClick(dialog, which) },
        )
    }

    /**
     * Cancels the booking: the cancel order is made on the booking's platform (the form's action
     * names the operation), then confirmed; its notification refreshes the sessions lists and reads the
     * booking again, so its details and garage page show it cancelled.
     */
    class ConfirmCancelReservationTask(private val fragment: BaseArriveDataFragment) {

        fun execute() {
            // Without an AbstractActivity host the cancel does not start.
            val activity = fragment.activity as? AbstractActivity ?: return
            // The platform and masked card come from the model that loadArriveData last published
            // on arriveData.
            val model = fragment.flowbirdRepository.accountRepository.arriveData.value
            fragment.lifecycleScope.launch {
                try {
                    val order = Rest.initCancelReservation(fragment.orderId, "", model?.platform)
                    // Picks the first saved payment method whose masked number, formatted by
                    // getMaskedPan, equals the booking's masked card.
                    val paymentMethod = fragment.flowbirdRepository.accountRepository.paymentMethods
                        ?.firstOrNull { DynamicViewUtils.getMaskedPan(it.data?.maskedPANNumber) == model?.maskedPAN }
                    // A missing order, no matching card or an unsuccessful confirm response all
                    // lead to the error dialog, with no notification.
                    if (order != null && paymentMethod != null &&
                        Rest.confirmCancelReservation(order, paymentMethod, fragment.secureV2Params).isSuccessful
                    ) {
                        // Fragments of this class that still have a view reload the booking
                        // through onNotification.
                        NotificationCenter.notify(NotificationCenter.ON_TICKET_EXTENDED)
                    } else {
                        fragment.showArriveErrorDialog()
                    }
                } catch (e: Exception) {
                    Log.e(ConfirmCancelReservationTask::class.java.simpleName, e.message, e)
                    fragment.showArriveErrorDialog()
                }
            }.manageProgressbarVisibility()
        }

        companion object {
            @JvmStatic
            fun onDismissClick(dialog: DialogInterface, which: Int) = dialog.dismiss()
        }
    }

    companion object {
        private const val ARRIVE_ORDER_ID = "arriveOrderId"

        /**
         * Builds the arguments that orderId reads; screens of this class are opened with this
         * bundle.
         */
        fun createArguments(orderId: String): Bundle = bundleOf(ARRIVE_ORDER_ID to orderId)

        @JvmStatic
        fun onNavigateClick(fragment: BaseArriveDataFragment, activity: AbstractActivity, position: LatLng, view: View) {
            // Opens a route to the site's latitude and longitude in the maps app.
            NavigationUtils.showGoogleMapsWithRouteTo(activity, position.latitude, position.longitude)
        }

        /** Journeys to the car park, arriving by the event's start when there is one. */
        @JvmStatic
        fun onJourneysClick(activity: FragmentActivity, fragment: BaseArriveDataFragment, model: ArriveBaseInfoModel, view: View) {
            fragment.launchJourneys(activity, model)
        }

        @JvmStatic
        fun onEditNoteClick(fragment: BaseArriveDataFragment, view: View) {
            // Opens the note editor for this order. Nothing happens when screenManager is null.
            fragment.screenManager?.goToFragment(
                EditNoteToTransactionFragment::class.java.canonicalName,
                EditNoteToTransactionFragment.createArguments(fragment.orderId, null)
            )
        }

        @JvmStatic
        fun onCancelConfirmedClick(fragment: BaseArriveDataFragment, activity: FragmentActivity, dialog: DialogInterface, which: Int) {
            // Dismisses first, then starts the cancel task, which reports its own failures with
            // the error dialog.
            dialog.dismiss()
            ConfirmCancelReservationTask(fragment).execute()
        }

        @JvmStatic
        fun onErrorDialogDismissClick(dialog: DialogInterface, which: Int) = dialog.dismiss()

        @JvmStatic
        fun onArriveDialogClick(dialog: DialogInterface, which: Int) = dialog.dismiss()

        @JvmStatic
        fun callFunction(value: Any?, function: (Any?) -> Unit) = function(value)
    }
}
