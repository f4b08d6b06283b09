/*
 * Colors the bookmark edit screen: the bookmark input's start icon and text, the floating button,
 * and the reminder period action text. The binding is cast without a check, so it must be a
 * BookmarkEditFragmentBinding.
 */
package group.flowbird.mpp.whitebranding.ui.dynamic.setters.fragment

import android.content.res.ColorStateList
import androidx.viewbinding.ViewBinding
import group.flowbird.mpp.databinding.BookmarkEditFragmentBinding
import group.flowbird.mpp.whitebranding.ui.dynamic.params.UiParams
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyMainThemeButtonBackground
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTextColor

class BookmarkEditFragmentSetter : FragmentUiParamsBehaviour {

    override fun setParams(binding: ViewBinding?, uiParams: UiParams) {
        (binding as BookmarkEditFragmentBinding).let { bookmarkEditFragmentBinding ->
            with(bookmarkEditFragmentBinding){
                bookmarkEdit.run {
                    // ColorStateList.valueOf maps every state to one color, so the icon tint stays
                    // the same when the field is focused or pressed.
                    setStartIconTintList(ColorStateList.valueOf(uiParams.primaryIcon100))
                    // If there is no inner EditText, the text color step is skipped.
                    editText?.let {
                        it.setTextColor(uiParams.black100)
                    }
                }
                floatingBottomButton.root.run {
                    applyMainThemeButtonBackground(uiParams)
                    applyTextColor(uiParams.primaryButton100)
                }
                with(bookmarkEditFragmentBinding) {
                    reminderPeriodField.actionTextView.applyTextColor(uiParams.textActionColor)
                }
            }
        }
    }
}
