package group.flowbird.mpp.viewModel.rateplan

import group.flowbird.mpp.SignedInCustomer.Companion.idleUntil

import group.flowbird.mpp.SignedInCustomer
import group.flowbird.mpp.StandInBackendRule
import group.flowbird.mpp.model.rateplan.SubscriptionRatePlanRequest
import group.flowbird.mpp.rest.Rest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The rate plans job (account menu): the customer's legal entity is known, the plans are listed,
 * one is subscribed to and then changed for another, as the rate plan screen does.
 */
@RunWith(RobolectricTestRunner::class)
class RatePlanViewModelTest {

    @get:Rule val backend = StandInBackendRule()

    @Test
    fun plansAreListedSubscribedToAndChanged() {
        val viewModel = SignedInCustomer("plans@example.com").viewModel(RatePlanViewModel::class.java)

        viewModel.getLegalEntity()
        idleUntil { viewModel.legalEntityLiveData.value != null }
        assertEquals("LE1", viewModel.legalEntityLiveData.value?.id)

        viewModel.getRatePlans(null, null, "en", null)
        idleUntil { viewModel.ratePlansLiveData.value != null }
        assertEquals(listOf("rp-basic", "rp-plus"), viewModel.ratePlansLiveData.value!!.ratePlans!!.map { it.id })

        val subscribed = runBlocking { Rest.subscriptionRatePlan(SubscriptionRatePlanRequest("rp-basic", null, null)).body()!! }
        val offered = viewModel.ratePlansLiveData.value
        viewModel.getRatePlans(null, null, "en", null)
        idleUntil { viewModel.ratePlansLiveData.value !== offered }
        val model = viewModel.ratePlansLiveData.value!!
        assertEquals("rp-basic", model.subscriptionRatePlanId)

        val changed = runBlocking { Rest.patchSubscriptionRatePlan(model.subscriptionId!!, "rp-plus").body()!! }
        assertEquals(subscribed.id, changed.id)
        assertEquals("rp-plus", changed.productRatePlanId)
        assertEquals("rp-basic", changed.previousRatePlanId)
    }
}
