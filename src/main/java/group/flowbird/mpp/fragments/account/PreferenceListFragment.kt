/*
 * Builds the account preferences list from static rows plus one switch row type for transit
 * activation. initList picks the rows from uiParams flags and the current customer, and
 * getItemViewType sends rows that carry a check-change action to SWITCH_ITEM_VIEW_TYPE, so
 * onCreateViewHolder inflates a SwitchViewHolder for them. Each time the switch is bound it reads
 * the customer's MaaS status, and toggling it calls updateMaasActive, which launches an activation
 * job in lifecycleScope with the progress bar tied to that job. The other rows navigate through
 * screenManager, and some log an analytics selection event first.
 */
package group.flowbird.mpp.fragments.account

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.lifecycleScope
import group.flowbird.mpp.R
import group.flowbird.mpp.enumeration.CustomerCategory
import group.flowbird.mpp.fragments.BaseStaticListFragment
import group.flowbird.mpp.holders.ListItemModel
import group.flowbird.mpp.holders.StaticListItemModel
import group.flowbird.mpp.holders.SwitchListItemModel
import group.flowbird.mpp.model.customer.isMaasActive
import group.flowbird.mpp.model.pojo.Country
import group.flowbird.mpp.translation.model.MSwitch
import group.flowbird.mpp.utils.ProgressBarJobUtils
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyColorOnSwitch
import group.flowbird.transit.inflatebottombar.MaasActivationWithUpdateCustomer
import group.flowbird.transit.utils.isTransitFeatureEnabled
import kotlinx.coroutines.launch

/**
 * Preferences overview: a notifications entry always, then marketing, parking-preferences and
 * transit entries, each depending on feature flags and the current customer, and the app tracker
 * settings (the analytics opt-out) always.
 */
