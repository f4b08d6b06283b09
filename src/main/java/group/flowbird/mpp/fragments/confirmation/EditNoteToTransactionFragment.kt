/*
 * Lets the user write, change or remove the free-text note attached to one order. The arguments
 * built by createArguments supply the order id and the current note, and onViewCreated fills the
 * input field and wires up the save and delete buttons. Save compares the field with the stored
 * note, then either goes back, deletes the note or sends the new text through Rest. A successful
 * call updates the stored note, the account repository's confirmation and note stream, notifies
 * ON_NOTE_UPDATED listeners with the order id, and goes back.
 */
package group.flowbird.mpp.fragments.confirmation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import group.flowbird.mpp.R
import group.flowbird.mpp.activities.AbstractActivity
import group.flowbird.mpp.databinding.NoteToTransactionFragmentBinding
import group.flowbird.mpp.fragments.account.HeaderAbstractFragment
import group.flowbird.mpp.model.order.Note
import group.flowbird.mpp.rest.Rest
import group.flowbird.mpp.utils.NotificationCenter
import group.flowbird.mpp.utils.errorManagement.ParkeonApiError
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyMainThemeButtonBackground
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTextColor
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * trackScreenNameResId defaults to null, and the header reuses the note prompt string.
 */
class EditNoteToTransactionFragment(override val trackScreenNameResId: Int? = null) : HeaderAbstractFragment() {
    override val headerStringResId = R.string.note_empty_field_message
    /**
     * Both fields are set in onCreate from the arguments. From then on, noteText holds the last
     * note known to be stored on the server, and the field is compared with it on save.
     */
    private lateinit var orderId : String
    private lateinit var noteText : String

