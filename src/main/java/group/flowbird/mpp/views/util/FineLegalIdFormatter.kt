/*
 * Splits a legal id after its 14-character city prefix. When the prefix is wanted, it returns the
 * prefix, partsSeparator (a newline by default) and the digit-grouped rest; otherwise it returns
 * the rest without formatting. Ids of 14 characters or fewer come back unchanged either way.
 */
package group.flowbird.mpp.views.util

class FineLegalIdFormatter(private val partsSeparator: String = "\n") {
    companion object {
        const val CITY_PREFIX_LENGTH = 14
    }

    fun format(inputString: String, isNeedCityPrefix: Boolean = true): String {
        var formattedLegalId = inputString
        if (isNeedCityPrefix) {
            if (inputString.length > CITY_PREFIX_LENGTH) {
                formattedLegalId =
                    inputString.take(CITY_PREFIX_LENGTH) +
                            partsSeparator +
                        FineLegalIdLastPartFormatter().locateSpaces(
                            inputString.substring(
                                CITY_PREFIX_LENGTH,
                                inputString.length
                            )
                        )
            }
            return formattedLegalId
        } else {
            return if (inputString.length > CITY_PREFIX_LENGTH) inputString.substring(CITY_PREFIX_LENGTH) else inputString
        }
    }
}
