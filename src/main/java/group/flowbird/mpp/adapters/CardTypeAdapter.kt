/*
 * Shows a fixed list of card types in a RecyclerView, one text row each. The adapter creates
 * holders that carry the selection callback. Each bind writes the type's name into the row and
 * attaches a click listener for that type, which goes through the holder's static
 * onCardTypeClicked to the callback.
 */
package group.flowbird.mpp.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import group.flowbird.mpp.enumeration.CardType

/**
 * Lists the card types that a payment provider accepts, by name; a tap hands the type to
 * [onCardTypeSelected].
 */
class CardTypeAdapter(
    private val cardTypes: List<CardType>,
    private val onCardTypeSelected: (CardType) -> Unit
) : RecyclerView.Adapter<CardTypeAdapter.ViewHolder>() {

    /**
     * Uses the platform's one-line list item, whose TextView has the id text1 that ViewHolder
     * looks up.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(
            LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false),
            onCardTypeSelected
        )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) = holder.bind(cardTypes[position])

    override fun getItemCount(): Int = cardTypes.size

    class ViewHolder(view: View, private val onCardTypeSelected: (CardType) -> Unit) : RecyclerView.ViewHolder(view) {

        private val name: TextView = view.findViewById(android.R.id.text1)

        fun bind(cardType: CardType) {
            name.text = cardType.displayName
            // Set again on every bind because holders are reused: the listener has to carry the
            // type now at this position, not the type from an earlier bind.
            itemView.setOnClickListener { onCardTypeClicked(this, cardType, it) }
        }

        companion object {
            @JvmStatic
            fun onCardTypeClicked(holder: ViewHolder, cardType: CardType, view: View) {
                holder.onCardTypeSelected(cardType)
            }
        }
    }
}
