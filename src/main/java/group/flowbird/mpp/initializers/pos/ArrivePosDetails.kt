/*
 * Supplies the how-to-park section for a point of sale as a vertical list of its validation steps.
 * The section is enabled only when that list exists and is non-empty.
 */
package group.flowbird.mpp.initializers.pos

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import group.flowbird.mpp.fragments.tickets.arrive.garage_details.ValidationStepsAdapter
import group.flowbird.mpp.model.pojo.map.pos.Pos
import group.flowbird.mpp.whitebranding.ui.dynamic.params.UiParams

object ArrivePosDetails: BaseOffStreetDetails() {

    /**
     * A null anywhere in the chain compares unequal to false, so it also disables the section.
     */
    override fun isHowToParkEnabled(pos: Pos): Boolean = pos.parkingData?.validation?.validation_steps?.isNullOrEmpty() == false

    override fun getHowToParkView(context: Context, pos: Pos, uiParams: UiParams): RecyclerView {
        return RecyclerView(context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            layoutManager = LinearLayoutManager(context)
            // The !! chain relies on isHowToParkEnabled having returned true first. ArrayList
            // copies the steps for the adapter.
            adapter = ValidationStepsAdapter(context, ArrayList(pos.parkingData!!.validation!!.validation_steps))
        }
    }
}
