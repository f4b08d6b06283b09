package lordeno.response.model.options

/**
 * Options of a date parameter: which part of a date it holds.
 */
class DateOption(jsonData: String? = null) : Options(jsonData) {
    val dateType: DateType?
        get() = DateType.values().firstOrNull { it.name == getString("dateType") }

    enum class DateType {
        DATE,
        TIME,
        DATE_TIME,
    }
}
