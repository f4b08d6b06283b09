package group.flowbird.transit.viewmodel

/**
 * Ends the adding of a card at a third-party payment page, once the page has answered.
 */
open class ThirdPartyCreditCardViewModel : CreateBasketViewModel()
