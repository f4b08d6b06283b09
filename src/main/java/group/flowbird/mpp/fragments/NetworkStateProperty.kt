/*
 * Holds a reference to the sessions data source's networkState member.
 */
package group.flowbird.mpp.fragments

import group.flowbird.mpp.fragments.tickets.paging.active_upcoming.SessionsDataSource

internal val networkState = SessionsDataSource::networkState
