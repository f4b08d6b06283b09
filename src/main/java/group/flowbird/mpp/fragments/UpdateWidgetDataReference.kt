/*
 * Wraps a fragment as a one-argument function that passes received parking sessions to its
 * updateWidgets method.
 */
package group.flowbird.mpp.fragments

import group.flowbird.mpp.model.offstreet.models.ParkingSessions

internal class UpdateWidgetDataReference(private val receiver: AbstractParkingsFragment) :
    Function1<ParkingSessions, Unit> {
    override fun invoke(sessions: ParkingSessions) {
        receiver.updateWidgets(sessions)
    }
}
