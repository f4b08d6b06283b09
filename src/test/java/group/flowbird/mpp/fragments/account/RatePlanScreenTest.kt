package group.flowbird.mpp.fragments.account

import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import group.flowbird.mpp.R
import group.flowbird.mpp.SignedInCustomer
import group.flowbird.mpp.SignedInCustomer.Companion.idleUntil
import group.flowbird.mpp.SignedInCustomer.Companion.shownDialog
import group.flowbird.mpp.StandInBackendRule
import group.flowbird.mpp.activities.AccountSetupActivity
import group.flowbird.mpp.activities.MainActivity
import group.flowbird.mpp.databinding.FragmentPaymentStepBinding
import group.flowbird.mpp.databinding.ProductAndServicesFragmentBinding
import group.flowbird.mpp.enumeration.CustomerCategory
import group.flowbird.mpp.fragments.account_setup.PaymentStepFragment
import group.flowbird.mpp.model.epurse.PatchReqModel
import group.flowbird.mpp.model.pojo.vehicle.NotIdentifiedVehicle
import group.flowbird.mpp.model.rateplan.SubscriptionRatePlanRequest
import group.flowbird.mpp.rest.Rest
import group.flowbird.mpp.tapRow
import group.flowbird.mpp.views.CustomBottomNavigationView
import group.flowbird.mpp.views.Popup
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode

/**
 * The rate plans job from the account menu's products and services (a business customer of France,
 * where such customers pay afterwards): the plans are listed with their fee ceilings and their
 * prices without VAT; one is chosen and confirmed. The guided account setup, from the map's banner,
 * goes on at the first of its steps (vehicle, rate plan, billing address, payment) not yet done.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class RatePlanScreenTest {

    @get:Rule val backend = StandInBackendRule()

    @Test
    fun plansAreListedWithTheirFeeCeilingsAndOneIsChosen() {
        val user = SignedInCustomer("plans@example.com", CustomerCategory.BUSINESS)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The main screen settles on its first page once it has read the ongoing sessions.
        idleUntil { main.supportFragmentManager.findFragmentById(R.id.content_frame)?.isResumed == true }
        // The account menu offers products and services once the app has read the customer's legal entity.
        idleUntil { user.repository.accountRepository.legalEntity != null }
        main.findViewById<CustomBottomNavigationView>(R.id.bottomNavigationView).getItemLayoutById(R.id.account)!!.performClick()
        val services = main.tapRow(R.string.my_account_products_and_services_section_title_text) as ProductsAndServicesFragment
        ProductAndServicesFragmentBinding.bind(services.requireView()).itemInfoRatePlan.findViewById<View>(R.id.itemContainer).performClick()
        idleUntil { main.supportFragmentManager.fragments.last() is AccountRatePlanFragment }
        val list = main.supportFragmentManager.fragments.last().requireView().findViewById<RecyclerView>(R.id.recycler_view)
        fun row(name: String) = list.children.firstOrNull { it.findViewById<TextView>(R.id.ratePlanNameTextView)?.text == name }

        // Each plan's description names its fee ceiling.
        idleUntil { row("Basic") != null && row("Plus") != null }
        assertEquals("Pay per session, fees capped at €5.00 a month", row("Basic")!!.findViewById<TextView>(R.id.ratePlanBodyTextView).text.toString())
        // A business customer sees the fees without VAT (0.25 a session and 2.99 a month with it).
        assertEquals("€0.21", row("Basic")!!.findViewById<TextView>(R.id.ratePlanPriceTextView).text.toString())
        assertEquals("€2.49", row("Plus")!!.findViewById<TextView>(R.id.ratePlanPriceTextView).text.toString())
        // The plan's choice, confirmed, subscribes the customer to it.
        row("Plus")!!.findViewById<View>(R.id.ratePlanButton).performClick()
        shownDialog<Popup>(main)!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val subscription = { runBlocking { Rest.getRatePlans("en", null) }.body()!!.subscriptionRatePlanId }
        idleUntil { subscription() == "rp-plus" }
        assertEquals("rp-plus", subscription())
    }

    @Test
    fun theGuidedSetupGoesOnAtTheFirstStepNotDone() {
        val user = SignedInCustomer("setup@example.com", CustomerCategory.BUSINESS)
        val login = user.customer.login
        onlyThePaymentLeft(login)
        runBlocking { user.repository.accountRepository.currentCustomer = Rest.getAccountSetupSteps(login).body() }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val banner = { main.findViewById<View>(R.id.accountSetupView) }
        idleUntil { banner()?.isVisible == true }
        banner().performClick()
        val setup = Robolectric.buildActivity(AccountSetupActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        idleUntil { setup.supportFragmentManager.fragments.isNotEmpty() }
        assertEquals(listOf(PaymentStepFragment::class.java), setup.supportFragmentManager.fragments.map { it.javaClass })
        // Below it, the link out of the setup shows its label.
        assertEquals(setup.getTranslatedString(R.string.account_setup_finish_later_link_text), setup.findViewById<TextView>(R.id.setupAccountLink).text.toString())
    }

    @Test
    fun thePaymentStepOffersTheBankCardOnceTheLegalEntityIsRead() {
        val user = SignedInCustomer("card@example.com", CustomerCategory.BUSINESS)
        val login = user.customer.login
        onlyThePaymentLeft(login)
        // As after the sign-up or the e-mail's verification, the setup opens with no main screen
        // before it: the legal entity is not read yet, the payment step reads it itself.
        assertNull(user.repository.accountRepository.legalEntity)
        val setup = Robolectric.buildActivity(AccountSetupActivity::class.java).setup().get()
        idleUntil { setup.supportFragmentManager.fragments.isNotEmpty() }
        val payment = FragmentPaymentStepBinding.bind(setup.supportFragmentManager.fragments.single { it is PaymentStepFragment }.requireView())
        idleUntil { user.repository.accountRepository.legalEntity != null && payment.addPaymentMethodContainer.root.isVisible }
        // The company's legal entity takes bank cards: the step offers to add one.
        assertEquals(View.VISIBLE, payment.addPaymentMethodContainer.addBankCardButton.visibility)
    }

    /** A car, a plan and the company's billing address: only the payment is left. */
    private fun onlyThePaymentLeft(login: String) {
        runBlocking {
            Rest.createVehicle(login, NotIdentifiedVehicle("Car", "ST-123-UP", "FR", null, "car", true))
            Rest.subscriptionRatePlan(SubscriptionRatePlanRequest("rp-basic", null, null))
            Rest.patchCustomer(login, listOf(PatchReqModel("add", "/organization", mapOf("name" to "Lee SARL",
                "address" to mapOf("streetAddress" to "1 rue de Rivoli", "postalCode" to "75001", "addressLocality" to "Paris", "addressCountry" to "FR")))))
        }
    }
}
