/*
 * Edits the one invoice search value, the document number kept in InvoiceHistorySearchObject. The
 * field is prefilled from that singleton. The search button writes the trimmed text back, notifies
 * the list and leaves. The reset menu item clears both the singleton and the field, notifies the
 * list and stays. The reset item is drawn by a TextView action view, so its clicks skip the normal
 * menu dispatch and come back through the companion's onMenuItemClick into onOptionsItemSelected.
 */
package group.flowbird.mpp.fragments.account.invoice

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import group.flowbird.mpp.R
import group.flowbird.mpp.activities.AuthenticatedActivity
import group.flowbird.mpp.databinding.FragmentInvoiceHistorySearchBinding
import group.flowbird.mpp.fragments.MultiChoiceViewClickListener
import group.flowbird.mpp.fragments.account.HeaderAbstractFragment
import group.flowbird.mpp.utils.NotificationCenter
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTextColor
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.fragment.InvoiceHistorySearchFragmentSetter

/**
 * Search screen of the invoice history. The search is the document number that
 * InvoiceHistorySearchObject keeps and the invoice list sends, so only that field is shown.
 * Searching or resetting tells the list (ON_APPLY_INVOICE_HISTORY_FILTER_PARAMS) to reload.
 */
class InvoiceHistorySearchFragment(override val trackScreenNameResId: Int? = null) : HeaderAbstractFragment() {

    override val headerStringResId: Int = R.string.parkings_history_search_label

    private val searchBinding get() = binding as FragmentInvoiceHistorySearchBinding

    override fun initViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding =
        FragmentInvoiceHistorySearchBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? AuthenticatedActivity)?.setDefaultToolbar(searchBinding.toolbar.root)
        setHasOptionsMenu(true)
        with(searchBinding) {
            // These filter fields exist in the layout but never take input here.
            listOf(documentTypeInputField, issueDateInputField, statusInputField, minInputField, maxInputField)
                .forEach { it.visibility = View.GONE }
            // A null number leaves the field empty.
            documentNumberInputField.editText?.setText(InvoiceHistorySearchObject.documentNumber)
            searchButton.text = getTranslatedString(R.string.parkings_history_search_label)
            searchButton.setOnClickListener {
                // Text of only spaces is stored as an empty string, which isDefault still counts
                // as unset.
                InvoiceHistorySearchObject.documentNumber = documentNumberInputField.editText?.text?.toString()?.trim()
                // The notification goes out before the screen is popped, so the list reloads with
                // the new number.
                NotificationCenter.notify(NotificationCenter.ON_APPLY_INVOICE_HISTORY_FILTER_PARAMS)
                activity?.onBackPressed()
            }
        }
        InvoiceHistorySearchFragmentSetter().setParams(binding, uiParams)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Cleared first, so this screen's menu replaces items that were already inflated instead
        // of adding to them.
        menu.clear()
        inflater.inflate(R.menu.history_search_menu, menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // Without the reset item, nothing is set up.
        val menuItem = menu.findItem(R.id.menuItemReset) ?: return
        (menuItem.actionView as? TextView)?.apply {
            // The action view does not show the item's title on its own, so the title is copied in
            // as its text.
            text = menuItem.title
            applyTextColor(uiParams.navBarActionColor)
            // The action view takes the clicks itself, so they are routed to onMenuItemClick.
            setOnClickListener(MultiChoiceViewClickListener(3, this@InvoiceHistorySearchFragment, menuItem))
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Any other item gets the default handling.
        if (item.itemId != R.id.menuItemReset) return super.onOptionsItemSelected(item)
        InvoiceHistorySearchObject.reset()
        // Emptied so the field matches the reset singleton while the screen stays open.
        searchBinding.documentNumberInputField.editText?.setText(null)
        NotificationCenter.notify(NotificationCenter.ON_APPLY_INVOICE_HISTORY_FILTER_PARAMS)
        // Unlike a search, a reset does not leave the screen.
        return true
    }

    companion object {
        /** The reset item's click, dispatched through MultiChoiceViewClickListener. */
        @JvmStatic
        fun onMenuItemClick(fragment: InvoiceHistorySearchFragment, item: MenuItem, view: View) {
            fragment.onOptionsItemSelected(item)
        }
    }
}
