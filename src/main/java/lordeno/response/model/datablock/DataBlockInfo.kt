package lordeno.response.model.datablock

import lordeno.response.json.TicketingResponseData

/**
 * What the ticketing API tells of the proposal behind a data block.
 */
class DataBlockInfo(jsonData: String? = null) : TicketingResponseData(jsonData)
