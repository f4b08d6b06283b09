package group.flowbird.mpp.fragments

/**
 * The email or phone login screen that LoginActivity shows; all its work is in
 * [BaseEmailLoginFragment].
 */
class EmailLoginFragment : BaseEmailLoginFragment()
