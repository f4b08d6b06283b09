/*
 * Shows a fixed two-entry list for choosing a note category for one order and saves the choice to
 * the server. The order id must come in the arguments built by createArguments, and onCreate reads
 * it before any entry can be tapped. A tap starts a coroutine that shows progress, sends the
 * category, broadcasts the category the server returned and leaves the screen. Any failure shows
 * an error alert instead, and the progress dialog is hidden either way.
 */
package group.flowbird.mpp.fragments.note_category

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import group.flowbird.mpp.R
import group.flowbird.mpp.fragments.BaseStaticListFragment
import group.flowbird.mpp.holders.ListItemModel
import group.flowbird.mpp.holders.StaticListItemModel
import group.flowbird.mpp.model.NoteCategory
import group.flowbird.mpp.model.order.Note
import group.flowbird.mpp.model.pojo.Country
import group.flowbird.mpp.rest.Rest
import group.flowbird.mpp.utils.NotificationCenter
import kotlinx.coroutines.launch
import java.util.ArrayList

class NoteCategoryListFragment(override val trackScreenNameResId: Int? = null) :
    BaseStaticListFragment() {
    override val headerStringResId: Int = R.string.session_category_selection_screen_title

    private lateinit var orderId: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments or a missing "orderId" both end in an exception, so the fragment
        // cannot run without an order id.
        orderId = requireArguments().getString("orderId") ?: throw IllegalArgumentException(
            "No Order ID"
        )
    }

    /**
     * The country is ignored; the two entries differ only in the category they save.
     */
    override fun initList(country: Country?): ArrayList<ListItemModel> {
        return arrayListOf(
            StaticListItemModel(
                NoteCategory.PRIVATE.iconId,
                NoteCategory.PRIVATE.titleId,
                { saveCategory(NoteCategory.PRIVATE.type) },
                uiParams.primary100,
                false
            ),
            StaticListItemModel(
                NoteCategory.SERVICE.iconId,
                NoteCategory.SERVICE.titleId,
                { saveCategory(NoteCategory.SERVICE.type) },
                uiParams.primary100,
                false
            )
        )
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Removes every item added by the superclass, so this screen has no menu actions.
        menu.clear()
    }

    private fun saveCategory(type: String) {
        lifecycleScope.launch {
            try {
                displayProgressDialog()

                // The broadcast below uses the category from the server's response, not the one
                // that was tapped.
                val response = Rest.putNoteCategory(orderId, Note(type))
                NotificationCenter.notify(
                    44,
                    NoteCategory.getByTypeId(response.note)
                )
                // Only reached when the request succeeds, so a failure keeps the user on the list.
                activity?.onBackPressed()
            } catch (ex: Exception) {
                showAlertDialog(
                    R.string.general_error_title,
                    R.string.general_api_error_message_text,
                    positiveOnClick = { dialog, _ -> dialog.dismiss() }
                )
            } finally {
                hideProgressDialog()
            }
        }
    }

    companion object {
        /**
         * The key must match the one onCreate reads.
         */
        fun createArguments(orderId: String) = bundleOf("orderId" to orderId)
    }
}
