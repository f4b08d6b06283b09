/*
 * Passes the fragment's order id and selected payment PSP id to Rest's SimplePay transaction
 * update; a null id throws.
 */
package group.flowbird.mpp.fragments

import group.flowbird.mpp.rest.Rest

import okhttp3.ResponseBody

import retrofit2.Response

internal suspend fun updateTransactionSimplePay(fragment: AbstractSummaryFragment): Response<ResponseBody> =
    Rest.updateTransactionSimplePay(
        fragment.orderConfirmation!!.orderId,
        fragment.selectedPaymentMethodPspId!!
    )
