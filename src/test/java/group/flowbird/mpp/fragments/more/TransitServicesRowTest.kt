/*
 * Drives the account tab's More list for a signed-in customer and checks which page or list each
 * row opens. Each test signs in, builds MainActivity, waits until its content frame's fragment is
 * resumed, taps the account tab and then taps rows by string id. A page row is checked by the URL
 * extra of the next activity it starts. The transit services row is checked by the items its list
 * fragment's adapter holds. Two tests first change shared settings: the country data read by
 * reflection, or the brand's feature flags.
 */
package group.flowbird.mpp.fragments.more

import group.flowbird.mpp.R
import group.flowbird.mpp.SignedInCustomer
import group.flowbird.mpp.SignedInCustomer.Companion.idleUntil
import group.flowbird.mpp.StandInBackendRule
import group.flowbird.mpp.tapRow
import group.flowbird.mpp.views.CustomBottomNavigationView
import group.flowbird.mpp.activities.MainActivity
import group.flowbird.mpp.holders.StaticListItemModel
import group.flowbird.mpp.whitebranding.ui.common.UiParamsPresenter
import org.junit.Assert.assertEquals
import org.robolectric.Shadows.shadowOf
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode

/**
 * The account's More list of a customer whose country has transit services (France) offers them; its row lists them.
 * Its news, FAQ (on-street and off-street) and help editor rows open the country's pages; a brand with one FAQ row
 * opens the default FAQ where the country has none.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class TransitServicesRowTest {

    /**
     * Declared as a JUnit rule, so JUnit sets it up and tears it down around each test in this
     * class.
     */
    @get:Rule val backend = StandInBackendRule()

    @Test
    fun theMoreListsTransitServicesRowListsTheCountrysServices() {
        // Signed in with no country argument; every page asserted in this file for such a customer
        // lies under the FR path.
        SignedInCustomer("more@example.org")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The main screen settles on its first page once it has read the ongoing sessions.
        idleUntil { main.supportFragmentManager.findFragmentById(R.id.content_frame)?.isResumed == true }
        main.findViewById<CustomBottomNavigationView>(R.id.bottomNavigationView).getItemLayoutById(R.id.account)!!.performClick()
        main.tapRow(R.string.general_more)
        main.tapRow(R.string.menu_more_transit_transit_services_label)
        // A lambda, not a value: the list fragment exists only after its row has been tapped and
        // the looper has run, so it is looked up again on each poll.
        val services = { main.supportFragmentManager.fragments.filterIsInstance<TransitServicesListFragment>().firstOrNull() }
        // While the fragment or its adapter is missing, the chain gives null rather than true, so
        // polling goes on until a non-empty list has been submitted.
        idleUntil { services()?.adapter?.currentList?.isNotEmpty() == true }
        // Only StaticListItemModel items are compared, by text id, and items of any other kind are
        // left out. A single expected id means France offers bird scooters alone.
        assertEquals(listOf(R.string.menu_more_transit_services_bird_scooter),
            services()!!.adapter.currentList.filterIsInstance<StaticListItemModel>().map { it.textId })
    }

    @Test
    fun aCountrysBusServiceIsListedUnderABusLabel() {
        // France supplies a bus service page too.
        @Suppress("UNCHECKED_CAST")
        val data = Class.forName("StubServer").getDeclaredField("data").apply { isAccessible = true }.get(null) as Map<String, List<MutableMap<String, Any>>>
        // Reads StubServer's static data map by reflection and adds an ecatBusService page to its
        // FR country entry. This happens before the customer signs in and the main screen loads.
        data.getValue("countries").first { it["code"] == "FR" }["ecatBusService"] = "Bus services"
        SignedInCustomer("bus@example.org")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idleUntil { main.supportFragmentManager.findFragmentById(R.id.content_frame)?.isResumed == true }
        main.findViewById<CustomBottomNavigationView>(R.id.bottomNavigationView).getItemLayoutById(R.id.account)!!.performClick()
        main.tapRow(R.string.general_more)
        main.tapRow(R.string.menu_more_transit_transit_services_label)
        // The bus row is found by its label_buses_checkbox text within the transit services list.
        main.tapRow(R.string.label_buses_checkbox)
        // The URL ends in the country code followed by ecatBusService, the very key set on the FR
        // entry above.
        assertEquals("https://127.0.0.1:18081/legal/FR/ecatBusService", shadowOf(main).nextStartedActivity?.getStringExtra("com.parkeon-mpp.androidapp.urltoload"))
    }

    @Test
    fun aBrandWithOneFaqRowOffersTheDefaultFaqWhereTheCountryHasNone() {
        // Sweden has no FAQ page of its own.
        SignedInCustomer("faq@example.org", country = "SE")
        // Sets ExtraFieldMoreSectionFeature to false in the brand's UI parameters and leaves every
        // other feature as it was. This runs before MainActivity is built, so the More list is
        // drawn with the flag already off.
        UiParamsPresenter().uiParams.run { features = features.map { if (it.key == "ExtraFieldMoreSectionFeature") it.copy(value = false) else it } }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idleUntil { main.supportFragmentManager.findFragmentById(R.id.content_frame)?.isResumed == true }
        main.findViewById<CustomBottomNavigationView>(R.id.bottomNavigationView).getItemLayoutById(R.id.account)!!.performClick()
        main.tapRow(R.string.general_more)
        main.tapRow(R.string.general_faq)
        // Sweden has no FAQ page of its own, so the expected URL is the app's
        // general_optional_faq_url resource rather than one under the legal path.
        assertEquals(main.getString(R.string.general_optional_faq_url), shadowOf(main).nextStartedActivity?.getStringExtra("com.parkeon-mpp.androidapp.urltoload"))
    }

    @Test
    fun theMoreListsNewsFaqAndHelpRowsOpenTheCountrysPages() {
        SignedInCustomer("pages@example.org")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idleUntil { main.supportFragmentManager.findFragmentById(R.id.content_frame)?.isResumed == true }
        main.findViewById<CustomBottomNavigationView>(R.id.bottomNavigationView).getItemLayoutById(R.id.account)!!.performClick()
        main.tapRow(R.string.general_more)
        // The rows are listed in the same order as the pages expected in the assertion below.
        val opened = listOf(R.string.my_account_more_news_item_text, R.string.general_faq, R.string.general_faq_sp_off_street, R.string.help_editor_title)
            .map { row ->
                main.tapRow(row)
                // nextStartedActivity takes each intent off the queue, so every tap is paired with
                // the activity it started; a row that starts nothing yields null.
                shadowOf(main).nextStartedActivity?.getStringExtra("com.parkeon-mpp.androidapp.urltoload")
            }
        // News opens news, the on-street FAQ opens faqOnStreet, the off-street FAQ opens
        // faqOffStreet and the help editor opens impressum, each under the FR legal path.
        assertEquals(listOf("news", "faqOnStreet", "faqOffStreet", "impressum").map { "https://127.0.0.1:18081/legal/FR/$it" }, opened)
    }
}
