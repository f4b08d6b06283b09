package utils

/**
 * Success case of SaveFileResult, carrying the saved file's path.
 */
class SaveFileSuccess(val savedFilePath: String) : SaveFileResult()
