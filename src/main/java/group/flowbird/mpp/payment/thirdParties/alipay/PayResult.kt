package group.flowbird.mpp.payment.thirdParties.alipay

/**
 * The map the AliPay SDK's payV2 returns: resultStatus, result and memo.
 */
class PayResult(rawResult: Map<String, String?>?) {

    val resultStatus: String? = rawResult?.get(RESULT_STATUS)

    /** The signed result string, handed to the backend for verification. */
    val result: String = rawResult?.get(RESULT).orEmpty()

    val memo: String? = rawResult?.get(MEMO)

    override fun toString(): String = "resultStatus={$resultStatus};memo={$memo};result={$result}"

    companion object {
        private const val RESULT_STATUS = "resultStatus"
        private const val RESULT = "result"
        private const val MEMO = "memo"
    }
}
