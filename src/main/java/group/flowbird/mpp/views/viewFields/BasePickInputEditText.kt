/*
 * Turns an edit text into a read-only picker that opens a single-choice dialog instead of taking
 * typed input. Each layout pass makes the field unfocusable and installs a touch listener, and a
 * finger lift shows a dialog over listOfSelection. Subclasses supply the row titles and decide how
 * a chosen value becomes text. Choosing a row stores the value and index, notifies the selection
 * listener, closes the dialog and clears any error. Cancelling the dialog only notifies the cancel
 * listener.
 */
package group.flowbird.mpp.views.viewFields

import android.content.Context
import android.content.DialogInterface
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import androidx.appcompat.app.AlertDialog

import group.flowbird.mpp.R
import group.flowbird.mpp.ticketSearch.ListPickInputField
import group.flowbird.mpp.translation.model.MEditText

abstract class BasePickInputEditText<Value> : MEditText {

    var listOfSelection: Array<Value>? = null

    /**
     * The JvmName annotations keep this property's accessors from clashing with the explicit
     * getSelectedValue and setOnSelectionListener functions below. Assigning the value also
     * updates the displayed text through setSelectedText.
     */
    @get:JvmName("selectedValueValue")
    var selectedValue: Value? = null
        set(value) {
            field = value
            setSelectedText(value)
        }
    @set:JvmName("onSelectionListenerValue")
    var onSelectionListener: OnBaseSelectionListener<Value>? = null
    private var cancelListener: OnCancelSelectListener? = null

    /**
     * Stays at -1 until a dialog row is chosen; assigning selectedValue directly does not change
     * it.
     */
    var selectedIndex = -1

    var mainColor = 0

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )

    fun getSelectedValue(): Value? = selectedValue

    fun setOnSelectionListener(listener: OnBaseSelectionListener<Value>?) {
        onSelectionListener = listener
    }

    fun setOnCancelSelectListener(onCancelSelectListener: OnCancelSelectListener) {
        cancelListener = onCancelSelectListener
    }

    private fun setupTouchListener() {
        setOnTouchListener { view, event -> handleTouch(view, event) }
    }

    /**
     * Returning true consumes every touch event, so the keyboard and cursor never appear; only
     * ACTION_UP opens the dialog.
     */
    private fun handleTouch(view: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            showPickerDialog()
        }
        return true
    }

    private fun disableFocus() {
        isFocusable = false
        isFocusableInTouchMode = false
    }

    private fun showPickerDialog() {
        val hint = hint
        val list = listOfSelection
        // With no list set, touching does nothing.
        if (list != null) {
            val items = getListOfTitles(list)

            AlertDialog.Builder(context).setTitle(hint).setSingleChoiceItems(
                ListPickInputField.SingleChoiceAdapter(
                    context,
                    R.layout.select_dialog_singlechoice_picker,
                    R.id.text1,
                    items,
                    mainColor
                ),
                list.indexOf(selectedValue)
            ) { dialogInterface: DialogInterface, which: Int ->
                onItemSelected(
                    list,
                    dialogInterface,
                    which
                )
            }.setOnCancelListener { dialogInterface -> onDialogCanceled(dialogInterface) }.show()
        }
    }

    private fun onItemSelected(list: Array<Value>, dialogInterface: DialogInterface, which: Int) {
        // If which is out of range, the previous value and index stay, and the listener below
        // still receives that previous value.
        try {
            selectedValue = list[which]
            selectedIndex = which
        } catch (ignored: IndexOutOfBoundsException) {
        }

        onSelectionListener?.onSelect(selectedValue)

        dialogInterface.dismiss()
        setError(null)
    }

    private fun onDialogCanceled(dialogInterface: DialogInterface) {
        cancelListener?.onCancelSelect()
    }


    /**
     * Focus and the touch listener are set here rather than in the constructors, and again on
     * every layout pass.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        disableFocus()
        setupTouchListener()
    }

    protected abstract fun setSelectedText(value: Value?)

    protected abstract fun getListOfTitles(values: Array<Value>): Array<String?>


    fun interface OnBaseSelectionListener<Value> {
        fun onSelect(value: Value?)
    }

    fun interface OnCancelSelectListener {
        fun onCancelSelect()
    }
}
