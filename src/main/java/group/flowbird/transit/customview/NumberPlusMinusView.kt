/*
 * A counter the user steps with two buttons: each tap goes through onStepButtonClick, which adds
 * or subtracts step from value, and value's setter clamps the result into [min, max], writes it
 * into the amount text and reports it to onValueChanged. min, max and step are plain fields read
 * at each tap, so set them before the user taps.
 */
package group.flowbird.transit.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import group.flowbird.mpp.R
import group.flowbird.mpp.databinding.NumberPlusMinusViewBinding

/**
 * A number the user steps up and down with two buttons, kept between [min] and [max].
 */
class NumberPlusMinusView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = NumberPlusMinusViewBinding.inflate(LayoutInflater.from(context), this, true)

    var min = 0

    var max = Int.MAX_VALUE

    var step = 1

    var onValueChanged: ((Int) -> Unit)? = null

    var value = 0
        set(newValue) {
            // Clamps each write: with min 1 and max 5, value 5 plus step 1 gives 6, stored as 5.
            // coerceIn throws if min is greater than max.
            field = newValue.coerceIn(min, max)
            binding.tvAmount.setText(field.toString())
            // Runs on every write, even when the clamped value equals the old one.
            onValueChanged?.invoke(field)
        }

    init {
        binding.tvAmount.setText(value.toString())
        binding.btnDecreaseNumber.setOnClickListener { onStepButtonClick(this, it) }
        binding.btnIncreaseNumber.setOnClickListener { onStepButtonClick(this, it) }
    }

    fun setTitle(title: CharSequence?) {
        binding.viewTitle.text = title
    }

    companion object {
        @JvmStatic
        fun onStepButtonClick(view: NumberPlusMinusView, button: View) {
            // Any button other than the increase one counts as decrease: value 0 with step 1 gives
            // -1, clamped to min 0.
            view.value += if (button.id == R.id.btn_increase_number) view.step else -view.step
        }
    }
}
