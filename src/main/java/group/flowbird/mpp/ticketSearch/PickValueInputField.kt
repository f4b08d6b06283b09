/*
 * Provides a clickable vertical field that shows a name above a chosen value and opens a picker,
 * supplied by a subclass, when tapped. Construction reads the translated name from the layout
 * attributes, inflates both text views and shows the translated "not set" label. After that,
 * assigning selectedValue rewrites the value text through getValueText, or restores the label when
 * the value is null.
 */
package group.flowbird.mpp.ticketSearch

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import group.flowbird.mpp.R
import group.flowbird.mpp.translation.model.DynamicViewUtils
import group.flowbird.mpp.whitebranding.ui.common.UiParamsPresenter
import group.flowbird.mpp.whitebranding.ui.dynamic.params.UiParams
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTextColor

abstract class PickValueInputField<Value> @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : LinearLayout(context, attrs, defStyleAttr, defStyleRes) {

    internal var valueName: CharSequence? = null
    private lateinit var valueTextView: TextView
    private lateinit var valueNameTextView: TextView

    /**
     * The property initialiser stores null in the backing field without running this setter. When
     * getValueText or the translation lookup returns null, the text view is left empty.
     */
    open var selectedValue: Value? = null
        set(value) {
            field = value
            if (value != null) {
                valueTextView.text = getValueText(value)
            } else {
                valueTextView.text = DynamicViewUtils.getTranslatedText(context, emptyValueTextResId)
            }
        }

    fun setValueTextViewColor(color: Int) {
        applyTextColor(valueTextView, color)
    }

    init {
        readAttributes(context, attrs, defStyleAttr, defStyleRes)
        init(context)
    }

    // A getter, as the init block above reads it before any initialiser declared here has run.
    protected val emptyValueTextResId: Int
        get() = R.string.parkings_history_search_filters_not_set_label

    /**
     * Both delegates are created only after the init block has run, so neither presenter nor
     * uiParams may be read from anything the constructor calls.
     */
    private val presenter: UiParamsPresenter by lazy { UiParamsPresenter() }
    protected val uiParams: UiParams by lazy { presenter.uiParams }

    private fun readAttributes(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) {
        val typedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.PickValueInputField, defStyleAttr, defStyleRes)
        val valueName = typedArray.getText(R.styleable.PickValueInputField_valueName)
        // If the attribute is absent or attrs is null, valueName stays null and updateTexts clears
        // the name text view.
        if (valueName != null && attrs != null) {
            this.valueName = DynamicViewUtils.getTranslatedText(attrs, "valueName", valueName.toString())
        }
    }

    abstract fun showPickDialog()

    abstract fun getValueText(value: Value): String?

    private fun updateTexts() {
        valueNameTextView.text = valueName
        valueTextView.text = DynamicViewUtils.getTranslatedText(context, emptyValueTextResId)
    }

    /**
     * This is called from the init block. Changing valueName later does not refresh the name text,
     * because updateTexts is called only here.
     */
    protected fun init(context: Context) {
        orientation = VERTICAL
        inflate(context, R.layout.pick_value_field, this)
        valueTextView = findViewById(R.id.valueTextView)
        valueNameTextView = findViewById(R.id.valueNameTextView)
        isClickable = true
        isFocusable = true
        updateTexts()
        setOnClickListener { showPickDialog() }
    }

    companion object {
        /** The field's click, dispatched through com.batch.android.f0.ButtonClickListener. */
        @JvmStatic
        fun handleClick(field: PickValueInputField<*>, view: View) = field.showPickDialog()
    }
}
