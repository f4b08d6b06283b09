/*
 * Builds the account overview screen: a header with the signed-in customer's name, phone or email,
 * and a list of navigation rows. Which rows appear depends on the customer's category, the
 * country's payment model, the legal entity and uiParams feature flags. Each row's click handler
 * tracks an analytics event where one is set up, then opens a fragment through screenManager or
 * starts an activity. The header is refreshed when the view is created and again whenever this
 * fragment is back on top of the back stack. Arguments can make the screen open the services page
 * or a cross-linked page right after its view is created.
 */
package group.flowbird.mpp.fragments.account

import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import group.flowbird.mpp.R
import group.flowbird.mpp.activities.MainActivity
import group.flowbird.mpp.activities.PaymentMethodsActivity
import group.flowbird.mpp.databinding.AccountListFragmentBinding
import group.flowbird.mpp.enumeration.CustomerCategory
import group.flowbird.mpp.enumeration.PaymentMethodInteractionMode
import group.flowbird.mpp.fragments.MoreStaticListFragment
import group.flowbird.mpp.fragments.bookmarks.BookmarkListFragment
import group.flowbird.mpp.fragments.more.CallSupportStaticListFragment
import group.flowbird.mpp.fragments.vehicles.EditVehicleListFragment
import group.flowbird.mpp.fragments.vehicles.ViewModeVehicleListFragment
import group.flowbird.mpp.holders.ListItemModel
import group.flowbird.mpp.holders.StaticListItemModel
import group.flowbird.mpp.model.customer.CustomerModel
import group.flowbird.mpp.model.pojo.Country
import group.flowbird.mpp.utils.MigrationUtils
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.fragment.AccountListFragmentSetter
import group.flowbird.transit.fragment.services.ServicesFragment

