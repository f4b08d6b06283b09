package lordeno.response.model

/**
 * How a service is laid out; CITY services are grouped by their label.
 */
enum class LayoutType {
    CITY;

    companion object {
        fun from(value: String?): LayoutType? = values().firstOrNull { it.name == value }
    }
}
