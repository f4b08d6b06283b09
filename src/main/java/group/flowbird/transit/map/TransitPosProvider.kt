package group.flowbird.transit.map

import lordeno.UI

/**
 * Gives the transit map its ticketing connection.
 */
class TransitPosProvider(val ui: UI)