@StabilityInferred(parameters = 1)
class PreferenceListFragment(
    override val trackScreenNameResId: Int? = R.string.analytics_tag_my_account_preferences_overview
) : BaseStaticListFragment() {
    override val headerStringResId: Int = R.string.my_account_preferences_title_text

    /**
     * Logs the overview selection event with the newsletter option before opening
     * MarketingCommunicationFragment.
     */
    private fun createMarketingCommunicationItem() = StaticListItemModel(
        R.drawable.ic_marketing,
        R.string.my_account_preferences_marketing_communication_item_text, {
            val eventName = getString(R.string.analytics_tag_event_my_account_preferences_overview_select)
            trackEvent(eventName, Bundle().also {
                it.putString(
                    getString(R.string.analytics_tag_param_option_selected),
                    getString(R.string.analytics_tag_param_newsletter)
                )
            })
            // screenManager is nullable, so when it is absent the event is still logged but no
            // navigation happens.
            screenManager?.goToFragment(MarketingCommunicationFragment::class.java.canonicalName)
        },
        uiParams.primaryIcon100
    )

    private fun createParkingPreferencesItem() = StaticListItemModel(
        R.drawable.ic_account_preferences_34,
        R.string.account_parking_preferences_label,
        {
            screenManager?.goToFragment(ParkingPreferencesFragment::class.java.canonicalName)
        },
        uiParams.primaryIcon100
    )

    /**
     * The trailing lambda receives the new checked state from the switch and forwards it to
     * updateMaasActive.
     */
    private fun createTransitSwitchItem() = SwitchListItemModel(
        R.drawable.ic_transit_active,
        R.string.my_account_preferences_transit_item_text,
        uiParams.primaryIcon100
    ) { isChecked ->
        updateMaasActive(isChecked)
    }

    companion object {
        /**
         * Returned by getItemViewType for switch rows and matched in onCreateViewHolder to pick
         * SwitchViewHolder.
         */
        const val SWITCH_ITEM_VIEW_TYPE = 2
    }

    /**
     * A SwitchListItemModel whose action is null falls back to the base view type and gets a base
     * holder, not a switch.
     */
    override fun getItemViewType(position: Int) = if ((adapter.getItemByIndex(position) as? SwitchListItemModel)?.onCheckChangeAction != null) {
        SWITCH_ITEM_VIEW_TYPE
    } else {
        super.getItemViewType(position)
    }

    /**
     * Row order is fixed: notifications always first, then the optional marketing, parking and
     * transit rows, and tracker settings always last.
     */
    override fun initList(country: Country?): ArrayList<ListItemModel> = ArrayList<ListItemModel>().apply {
        add(getNotificationItem())
        if (uiParams.isOptInSubscriptionEnabled) {
            // isNullOrEmpty is true for a null customer as well as a null or empty travel card, so
            // the marketing row shows when no customer is loaded.
            if (flowbirdRepository.accountRepository.currentCustomer?.travelCard.isNullOrEmpty()) {
                add(createMarketingCommunicationItem())
            }
        }
        if (uiParams.isParkingPreferencesEnabled) {
            // With no current customer the parking row is skipped; only PERSONAL customers get it.
            flowbirdRepository.accountRepository.currentCustomer?.let { customer ->
                if (customer.category == CustomerCategory.PERSONAL) {
                    add(createParkingPreferencesItem())
                }
            }
        }
        // When transit is forced on, no toggle is offered, so the switch appears only for an
        // enabled, non-forced feature.
        if (flowbirdRepository.accountRepository.isTransitFeatureEnabled(uiParams)
            && !uiParams.isForceTransitFeatureEnabled
        ) {
            add(createTransitSwitchItem())
        }
        add(StaticListItemModel(
            R.drawable.ic_data_protection_24,
            R.string.my_account_preferences_app_tracker_settings_item_text,
            { screenManager?.goToFragment(AppTrackerSettingFragment::class.java.canonicalName) },
            uiParams.primaryIcon100
        ))
    }


    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Runs after super so any items it inflated are removed and this screen shows no menu
        // items.
        menu.clear()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        if (viewType == SWITCH_ITEM_VIEW_TYPE) {
            SwitchViewHolder(layoutInflater.inflate(R.layout.switch_list_item, parent, false))
        } else {
            super.onCreateViewHolder(parent, viewType)
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Needed for onCreateOptionsMenu to be called at all, which then clears the menu.
        setHasOptionsMenu(true)
    }


    /**
     * A request is launched only when the customer is null or the wanted state differs from the
     * current one, so re-checking the switch to the state it already has makes no call.
     */
    private fun updateMaasActive(isChecked: Boolean) = flowbirdRepository.accountRepository.currentCustomer.let { customer ->
        if (customer == null || customer.isMaasActive() != isChecked) {
            // The job belongs to the fragment's lifecycle and is cancelled when the fragment is
            // destroyed.
            lifecycleScope.launch {
                MaasActivationWithUpdateCustomer(
                    flowbirdRepository,
                    credentialsKeeper
                ).setMaasActive(isChecked)
            }.also {
                // Brings the extension into scope so the progress bar follows the launched job.
                with(ProgressBarJobUtils) {
                    it.manageProgressbarVisibility()
                }
            }
        }
    }

    private fun getNotificationItem(): StaticListItemModel {
        return StaticListItemModel(
            R.drawable.ic_notification_my_acc,
            R.string.my_account_preferences_parking_session_notification_item_text,
            {
                val eventName = getString(R.string.analytics_tag_event_my_account_preferences_overview_select)
                trackEvent(eventName, Bundle().also {
                    it.putString(
                        getString(R.string.analytics_tag_param_option_selected),
                        getString(R.string.analytics_tag_param_parking_notifications)
                    )
                })
                screenManager?.goToFragment(ParkingSessionRemindersFragment::class.java.canonicalName)
            },
            uiParams.primaryIcon100
        )
    }
    /**
     * Inner class so it can reach adapter, uiParams, flowbirdRepository and getTranslatedString of
     * the fragment.
     */
    inner class SwitchViewHolder(itemView: View) : BaseStaticListFragment.ListViewHolder(itemView) {
        private val switchView: MSwitch = itemView.findViewById(R.id.switch_view)

        init {
            // Branding colours are applied once per holder, not on every bind.
            switchView.applyColorOnSwitch(uiParams)
        }

        override fun updateUI(position: Int) {
            super.updateUI(position)
            val item = adapter.getItemByIndex(position) as? SwitchListItemModel
            item?.let {
                switchView.apply {
                    text = getTranslatedString(item.textId)
                    // A null customer or an inactive MaaS status both show the switch as
                    // unchecked.
                    isChecked = flowbirdRepository.accountRepository.currentCustomer?.isMaasActive() == true
                    // The listener is set after isChecked is assigned, so this bind's programmatic
                    // assignment does not reach it.
                    setOnCheckedChangeListener { button, isChecked ->
                        notifyCheckChanged(item, button, isChecked)
                    }
                }
            }
        }

        private fun notifyCheckChanged(item: SwitchListItemModel, buttonView: CompoundButton, isChecked: Boolean) {
            // With a null action, toggling changes only the switch's look.
            item.onCheckChangeAction?.invoke(isChecked)
        }
    }
}
