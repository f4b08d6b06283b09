/*
 * Draws a row of maxLength digit boxes and lays a transparent EditText over them that holds the
 * real code. A TextWatcher on that field copies each character into its box. It then calls the
 * listener with the code and whether the code has maxLength digits. setText goes through the same
 * field, so it updates the boxes and the listener as well. A tap on the view focuses the field and
 * then, in a posted step, asks for the keyboard.
 */
package group.flowbird.mpp.views

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.setMargins

/**
 * Entry of a numeric verification code: one box a digit over a hidden edit field that takes the
 * typing. The listener hears the code and whether it is complete after each change.
 */
class CodeEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    /** The number of digits of a code. */
    val maxLength: Int = attrs?.getAttributeIntValue(ANDROID_NS, "maxLength", DEFAULT_LENGTH) ?: DEFAULT_LENGTH

    /** The field that holds the typed code. */
    val editCodeReal: EditText = EditText(context).apply {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        inputType = InputType.TYPE_CLASS_NUMBER
        // The filter holds both typing and setText to maxLength characters, so no character falls
        // beyond the last box.
        filters = arrayOf(InputFilter.LengthFilter(maxLength))
        isCursorVisible = false
        // Transparent text and no background leave only the boxes' digits visible, while the field
        // still takes the input.
        setTextColor(Color.TRANSPARENT)
        background = null
    }

    private val boxes: List<TextView>

    private var onCodeChangedListener: ((Pair<String, Boolean>) -> Unit)? = null

    val text: Editable?
        get() = editCodeReal.text

    init {
        val row = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER
        }
        // This is 4 dp in pixels. At a density of 2 it gives 8 px of margin and a 4 px box border.
        val margin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, resources.displayMetrics).toInt()
        boxes = List(maxLength) {
            TextView(context).apply {
                // Zero width with a weight of 1 shares the row's width equally among the boxes.
                layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f).apply { setMargins(margin) }
                gravity = Gravity.CENTER
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 24f)
                background = GradientDrawable().apply { setStroke(margin / 2, Color.GRAY) }
                row.addView(this)
            }
        }
        addView(row)
        // Added after the row, the field lies on top of the boxes and covers them.
        addView(editCodeReal)
        editCodeReal.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                val code = s?.toString().orEmpty()
                // Boxes past the code's length are cleared. With maxLength 6 and "123" typed, the
                // boxes show 1, 2 and 3 and then three blanks, and the listener gets ("123",
                // false).
                boxes.forEachIndexed { index, box -> box.text = code.getOrNull(index)?.toString() ?: "" }
                onCodeChangedListener?.invoke(code to (code.length == maxLength))
            }
        })
        setOnClickListener { onViewClick(this, it) }
    }

    fun setText(text: CharSequence?) {
        editCodeReal.setText(text)
        // Puts the cursor after the last character, so further typing appends to the code.
        editCodeReal.setSelection(editCodeReal.length())
    }

    fun setOnCodeChangedListener(listener: (Pair<String, Boolean>) -> Unit) {
        onCodeChangedListener = listener
    }

    companion object {
        private const val ANDROID_NS = "http://schemas.android.com/apk/res/android"
        private const val DEFAULT_LENGTH = 6

        /** A tap anywhere on the boxes moves the typing to the code field. */
        @JvmStatic
        fun onViewClick(codeEditText: CodeEditText, view: View) {
            codeEditText.editCodeReal.requestFocus()
            // The keyboard request is posted so that it runs after the focus change has taken
            // place.
            codeEditText.post { runPostedAction(codeEditText) }
        }

        /** Shows the keyboard for the code field once it has the focus. */
        @JvmStatic
        fun runPostedAction(codeEditText: CodeEditText) {
            val imm = codeEditText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            // If the service is not an InputMethodManager, the cast gives null and no keyboard is
            // requested.
            imm?.showSoftInput(codeEditText.editCodeReal, InputMethodManager.SHOW_IMPLICIT)
        }
    }
}
