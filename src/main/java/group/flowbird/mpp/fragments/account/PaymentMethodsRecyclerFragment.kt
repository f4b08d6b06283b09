/*
 * Payment methods list screen that uses BasePaymentMethodsRecyclerFragment's behaviour unchanged.
 */
package group.flowbird.mpp.fragments.account

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 1)
class PaymentMethodsRecyclerFragment : BasePaymentMethodsRecyclerFragment()
