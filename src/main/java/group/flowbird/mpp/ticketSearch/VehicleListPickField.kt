/*
 * Makes a list-pick field whose values are Car objects, showing each one by its plate.
 */
package group.flowbird.mpp.ticketSearch

import android.content.Context
import android.util.AttributeSet
import group.flowbird.mpp.model.pojo.searchFields.Car

class VehicleListPickField @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : ListPickInputField<Car>(context, attrs, defStyleAttr, defStyleRes) {
    /**
     * The return type is narrowed to non-null, so a chosen car always shows its plate.
     */
    public override fun getValueText(value: Car): String {
        return value.plate
    }
}
