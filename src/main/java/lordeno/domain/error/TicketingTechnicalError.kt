package lordeno.domain.error

import lordeno.response.ErrorMsg

/**
 * The request failed for a technical reason: no answer, or one that could not be read.
 */
class TicketingTechnicalError(val errorMsg: ErrorMsg)
