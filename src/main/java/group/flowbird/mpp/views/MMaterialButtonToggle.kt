package group.flowbird.mpp.views

import android.content.Context
import android.util.AttributeSet
import group.flowbird.mpp.ApplicationParkeon

/**
 * A translated, branded material button that stays checked or unchecked when tapped (one choice
 * among the buttons of a toggle group).
 */
class MMaterialButtonToggle @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = com.google.android.material.R.attr.materialButtonOutlinedStyle
) : MMaterialButton(context, attrs, defStyle) {

    init {
        ApplicationParkeon.rootComponent?.inject(this)
        isCheckable = true
    }
}
