/*
 * Progress dialog whose title text goes into a cached tvTitle view. A null title falls back to the
 * translated loading string, and a resource id is translated before use.
 */
package group.flowbird.mpp.dialogs

import android.app.Dialog
import android.content.Context
import android.widget.TextView
import group.flowbird.mpp.R
import group.flowbird.mpp.translation.model.DynamicViewUtils

class DotProgressDialog(context: Context) : Dialog(context) {

    private var titleView: TextView? = null

    /**
     * If the view isn't found, null is not cached and the lookup repeats on the next call.
     */
    private val titleViewLazy
        get() = titleView ?: findViewById<TextView>(R.id.tvTitle).also { titleView = it }

    override fun setTitle(titleId: Int) {
        setTitle(DynamicViewUtils.getTranslatedText(context, titleId, null))
    }

    override fun setTitle(title: CharSequence?) {
        titleViewLazy?.text =
            title ?: DynamicViewUtils.getTranslatedText(context, R.string.general_loading, null)
    }

    companion object
}
