package group.flowbird.mpp.fragments.directDebit

import android.content.DialogInterface
import android.content.Intent
import android.webkit.WebView
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import group.flowbird.mpp.SignedInCustomer
import group.flowbird.mpp.SignedInCustomer.Companion.idleUntil
import group.flowbird.mpp.SignedInCustomer.Companion.shownDialog
import group.flowbird.mpp.StandInBackendRule
import group.flowbird.mpp.activities.AddDirectDebitActivity
import group.flowbird.mpp.databinding.AddDirectDebitFragmentBinding
import group.flowbird.mpp.databinding.BuckarooWebviewFragmentBinding
import group.flowbird.mpp.rest.Rest
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode

/**
 * Adding a bank account as the payment-method screen opens it: both boxes ticked and confirmed,
 * the provider's validation page opened in the screen's web view, the IBAN given there, and the
 * return to the app's direct-debit URL, which leads to the new account.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class AddDirectDebitScreenTest {

    @get:Rule val backend = StandInBackendRule()

    @Test
    fun bankAccountValidatedOnTheProvidersPageIsStored() {
        val user = SignedInCustomer("screen-iban@example.org")
        val screen = Robolectric.buildActivity(AddDirectDebitActivity::class.java,
            Intent(ApplicationProvider.getApplicationContext(), AddDirectDebitActivity::class.java)).setup().get()
        val form = AddDirectDebitFragmentBinding.bind(screen.supportFragmentManager.fragments.filterIsInstance<AddDirectDebitFragment>().single().requireView())
        // The grant box names the legal entity's validation amount (1 cent) once it is loaded.
        idleUntil { form.grantPaymentCheckbox.text.contains("€0.01") }
        assertTrue(form.grantPaymentCheckbox.text.toString(), form.grantPaymentCheckbox.text.contains("€0.01"))
        // Retrieve info waits for both boxes to be ticked.
        assertFalse(form.btnRetrieveInfo.isEnabled)
        form.grantPaymentCheckbox.isChecked = true
        form.savePaymentCheckbox.isChecked = true
        assertTrue(form.btnRetrieveInfo.isEnabled)
        form.btnRetrieveInfo.performClick()
        shownDialog<AlertDialog>(screen)!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        // The provider's page is opened in the web view; the user gives the IBAN there.
        lateinit var web: WebView
        idleUntil {
            screen.supportFragmentManager.fragments.filterIsInstance<BuckarooWebViewFragment>().firstOrNull()?.view
                ?.let { web = BuckarooWebviewFragmentBinding.bind(it).webView; shadowOf(web).lastLoadedUrl != null } == true
        }
        val post = URL(shadowOf(web).lastLoadedUrl).openConnection() as HttpURLConnection
        post.instanceFollowRedirects = false
        post.doOutput = true
        post.outputStream.use { it.write("iban=FR76+3000+6000+0112+3456+7890+189".toByteArray()) }
        val back = post.getHeaderField("Location")
        assertEquals("http://127.0.0.1:18080/direct-debit", back)
        shadowOf(web).webViewClient.onPageFinished(web, back)

        idleUntil { screen.supportFragmentManager.fragments.any { it is DirectDebitAccountFragment } }
        assertTrue(screen.supportFragmentManager.fragments.any { it is DirectDebitAccountFragment })
        val stored = runBlocking { Rest.getPaymentMethodsSuspend(user.customer.login, null, null, false) }.body()!!
        assertEquals(listOf("FR76XXXX0189"), stored.map { it.data.maskedIBANNumber })
    }
}
