/*
 * Shows one car history entry as a row with its plate and its assignment date. The date is parsed
 * from its string, moved to the entry's time zone and formatted with the row's context.
 */
package group.flowbird.mpp.fragments.tickets.history.ticketDetails

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import group.flowbird.mpp.R
import group.flowbird.mpp.model.customer.CarHistory
import group.flowbird.mpp.utils.getCustomDateTypeOne
import group.flowbird.mpp.utils.getDateFromString
import group.flowbird.mpp.utils.utcToOffset
import java.time.ZoneId
import kotlinx.android.extensions.LayoutContainer

class CarUpdateViewHolder(view: View)  :
    RecyclerView.ViewHolder(view), LayoutContainer {


    private val plateText:TextView = view.findViewById(R.id.vehicle_plate_text)
    private val dateText:TextView = view.findViewById(R.id.date_text)

    override val containerView: View
        get() = itemView

    fun bind(item: CarHistory) {

        plateText.text = item.car?.plate

        // A missing plate or an unparsable date leaves the matching text empty instead of failing
        // the bind.
        dateText.text = item.mAssignedDate.getDateFromString()?.let {
            it.utcToOffset(ZoneId.of(item.timezone))?.getCustomDateTypeOne(context = itemView.context)
        }

    }

}
