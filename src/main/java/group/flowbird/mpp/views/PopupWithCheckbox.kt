/*
 * Swaps in a title layout that holds a checkbox, labels it with a translated string and exposes
 * its state.
 */
package group.flowbird.mpp.views

import android.content.Context
import androidx.annotation.StringRes
import group.flowbird.mpp.R
import group.flowbird.mpp.translation.model.MCheckBox
import group.flowbird.mpp.whitebranding.ui.dynamic.params.UiParams

public class PopupWithCheckbox(
    context: Context,
    uiParams: UiParams,
    titleTextResId: Int? = null,
) : Popup(context, uiParams, titleTextResId) {
    /**
     * Assigned during superclass construction through the overridden setDefaultTitle; it has no
     * initializer, so nothing resets it afterwards.
     */
    private lateinit var checkBox: MCheckBox


    override fun getLayoutResId(): Int {
        return R.layout.inc_alert_title_checkbox
    }

    override fun setDefaultTitle(context: Context) {
        super.setDefaultTitle(context)

        checkBox = customTitleView.findViewById(R.id.checkbox)
    }

    public fun isChecked(): Boolean {
        return checkBox.isChecked
    }


    public fun setCheckBoxTitle(@StringRes labelCheckboxId: Int) {
        checkBox.text = getTranslatedString(labelCheckboxId)
    }
}
