/*
 * Runs an FPS payment in two halves. First, pay asks the backend through Rest to confirm the
 * inherited orderConfirmation and gets back a server URL. It then launches a chooser for apps that
 * handle the hk.com.hkicl action, passing that URL as an extra. The chosen app's outcome comes
 * back to parseResult, which reports success or failure to the callback. The activity, launcher
 * and callback are all held weakly, so a step is skipped once its target has been collected.
 */
package group.flowbird.mpp.payment.thirdParties.fps

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import group.flowbird.mpp.R
import group.flowbird.mpp.activities.AbstractActivity
import group.flowbird.mpp.payment.thirdParties.BasePaymentPlatform
import group.flowbird.mpp.payment.thirdParties.ThirdPartyPaymentCallBack
import group.flowbird.mpp.repository.BaseRepository
import group.flowbird.mpp.rest.HttpResult
import group.flowbird.mpp.rest.Rest
import group.flowbird.mpp.utils.errorManagement.ParkeonApiError
import java.lang.ref.WeakReference
import java.util.concurrent.CancellationException

class FPSPaymentPlatform(
    activity: AbstractActivity,
    val pspId: String,
    private val resultLauncherRef: WeakReference<ActivityResultLauncher<Intent>>,
    thirdPartyPaymentCallBack: ThirdPartyPaymentCallBack
) : BasePaymentPlatform(activity, thirdPartyPaymentCallBack) {

    override val messageIdIfAppNotInstalled: Int =  R.string.parking_purchase_step_no_fps_apps_error_message

    @Suppress("BlockingMethodInNonBlockingContext")
    override suspend fun parseResult(resultCode: Int, data: Intent?) {
        // Every result code other than RESULT_OK counts as a failure, including a cancelled
        // chooser. The returned Intent data is never read.
        when(resultCode) {
            Activity.RESULT_OK -> {
                callBackRef.get()?.onSuccess(orderConfirmation)
            }
            else -> {
                callBackRef.get()?.onError(R.string.parking_purchase_step_fps_failed_error_message,false)
            }
        }
    }

    override suspend fun pay(force : Boolean) {
        // If the activity is gone, pay returns before any backend call and no callback fires.
        val activity : AbstractActivity = activityRef.get() ?: return
        try {
            // safeApiCall turns the call into an HttpResult, and the two branches below handle its
            // Error and Success cases. The appEnv argument is passed as null.
            val response = BaseRepository.safeApiCall(
                    call = {
                        Rest.confirmThirdPartyPayment(
                                orderConfirmation,
                                pspId,
                                null,
                                force
                        )
                    }
            )

            when (response) {
                //Error at backend level
                is HttpResult.Error ->
                    callBackRef.get()?.onError(response.parkeonApiError)

                //Backend has successfully return the server url that the intent will trigger
                is HttpResult.Success -> {
                    // A success with a null body launches nothing and reports nothing to the
                    // callback.
                    response.data?.string()?.let { serverUrl ->
                        val intent = Intent("hk.com.hkicl")
                        intent.putExtra("url", serverUrl)
                        // The chooser lets the user pick among installed FPS apps. If the launcher
                        // has been collected, nothing is launched.
                        val intentChooser = Intent.createChooser(intent, null)
                        resultLauncherRef.get()?.launch(intentChooser)
                    }
                }
            }
        } catch (e: Exception) {
            // Coroutine cancellation ends pay quietly without reporting an error. Any other
            // exception is wrapped and sent to onError.
            if (e is CancellationException) {
                return
            }
            callBackRef.get()?.onError(ParkeonApiError(e))
        }
    }

    companion object
}
