/*
 * Builds the payment section of the account screen as a static list of tappable rows, and sends
 * each tap to its screen or activity. initList builds the first rows from the current customer in
 * the account repository. After the view exists, the view model fetches the billing account. Its
 * observer stores the result back in the repository and appends a parking-credit row when credit
 * is present. The payment-methods row reads that stored billing account when tapped, so what it
 * opens depends on whether the fetch has finished. Fragment arguments can also ask for an
 * immediate jump to another fragment.
 */
package group.flowbird.mpp.fragments.account

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import androidx.fragment.app.viewModels
import group.flowbird.mpp.R
import group.flowbird.mpp.activities.PaymentMethodsActivity
import group.flowbird.mpp.enumeration.CustomerCategory
import group.flowbird.mpp.enumeration.PaymentMethodInteractionMode
import group.flowbird.mpp.fragments.BaseStaticListFragment
import group.flowbird.mpp.fragments.account.invoice.InvoiceHistoryFragment
import group.flowbird.mpp.fragments.account.invoice.InvoiceSettingsFragment
import group.flowbird.mpp.fragments.directDebit.AfterInvoiceFragment
import group.flowbird.mpp.fragments.directDebit.BaseFleetPaymentFragment
import group.flowbird.mpp.fragments.directDebit.DirectDebitValidationFragment
import group.flowbird.mpp.holders.ListItemModel
import group.flowbird.mpp.holders.StaticListItemModel
import group.flowbird.mpp.model.pojo.Country
import group.flowbird.mpp.viewModel.account.PaymentSectionViewModel

/**
 * The analytics screen name comes in as a constructor default, so callers can override it when
 * they create the fragment.
 */
