package group.flowbird.mpp.viewModel.product_order

import androidx.lifecycle.ViewModel
import group.flowbird.mpp.di.FlowbirdRepository
import group.flowbird.mpp.repository.product_order.CartRepository
import javax.inject.Inject

/**
 * The parking eligibility product of the cart screens.
 */
class ParkingEligibilityViewModel @Inject constructor(
    private val cartRepository: CartRepository,
    private val flowbirdRepository: FlowbirdRepository,
) : ViewModel()
