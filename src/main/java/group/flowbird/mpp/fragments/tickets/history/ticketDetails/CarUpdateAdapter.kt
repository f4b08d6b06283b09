/*
 * Shows a fixed list of car history entries in a RecyclerView. Each row inflates the vehicle
 * ticket-details layout into a CarUpdateViewHolder, and binding passes the entry at that position
 * to the holder's bind. The list is never changed here, so the item count is always its size.
 */
package group.flowbird.mpp.fragments.tickets.history.ticketDetails

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import group.flowbird.mpp.R
import group.flowbird.mpp.model.customer.CarHistory

class CarUpdateAdapter (private val cars: List<CarHistory>):
    RecyclerView.Adapter<CarUpdateViewHolder>() {
    override fun getItemCount() = cars.size

    override fun onBindViewHolder(holder: CarUpdateViewHolder, position: Int) {
        cars[position].let {
            holder.bind(it)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CarUpdateViewHolder =
        LayoutInflater.from(parent.context).inflate(
            R.layout.item_vehicle_ticket_details,
            parent,
            false
        ).let { CarUpdateViewHolder(it) }
}
