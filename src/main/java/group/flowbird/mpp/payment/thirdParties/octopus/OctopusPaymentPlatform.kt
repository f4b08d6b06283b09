/*
 * Runs an Octopus payment in two steps. First, pay asks the backend to confirm the order and reads
 * the response body as a URI. It then opens that URI with an ACTION_VIEW intent through the weakly
 * held result launcher. When that activity returns, parseResult turns its result code into a
 * success or error on the payment callback. The callback is reached through a weak reference, so
 * each report is skipped once it has been collected.
 */
package group.flowbird.mpp.payment.thirdParties.octopus

import android.content.Intent
import android.net.Uri

import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity

import group.flowbird.mpp.R
import group.flowbird.mpp.activities.AbstractActivity
import group.flowbird.mpp.payment.thirdParties.BasePaymentPlatform
import group.flowbird.mpp.payment.thirdParties.ThirdPartyPaymentCallBack
import group.flowbird.mpp.payment.thirdParties.octopus.rest.WhooshOctopusApi
import group.flowbird.mpp.repository.BaseRepository
import group.flowbird.mpp.rest.HttpResult
import group.flowbird.mpp.utils.errorManagement.ParkeonApiError

import java.lang.ref.WeakReference

class OctopusPaymentPlatform(
  activity: AbstractActivity,
  val pspId: String,
  private val resultLauncher: WeakReference<ActivityResultLauncher<Intent>>,
  thirdPartyPaymentCallBack: ThirdPartyPaymentCallBack
) : BasePaymentPlatform(activity, thirdPartyPaymentCallBack) {
    /**
     * Backend client that sends the order confirmation together with this platform's PSP id and
     * the force flag.
     */
    private val api: OctopusApi = WhooshOctopusApi()
    override val checkIfAppInstalled: Boolean = true
    override val messageIdIfAppNotInstalled: Int? =
        R.string.parking_purchase_step_octopus_not_installed_error_message
    override val packageName: String = "com.octopuscards.nfc_reader"

    /**
     * Both RESULT_OK and RESULT_CANCELED report success with the current orderConfirmation. Any
     * other code, for example a custom code 2, becomes a ParkeonApiError that carries that code
     * and the not-completed message.
     */
    override suspend fun parseResult(resultCode: Int, data: Intent?) {
        callBackRef.get()?.let { callBack ->

            when(resultCode) {
                AppCompatActivity.RESULT_OK, AppCompatActivity.RESULT_CANCELED -> {
                    callBack.onSuccess(
                        orderConfirmation = this.orderConfirmation
                    )
                }

                else -> {
                    callBack.onError(
                        parkeonApiError = ParkeonApiError(
                            "",
                            responseErrorCode = resultCode,
                            specMessageId = R.string.parking_purchase_step_octopus_payment_not_completed_error_message
                        )
                    )
                }
            }
        }
    }

    /**
     * Signals the enquiry start before the network call. An error result goes straight to onError.
     * A success with a body is turned into a URI and launched.
     */
    override suspend fun pay(force: Boolean) {
        callBackRef.get()?.startEnqueryRequest()
        val result = BaseRepository.safeApiCall {
            api.confirmOctopusOrder(
                orderConfirmation = this.orderConfirmation,
                force = force,
                pspId = this.pspId
            )
        }

        when(result) {
            is HttpResult.Success -> {
                val response = result.data
                // string() reads the whole body as text, and that text is parsed as the target
                // URI.
                val url = if (response != null) {
                    Uri.parse(response.string())
                } else null

                if (url != null) {
                    // The callback is told before the intent is launched, so its preparation runs
                    // ahead of the external app taking over.
                    callBackRef.get()?.beforeSendingOrderToThirdPartySdk()
                    val intent = Intent(Intent.ACTION_VIEW, url)
                    resultLauncher.get()?.launch(intent)
                }
            }
            is HttpResult.Error -> {
                callBackRef.get()?.onError(
                    parkeonApiError = result.parkeonApiError
                )
            }
        }
    }
}
