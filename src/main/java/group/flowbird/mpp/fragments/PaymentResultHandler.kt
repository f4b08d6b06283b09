/*
 * Passes an activity result's code and data to the view model's payment platform; when
 * getPaymentPlatform returns null the result is dropped.
 */
package group.flowbird.mpp.fragments

import androidx.activity.result.ActivityResult

internal class PaymentResultHandler(
    private val fragment: BasePayForParkingFragment,
    private val result: ActivityResult,
) {
    suspend fun run() {
        fragment.viewModel.getPaymentPlatform()?.parseResult(result.resultCode, result.data)
    }
}
