/*
 * Converts a save flag into callbacks: true calls successCallback, false reports a fixed
 * UnknownError.
 */
package lordeno

import lordeno.response.ErrorMsg

class SaveResultHandler(
    private val successCallback: () -> Unit,
    private val errorCallback: (ErrorMsg) -> Unit
)
{
    fun onSaved(saved: Boolean)
    {
        if (saved) successCallback() else errorCallback(ErrorMsg.UnknownError("Failed to save data block"))
    }
}
