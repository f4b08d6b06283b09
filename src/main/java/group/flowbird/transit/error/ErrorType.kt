package group.flowbird.transit.error

import lordeno.response.ErrorMsg

/**
 * An error of the transit tab, as the ticketing layer reported it.
 */
class ErrorType(val error: ErrorMsg)
