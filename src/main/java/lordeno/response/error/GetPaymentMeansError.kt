package lordeno.response.error

import lordeno.response.ErrorMsg

/**
 * The ticketing API refused the request; [errorMsg] says why.
 */
class GetPaymentMeansError(val errorMsg: ErrorMsg)
