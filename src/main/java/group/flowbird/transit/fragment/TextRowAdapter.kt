/*
 * RecyclerView adapter that shows each string in the platform's one-line list item, then calls
 * onBind with the row view and its position.
 */
package group.flowbird.transit.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * Rows of one text each; [onBind] sets up the row view of a position.
 */
class TextRowAdapter(private val rows: List<String>, private val onBind: (View, Int) -> Unit) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false)
    ) {}

    override fun getItemCount() = rows.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder.itemView.findViewById<TextView>(android.R.id.text1).text = rows[position]
        // Runs on every bind, so listeners set here replace the ones a recycled view had for its
        // previous row.
        onBind(holder.itemView, position)
    }
}
