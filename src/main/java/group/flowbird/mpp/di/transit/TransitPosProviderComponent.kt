package group.flowbird.mpp.di.transit

import dagger.Subcomponent
import group.flowbird.transit.map.TransitPosProvider

@Subcomponent
interface TransitPosProviderComponent {

    // Expose the provider of the transit points of sale
    fun transitPosProvider(): TransitPosProvider

    @Subcomponent.Factory
    interface Factory {
        fun create(): TransitPosProviderComponent
    }
}