class AccountListFragment @JvmOverloads constructor(override val trackScreenNameResId: Int? = R.string.analytics_tag_my_account_overview) :
        SpecificAccountListFragment(), FragmentManager.OnBackStackChangedListener {

    /**
     * Casts the parent's binding, which initViewBinding creates as an AccountListFragmentBinding,
     * so the cast matches as long as the two stay in step.
     */
    private val accountBinding get() = binding as AccountListFragmentBinding

    override val headerStringResId = R.string.general_my_account


    /**
     * Most overview rows send the same analytics event name and tell rows apart only by the
     * option-selected parameter, here the favorites tag.
     */
    private fun createBookmarksItem() = StaticListItemModel(
            iconResId = R.drawable.ic_bookmarks_active,
            labelResId = R.string.bookmark_navigation_menu,
            itemClickListener = {
                val event = getString(R.string.analytics_tag_my_account_overview_select_item)
                val bundle = Bundle().apply {
                    putString(getString(R.string.analytics_tag_param_option_selected), getString(R.string.analytics_tag_my_account_favorites))
                }
                trackEvent(event, bundle)
                screenManager?.goToFragment(BookmarkListFragment::class.java.canonicalName)
            }, primaryIcon100 = uiParams.primaryIcon100)

    private fun createCompanyItem() = StaticListItemModel(
            iconResId = R.drawable.ic_company_name,
            labelResId = R.string.my_account_company_data_title,
            itemClickListener = { screenManager?.goToFragment(AccountCompanyFragment::class.java.canonicalName) }
    , primaryIcon100 = uiParams.primaryIcon100,
    )

    /**
     * Unlike the other rows, this one tracks with the category-and-action form of trackEvent
     * rather than an event name plus bundle.
     */
    private fun createContactUsItem(): StaticListItemModel {

        return StaticListItemModel(
            iconResId = R.drawable.ic_contact_us,
            labelResId = R.string.more_contact_us,
            itemClickListener = {
                val category = getString(R.string.firebase_analytics_categpry_user)
                val action = getString(R.string.firebase_analytics_action_open_contact_us_info_page)
                trackEvent(category, action)
                screenManager?.goToFragment(CallSupportStaticListFragment::class.java.canonicalName)
            }
            , primaryIcon100 = uiParams.primaryIcon100,
        )
    }

    /**
     * Opens the translated pay-ticket link in any app that can view it.
     */
    private fun createPayTicketItem() = StaticListItemModel(
            iconResId = R.drawable.ic_bank_card_34,
            labelResId = R.string.my_account_pay_ticket_online,
            itemClickListener = {
                try {
                    // ACTION_VIEW throws ActivityNotFoundException when no installed app can
                    // handle the URI; the catch shows an alert whose button only dismisses it.
                    startActivity(
                            Intent(Intent.ACTION_VIEW, Uri.parse(getTranslatedString(R.string.my_account_pay_ticket_online_link))))
                } catch (e: ActivityNotFoundException) {
                    showAlertDialog(null, R.string.no_installed_app_message, false,
                                    DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() })
                }
            }, primaryIcon100 = uiParams.primaryIcon100)

    private fun createMoreItem() = StaticListItemModel(
            iconResId = R.drawable.ic_my_account_more,
            labelResId = R.string.general_more,
            itemClickListener = {
                val event = getString(R.string.analytics_tag_my_account_overview_select_item)
                val bundle = Bundle().apply {
                    putString(getString(R.string.analytics_tag_param_option_selected), getString(R.string.analytics_tag_my_account_more))
                }
                trackEvent(event, bundle)
                screenManager?.goToFragment(MoreStaticListFragment::class.java.canonicalName)
            }, primaryIcon100 = uiParams.primaryIcon100,)

    /**
     * Rate-plan row; initList offers it instead of the products row for business and personal
     * customers whose legal entity has product order management off or missing.
     */
    private fun createRatePlanItem() = StaticListItemModel(
        iconResId = R.drawable.ic_rate_plan,
        labelResId = R.string.account_setup_stepper_rate_plan_step_text,
        itemClickListener = { screenManager?.goToFragment(AccountRatePlanFragment::class.java.canonicalName) }
        , primaryIcon100 = uiParams.primaryIcon100,
    )

    /**
     * Payment row for countries that are not post-payment: it starts PaymentMethodsActivity in
     * ADD_N_EDIT mode. Nothing is launched if the fragment is no longer attached to an activity.
     */
    private fun createPaymentItem() = StaticListItemModel(
            iconResId = R.drawable.ic_fares_my_acc,
            labelResId = R.string.my_account_payment_title,
            itemClickListener = {
                val event: String = getString(R.string.analytics_tag_my_account_overview_select_item)
                val bundle = Bundle().apply {
                    putString(getString(R.string.analytics_tag_param_option_selected), getString(R.string.analytics_tag_my_account_payment))
                }
                trackEvent(event, bundle)
                activity?.let {
                    it.startActivity(
                            PaymentMethodsActivity.getIntent(it, null, PaymentMethodInteractionMode.ADD_N_EDIT, true))
                }
            }, primaryIcon100 = uiParams.primaryIcon100,)

    /**
     * Same icon and label as the payment row, but for post-payment countries it opens
     * PaymentSectionFragment inside the screen flow rather than launching an activity.
     */
    private fun createPaymentSectionItem() = StaticListItemModel(
        iconResId = R.drawable.ic_fares_my_acc,
        labelResId = R.string.my_account_payment_title,
        itemClickListener = {
            screenManager?.goToFragment(PaymentSectionFragment::class.java.canonicalName)
        }, primaryIcon100 = uiParams.primaryIcon100,
    )

    private fun createProductsItem() = StaticListItemModel(iconResId = R.drawable.ic_products_and_services,
            labelResId = R.string.my_account_products_and_services_section_title_text, itemClickListener = {
        val event = getString(R.string.analytics_tag_my_account_overview_select_item)
        val bundle = Bundle().apply {
            putString(getString(R.string.analytics_tag_param_option_selected), getString(R.string.analytics_tag_my_account_products))
        }
        trackEvent(event, bundle)
        screenManager?.goToFragment(ProductsAndServicesFragment::class.java.canonicalName)
    }, primaryIcon100 = uiParams.primaryIcon100,)

    private fun createServicesItem() = StaticListItemModel(
        iconResId = R.drawable.ic_services,
        labelResId = R.string.transit_my_account_my_services_title,
        itemClickListener = { screenManager?.goToFragment(ServicesFragment::class.java.canonicalName) }
        , primaryIcon100 = uiParams.primaryIcon100,
    )

    /**
     * Chooses the editable vehicle list if either flag is true, for example canEditVehicles false
     * but isOnlyEditDefaultVehicle true still gives EditVehicleListFragment. A null customer or
     * null person gives the view-only list.
     */
    private fun getVehicleFragmentName(currentCustomer: CustomerModel?): String {
        return if (currentCustomer?.person?.canEditVehicles == true || currentCustomer?.isOnlyEditDefaultVehicle == true)
            EditVehicleListFragment::class.java.canonicalName
        else
            ViewModeVehicleListFragment::class.java.canonicalName
    }

    /**
     * The customer is captured when the list is built, so a click decides between edit and view
     * mode from that snapshot, not from the repository's current customer.
     */
    private fun createVehiclesItem(customer: CustomerModel?) = StaticListItemModel(
            iconResId = R.drawable.ic_vehicle_front, labelResId = R.string.my_account_vehicles_title,
            itemClickListener = {
                val event = getString(R.string.analytics_tag_my_account_overview_select_item)
                val bundle = Bundle().apply {
                    putString(getString(R.string.analytics_tag_param_option_selected), getString(R.string.analytics_tag_my_account_vehicles))
                }
                trackEvent(event, bundle)
                screenManager?.goToFragment(getVehicleFragmentName(customer))
            }, primaryIcon100 = uiParams.primaryIcon100,)

    /**
     * Returns an empty list when there is no current customer. Otherwise rows are added in a fixed
     * order: company, vehicles, payment, products or rate plan, notifications, bookmarks, pay
     * ticket, contact us, services, and More, which is always last.
     */
    override fun initList(country: Country?): ArrayList<ListItemModel> {
        super.initList(country)
        val list = ArrayList<ListItemModel>()
        val currentCustomer = flowbirdRepository.accountRepository.currentCustomer

        currentCustomer?.let {
            val category = it.category

            // Only business customers get the company-data row.
            if (category == CustomerCategory.BUSINESS) {
                list.add(createCompanyItem())
            }
            if (uiParams.isVehicleVisibilityEnabled) {
                list.add(createVehiclesItem(currentCustomer))
            }
            // Business and personal customers get exactly one payment row; the post-payment check
            // picks the in-app section over the payment-methods activity.
            if ((category == CustomerCategory.PERSONAL) || (category == CustomerCategory.BUSINESS)) {
                if (MigrationUtils.isPostPaymentCountry(uiParams, flowbirdRepository)) {
                    list.add(createPaymentSectionItem())
                } else {
                    list.add(createPaymentItem())
                }

            }

            // Products and rate-plan rows are considered only in post-payment countries.
            if (MigrationUtils.isPostPaymentCountry(uiParams, flowbirdRepository)) {
                // For categories other than business and personal, the products row needs both the
                // legal entity's and the person's product-order-management flags to be true.
                if ((category != CustomerCategory.BUSINESS) && (category != CustomerCategory.PERSONAL)) {
                    val legalEntity = flowbirdRepository.accountRepository.legalEntity
                    if (legalEntity != null && (legalEntity.productOrderManagementActive == true) && currentCustomer.person?.isProductOrderManagementActive == true) {
                        list.add(createProductsItem())
                    } else if ((category == CustomerCategory.BUSINESS) || (category == CustomerCategory.PERSONAL)) {
                        list.add(createRatePlanItem())
                    }
                } else {
                    // For business and personal customers, the legal entity's flag alone decides:
                    // products when it is true, otherwise rate plan.
                    val legalEntity = flowbirdRepository.accountRepository.legalEntity
                    if (legalEntity != null && (legalEntity.productOrderManagementActive == true)) {
                        list.add(createProductsItem())
                    } else if ((category == CustomerCategory.BUSINESS) || (category == CustomerCategory.PERSONAL)) {
                        list.add(createRatePlanItem())
                    }
                }
            }

            if (uiParams.isParkingEnabled) {
                // notificationItem is an item inherited from the parent class, added only when
                // parking is enabled.
                list.add(notificationItem)
            }
            // Bookmarks are hidden for blocked users. isUserBlocked is still unknown (null) when a
            // deeplink opens the account before the map has read the account's state.
            if (uiParams.isBookmarkEnabled && flowbirdRepository.accountRepository.isUserBlocked.value != true) {
                list.add(createBookmarksItem())
            }
            if (uiParams.isExternalLinkEnabled) {
                list.add(createPayTicketItem())
            }
            if (uiParams.isContactUsFeatureEnabled) {
                list.add(createContactUsItem())
            }
            if (uiParams.isTransitServicesEnabled) {
                list.add(createServicesItem())
            }

            list.add(createMoreItem())
        }
        return list
    }

    override fun initViewBinding(inflater: LayoutInflater, container: ViewGroup?) = AccountListFragmentBinding
            .inflate(inflater, container, false)

    /**
     * A null first or last name becomes empty before joining, so with both null fullName is " ",
     * which is blank and hides the name view. With first name "Ann" and last name null the view
     * shows "Ann ".
     */
    private fun updateHeader() {
        val currentCustomer = flowbirdRepository.accountRepository.getCurrentCustomer()

        currentCustomer?.let {
            var firstName = currentCustomer.firstName
            if (null == firstName) {
                firstName = ""
            }
            var lastName = currentCustomer.lastName
            if (null == lastName) {
                lastName = ""
            }
            val fullName = "$firstName $lastName"
            val headerAccountContainer = accountBinding.headerAccountContainer

            // With phone-number sign-in the name view shows the phone number and the email view is
            // hidden; otherwise the email view's visibility is left as it is and only its text is
            // set.
            if (uiParams.isAuthViaPhoneNumber) {
                headerAccountContainer.tvFullName.visibility = View.VISIBLE
                headerAccountContainer.tvFullName.text = currentCustomer.phone
                headerAccountContainer.tvEmail.visibility = View.GONE
            } else {
                headerAccountContainer.tvFullName.visibility = if (fullName.isNotBlank()) View.VISIBLE else View.GONE
                headerAccountContainer.tvFullName.text = fullName
                headerAccountContainer.tvEmail.text = currentCustomer.email
            }
        }
    }

    companion object {
        @JvmStatic
        fun createArguments(pageCanonicalName: String?, secondCanonicalName: String?): Bundle {
            // Keys read back in onViewCreated; the page name becomes the cross-link target and the
            // whole bundle is forwarded to it.
            return bundleOf("cross_link_page_canonical_name" to pageCanonicalName, "cross_link_second_page_canonical_name" to secondCanonicalName)
        }

        @JvmStatic
        fun createArguments(pageCanonicalName: String?, secondCanonicalName: String?, vehicleId: String?): Bundle {
            // Adds a vehicle id under its own key to the two cross-link names so the target page
            // can open that vehicle's details.
            val bundle = createArguments(pageCanonicalName, secondCanonicalName)
            bundle.putString("open_vehicle_detail_with_id", vehicleId)
            return bundle
        }

        /** The account header's click, dispatched through app.clicks.HistoryClickListener. */
        @JvmStatic
        fun onHeaderContainerClick(fragment: AccountListFragment, view: View) = fragment.openAccountInformation()
    }

    override fun onBackStackChanged() {
        // Takes the last fragment in the activity's fragment manager as the one now on top.
        val currentFragment = activity?.supportFragmentManager?.fragments?.last()

        // Refreshes the header only when this fragment is on top again, the activity is not
        // finishing and the fragment is attached, for example after returning from the account
        // details page where the name may have changed.
        if (currentFragment == this && activity?.isFinishing != true && isAdded) {
            updateHeader()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters the listener registered in onViewCreated so the activity's fragment manager
        // does not keep calling a destroyed fragment.
        activity?.supportFragmentManager?.removeOnBackStackChangedListener(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Setup needs a MainActivity for the toolbar; when the fragment is detached nothing below
        // runs, so neither the listener nor the header is set up.
        val activity = activity as MainActivity?
        if (activity == null) {
            return
        }

        activity.setDefaultToolbar(accountBinding.toolbar.root)

        val actionBar = activity.supportActionBar
        // Zero elevation removes the action bar's shadow above the header.
        actionBar?.elevation = 0f

        setHasOptionsMenu(true)

        // Turning off nested scrolling keeps the list from scrolling separately from its parent
        // scroll container.
        recyclerView.isNestedScrollingEnabled = false

        (AccountListFragmentSetter()).setParams(binding, uiParams)

        // Removing before adding keeps a single registration when the view is created again for
        // the same fragment instance, which would otherwise deliver each back-stack change twice.
        activity.supportFragmentManager.removeOnBackStackChangedListener(this)
        activity.supportFragmentManager.addOnBackStackChangedListener(this)

        // A header tap goes to openAccountInformation, the same method the companion's
        // onHeaderContainerClick calls.
        accountBinding.headerAccountContainer.root.setOnClickListener { openAccountInformation() }
        updateHeader()

        val args = arguments

        // The open_services flag takes precedence; when it is set, any cross-link page in the
        // arguments is ignored.
        if (args?.getBoolean("open_services", false) == true) {
            // Posted like the cross link below: the bottom navigation empties the back stack on resume.
            Handler(Looper.getMainLooper()).post { screenManager?.goToFragment(ServicesFragment::class.java.canonicalName) }
        } else {
            // An empty page name counts as absent, so no navigation is posted for it.
            val page = arguments?.getString("cross_link_page_canonical_name")?.takeIf { it.isNotEmpty() }
            page?.let {
                Handler(Looper.getMainLooper()).post {
                    // The full arguments bundle goes to the target page, so the second page name
                    // and any vehicle id reach it.
                    screenManager?.goToFragment(it, arguments)
                }
            }
        }
    }

    private fun openAccountInformation() {
        // The analytics event is sent on every tap, even when navigation is then skipped.
        val event: String = getString(R.string.analytics_tag_my_account_overview_select_item)
        val bundle = Bundle().apply {
            putString(getString(R.string.analytics_tag_param_option_selected), getString(R.string.analytics_tag_account_details))
        }
        trackEvent(event, bundle)
        val currentCustomer = flowbirdRepository.accountRepository.getCurrentCustomer()
        // Navigation needs both a current customer and a known customer category; without them the
        // tap does nothing beyond tracking.
        if (currentCustomer != null && currentCustomer.customerCategory != null) {
            screenManager?.goToFragment(AccountInformationFragment::class.java.canonicalName)
        }
    }

    /** The pay-ticket link's error dialog button, dispatched through AccountListDialogClickListener. */
    object DialogHandler {
        /**
         * Dismisses the dialog whichever button index is passed in.
         */
        @JvmStatic
        fun onDialogClick(dialog: DialogInterface, which: Int) = dialog.dismiss()
    }
}
