/*
 * String helpers that split a file path into its name and extension, and that build a new file
 * name from the current time.
 */
package utils

import lordeno.domain.time.CurrentTimeProvider

@Suppress("UnsafeCallOnNullableType")
fun String.getFileNameFromFilePath(): String = getFileNameWithExtensionFromFilePath().run {
    substringBeforeLast('.')
}

@Suppress("UnsafeCallOnNullableType")
fun String.getFileNameWithExtensionFromFilePath(): String = substringAfterLast('/').let { fileNameWithExtension ->
    fileNameWithExtension.ifEmpty { substringAfterLast('\\') }
}

fun String.getFileExtension() = if (contains('.')) {
    // Takes the text after the last dot, so "a.tar.gz" gives "gz".
    substring(startIndex = this.indexOfLast { it == '.' } + 1)
} else {
    ""
}

/**
 * For example, "/x/photo.jpg" at epoch second 42 gives "42.jpg". A path with an empty file name
 * gives an empty string.
 */
fun String.createMWalletFileNameFromOriginPath(currentTimeProvider: CurrentTimeProvider): String = getFileNameWithExtensionFromFilePath()
    .takeIf(String::isNotEmpty)
    ?.let { fileNameWithExtension ->
        StringBuilder().run {
            append(currentTimeProvider.currentEpochSeconds)
            fileNameWithExtension.getFileExtension().let {
                append(if (it.isNotEmpty()) ".$it" else "")
            }
            toString()
        }
    } ?: ""
