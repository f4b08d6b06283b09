/*
 * Shows the user's saved bookmarks in a list and lets them start a parking order from one, edit
 * it, or delete it after a confirmation popup. The view model supplies the list, order results,
 * order errors and delete results as observed values. The fragment reacts to each one by switching
 * between the list and the placeholder, opening the payment summary, or showing dialogs. A tapped
 * bookmark is stored in selectedBookmark before the order request, so a duplicate-ticket
 * confirmation can resend that same bookmark.
 */
package group.flowbird.mpp.fragments.bookmarks

import android.os.Bundle
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import group.flowbird.mpp.Constants
import group.flowbird.mpp.R
import group.flowbird.mpp.activities.AbstractActivity
import group.flowbird.mpp.activities.NoTitleActivity
import group.flowbird.mpp.adapters.bookmarks.adapters.BookmarkAdapter
import group.flowbird.mpp.databinding.BookmarkListFragmentBinding
import group.flowbird.mpp.dialogs.DuplicateTicketDialog
import group.flowbird.mpp.fragments.PaymentSummaryFragment
import group.flowbird.mpp.fragments.account.HeaderAbstractFragment
import group.flowbird.mpp.model.pojo.bookmarks.Bookmark
import group.flowbird.mpp.rest.HttpResult
import group.flowbird.mpp.rest.UserErrorProvider
import group.flowbird.mpp.utils.RecyclerItemDecoration
import group.flowbird.mpp.utils.analytics.PaymentTimeTracker
import group.flowbird.mpp.utils.errorManagement.ErrorWording
import group.flowbird.mpp.utils.errorManagement.ParkeonApiError
import group.flowbird.mpp.utils.getCurrentTime
import group.flowbird.mpp.viewModel.bookmark.BookmarkListViewModel
import group.flowbird.mpp.views.Popup
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.fragment.BookmarkListFragmentSetter
import java.time.ZoneId

class BookmarkListFragment : HeaderAbstractFragment() {

    /**
     * Only createOrderFromBookmark sets this, and the duplicate-ticket dialog reads it to retry.
     * Until the first tap it is null, and confirming the dialog then does nothing.
     */
    private var selectedBookmark: Bookmark? = null

    override val headerStringResId get() = R.string.bookmark_management_screen_title

    override val trackScreenNameResId: Int? get() = R.string.analytics_tag_my_account_favorites_overview

    /**
     * The lambdas read the customer and context at click time, not at construction. A customer who
     * needs phone verification goes to the warning activity. A null customer or a missing context
     * falls through to order creation.
     */
    private val adapter =
        BookmarkAdapter(
            onClick = { bookmark ->
                val customer = flowbirdRepository.accountRepository.currentCustomer
                if (
                    customer != null &&
                        customer.isPhoneVerificationRequired &&
                        context != null
                ) {
                    goToGASWarningActivity()
                } else {
                    createOrderFromBookmark(bookmark)
                }
            },
            editClickListener = { bookmark -> goToBookmarkEdit(bookmark) },
            removeClickListener = { bookmark -> showDeleteConfirmation(bookmark) },
        )

    /**
     * Any binding that is not a BookmarkListFragmentBinding makes this cast throw
     * ClassCastException.
     */
    private val bookmarkBinding
        get() = binding as BookmarkListFragmentBinding

    private val bookmarkViewModel by viewModels<BookmarkListViewModel> { viewModelFactory }

