package group.flowbird.mpp.model.pojo.map

/**
 * This component value represents a component of the formatted address.
 */
data class AddressComponent (

    /** The full text description or name of the address component.  */
    val long_name: String,

    /** An abbreviated textual name for the address component.  */
    val short_name: String,

    /**
     * An array indicating the type of the address component.
     */
    val types: List<String>
)
