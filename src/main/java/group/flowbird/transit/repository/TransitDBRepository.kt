package group.flowbird.transit.repository

import group.flowbird.transit.database.TransitDB

/**
 * The transit tab's access to its database.
 */
class TransitDBRepository(val transitDB: TransitDB)