    override fun initViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): BookmarkListFragmentBinding {
        return BookmarkListFragmentBinding.inflate(inflater, container, false)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Clearing after the super call removes every item added so far, so this screen's toolbar
        // shows no menu entries. setHasOptionsMenu(true) in onViewCreated is what makes this
        // callback run.
        menu.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setHasOptionsMenu(true)

        initViews()
        observeViewModel()

        // The refresh runs after the observers are attached, so the list it loads reaches the
        // bookmarks observer below.
        bookmarkViewModel.updateBookmarks()
    }

    private fun initViews() {
        // White-branding parameters are applied to the field binding before the local val of the
        // same name shadows it.
        BookmarkListFragmentSetter().setParams(binding, uiParams)
        val binding = bookmarkBinding

        (activity as NoTitleActivity?)?.setDefaultToolbar(binding.toolbar.root)

        binding.rvBookmarks.adapter = adapter
        // The divider's start margin is the sum of three dimensions, so it lines up after the icon
        // column. For example, with 16, 40 and 8 the divider starts at 64.
        binding.rvBookmarks.addItemDecoration(
            RecyclerItemDecoration(
                startMargin =
                    resources.getDimension(R.dimen.default_margin) +
                        resources.getDimension(R.dimen.list_element_icon_size) +
                        resources.getDimension(R.dimen.default_margin_small),
                divider = resources.getDimension(R.dimen.divider_height_small),
                dividerColor = uiParams.black20,
            )
        )

        bookmarkBinding
            .bookmarksPlaceholder
            .newSession
            .setOnClickListener { newSession(it) }
    }

    private fun observeViewModel() {
        // An empty list hides the header and the RecyclerView and shows the placeholder; a
        // non-empty list does the reverse. submitList still runs on an empty list, so old rows are
        // cleared.
        bookmarkViewModel.bookmarks.observe(viewLifecycleOwner) { bookmarks ->
            val isListEmpty = bookmarks.isEmpty()
            bookmarkBinding.headerTextView.root.visibility =
                if (isListEmpty) View.GONE else View.VISIBLE
            bookmarkBinding.rvBookmarks.visibility = if (isListEmpty) View.GONE else View.VISIBLE
            bookmarkBinding.bookmarksPlaceholder.root.visibility =
                if (isListEmpty) View.VISIBLE else View.GONE

            adapter.submitList(bookmarks)
        }

        // A PaymentTimeTracker stamped with the current time in the device's zone is kept on the
        // view model. The summary screen then receives the bookmark plus the force_antiduplicate
        // flag set to true. Without a context nothing happens.
        bookmarkViewModel.bookmarksForOrderCreation.observe(viewLifecycleOwner) { bookmark ->
            context?.let { context ->
                bookmarkViewModel.orderTimeTracker =
                    PaymentTimeTracker(context).apply {
                        startTime = getCurrentTime(ZoneId.systemDefault())
                    }
                (activity as AbstractActivity?)?.goToFragment(
                    PaymentSummaryFragment::class.java.canonicalName,
                    bundleOf(
                        "_arg_bookmark" to bookmark,
                        "com.parkeon-mpp.androidapp.force_antiduplicate" to true,
                    ),
                    false,
                )
            }
        }

        // Errors are checked in order. A duplicate-ticket message opens a confirmation dialog. A
        // blocked invoice whose raw message holds the failed-payment wording opens the
        // blocked-invoice dialog with an empty callback. Any other error goes to the generic
        // user-error handler.
        bookmarkViewModel.errorBodyCreationOrder.observe(viewLifecycleOwner) { error ->
            if (
                UserErrorProvider.getUserErrorMessageResID(error, Constants.ORDER_ERRORS) ==
                    R.string.parkings_create_ticket_confirmation_duplicate_tickets_found
            ) {
                context?.let { context ->
                    displayDialog(
                        // On confirmation, the order is created again with the duplicate warning accepted
                        DuplicateTicketDialog(context, uiParams) {
                            // The retry uses the bookmark from the last tap, not the one inside
                            // the error.
                            selectedBookmark?.let {
                                bookmarkViewModel.createOrder(it, isAntiDuplicateConfirmed = true)
                            }
                        }
                    )
                }
            } else if (
                isBlockedInvoice() &&
                    error.rawMessage.contains(ErrorWording.BLOCKED_FAILED_PAYMENT.message)
            ) {
                displayBlockedInvoiceDialog({ })
            } else {
                onUserErrorResponse(error)
            }
        }

        // Only failures are reported here. A successful delete triggers nothing in this fragment.
        bookmarkViewModel.resultDeleteBookmark.observe(viewLifecycleOwner) { result ->
            when (result) {
                is HttpResult.Error -> super.onUnSuccessResponse(result.parkeonApiError)
                else -> Unit
            }
        }
    }

    /**
     * The analytics event is sent first. applyInitialState(true) is skipped when the host activity
     * is not a NoTitleActivity.
     */
    private fun newSession(view: View) {
        trackEvent(
            getString(R.string.analytics_tag_my_account_favorites_overview_submit),
            params = null,
        )
        (activity as? NoTitleActivity)?.applyInitialState(true)
    }

    private fun createOrderFromBookmark(bookmark: Bookmark) {
        // This must be set before createOrder, because an error reply may arrive and trigger the
        // duplicate retry, which reads this field.
        selectedBookmark = bookmark
        bookmarkViewModel.createOrder(bookmark)
    }

    private fun goToBookmarkEdit(bookmark: Bookmark) {
        // When screenManager is null, the tap does nothing.
        screenManager?.goToFragment(
            BookmarkEditFragment::class.java.canonicalName,
            bundleOf("bookmark" to bookmark),
            false,
        )
    }

    private fun showDeleteConfirmation(bookmark: Bookmark) {
        // requireContext throws if the fragment is detached. Here it runs from a list click, while
        // the view exists.
        val popup =
            Popup(
                requireContext(),
                R.mipmap.ic_launcher,
                uiParams.error100,
                uiParams.black50,
                0,
                titleTextResId = R.string.bookmark_delete_popup_title,
            )
        popup.setMessage(popup.getTranslatedString(R.string.bookmark_delete_confirmation))
        // Only the positive button gets a listener. The negative button is added without one.
        popup.setPositiveButton(
            popup.getTranslatedString(R.string.general_ok),
            DialogInterface.OnClickListener { di, which -> onDeleteConfirmClick(bookmark, di, which)},
        )
        popup.setNegativeButton(popup.getTranslatedString(R.string.general_cancel))
        popup.show()
    }

    /**
     * The analytics event is logged before the delete request. The delete outcome comes back
     * through resultDeleteBookmark.
     */
    private fun onDeleteConfirmClick(bookmark: Bookmark, di: DialogInterface, which: Int) {
        trackEvent(
            getString(R.string.firebase_analytics_categpry_user),
            getString(R.string.firebase_analytics_action_delete_bookmark),
            null,
            null,
        )
        bookmarkViewModel.removeBookmark(bookmark)
    }

    /**
     * These static functions forward to the private handlers, so code outside the class can call
     * them by passing the fragment instance.
     */
    companion object {
        /** The placeholder's new session button. */
        @JvmStatic
        fun onNewSessionButtonClick(fragment: BookmarkListFragment, view: View) = fragment.newSession(view)

        /** The delete confirmation's OK button. */
        @JvmStatic
        fun onBookmarkDialogClick(fragment: BookmarkListFragment, bookmark: Bookmark, dialog: DialogInterface, which: Int) = fragment.onDeleteConfirmClick(bookmark, dialog, which)
    }
}