class PaymentSectionFragment(
    override val trackScreenNameResId: Int = R.string.analytics_tag_my_account_payment_overview
) : BaseStaticListFragment() {

    override val headerStringResId: Int = R.string.my_account_payment_title

    private val viewModel by viewModels<PaymentSectionViewModel> { viewModelFactory }

    /**
     * With no current customer the list is empty. Otherwise it always holds payment methods and
     * invoice history, and BUSINESS customers also get invoice settings. A business customer gets
     * 3 rows and any other category gets 2.
     */
    override fun initList(country: Country?): ArrayList<ListItemModel> {
        return ArrayList<ListItemModel>().apply {
            val currentCustomer = flowbirdRepository.accountRepository.currentCustomer

            if (currentCustomer != null) {
                val customerCategory = currentCustomer.category
                add(createPaymentMethodsItem())
                add(createInvoiceHistoryItem())
                if (customerCategory == CustomerCategory.BUSINESS) {
                    add(createInvoiceSettingsItem())
                }
            }

        }
    }

    /**
     * The row's tap sends a select event with the payment-methods option before it navigates.
     */
    private fun createPaymentMethodsItem(): StaticListItemModel {
        return StaticListItemModel(
            R.drawable.ic_card_price,
            R.string.my_account_payment_section_title_text,
            {
                run {
                    trackEvent(
                        getString(R.string.analytics_tag_event_my_account_payment_overview_select_item),
                        Bundle().apply {
                            putString(
                                getString(R.string.analytics_tag_param_option_selected),
                                getString(R.string.analytics_tag_param_my_account_payment_methods)
                            )
                        }
                    )

                    // The tap does nothing while the fragment has no activity. The flags are read
                    // from the repository at tap time, so a tap before the billing account arrives
                    // sees both as false.
                    activity?.let { activity ->
                        val billingAccount = flowbirdRepository.accountRepository.billingAccount
                        val afterInvoiceActive = billingAccount?.data?.afterInvoiceActive == true
                        val directDebitValidationExemptActive =
                            billingAccount?.data?.directDebitValidationExemptActive == true
                        // After-invoice is checked first, so it wins when both flags are true.
                        // Both fleet screens get the same PaymentDetail arguments.
                        if (afterInvoiceActive) {
                            screenManager?.goToFragment(
                                AfterInvoiceFragment::class.java.canonicalName,
                                BaseFleetPaymentFragment.createArguments(
                                    BaseFleetPaymentFragment.ScreenType.PaymentDetail
                                )
                            )
                        } else if (directDebitValidationExemptActive) {
                            screenManager?.goToFragment(
                                DirectDebitValidationFragment::class.java.canonicalName,
                                BaseFleetPaymentFragment.createArguments(
                                    BaseFleetPaymentFragment.ScreenType.PaymentDetail
                                )
                            )
                        } else {
                            // This is the fallback when neither billing flag is true. The payment
                            // methods activity opens in ADD_N_EDIT mode with null as its second
                            // argument.
                            activity.startActivity(
                                PaymentMethodsActivity.getIntent(
                                    activity,
                                    null,
                                    PaymentMethodInteractionMode.ADD_N_EDIT
                                )
                            )
                        }
                    }

                }
            },
            uiParams.primaryIcon100
        )
    }

    /**
     * This row logs the same select event as payment methods, with the invoices option, and then
     * opens invoice history.
     */
    private fun createInvoiceHistoryItem(): StaticListItemModel {
        return StaticListItemModel(
            R.drawable.ic_account_invoices_24,
            R.string.my_account_payment_section_invoice_history_item_text,
            {
                trackEvent(
                    getString(R.string.analytics_tag_event_my_account_payment_overview_select_item),
                    Bundle().apply {
                        putString(
                            getString(R.string.analytics_tag_param_option_selected),
                            getString(R.string.analytics_tag_param_my_account_invoices)
                        )
                    }
                )

                screenManager?.goToFragment(InvoiceHistoryFragment::class.java.canonicalName)
            },
            uiParams.primaryIcon100
        )
    }

    /**
     * Unlike the two rows above, this row opens invoice settings without sending an analytics
     * event.
     */
    private fun createInvoiceSettingsItem(): StaticListItemModel {
        return StaticListItemModel(
            R.drawable.ic_payment_invoice_settings,
            R.string.my_account_payment_section_invoice_settings_item_text,
            {
                screenManager?.goToFragment(InvoiceSettingsFragment::class.java.canonicalName)
            },
            uiParams.primaryIcon100
        )
    }

    /**
     * initList never adds this row. Only the billing-account observer appends it, once credit data
     * has arrived.
     */
    private fun createParkingCreditItem(): StaticListItemModel {
        return StaticListItemModel(
            R.drawable.ic_parking_credit_34,
            R.string.my_account_payment_section_parking_credit_item_text,
            {
                screenManager?.goToFragment(ParkingCreditFragment::class.java.canonicalName)
            },
            uiParams.primaryIcon100
        )
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        // Clearing after the super call removes any items already inflated, so this screen shows
        // an empty options menu.
        menu.clear()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observers are attached before the fetch starts, so the fetched billing account is
        // delivered to them.
        setHasOptionsMenu(true)
        observeViewModel()
        viewModel.getBillingAccount()

        // Opens the second page right away when a cross link asks for one
        val secondPageCrossLink = arguments?.getString("cross_link_second_page_canonical_name")?.takeIf { it.isNotEmpty() }
        secondPageCrossLink?.let {
            screenManager?.goToFragment(it)
        }
    }


    private fun observeViewModel() {
        // Null emissions are skipped. A non-null account replaces the repository copy that the
        // payment-methods tap reads later.
        viewModel.billingAccountLiveData.observe(viewLifecycleOwner, { billingAccount ->
            billingAccount?.let { account ->
                flowbirdRepository.accountRepository.billingAccount = account
                // A parking-credit row is appended only when the account data holds non-null
                // parking credit.
                account.data?.parkingCredit?.takeIf { parkingCreditItem ->
                    return@takeIf parkingCreditItem != null
                }?.let {
                    adapter.addItem(createParkingCreditItem())
                }
            }
        })

        // Account errors are passed to the base class's user-error handler.
        viewModel.errorMessageAccount.observe(viewLifecycleOwner, { error ->
            super.onUserErrorResponse(error!!)
        })
    }
}