    /**
     * This works only after initViewBinding has produced the binding, and the cast fails for any
     * other binding type.
     */
    private fun getNoteBinding() = binding as  NoteToTransactionFragmentBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // A missing order id fails at once. A missing or null note becomes an empty string,
            // which later hides the delete button.
            orderId = it.getString(ARG_ORDER_ID_FOR_NOTE) ?: throw IllegalArgumentException("No OrderId")
            noteText = it.getString(ARG_NOTE_TEXT) ?: ""
        }
    }

    override fun initViewBinding(inflater: LayoutInflater, container: ViewGroup?): NoteToTransactionFragmentBinding {
        return NoteToTransactionFragmentBinding.inflate(inflater, container, false)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // This removes whatever the parent added, so this screen shows no menu items.
        menu.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(getNoteBinding()) {
            (activity as AbstractActivity?)?.setDefaultToolbar(
                toolbar.root
            )

            setNoteText(noteText)

            noteEditDoneButton.root.background = null
            noteEditDoneButton.button.apply {
                setText(getTranslatedString(R.string.general_save))
                applyMainThemeButtonBackground(uiParams)
                setOnClickListener {
                    // Example with the stored note "Gate B": leaving it unchanged just goes back
                    // without a request, clearing it calls deleteNote, and typing "Gate C" calls
                    // saveNote("Gate C").
                    val text = this@with.noteTextInputField.editText?.text.toString()
                    if (text == noteText) {
                        activity?.onBackPressed()
                    } else if (text == "") {
                        // An emptied field removes the note
                        deleteNote()
                    } else {
                        saveNote(text)
                    }
                }
                applyTextColor(uiParams.primaryButton100)
            }

            noteEditDeleteButton.root.background = null
            // The delete button appears only for an existing note, and when it is hidden it gets
            // neither the themed background nor a click listener.
            noteEditDeleteButton.root.visibility = if (noteText.isNotEmpty()) View.VISIBLE else View.GONE
            noteEditDeleteButton.button.apply {
                setText(getTranslatedString(R.string.note_delete_button_title))
                if (noteEditDeleteButton.root.visibility == View.VISIBLE) {
                    applyMainThemeButtonBackground(uiParams)
                    setOnClickListener { deleteNote() }
                }
                applyTextColor(uiParams.primaryButton100)
            }

            // The keyboard opens with the cursor already at the end of the note set above.
            showSoftKeyboard(noteTextInputField)
        }
    }


    private fun saveNote(noteTxt: String) {
        // onResponse hides the dialog, while onFailure passes the error to onUnSuccessResponse.
        displayProgressDialog()
        Rest.createOrUpdateNote(
            orderId, Note(noteTxt)).enqueue(object : Callback<Note> {
            override fun onFailure(call: Call<Note>, t: Throwable) {
                onUnSuccessResponse(ParkeonApiError(t))
            }

            override fun onResponse(call: Call<Note>, response: Response<Note>) {
                hideProgressDialog()
                (activity)?.let { activity ->
                    if (isAdded) {
                        // The event is tracked on any response, successful or not, but only while
                        // the fragment is still attached to its activity.
                        val category = activity.resources.getString(R.string.firebase_analytics_categpry_user)
                        val action = activity.resources.getString(R.string.firebase_analytics_action_add_note_to_parking_session)
                        trackEvent(category, action, null, null)
                    }
                }
                if (response.isSuccessful) {
                    // The new text becomes the stored note locally, on the cached order
                    // confirmation if one exists, and on the note stream before listeners are
                    // notified.
                    noteText = noteTxt
                    flowbirdRepository.accountRepository.orderConfirmation?.note = noteText
                    flowbirdRepository.accountRepository.currentTransactionNote.onNext(noteText)
                    // Tell listeners that the note of this order changed
                    NotificationCenter.notify(NotificationCenter.ON_NOTE_UPDATED, orderId)
                    activity?.onBackPressed()
                } else {
                    // The HTTP status code picks the error message, and the screen stays open so
                    // the user can try again.
                    displayMessage(getApiErrorMessageResID(response.code()))
                }
            }
        })
    }

    private fun deleteNote() {
        // The field is cleared before the request is sent, so on failure it stays empty while
        // noteText still holds the old note.
        setNoteText("")
        displayProgressDialog()
        Rest.deleteNote(
            orderId).enqueue(object : Callback<Void?> {
            override fun onFailure(call: Call<Void?>, t: Throwable) {
                onUnSuccessResponse(ParkeonApiError(t))
            }

            override fun onResponse(call: Call<Void?>, response: Response<Void?>) {
                hideProgressDialog()
                if (response.isSuccessful) {
                    // This is the same bookkeeping as a successful save, with the empty string as
                    // the new note.
                    noteText = ""
                    flowbirdRepository.accountRepository.orderConfirmation?.note = noteText
                    flowbirdRepository.accountRepository.currentTransactionNote.onNext(noteText)
                    // Tell listeners that the note of this order changed
                    NotificationCenter.notify(NotificationCenter.ON_NOTE_UPDATED, orderId)
                    activity?.onBackPressed()
                } else {
                    displayMessage(getApiErrorMessageResID(response.code()))
                }
            }
        })
    }

    /**
     * The cursor moves to the end of the inserted text, so a 6-character note leaves the caret at
     * position 6.
     */
    private fun setNoteText(note: String) {
        with(getNoteBinding()) {
            noteTextInputField.editText?.setText(note)
            noteTextInputField.editText?.setSelection(note.length)
        }
    }

    companion object {
        private const val ARG_ORDER_ID_FOR_NOTE = "orderIdForNote"
        private const val ARG_NOTE_TEXT = "com.parkeon-mpp.androidapp.note_text"

        /** The delete button's click, dispatched through FragmentViewClickDispatcher. */
        @JvmStatic
        fun onViewClick(fragment: EditNoteToTransactionFragment, view: View) = fragment.deleteNote()

        @JvmStatic
        fun createArguments(orderId : String, noteTxt: String?) : Bundle{
            return Bundle().apply {
                putString(ARG_ORDER_ID_FOR_NOTE, orderId)
                putString(ARG_NOTE_TEXT, noteTxt)
            }
        }
    }
}
