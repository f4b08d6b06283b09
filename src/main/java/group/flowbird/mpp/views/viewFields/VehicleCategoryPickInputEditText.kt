/*
 * Non-editable picker field for a vehicle category. It inflates its own layout, defaults to car,
 * and shows the chosen category's translated label and tinted icon. Its inner edit text is made
 * unfocusable and turns lifted touches into clicks. Click listeners set on the layout are
 * forwarded to that edit text, so a tap on the field reaches the caller's handler.
 */
package group.flowbird.mpp.views.viewFields

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import group.flowbird.mpp.R
import group.flowbird.mpp.fragments.vehicles.VehicleCategory
import group.flowbird.mpp.translation.model.DynamicViewUtils
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTintColorOnDrawable

class VehicleCategoryPickInputEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : MTextInputLayout(context, attrs) {
    init {
        LayoutInflater.from(context).inflate(R.layout.view_vehicle_category_picker, this, true)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        editText?.let { editText ->
            selectedValue = VehicleCategory.CAR
            editText.isFocusable = false
            editText.isFocusableInTouchMode = false
            // The field is not focusable, so a released touch is turned into a click
            editText.setOnTouchListener { view, event -> onTouch(view, event) }
        }
    }

    /**
     * The listener goes only to the edit text, not to the layout itself, and is dropped if the
     * edit text does not exist yet.
     */
    override fun setOnClickListener(onClick: OnClickListener?) {
        editText?.setOnClickListener(onClick)
    }

    var selectedValue: VehicleCategory = VehicleCategory.CAR
        set(value) {
            field = value
            // Before inflation finishes editText is null, so only the start icon changes.
            editText?.let { editText ->
                editText.setText(
                    DynamicViewUtils.getTranslatedText(
                        value.categoryLabelId,
                        context.getString(value.categoryLabelId)
                    )
                )
            }
            setStartIconDrawable(value.categoryIconId)
            startIconDrawable?.applyTintColorOnDrawable(uiParams.primaryIcon100)
        }

    companion object {
        /** The edit text's touches, also dispatched through PickInputTouchListener. */
        @JvmStatic
        fun onTouch(view: View, event: MotionEvent): Boolean {
            // Every touch is consumed, so the edit text's default handling never runs. Only
            // ACTION_UP produces a click, which gives exactly one click per tap.
            if (event.action == MotionEvent.ACTION_UP) {
                view.performClick()
            }
            return true
        }
    }
}
