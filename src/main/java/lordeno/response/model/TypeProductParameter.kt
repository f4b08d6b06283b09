package lordeno.response.model

/**
 * The kind of value a product parameter takes. A BINARY parameter's value is a file path that
 * is uploaded to the third party before distribution.
 */
enum class TypeProductParameter {
    TEXT,
    BINARY;

    companion object {
        fun from(value: String?): TypeProductParameter? = values().firstOrNull { it.name == value }
    }
}
