package group.flowbird.mpp.viewModel.epurse

import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import group.flowbird.mpp.R
import group.flowbird.mpp.SignedInCustomer
import group.flowbird.mpp.SignedInCustomer.Companion.downloadedPdf
import group.flowbird.mpp.SignedInCustomer.Companion.idleUntil
import group.flowbird.mpp.SignedInCustomer.Companion.shownDialog
import group.flowbird.mpp.StandInBackendRule
import group.flowbird.mpp.activities.EPurseActivity
import group.flowbird.mpp.activities.PaymentMethodsTopUpActivity
import group.flowbird.mpp.databinding.AutoRechargeSettingsFragmentBinding
import group.flowbird.mpp.databinding.EpurseTopUpFragmentBinding
import group.flowbird.mpp.databinding.FragmentEpurseDetailsBinding
import group.flowbird.mpp.fragments.epurse.EPurseAutoTopUpFragment
import group.flowbird.mpp.fragments.epurse.EPurseFragment
import group.flowbird.mpp.fragments.epurse.EPurseTopUpFragment
import group.flowbird.mpp.fragments.epurse.OperationTypeDialog
import group.flowbird.mpp.model.models.PaymentMethodModel
import group.flowbird.mpp.rest.Rest
import group.flowbird.mpp.views.Popup
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.LooperMode

