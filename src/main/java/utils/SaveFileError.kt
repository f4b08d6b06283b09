/*
 * Failure case of SaveFileResult, carrying a message.
 */
package utils

class SaveFileError(val message: String) : SaveFileResult()
