/*
 * A base class for search screens that list results in a recycler view under a text field. While
 * the fragment is started, a TextWatcher on the field updates the clear button on every change.
 * After each edit it calls initHistory for blank text and findResults for anything else. The
 * watcher is added in onStart and removed in onStop, so edits are tracked only while the fragment
 * is visible. Subclasses supply the parameter setter, the history loading, the search and the
 * no-results resource. This class supplies the binding, the row layout, the divider and helpers
 * that toggle the no-results and recent-searches views.
 */
package group.flowbird.mpp.fragments

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import group.flowbird.mpp.R
import group.flowbird.mpp.databinding.SearchFragmentBinding
import group.flowbird.mpp.db.entities.HistorySearches
import group.flowbird.mpp.fragments.base_recycler.AbstractRecyclerViewFragment
import group.flowbird.mpp.translation.model.MTextView
import group.flowbird.mpp.utils.RecyclerItemDecoration

abstract class BaseSearchFragment<T : AbstractRecyclerViewFragment.RecyclerItemEntity> : AbstractRecyclerViewFragment<T>() {
    /**
     * A new watcher is built on each onStart and kept here so onStop removes that same instance.
     */
    private lateinit var textWatcher: TextWatcher

    override fun initViewBinding(inflater: LayoutInflater, container: ViewGroup?): SearchFragmentBinding {
        return SearchFragmentBinding.inflate(inflater, container, false)
    }

    protected val searchBinding: SearchFragmentBinding?
        get() = binding as SearchFragmentBinding?

    override fun getItemViewType(position: Int): Int {
        // Every position reports the same view type, so onCreateViewHolder inflates search_item
        // for all rows.
        return -1
    }

    protected override val recyclerBGColor: Int? get() {
        return null
    }

    override fun getItemDecoration(context: Context): RecyclerItemDecoration? {
        return RecyclerItemDecoration(
            0f, 0f,
            this.resources.getDimension(R.dimen.divider_height),
            this.uiParams!!.black100
        )
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        menu.clear()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = this.layoutInflater!!.inflate(R.layout.search_item, parent, false)!!
        return SearchViewHolder(view)
    }

    override fun onStart() {
        super.onStart()
        textWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                updateClearButton()
            }

            override fun afterTextChanged(s: Editable?) {
                // Null or blank text counts as no query. For example, "   " reloads the history,
                // while " bus " reaches findResults untrimmed, with the default delay on and
                // auto-redirect off.
                val query = s?.toString()?.takeIf { it.isNotBlank() }
                if (query == null) {
                    initHistory()
                } else {
                    findResults(query)
                }
            }
        }

        this.searchBinding?.searchField?.addTextChangedListener(textWatcher)
        // The history is loaded on every start, even if the field already holds text; the watcher
        // reacts only to later edits.
        this.initHistory()
    }

    override fun onStop() {
        super.onStop()
        this.searchBinding?.searchField?.removeTextChangedListener(textWatcher)
    }

    @SuppressLint("NewApi")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        this.searchBinding?.let {
            this.paramSetter().setParams(it, this.uiParams)
            // Setting empty text fires the watcher: onTextChanged hides the clear button and
            // afterTextChanged reloads the history.
            it.clearSearchButton.setOnClickListener { _ -> it.searchField.setText("") }
            // Sets the first clear-button state here, because the watcher is not attached until
            // onStart, which runs after this method.
            this.updateClearButton()
            it.searchField.requestFocus()
        }
    }

    protected fun updateClearButton() {
        this.searchBinding?.let {
            val clearBtnShouldVisible = !it.searchField.text.isNullOrEmpty()
            // INVISIBLE rather than GONE keeps the button's space in the layout, so the field does
            // not shift when it toggles.
            it.clearSearchButton.visibility = if (clearBtnShouldVisible) View.VISIBLE else View.INVISIBLE
        }
    }

    protected abstract fun paramSetter(): SearchParamSetter
    protected abstract fun initHistory()
    protected abstract fun findResults(query: String, isWithDelay: Boolean = true, isAutoRedirect: Boolean = false)
    protected abstract val noSearchResultsResId: Int?
    fun updateNoResultsView(isVisible: Boolean = false) {
        this.searchBinding?.let { searchBinding ->
            val noResultView: MTextView = searchBinding.noResultForRequest
            noResultView.visibility = if (isVisible) View.VISIBLE else View.GONE
            @SuppressLint("SetTextI18n") val noResultText: String = java.lang.String.format(
                "%s %s",
                this.getTranslatedString(R.string.events_tab_events_search_screen_no_results_text),
                searchBinding.searchField.text
            )
            noResultView.text = noResultText
            searchBinding.noResultText.visibility =
                if (isVisible && null != this.noSearchResultsResId) View.VISIBLE else View.GONE
        }
    }

    fun updateRecentVisibility(isVisible: Boolean) {
        this.searchBinding?.recentSearchesLabel?.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * Colors are applied once per holder in init, so recycled rows keep them without reapplying.
     * updateUI fills a row only when the entity is a HistorySearches; the class is open so
     * subclasses can handle other entity types.
     */
    open inner class SearchViewHolder(itemView: View) : ViewHolder(itemView) {
        protected val title: MTextView = itemView.findViewById(R.id.mainText)
        protected val subTitle: MTextView = itemView.findViewById(R.id.subText)
        protected val icon: AppCompatImageView = itemView.findViewById(R.id.icon)

        init {
            title.setTextColor(uiParams!!.black100)

            subTitle.setTextColor(uiParams!!.black100)

            icon.setColorFilter(uiParams!!.black50)
        }

        override fun updateUI(position: Int) {
            val entity = this@BaseSearchFragment.adapter.getItemByIndex(position)

            if (entity is HistorySearches) {
                icon.setImageDrawable(
                    AppCompatResources.getDrawable(
                        itemView.context,
                        R.drawable.ic_history
                    )
                )
                title.text = entity.query
                // History rows hide the subtitle, and updateUI never makes it visible again.
                subTitle.visibility = View.GONE
            }
        }
    }

    companion object {
        const val MAX_HISTORY_ITEMS_COUNT: Int = 5

        /** The clear button's click, dispatched through RoutedClickListener: the empty text reloads the history. */
        @JvmStatic
        fun clearSearchButtonClick(binding: SearchFragmentBinding, view: View) = binding.searchField.setText("")
    }
}
