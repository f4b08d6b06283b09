package group.flowbird.mpp.viewModel.account

import group.flowbird.mpp.db.PaymentMethodsRepository
import group.flowbird.mpp.di.FlowbirdRepository
import javax.inject.Inject

/**
 * The welcome screen of a private customer; it shares all of its actions with the base model.
 */
class ThankYouViewModel @Inject constructor(
    flowbirdRepository: FlowbirdRepository,
    paymentMethodsRepository: PaymentMethodsRepository,
) : BaseThankYouViewModel(flowbirdRepository, paymentMethodsRepository)
