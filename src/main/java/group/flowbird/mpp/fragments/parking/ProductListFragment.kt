/*
 * Shows the user types of the current parking options as a list and hands the picked one back to
 * ProductListViewModel. The fragment keeps its own copy of the rows in products. Each emission of
 * parkingOptions replaces that copy wholesale and redraws every row, and ProductAdapter reads
 * straight from the same list, so the flow and the adapter share one mutable list. A row click
 * records the product's category on the view model, then asks it to handle the parking options.
 */
package group.flowbird.mpp.fragments.parking

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import group.flowbird.mpp.R
import group.flowbird.mpp.databinding.ProductElementBinding
import group.flowbird.mpp.databinding.ProductListFragmentBinding
import group.flowbird.mpp.fragments.AbstractFragment
import group.flowbird.mpp.model.customer.UserTypeCategory
import group.flowbird.mpp.parking.data.repository.model.UserType
import group.flowbird.mpp.parking.presentation.observeParkingFlow
import group.flowbird.mpp.utils.observeInLifecycle
import group.flowbird.mpp.viewModel.parkingmap.ProductListViewModel
import kotlinx.coroutines.flow.onEach

/**
 * The products of the order in progress, one row for each user type that can be bought there.
 * Picking one makes it the order's user type and goes on with the purchase.
 */
class ProductListFragment : AbstractFragment() {

    /**
     * Created through the inherited viewModelFactory and scoped to this fragment, so it lives as
     * long as the fragment, not its activity.
     */
    private val viewModel: ProductListViewModel by viewModels { viewModelFactory }
    /**
     * The list the adapter reads; it is only ever cleared and refilled, so old and new rows never
     * mix.
     */
    private val products = mutableListOf<UserType>()

    override fun initViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        ProductListFragmentBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A binding of any other type ends set-up here, leaving the list without a layout manager
        // or adapter.
        val binding = getBinding() as? ProductListFragmentBinding ?: return
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = ProductAdapter()

        // Clearing and refilling keeps the same list instance the adapter holds; the change is not
        // diffed, so notifyDataSetChanged redraws every row.
        viewModel.parkingOptions
            .onEach { options ->
                products.clear()
                products.addAll(options.userTypes)
                binding.recyclerView.adapter?.notifyDataSetChanged()
            }
            .observeInLifecycle(viewLifecycleOwner)
        observeParkingFlow(viewModel = viewModel)
    }

    /**
     * The category is set before the options are handled, so that call runs after the choice is
     * recorded; it is made without force, with the parking rights check and without a position.
     */
    private fun pick(product: UserType) {
        viewModel.setUserTypeCategory(UserTypeCategory.getByKey(product.category))
        viewModel.handleParkingOptions(isForce = false, noParkingRightsCheck = false, pos = null)
    }

    private inner class ProductAdapter : RecyclerView.Adapter<ProductHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            ProductHolder(ProductElementBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun getItemCount() = products.size

        override fun onBindViewHolder(holder: ProductHolder, position: Int) {
            val product = products[position]
            holder.binding.itemIcon.setImageResource(R.drawable.ic_long_term_parking_icon)
            // A product without a label shows its id instead.
            holder.binding.timeFromLabel.text = product.label ?: product.id
            holder.binding.root.setOnClickListener { pick(product) }
        }
    }

    private class ProductHolder(val binding: ProductElementBinding) : RecyclerView.ViewHolder(binding.root)
}
