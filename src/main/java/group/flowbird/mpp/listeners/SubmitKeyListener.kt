package group.flowbird.mpp.listeners

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import group.flowbird.mpp.activities.SubmitFormInterface

/**
 * Sends the form when the keyboard's done, go or send action, or the enter key, is pressed in a
 * field; other actions are left to the system.
 */
class SubmitKeyListener(private val submitForm: SubmitFormInterface) : TextView.OnEditorActionListener {

    override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        val enterPressed = event != null && event.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN
        if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_GO ||
            actionId == EditorInfo.IME_ACTION_SEND || enterPressed
        ) {
            submitForm.submitForm()
            return true
        }
        return false
    }
}
