package group.flowbird.mpp.fragments.more

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import group.flowbird.mpp.R
import group.flowbird.mpp.SignedInCustomer
import group.flowbird.mpp.SignedInCustomer.Companion.idleUntil
import group.flowbird.mpp.StandInBackendRule
import group.flowbird.mpp.activities.MainActivity
import group.flowbird.mpp.tapRow
import group.flowbird.mpp.views.CustomBottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode

/** Contact us, from the account menu: the country's support phone is called from its row. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class ContactUsTest {

    @get:Rule val backend = StandInBackendRule()

    /** The view of the screen on top whose text reads [text], if shown. */
    private fun MainActivity.shownText(text: String): View? {
        fun find(v: View): View? = if (v is TextView && v.text.toString() == text) v else (v as? ViewGroup)?.children?.firstNotNullOfOrNull(::find)
        return supportFragmentManager.fragments.last().view?.let(::find)
    }

    /** Clicks the list row holding the text [textId]. */
    private fun MainActivity.clickRow(textId: Int) {
        val text = getTranslatedString(textId)
        idleUntil { shownText(text) != null }
        var row = shownText(text)!!
        while (!row.isClickable) row = row.parent as View
        row.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theSupportPhoneIsCalledFromContactUs() {
        SignedInCustomer("caller@example.org")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The main screen settles on its first page once it has read the ongoing sessions.
        idleUntil { main.supportFragmentManager.findFragmentById(R.id.content_frame)?.isResumed == true }
        shadowOf(Looper.getMainLooper()).idle()
        main.findViewById<CustomBottomNavigationView>(R.id.bottomNavigationView).getItemLayoutById(R.id.account)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        main.tapRow(R.string.more_contact_us)
        main.clickRow(R.string.more_call_support_call_us)
        val call = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, call.action)
        assertEquals("tel:+33 1 00 00 00 00", call.data.toString())
    }
}
