package group.flowbird.mpp.fragments.account

/**
 * Runs when the "phone saved" snackbar has finished: the phone screen closes, as the other
 * account edit screens do after a save.
 */
class ModifyPhoneNumberFragmentSnackbarListener(
    private val fragment: ModifyPhoneNumberFragment,
) : () -> Unit {
    override fun invoke() {
        fragment.activity?.onBackPressed()
    }
}
