/*
 * A Dagger subcomponent that hands out ConfirmationPriceInformation and is created through its
 * no-argument Factory.
 */
package group.flowbird.transit.di

import dagger.Subcomponent
import group.flowbird.transit.component.ConfirmationPriceInformation

@Subcomponent
interface PriceInformationComponent {

    fun priceInformation(): ConfirmationPriceInformation

    @Subcomponent.Factory
    interface Factory {
        fun create(): PriceInformationComponent
    }
}
