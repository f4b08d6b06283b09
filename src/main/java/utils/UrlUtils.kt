/*
 * Pulls the query string, or the value of one named parameter, out of a URL.
 */
package utils

import kotlin.text.substringAfter

fun String.getQueryPartFromUrl(): String {
    return this.substringAfter("?")
}

fun String.parseUrlQueryParameterByName(parameterName: String): String {
    // If the name is absent, the result is an empty string.
    var result = this.substringAfter("$parameterName=", "")
    // Cuts at the first '&', so "a=1&b=2" gives "1" for "a".
    for (index in result.indices) {
        if (result[index] == '&') {
            result = result.substring(0, index)
            break
        }
    }
    return result
}
