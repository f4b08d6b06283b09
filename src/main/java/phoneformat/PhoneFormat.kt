package phoneformat

/**
 * Joins the calling code and the local number of a phone field: ("+33", "612345678") gives
 * "+33612345678".
 */
fun concatenate(value: String, part1: String): String = "$value$part1"
