/*
 * Shows an AlertDialog single-choice list over businessObjects and writes the tapped item back to
 * selectedValue. Row labels are built from getValueText, which subclasses supply, and the checked
 * row is found with indexOf on the current value. Row 0 is a null entry put in by the
 * businessObjects setter and shown with the emptyValueTextResId text, so choosing it sets the
 * selection to null. SingleChoiceAdapter tints each row's start drawable with mainColor when that
 * is non-zero.
 */
package group.flowbird.mpp.ticketSearch

import android.content.Context
import android.content.DialogInterface
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.CheckedTextView
import androidx.appcompat.app.AlertDialog
import androidx.core.graphics.drawable.DrawableCompat
import group.flowbird.mpp.R
import group.flowbird.mpp.translation.model.getTranslatedText

abstract class ListPickInputField<Value> @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) :
    PickValueInputField<Value>(context, attrs, defStyleAttr, defStyleRes) {

    // Index 0 is always the empty entry inserted on assignment
    var businessObjects: ArrayList<Value?> = ArrayList()
        set(objectsList) {
            // The list passed in is changed in place: null is inserted at its front, so a list of
            // 3 values becomes 4, with the values at indices 1 to 3.
            field = objectsList
            field.add(
                0,
                null
            )
        }
    var mainColor = 0

    private fun selectedIndex(): Int {
        // indexOf compares with equals, so a null selection matches index 0, and a value not in
        // the list gives -1, which leaves no row checked.
        return businessObjects.indexOf(selectedValue)
    }

    private fun buildItemLabels(): Array<CharSequence?> {
        val resList: ArrayList<CharSequence?> = ArrayList()
        for (i in businessObjects.indices) {
            val label = if (i == 0) {
                context.getTranslatedText(
                    emptyValueTextResId
                ).toString()
            } else {
                // A null past index 0 gets an empty label, and a null from getValueText falls back
                // to the empty-entry text.
                businessObjects[i]?.let {
                    getValueText(it)
                        ?: context.getTranslatedText(emptyValueTextResId).toString()
                } ?: ""
            }
            resList.add(label)
        }

        return resList.toTypedArray()
    }


    private fun selectItemAt(di: DialogInterface, i: Int) {
        selectedValue = businessObjects[i]
        di.dismiss()
    }

    override fun showPickDialog() {
        val itemDataArray = buildItemLabels()
        val checkedItem = selectedIndex()
        AlertDialog.Builder(context)
            .setTitle(valueName)
            .setSingleChoiceItems(
                SingleChoiceAdapter(
                    context,
                    R.layout.select_dialog_singlechoice_picker,
                    R.id.text1,
                    itemDataArray,
                    mainColor
                ),
                checkedItem
            ) { di, i -> selectItemAt(di, i) }
            .show()
    }

    class SingleChoiceAdapter<T>(context: Context,
                                 layoutId: Int,
                                 val textViewId: Int,
                                 titles: Array<T>,
                                 val color: Int ) :
        ArrayAdapter<T>(context, layoutId, textViewId, titles) {
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val itemView = super.getView(position, convertView, parent)
            // Zero means no colour was set, so the row keeps its default drawable.
            if(color != 0) {
                val textView: CheckedTextView = itemView.findViewById(textViewId) ?: return itemView
                var drawables = textView.compoundDrawablesRelative
                // Index 0 of compoundDrawablesRelative is the start drawable; it is wrapped,
                // tinted and given the old bounds, because setCompoundDrawablesRelative does not
                // set bounds itself.
                drawables[0]?.let {
                    var wrappedDrawable = DrawableCompat.wrap(it)
                    DrawableCompat.setTint(wrappedDrawable, color)
                    wrappedDrawable.bounds = it.bounds
                    drawables[0] = wrappedDrawable
                    textView.setCompoundDrawablesRelative(drawables[0], drawables[1], drawables[2], drawables[3])
                }
            }
            return itemView
        }
    }

    fun setColor(color: Int){
        mainColor = color
    }

    companion object {
        /** A choice in the pick dialog, dispatched through ListPickDialogClickListener. */
        @JvmStatic
        fun onPickDialogClick(field: ListPickInputField<*>, dialog: DialogInterface, which: Int) = field.selectItemAt(dialog, which)
    }
}
