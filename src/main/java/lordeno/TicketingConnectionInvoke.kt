package lordeno

import lordeno.response.ErrorMsg
import lordeno.response.generateErrorModel
import lordeno.response.filter.checkCustomerId
import lordeno.response.filter.filterBoughtProductsDataByCustomerId
import lordeno.response.json.dataAsStringFromResponse
import lordeno.response.json.resultFromResponse
import lordeno.response.model.HistoriesData
import lordeno.response.model.BoughtProductsData
import lordeno.response.model.Product
import lordeno.response.model.datablock.BoughtProduct
import lordeno.response.model.datablock.DataBlock
import utils.doLambdaError

internal class TicketingConnectionInvoke {

    class BoughtProductCustomerFilter(val customerId: String?): (String) -> BoughtProduct? by {
        val product = BoughtProduct(DataBlock(it))
        /**
         * A null or empty customerId keeps every product. Otherwise a product that fails
         * checkCustomerId becomes null.
         */
        if (customerId.isNullOrEmpty() || product.checkCustomerId(customerId)) product else null
    }

    internal class ResultDelegateC(val callback: (Boolean) -> Unit): (Boolean) -> Unit by { callback(it) }

    internal class ResultDelegateB(val callback: (Boolean) -> Unit): (Boolean) -> Unit by { callback(it) }

    internal class ErrorDelegateF(val callback: (ErrorMsg) -> Unit): (ErrorMsg) -> Unit by { doLambdaError(it, callback) }

    internal class ErrorDelegateI(val callback: (ErrorMsg) -> Unit) : (ErrorMsg) -> Unit by { doLambdaError(it, callback) }

    /**
     * Any error becomes false, and the ErrorMsg itself is discarded.
     */
    internal class FailureToFalseReporter(val callback: (Boolean) -> Unit): (ErrorMsg) -> Unit by { callback(false) }

    internal class ErrorDelegateH(val callback: (ErrorMsg) -> Unit) : (ErrorMsg) -> Unit by { doLambdaError(it, callback) }

    internal class ErrorDelegateG(val callback: (ErrorMsg) -> Unit): (ErrorMsg) -> Unit by { doLambdaError(it, callback) }

    internal class ResultDelegateA(val callback: (Boolean) -> Unit): (Boolean) -> Unit by { callback(it) }

    internal class NextProductStep(
            private val index: Int,
            private val list: List<Triple<Product, String, String>>,
            private val callback: (Boolean) -> Unit,
            private val connection: TicketingConnectionInvoke,
            private val value: String,
            private val onError: (ErrorMsg) -> Unit
    ): (Boolean) -> Unit by {
        /**
         * Steps run one at a time: each later step starts only when the previous one reports, and
         * only the last index's result reaches the callback. Results from earlier steps are
         * dropped.
         */
        if (index == list.size - 1)
            callback(it)
        else
            connection.resolveThirdPartyIds(index + 1, value, list, callback, onError)
    }

    internal class ErrorDelegateJ(val callback: (ErrorMsg) -> Unit) : (ErrorMsg) -> Unit by { doLambdaError(it, callback) }

    internal class ErrorDelegateE(val callback: (ErrorMsg) -> Unit) : (ErrorMsg) -> Unit by { doLambdaError(it, callback) }

    internal class ErrorDelegateD(val callback: (ErrorMsg) -> Unit) : (ErrorMsg) -> Unit by { doLambdaError(it, callback) }

    internal class ErrorDelegateC(val callback: (ErrorMsg) -> Unit) : (ErrorMsg) -> Unit by { doLambdaError(it, callback) }

    internal class ErrorDelegateB(val callback: (ErrorMsg) -> Unit) : (ErrorMsg) -> Unit by { doLambdaError(it, callback) }

    internal class HistoriesDataParser : (String) -> HistoriesData? by {
        /**
         * Gives null when the response has no data string, so no HistoriesData is built.
         */
        it.dataAsStringFromResponse()?.let {
            HistoriesData(it)
        }
    }

    internal class ErrorDelegateA(val callback: (ErrorMsg) -> Unit): (ErrorMsg) -> Unit by { doLambdaError(it, callback) }

    internal class AbsentProposalErrorReporter(val callback: (ErrorMsg) -> Unit): (String) -> Unit by {
        /**
         * For example, "ticketId" produces the message "ticketId is absent in proposal".
         */
        callback(ErrorMsg.JsonParse(it + " is absent in proposal"))
    }

    /**
     * To parse response data string.
     */
    internal class BoughtProductParser: (String) -> BoughtProduct? by { BoughtProduct(DataBlock(it)) } {
        companion object {
            /**
             * The parser holds no state, so one shared instance is enough.
             */
            val parser = BoughtProductParser()  // It reusable
        }
    }

    internal class UnlockResponseHandler(
            private val onError: (ErrorMsg) -> Unit,
            private val onSuccess: (Boolean) -> Unit): (String) -> Unit by { unlockResponse ->
        when(val r = unlockResponse.resultFromResponse()) {
            // A missing result is reported as EmptyResponse. A present but unsuccessful result is
            // turned into an error model from its code and message.
            null -> onError(ErrorMsg.EmptyResponse("Unlock response is empty"))
            else -> if (r.isSuccess) onSuccess(true) else onError(r.code.generateErrorModel(r.message))
        }
    }

    internal class BoughtProductsDataFilter(private val customerId: String?): (String) -> BoughtProductsData? by {
        it.dataAsStringFromResponse()?.let {
            val source = BoughtProductsData(it)
            // The new object carries over only the mapped products and the source errors, and then
            // gets filtered by customerId.
            BoughtProductsData()
                    .apply {
                        this@apply.boughtProducts = source.getList("datablocks", DataBlockMapper2.mapper).map { BoughtProduct(it) }
                        this@apply.errors = source.errors
                    }
                    .filterBoughtProductsDataByCustomerId(customerId)
        }
    }

    internal class DataBlockMapper2: (String) -> DataBlock by { DataBlock (it) } { companion object { val mapper = DataBlockMapper2() } }

    internal class ResultSuccessCallback2(val callback: (Boolean) -> Unit): (String) -> Unit by {
        /**
         * A response with no parsable result counts as false, the same as a failed one.
         */
        callback(it.resultFromResponse()?.isSuccess ?: false)
    }
}
