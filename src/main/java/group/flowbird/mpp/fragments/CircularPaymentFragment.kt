package group.flowbird.mpp.fragments

/**
 * Uses the wiring, logic and screen flow of [BaseCircularPaymentFragment] unchanged.
 */
class CircularPaymentFragment : BaseCircularPaymentFragment()
