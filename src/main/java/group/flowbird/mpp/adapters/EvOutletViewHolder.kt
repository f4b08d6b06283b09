/*
 * Fills one row of a charging point's outlet list. bind joins the parts of the point that are
 * present into the row text and picks the text colour and enabled state from its availability. It
 * then sets a ChargingClickListener built from this holder and the point, while
 * onChargingPointClick passes a point to the holder's onPick.
 */
package group.flowbird.mpp.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.callback.ChargingClickListener
import group.flowbird.mpp.R
import group.flowbird.mpp.activities.AbstractActivity
import group.flowbird.mpp.model.pojo.map.pos.ChargingPoint
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTextColor
import java.math.BigDecimal

/**
 * The row of one outlet of a charging point: its name, connector and power, and "Free" when it
 * can take a charge. A tap on a free outlet hands it to [onPick].
 */
class EvOutletViewHolder(
    parent: ViewGroup,
    private val onPick: (ChargingPoint) -> Unit,
) : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.ev_outlet_item, parent, false)) {

    fun bind(activity: AbstractActivity, chargingPoint: ChargingPoint) {
        // stripTrailingZeros followed by toPlainString turns 22.0 into "22 kW" and 220 into "220
        // kW", where toString would print 2.2E+2; a null power drops this part.
        val power = chargingPoint.power?.let { "${BigDecimal(it).stripTrailingZeros().toPlainString()} kW" }
        val free = activity.getTranslatedString(R.string.general_free).takeIf { chargingPoint.isAvailable }
        (itemView as TextView).apply {
            // Null parts are left out, so a point named A1 with no connector type, 22 kW of power
            // and no availability reads "A1 · 22 kW".
            text = listOfNotNull(chargingPoint.name, chargingPoint.connectorType, power, free).joinToString(" · ")
            applyTextColor(if (chargingPoint.isAvailable) activity.uiParams.black100 else activity.uiParams.black50)
        }
        itemView.isEnabled = chargingPoint.isAvailable
        itemView.setOnClickListener(ChargingClickListener(1, this, chargingPoint))
    }

    companion object {
        @JvmStatic
        fun onChargingPointClick(holder: EvOutletViewHolder, chargingPoint: ChargingPoint, view: View) = holder.onPick(chargingPoint)
    }
}
