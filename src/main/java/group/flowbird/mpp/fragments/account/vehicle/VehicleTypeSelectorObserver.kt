package group.flowbird.mpp.fragments.account.vehicle

// Collected values are ignored.
@Suppress("UNUSED_PARAMETER", "RedundantSuspendModifier")
internal suspend fun observeVehicleTypeSelector(value: Any?) {
}
