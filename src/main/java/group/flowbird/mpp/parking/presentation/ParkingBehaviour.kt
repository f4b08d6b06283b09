package group.flowbird.mpp.parking.presentation

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import androidx.fragment.app.Fragment
import group.flowbird.mpp.activities.AbstractActivity
import group.flowbird.mpp.activities.SplashDialogClickListener
import group.flowbird.mpp.dialogs.DuplicateTicketDialog
import group.flowbird.mpp.dialogs.NavigationStatusClickListener
import group.flowbird.mpp.fragments.AbstractFragment
import group.flowbird.mpp.fragments.PaymentSummaryFragment
import group.flowbird.mpp.fragments.ProductFragment
import group.flowbird.mpp.fragments.parking.ParkingPayBySpaceFragment
import group.flowbird.mpp.fragments.parking.StatusListFragment
import group.flowbird.mpp.fragments.parking.VarioflexFragment
import group.flowbird.mpp.model.pojo.events.Event
import group.flowbird.mpp.parking.domain.ParkingOrderResult
import group.flowbird.mpp.utils.errorManagement.ErrorWording
import group.flowbird.mpp.utils.observeInLifecycle
import group.flowbird.mpp.views.Popup
import kotlinx.coroutines.flow.onEach

/**
 * Follows the purchase steps of [viewModel] on this screen: opens the next screen of the
 * purchase, with this screen's arguments, [event], [duration] (in milliseconds), [moreBundle] and
 * [extras], or shows what went wrong. [onExpiredCreation] replaces the popup of an order that
 * came too late.
 */
fun AbstractFragment.observeParkingFlow(
    viewModel: ParkingViewModelDelegate,
    event: Event? = null,
    duration: Long? = null,
    onExpiredCreation: ((Context, Int) -> Unit)? = null,
    moreBundle: Bundle? = null,
    extras: Bundle? = null,
) {
    viewModel.parkingOrderResult.onEach { result ->
        when (result) {
            ParkingOrderResult.GoToStatusList -> goToParkingStep<StatusListFragment>(event, duration, moreBundle, extras)
            ParkingOrderResult.GoToProduct -> goToParkingStep<ProductFragment>(event, duration, moreBundle, extras)
            ParkingOrderResult.GoToPayBySpace -> goToParkingStep<ParkingPayBySpaceFragment>(event, duration, moreBundle, extras)
            ParkingOrderResult.GoToVarioflex -> goToParkingStep<VarioflexFragment>(event, duration, moreBundle, extras)
            ParkingOrderResult.GoToPaymentSummary,
            ParkingOrderResult.GoToArriveParking -> goToParkingStep<PaymentSummaryFragment>(event, duration, moreBundle, extras)
            is ParkingOrderResult.ShowDuplicateTicketFound -> context?.let {
                displayDialog(DuplicateTicketDialog(it, uiParams) {
                    viewModel.initDuplicateTicketParking(result.pos, result.vehicle, result.currentLocation, true)
                })
            }
            is ParkingOrderResult.ShowDuplicateOrderFound -> context?.let {
                displayDialog(DuplicateTicketDialog(it, uiParams) {
                    viewModel.initParkingOrderConfirmation(result.order, true, result.noParkingRightsCheck)
                })
            }
            is ParkingOrderResult.ShowError -> onUnSuccessResponse(result.parkeonApiError)
            is ParkingOrderResult.ShowErrorWording -> showWordingPopup(result.error, NavigationStatusClickListener(3))
            is ParkingOrderResult.ShowCreationExpiredError -> {
                val context = context ?: return@onEach
                onExpiredCreation?.invoke(context, result.error.messageId)
                    // Asking again starts over from the options of the order in progress.
                    ?: showWordingPopup(result.error, SplashDialogClickListener(viewModel, 2))
            }
        }
    }.observeInLifecycle(viewLifecycleOwner)
}

private inline fun <reified T : Fragment> AbstractFragment.goToParkingStep(
    event: Event?,
    duration: Long?,
    moreBundle: Bundle?,
    extras: Bundle?,
) {
    val args = Bundle(arguments ?: Bundle()).apply {
        event?.let { putParcelable(EVENT_ARGUMENT, it) }
        duration?.let { putLong(DURATION_ARGUMENT, it) }
        moreBundle?.let(::putAll)
        extras?.let(::putAll)
    }
    (activity as? AbstractActivity)?.goToFragment(T::class.java.canonicalName, args, false)
}

private fun AbstractFragment.showWordingPopup(wording: ErrorWording, onOk: DialogInterface.OnClickListener) {
    val context = context ?: return
    displayDialog(Popup(context, uiParams).apply {
        if (wording.titleId != 0) setTitle(getTranslatedString(wording.titleId))
        setMessage(getTranslatedString(wording.messageId))
        setPositiveButton(group.flowbird.mpp.R.string.general_ok, onOk)
    })
}

/** The event the parking is bought for, in the arguments of the next purchase screen. */
const val EVENT_ARGUMENT = "com.parkeon-mpp.androidapp.event"

/** The parking duration chosen on the map (milliseconds), in the arguments of the next purchase screen. */
const val DURATION_ARGUMENT = "com.parkeon-mpp.androidapp.duration"

/** The outlet of a charging point picked for a charge, in the arguments of the next purchase screens. */
const val CHARGING_POINT_ARGUMENT = "com.parkeon-mpp.androidapp.charging_point"

/** The customer asks again: the purchase goes on from the options of the order in progress. */
fun onParkingDialogClick(viewModel: ParkingViewModelDelegate, dialog: DialogInterface, which: Int) {
    dialog.dismiss()
    viewModel.handleParkingOptions(false, false, null)
}

/** A popup of the purchase that only informs closes. */
fun onDialogDismiss(dialog: DialogInterface, which: Int) = dialog.dismiss()

/** A popup of the purchase without a follow-up closes. */
fun onDialogClick(dialog: DialogInterface, which: Int) = dialog.dismiss()

/** The popup closes, then its action runs. */
fun onDialogClick(action: () -> Unit, dialog: DialogInterface, which: Int) {
    dialog.dismiss()
    action()
}

/** The popup's action runs, then the popup closes. */
fun invokeOnDialogClick(action: () -> Unit, dialog: DialogInterface, which: Int) {
    action()
    dialog.dismiss()
}
