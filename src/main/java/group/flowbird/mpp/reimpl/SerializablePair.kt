package group.flowbird.mpp.reimpl

import java.io.Serializable

/**
 * A name and value pair of a payment form that survives being put in a Bundle.
 */
data class SerializablePair(val first: String?, val second: String?) : Serializable
