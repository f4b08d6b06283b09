package androidx.constraintlayout.utils.widget

import android.content.Context
import android.graphics.drawable.LayerDrawable
import android.util.AttributeSet

/**
 * The app's image filter view: the image and its alternative image, which the crossfade blends,
 * each take their own tint.
 */
class MImageFilterView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ImageFilterView(context, attrs, defStyleAttr) {

    /** Tints the image with [startColor] and the alternative image with [endColor]. */
    fun applyColors(startColor: Int, endColor: Int) {
        val layers = drawable as? LayerDrawable
        if (layers != null && layers.numberOfLayers > 1) {
            layers.getDrawable(0)?.setTint(startColor)
            layers.getDrawable(1)?.setTint(endColor)
        } else {
            drawable?.mutate()?.setTint(startColor)
        }
    }
}
