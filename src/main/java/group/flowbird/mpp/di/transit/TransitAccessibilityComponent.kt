package group.flowbird.mpp.di.transit

import dagger.Subcomponent
import group.flowbird.transit.auth.TransitAccessibilityManager

@Subcomponent
interface TransitAccessibilityComponent {

    // Expose the manager that tells whether the transit tab is open to the user
    fun transitAccessibilityManager(): TransitAccessibilityManager

    @Subcomponent.Factory
    interface Factory {
        fun create(): TransitAccessibilityComponent
    }
}
