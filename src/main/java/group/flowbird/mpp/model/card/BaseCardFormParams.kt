package group.flowbird.mpp.model.card

import java.io.Serializable

/**
 * Base of the bodies a card form is opened with, such as PayEx's verify request.
 */
abstract class BaseCardFormParams : Serializable
