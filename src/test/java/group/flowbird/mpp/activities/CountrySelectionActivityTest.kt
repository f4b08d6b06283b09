package group.flowbird.mpp.activities

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import group.flowbird.mpp.Constants
import group.flowbird.mpp.StandInBackendRule
import group.flowbird.mpp.utils.getParkeonSharedPreference
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode

/** First start: the country picked in the list becomes the favourite one and login follows. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class CountrySelectionActivityTest {

    @get:Rule val backend = StandInBackendRule()

    private fun <T : View> find(view: View, type: Class<T>, test: (T) -> Boolean): T? {
        if (type.isInstance(view) && test(type.cast(view))) return type.cast(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), type, test)?.let { return it }
        return null
    }

    @Test
    fun chosenCountryBecomesFavouriteAndLoginFollows() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val first = Robolectric.buildActivity(CountrySelectionActivity::class.java,
            CountrySelectionActivity.getIntent(app, addNewCountry = true)).setup().get()
        val request = shadowOf(first).nextStartedActivityForResult
        val picker = Robolectric.buildActivity(CountrySelectionActivity::class.java, request.intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val list = find(picker.window.decorView, RecyclerView::class.java) { true }!!
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 100000)
        // The last row, which opens the full list, is labelled.
        assertNotNull(find(list.getChildAt(list.childCount - 1), TextView::class.java) { it.text.toString() == "Other" })
        val france = find(list, TextView::class.java) { it.text.toString() == "France" }!!
        list.findContainingItemView(france)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(picker.isFinishing)

        shadowOf(first).receiveResult(request.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("FR", first.getParkeonSharedPreference().getString(Constants.PreferencesKey.FAVOURITE_COUNTRY, null))
        assertEquals(LoginActivity::class.java.name, shadowOf(first).nextStartedActivity.component?.className)
    }
}
