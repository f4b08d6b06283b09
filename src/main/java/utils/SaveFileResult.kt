/*
 * Sealed base for save outcomes: SaveFileSuccess and SaveFileError.
 */
package utils

sealed class SaveFileResult
