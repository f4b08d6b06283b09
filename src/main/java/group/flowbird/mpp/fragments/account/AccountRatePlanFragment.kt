/*
 * Shows the selectable rate plans in the account area, marks the one in effect, and places the
 * subscribed plan first. Each loaded list rebuilds an id-to-name map and the adapter's items. A
 * completed change stores the subscription response, shows a snack bar, logs the old and new plan
 * names, and requests the plans again.
 */
package group.flowbird.mpp.fragments.account

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import group.flowbird.mpp.R
import group.flowbird.mpp.activities.AbstractActivity
import group.flowbird.mpp.databinding.AccountRatePlanFragmentBinding
import group.flowbird.mpp.fragments.BaseRatePlanFragment
import group.flowbird.mpp.model.rateplan.RatePlanItem
import group.flowbird.mpp.model.rateplan.SubscriptionRatePlanResponse
import group.flowbird.mpp.views.IosStyleSnackBar
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.fragment.MyAccountRatePlanFragmentSetter

class AccountRatePlanFragment(override val trackScreenNameResId: Int? = R.string.analytics_tag_my_account_rates) : BaseRatePlanFragment() {

    /**
     * Valid only once initViewBinding has inflated the layout.
     */
    private val ratePlanBinding get() = binding as AccountRatePlanFragmentBinding
    private var subscriptionResponse: SubscriptionRatePlanResponse? = null
    /**
     * Rebuilt from every non-empty plan list so the previous plan's name can be found when a
     * change completes.
     */
    private val ratePlanNamesById: MutableMap<String, String> = mutableMapOf();

    override val discountCode: String? = null
    override val headerStringResId: Int = R.string.my_account_products_and_services_service_rate_plan_subsection_title_text

    override fun initViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        return AccountRatePlanFragmentBinding.inflate(inflater, container, false)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Clearing after super removes any items already added, so this screen shows no menu
        // items.
        menu.clear()
    }

    override fun onRatePlanResponse(items: List<RatePlanItem>) {
        // An empty list is ignored, which leaves the map and the shown list unchanged.
        items.takeIf { it.isNotEmpty() }?.apply {
            ratePlanNamesById.apply {
                clear();
                items.associate { Pair(it.getId(), it.getName()) }.also { putAll(it) }
            }

            val currentRatePlanId = subscriptionResponse?.productRatePlanId
            val subscriptionRatePlan = getSubscriptionRatePlan(items)

            // Marking order: the plan id from the last completed change first, then the
            // subscription plan, then the first item. An id that is not among the items marks
            // nothing.
            if (currentRatePlanId != null) {
                items.find{ it.getId() == currentRatePlanId }?.setEnplaned(true)
            } else if (subscriptionRatePlan == null) {
                items.first().setEnplaned(true)
            }
            else {
                subscriptionRatePlan.setEnplaned(true)
            }


            /**
             * Use one list because one item in the ratePlans list is already selected, an if this item is the subscribed
             * ratet plan response, then we add it to the top
             */
            val ratePlans = mutableListOf<RatePlanItem>()
            // E.g. items A, B, C with subscription plan B are shown as B, A, C.
            if(subscriptionRatePlan!=null){
                // Add the default rates plane on top
                ratePlans.add(subscriptionRatePlan)

                // add the rest of the rates but not the default one that is already in position one
                ratePlans.addAll(items.filter { it.getId()!=subscriptionRatePlan.getId() })
            } else{
                // just add the whole list if no default is selected
                ratePlans.addAll(items)
            }

            adapter.run { setItems(ratePlans) }

        }

    }

    override fun onSubscriptionRatePlanComplete( response: SubscriptionRatePlanResponse, ratePlanItem: RatePlanItem, messageSnackBar: String ) {
        subscriptionResponse = response
        // With an effective date, the snack bar adds the translated message and the date;
        // otherwise only the message is shown.
        val effectiveDate = getFutureEffectiveDateString(response.effectiveDate)
        effectiveDate?.also {
            IosStyleSnackBar.showSnackBar(
                    activity,
                    R.id.snackbarContainer,
                    uiParams,
                    messageSnackBar,
                    "${getTranslatedString( R.string.my_account_products_and_services_service_rate_plan_subsection_message_text )} $it"
            )
        } ?:
        IosStyleSnackBar.showSnackBar(
                activity,
                R.id.snackbarContainer,
                uiParams,
                messageSnackBar
        )

        // Looked up by the previous plan id, so the name is null if that plan was not in the last
        // list.
        val oldValue = ratePlanNamesById[response.previousRatePlanId]
        val newValue = ratePlanItem.getName()
        // E.g. "Old: Basic-New: Plus".
        val optionSelected = "Old: $oldValue-New: $newValue"

        val params = Bundle()
        params.putString(getString(R.string.analytics_tag_param_option_selected), optionSelected)
        trackEvent(getString(R.string.analytics_tag_my_account_rates_submit_change), params)

        // Asks for the plans again; when a new list reaches onRatePlanResponse, the response
        // stored above decides which plan is marked.
        getRatePlans(null, null, ratePlanItem);
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as AbstractActivity?)?.let { abstractActivity ->
            abstractActivity.setDefaultToolbar(ratePlanBinding.toolbar.root, false)
            // Colours and texts are applied and the options menu is enabled only when the host is
            // an AbstractActivity.
            MyAccountRatePlanFragmentSetter().setParams(binding, uiParams)
            setHasOptionsMenu(true)
        }
    }
}
