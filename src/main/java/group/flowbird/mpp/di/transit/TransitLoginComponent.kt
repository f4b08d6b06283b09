package group.flowbird.mpp.di.transit

import androidx.lifecycle.LifecycleOwner
import dagger.BindsInstance
import dagger.Subcomponent
import group.flowbird.transit.auth.TransitLoginManager

@Subcomponent
interface TransitLoginComponent {

    // Expose the manager that logs the user in to the ticketing back end
    fun transitLoginManager(): TransitLoginManager

    // Factory binding the lifecycle owner and the login id into this subcomponent
    @Subcomponent.Factory
    interface Factory {
        fun create(
            @BindsInstance lifecycleOwner: LifecycleOwner,
            @BindsInstance loginId: String
        ): TransitLoginComponent
    }
}
