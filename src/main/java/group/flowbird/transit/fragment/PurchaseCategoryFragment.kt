/*
 * Lists the ticket categories on sale and, when one is tapped, that category's proposals in the
 * same RecyclerView. The view model is injected, its loading, error, categories and proposals are
 * observed, and then the basket and the categories load. Each new list replaces the adapter, a
 * tapped proposal opens as a dialog, and an empty list shows the no-proposals text.
 */
package group.flowbird.transit.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import group.flowbird.mpp.ApplicationParkeon
import group.flowbird.mpp.R
import group.flowbird.transit.viewmodel.PurchaseCategoryViewModel
import lordeno.response.model.Category
import lordeno.response.model.MainCategory
import lordeno.response.model.Product

/**
 * The tickets on sale: the categories first, then the proposals of the chosen one.
 */
class PurchaseCategoryFragment : TransitLayoutFragment(R.layout.transit_list_fragment) {

    private lateinit var viewModel: PurchaseCategoryViewModel

    private val recyclerView: RecyclerView
        get() = requireView().findViewById(R.id.transitRecyclerView)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProvider(this)[PurchaseCategoryViewModel::class.java]
        ApplicationParkeon.rootComponent?.inject(viewModel)
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        viewModel.loading.observe(viewLifecycleOwner) { if (it == true) displayProgressDialog() else hideProgressDialog() }
        viewModel.error.observe(viewLifecycleOwner) { showTransitError(it) }
        viewModel.categories.observe(viewLifecycleOwner) { showCategories(it) }
        viewModel.proposals.observe(viewLifecycleOwner) { showProposals(it) }
        viewModel.loadBasket()
        viewModel.loadCategories()
    }

    private fun showCategories(mainCategories: List<MainCategory>) {
        // Flattens the main categories into one row per category, each paired with its main
        // category: main A with categories x and y gives rows (A, x) and (A, y), shown as "A · x"
        // and "A · y".
        val rows = mainCategories.flatMap { main -> main.categories.map { main to it } }
        recyclerView.adapter = TextRowAdapter(rows.map { (main, category) -> "${main.name.orEmpty()} · ${category.name.orEmpty()}" }) { view, position ->
            view.tag = rows[position]
            view.setOnClickListener { onCategoryClick(this, it) }
            // Returning true consumes the long press, so no plain click follows it.
            view.setOnLongClickListener { onCategoryDetailsClick(this, it); true }
        }
        showEmpty(rows.isEmpty())
    }

    private fun showProposals(proposals: List<Product>) {
        recyclerView.adapter = TextRowAdapter(proposals.map { it.label.orEmpty() }) { view, position ->
            view.setOnClickListener { TransitProposalFragment.newInstance(proposals[position]).show(childFragmentManager, null) }
        }
        showEmpty(proposals.isEmpty())
    }

    private fun showEmpty(empty: Boolean) {
        view?.findViewById<TextView>(R.id.transitEmptyText)?.apply {
            text = getTranslatedString(R.string.transit_no_proposals)
            visibility = if (empty) View.VISIBLE else View.GONE
        }
    }

    companion object {
        /**
         * A category row carries its main category and category as tag: shows that category's
         * proposals.
         */
        @JvmStatic
        fun onCategoryClick(fragment: PurchaseCategoryFragment, view: View) {
            // Any tag that is not a MainCategory and Category pair is ignored.
            val (main, category) = view.tag as? Pair<*, *> ?: return
            if (main !is MainCategory || category !is Category) return
            // Proposals are looked up by name, and a missing name is sent as an empty string.
            fragment.viewModel.loadProposals(main.name.orEmpty(), category.name.orEmpty())
        }

        /**
         * Tells the name of the category and the other categories of its main category.
         */
        @JvmStatic
        fun onCategoryDetailsClick(fragment: PurchaseCategoryFragment, view: View) {
            val main = (view.tag as? Pair<*, *>)?.first as? MainCategory ?: return
            // For main A with categories x and y, the message reads "A: x, y".
            fragment.displayMessage(main.categories.joinToString(", ", "${main.name.orEmpty()}: ") { it.name.orEmpty() })
        }
    }
}
