/*
 * Carries the progress angle of a CircularProgressView across state saving. The angle is written
 * after the base View state and read back in the same order, so the two sides must stay in step.
 */
package group.flowbird.mpp.views.circlePicker

import android.os.Parcel
import android.os.Parcelable
import android.view.View

/**
 * The saved state of [CircularProgressView]: the angle of its progress.
 */
class CircularViewSaveState : View.BaseSavedState {

    var currentProgressAngle: Float = 0f

    constructor(superState: Parcelable?) : super(superState)

    private constructor(parcel: Parcel) : super(parcel) {
        currentProgressAngle = parcel.readFloat()
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        super.writeToParcel(out, flags)
        out.writeFloat(currentProgressAngle)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CircularViewSaveState> {
            override fun createFromParcel(parcel: Parcel) = CircularViewSaveState(parcel)
            override fun newArray(size: Int) = arrayOfNulls<CircularViewSaveState>(size)
        }
    }
}
