package group.flowbird.mpp.views

import android.graphics.Color
import android.widget.TextView
import androidx.core.widget.ImageViewCompat
import group.flowbird.mpp.R
import group.flowbird.mpp.StandInBackendRule
import group.flowbird.mpp.activities.CongratulationsActivity
import group.flowbird.mpp.ticketSearch.DocumentTypePickField
import group.flowbird.mpp.views.viewFields.DetailField
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyColor
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Fields that the app's screens are built of, made in one of its screens as on the device. */
@RunWith(RobolectricTestRunner::class)
class FieldWidgetsTest {

    @get:Rule val backend = StandInBackendRule()

    private fun screen() = Robolectric.buildActivity(CongratulationsActivity::class.java).setup().get()

    /** A search filter's pick field shows the translated "not set" label until a value is picked. */
    @Test
    fun aPickFieldShowsNotSetUntilAValueIsPicked() {
        val screen = screen()
        val field = DocumentTypePickField(screen)
        assertEquals(screen.getTranslatedString(R.string.parkings_history_search_filters_not_set_label),
            field.findViewById<TextView>(R.id.valueTextView).text.toString())
    }

    /** A detail row takes a brand colour on its icon. */
    @Test
    fun aDetailRowTakesAColour() {
        val field = DetailField(screen())
        field.applyColor(Color.RED)
        assertEquals(Color.RED, ImageViewCompat.getImageTintList(field.getLeftImageView())!!.defaultColor)
    }
}
