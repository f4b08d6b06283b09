/*
 * Contract for a payment platform: start a payment, handle its result and Intent, and describe
 * install checks.
 */
package group.flowbird.mpp.payment.thirdParties

import android.content.Intent

interface ThirdPartyPaymentPlatform {

    suspend fun pay(force: Boolean)

    val checkIfAppInstalled: Boolean

    val messageIdIfAppNotInstalled: Int?

    val packageName: String?

    val fallbackLinkIfAppNotInstalled: String?

    suspend fun parseResult(resultCode: Int, data: Intent?)
}