/**
 * The e-purse job, on its screens: the dashboard's top-up button opens the amounts the top-up
 * order offers; one is paid with the customer's card, the balance shown rises and the
 * operation is in the dashboard's PDF; a second top-up gets a new order and is paid too. Its settings save an automatic top-up paid by the card.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class EPurseTopUpTest {

    @get:Rule val backend = StandInBackendRule()

    private lateinit var screen: ActivityController<EPurseActivity>
    private lateinit var activity: EPurseActivity

    private inline fun <reified T : Fragment> shown(): T? =
        activity.supportFragmentManager.fragments.filterIsInstance<T>().lastOrNull { it.isResumed }

    private lateinit var card: PaymentMethodModel

    private lateinit var purse: PaymentMethodModel

    /** The e-purse view model's calls under way: each turns its progress flag on at its start and off at its end. */
    private var calls = 0

    /** The e-purse as the backend holds it. */
    private fun stored() = runBlocking { Rest.getPaymentAccount(purse.uid!!, emptyMap()) }.body()!!.data

    /** The dashboard of a new e-purse of a customer with a card, as its row in the payment methods opens it. */
    private fun openEPurse(email: String): FragmentEpurseDetailsBinding {
        val user = SignedInCustomer(email)
        card = user.addCard()
        purse = user.addPaymentMethod(PaymentMethodModel().apply { cls = "ePurse" })
        screen = Robolectric.buildActivity(EPurseActivity::class.java,
            EPurseActivity.getIntent(ApplicationProvider.getApplicationContext(), false, purse.uid, null)).setup()
        activity = screen.get()
        idleUntil { shown<EPurseFragment>()?.view?.findViewById<TextView>(R.id.tvBalanceValue)?.text?.isNotEmpty() == true }
        val progress = ViewModelProvider(activity)[EPurseViewModel::class.java].progressDialog
        calls = if (progress.value == true) 1 else 0
        var counting = false
        progress.observeForever { if (counting) calls += if (it == true) 1 else -1 }
        counting = true
        return FragmentEpurseDetailsBinding.bind(shown<EPurseFragment>()!!.requireView())
    }

    private fun View.textsShown(): List<String> = when (this) {
        is TextView -> listOf(text.toString())
        is ViewGroup -> children.flatMap { it.textsShown() }.toList()
        else -> emptyList()
    }

    @Test
    fun eachTopUpPaidWithTheCardRaisesTheBalanceAndIsInTheOperationsPdf() {
        val dashboard = openEPurse("purse@example.org")
        repeat(2) { topUp(dashboard) }
        val balance = stored().balance!!
        assertTrue(balance > 0)
        assertTrue(dashboard.tvBalanceValue.text.toString(), dashboard.tvBalanceValue.text.contains(String.format("%.2f", balance / 100)))

        val toolbar = dashboard.toolbar.root as Toolbar
        activity.invalidateOptionsMenu()
        idleUntil { toolbar.menu.findItem(R.id.action_download)?.isVisible == true }
        toolbar.menu.performIdentifierAction(R.id.action_download, 0)
        assertTrue(downloadedPdf(activity).contains("topUp  ${(balance / 2).toLong()} EUR"))
    }

    /** The dashboard's top-up: the first amount of the form's order paid with the card, and the form closed on the new balance. */
    private fun topUp(dashboard: FragmentEpurseDetailsBinding) {
        val before = dashboard.tvBalanceValue.text.toString()
        dashboard.dashboardLayout.topUpButton.performClick()
        idleUntil { shown<EPurseTopUpFragment>()?.view != null }
        val form = EpurseTopUpFragmentBinding.bind(shown<EPurseTopUpFragment>()!!.requireView())
        // The order's amounts, and its card, are shown once the new order's request is answered.
        idleUntil { form.stepsGridView.childCount > 0 && form.paymentMethodContainer.childCount == 1 && calls == 0 }
        form.stepsGridView.getChildAt(0).performClick()
        assertTrue(form.transferButton.root.isEnabled)
        form.transferButton.root.performClick()

        // Paid, the form closes on the dashboard, which shows the new balance.
        idleUntil { shown<EPurseTopUpFragment>() == null && dashboard.tvBalanceValue.text.toString() != before }
        assertNotEquals(before, dashboard.tvBalanceValue.text.toString())
    }

    /** The operations filter's sheet, open with a choice tapped when the screen turns, comes back and applies that choice. */
    @Test
    fun theFilterSheetOpenWhenTheScreenTurnsKeepsItsChoice() {
        openEPurse("filter@example.org").dashboardLayout.filterIcon.performClick()
        val sheet = { activity.supportFragmentManager.findFragmentByTag(OperationTypeDialog::class.java.name)?.view }
        idleUntil { sheet() != null }
        sheet()!!.findViewById<View>(R.id.button_parking).performClick()
        activity = screen.recreate().get()
        idleUntil { sheet() != null && shown<EPurseFragment>()?.view != null }
        sheet()!!.findViewById<View>(R.id.button_apply).performClick()
        val dashboard = FragmentEpurseDetailsBinding.bind(shown<EPurseFragment>()!!.requireView())
        assertEquals(activity.getTranslatedString(R.string.epurse_dashboard_filter_category_parkings_label), dashboard.dashboardLayout.filterTitle.text.toString())
    }

    @Test
    fun autoTopUpIsSavedFromTheSettingsWithTheCard() {
        val dashboard = openEPurse("auto@example.org")
        val purseRead = ViewModelProvider(activity)[EPurseViewModel::class.java].ePursePaymentMethod
        val before = purseRead.value
        // The card opens the settings, whose row opens the automatic top-up.
        dashboard.cardBackground.performClick()
        dashboard.settingLayout.epurseAutoRechargeSettings.performClick()
        idleUntil { shown<EPurseAutoTopUpFragment>()?.view?.findViewById<View>(R.id.save_button) != null }
        val settings = AutoRechargeSettingsFragmentBinding.bind(shown<EPurseAutoTopUpFragment>()!!.requireView())
        // The screen reads the e-purse again and sets its switch from it, and from each top-up order it
        // gets (a second one when its read comes before the first order); once all are in, the user
        // turns the switch on.
        idleUntil { !settings.amountTopUpPicker.amountEditText.text.isNullOrEmpty() && purseRead.value !== before && calls == 0 }
        settings.autoRechargeSwitch.performClick()
        // No card is set for it yet: the screen asks for one, and its OK opens the picker of the
        // order's methods, where the card is picked.
        idleUntil { shownDialog<Popup>(activity) != null }
        shownDialog<Popup>(activity)!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleUntil { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val pick = shadowOf(activity).nextStartedActivityForResult.intent
        val picker = Robolectric.buildActivity(PaymentMethodsTopUpActivity::class.java, pick).setup().get()
        val row = { picker.findViewById<RecyclerView>(R.id.recycler_view)?.children?.firstOrNull { it.textsShown().any { t -> t.contains("1111") } } }
        idleUntil { row() != null }
        row()!!.performClick()
        shadowOf(activity).receiveResult(pick, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        idleUntil { settings.paymentMethodContainer.children.any { it.textsShown().any { t -> t.contains("1111") } } }
        assertTrue(settings.saveButton.root.isEnabled)
        settings.saveButton.root.performClick()

        idleUntil { stored().autoRecharge?.isActive == true }
        assertEquals(true, stored().autoRecharge?.isActive)
        assertEquals(card.uid, stored().autoRecharge?.paymentMethod)
    }
}
