package group.flowbird.mpp.translation.model

import android.content.Context
import android.util.AttributeSet

/**
 * Single-line text field of the layouts: the branded font and the translated hint of
 * [BaseAppCompatEditText].
 */
open class MEditText : BaseAppCompatEditText {

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)
}
