/*
 * Builds the tabbed reminders screen, with one page per notification channel, and styles its tab
 * strip from the white-branding uiParams. The base view pager asks getPagesWithNames for the
 * fragments and their title resources. The SMS page is included only when the customer's
 * deployment country has outbound SMS active. onViewCreated then colours the tabs and their
 * background once the base class has created tabLayout.
 */
package group.flowbird.mpp.fragments.account

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup

import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.Fragment

import group.flowbird.mpp.R
import group.flowbird.mpp.databinding.ParkingSessionRemindersFragmentBinding
import group.flowbird.mpp.fragments.BaseViewPagerFragment
import group.flowbird.mpp.model.TrademarkSingleton
import group.flowbird.mpp.utils.MigrationUtils
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.UiParamsSetter
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyColorOnTabLayout
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyStateTextColorOnTabCustomViews

@StabilityInferred(parameters = 1)
class ParkingSessionRemindersFragment(
    override val trackScreenNameResId: Int? = null
) : BaseViewPagerFragment() {
    override fun initViewBinding(layoutInflater: LayoutInflater, container: ViewGroup?) =
        ParkingSessionRemindersFragmentBinding.inflate(
            layoutInflater,
            container,
            false,
        )

    /**
     * Page order is fixed: push first and email second, with SMS appended third when allowed.
     */
    override fun getPagesWithNames(): ArrayList<Pair<Fragment, Int>> {
            val pagesWithNames: ArrayList<Pair<Fragment, Int>> = arrayListOf(
                Pair(
                    PushReminderFragment(),
                    R.string.my_account_preferences_parking_session_notification_push_tab_title_text
                ),
                Pair(
                    EmailReminderFragment(),
                    R.string.my_account_preferences_parking_session_notification_emails_tab_title_text
                )
            )
            // Without a current customer, only the push and email pages are returned.
            val customer = flowbirdRepository.accountRepository.currentCustomer ?: return pagesWithNames
            val country = TrademarkSingleton.getDeploymentCountry(customer.person.favouriteCountry)
            // A null country, or isOutSmsActive false, leaves out the SMS page.
            if (country?.isOutSmsActive == true){
                pagesWithNames.add(
                    Pair(
                        SMSReminderFragment(),
                        R.string.my_account_preferences_parking_session_notification_sms_tab_title_text
                    )
                )
            }
            return pagesWithNames
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tab colours are set first for all countries. The last two arguments both use the
        // selected text colour.
        tabLayout.applyColorOnTabLayout(
            uiParams.tabTextColor,
            uiParams.tabSelectedTextColor,
            uiParams.tabSelectedTextColor
        )
        // Post-payment countries also colour the tabs' custom views, with selected and unselected
        // text colours.
        if (MigrationUtils.isPostPaymentCountry(uiParams, flowbirdRepository)) {
            tabLayout.applyStateTextColorOnTabCustomViews(
                uiParams.tabSelectedTextColor,
                uiParams.tabTextColor
            )
        }
        // When the nav bar gradient is enabled, the tabs use a linear gradient from the first to
        // the second colour. Otherwise they use the solid navigation bar tint.
        tabLayout.background  = if (uiParams.navBarGradientEnabled)
            UiParamsSetter.getLinearGradientDrawable(
                uiParams.navBarGradientFirstColor,
                uiParams.navBarGradientSecondColor
            )
        else
            ColorDrawable(uiParams.navigationBarTintColor)
    }

    override fun updateOptionMenu(menu: Menu) {
        // No need
    }

    /**
     * Selecting a tab triggers no extra action here.
     */
    override fun onTabSelected(position: Int) = Unit
}
