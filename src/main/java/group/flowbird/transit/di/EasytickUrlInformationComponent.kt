/*
 * A Dagger subcomponent that hands out EasytickUrlInformation and is created through its
 * no-argument Factory.
 */
package group.flowbird.transit.di

import dagger.Subcomponent
import group.flowbird.transit.component.EasytickUrlInformation

@Subcomponent
interface EasytickUrlInformationComponent {

    fun urlInformation(): EasytickUrlInformation

    @Subcomponent.Factory
    interface Factory {
        fun create(): EasytickUrlInformationComponent
    }
}
