package group.flowbird.mpp.model.models

import java.io.Serializable

/**
 * Base of a provider's answer to opening its card form; the provider reads its own kind from it.
 */
abstract class CardFormRespModel : Serializable
