package group.flowbird.mpp.parking

import android.app.Activity
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import group.flowbird.mpp.SignedInCustomer.Companion.idleUntil
import group.flowbird.mpp.activities.ConfirmationActivity
import group.flowbird.mpp.databinding.FragmentConfirmationBinding
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The resumed screen of [type], in the activity or inside another screen. */
fun <T : Fragment> FragmentActivity.shown(type: Class<T>): T? = supportFragmentManager.fragments
    .flatMap { it.childFragmentManager.fragments + it }.filterIsInstance(type).firstOrNull { it.isResumed }

/** The confirmation screen that [from] opened, read by [read] and closed by its OK button: the app goes on from its result. */
fun closeConfirmation(from: Activity, read: (FragmentConfirmationBinding) -> Unit = {}) {
    idleUntil { shadowOf(from).peekNextStartedActivity()?.component?.className == ConfirmationActivity::class.java.name }
    val intent = shadowOf(from).nextStartedActivity
    assertEquals(ConfirmationActivity::class.java.name, intent.component!!.className)
    val confirmation = Robolectric.buildActivity(ConfirmationActivity::class.java, intent).setup().get()
    shadowOf(Looper.getMainLooper()).idle()
    val binding = FragmentConfirmationBinding.bind(confirmation.supportFragmentManager.fragments.last().requireView())
    read(binding)
    binding.okButton.performClick()
    shadowOf(from).receiveResult(intent, shadowOf(confirmation).resultCode, shadowOf(confirmation).resultIntent)
    shadowOf(Looper.getMainLooper()).idle()
}
