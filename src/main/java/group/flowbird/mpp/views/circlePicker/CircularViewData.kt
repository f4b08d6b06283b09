/*
 * Holds one tariff step with its label text and step sizes, plus its created label view and cached
 * layout bounds.
 */
package group.flowbird.mpp.views.circlePicker

import android.graphics.RectF

import group.flowbird.mpp.parking.data.repository.model.TariffStep
import group.flowbird.mpp.translation.model.MTextView

data class CircularViewData(
    val tariff: TariffStep,
    val label: String,
    val fullStepSize: Long,
    val freeStepSize: Long,
    var textView : MTextView? = null,
    val textViewCoordinates : RectF = RectF()

)
