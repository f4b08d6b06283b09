package group.flowbird.transit.fragment.params

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import group.flowbird.transit.customview.ParameterCommonView
import lordeno.response.model.Parameters

/**
 * A parameter whose value is one of the values its options list (code to label). A tap on the
 * parameter opens or closes the list; a tap on a value picks it and closes the list.
 */
class ListParam(
    context: Context,
    parameter: Parameters,
    private val values: Map<String, String>,
    onValueChanged: (code: String, value: String) -> Unit,
) : ParameterCommonView(context, parameter, onValueChanged) {

    private val entries = values.entries.toList()

    private val list = RecyclerView(context).apply {
        layoutManager = LinearLayoutManager(context)
        adapter = TypeAdapter()
        visibility = View.GONE
    }

    init {
        value?.let(values::get)?.let(::show)
        addView(list)
        setOnClickListener { onParamClick(this, it) }
    }

    private fun select(position: Int) {
        val (code, label) = entries[position]
        setValue(code, label)
        list.adapter?.notifyDataSetChanged()
        list.visibility = View.GONE
    }

    /** One value of the list: a radio mark and its label. */
    class ListTypeViewHolder(val param: ListParam, itemView: LinearLayout) : RecyclerView.ViewHolder(itemView) {
        val radioButton = RadioButton(itemView.context)
        val label = TextView(itemView.context)

        init {
            itemView.addView(radioButton)
            itemView.addView(label)
            itemView.setOnClickListener { onTypeSelected(this, it) }
            radioButton.setOnClickListener { onTypeAction(this, it) }
        }

        companion object {
            /** A tap on the row picks its value. */
            @JvmStatic
            fun onTypeSelected(holder: ListTypeViewHolder, view: View) {
                holder.adapterPosition.takeIf { it != RecyclerView.NO_POSITION }?.let(holder.param::select)
            }

            /** The radio mark does what a tap on its row does. */
            @JvmStatic
            fun onTypeAction(holder: ListTypeViewHolder, view: View) {
                holder.itemView.performClick()
            }
        }
    }

    private inner class TypeAdapter : RecyclerView.Adapter<ListTypeViewHolder>() {
        override fun getItemCount() = entries.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            ListTypeViewHolder(this@ListParam, LinearLayout(parent.context))

        override fun onBindViewHolder(holder: ListTypeViewHolder, position: Int) {
            holder.label.text = entries[position].value
            holder.radioButton.isChecked = entries[position].key == value
        }
    }

    companion object {
        /** Opens or closes the list of values, or tells the value when it can't be edited. */
        @JvmStatic
        fun onParamClick(param: ListParam, view: View) {
            if (!param.parameter.isEditable) return param.showValueDialog()
            param.list.visibility = if (param.list.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }
    }
}
