/*
 * Formats a list of strings as a bracketed, quoted list, and strips digit characters from strings.
 */
package utils

import kotlin.collections.joinToString

fun List<String>.parameterValuesToString(): String? {
    // An empty list gives null rather than "[]".
    if (isEmpty()) return null
    return joinToString(separator = ",", prefix = "[", postfix = "]", transform = { "\"$it\"" })
}

fun String.removeNumbers(): String = buildString {
    for (char in this@removeNumbers) {
        if (!char.isDigit())
            append(char)
    }
}
