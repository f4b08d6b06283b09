package group.flowbird.mpp.views

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.widget.EditText
import android.widget.TextView
import androidx.core.widget.ImageViewCompat
import com.google.android.material.tabs.TabLayout
import group.flowbird.mpp.R
import group.flowbird.mpp.StandInBackendRule
import group.flowbird.mpp.activities.CongratulationsActivity
import group.flowbird.mpp.ticketSearch.DocumentTypePickField
import group.flowbird.mpp.views.viewFields.DetailField
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyColor
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyColorOnEditText
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applySwitcherTheme
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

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

    /** A text field's cursor takes the brand colour (the tests' Android is above 11). */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aTextFieldsCursorTakesAColour() {
        val field = EditText(screen())
        field.applyColorOnEditText(Color.RED)
        val bitmap = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888)
        field.textCursorDrawable!!.apply { setBounds(0, 0, 20, 20) }.draw(Canvas(bitmap))
        assertEquals(Color.RED, bitmap.getPixel(10, 10))
    }

    /** A switcher's tabs with their own views take the active colour when selected, as plain tabs do. */
    @Test
    fun aSwitcherTabWithItsOwnViewTakesTheActiveColourWhenSelected() {
        val screen = screen()
        val tabs = TabLayout(screen)
        val titles = listOf(TextView(screen), TextView(screen))
        titles.forEach { tabs.addTab(tabs.newTab().setCustomView(it)) }
        tabs.applySwitcherTheme(screen, Color.BLUE, Color.BLACK, Color.RED, Color.GRAY)
        assertEquals(listOf(Color.RED, Color.GRAY), titles.map { it.currentTextColor })
    }
}
