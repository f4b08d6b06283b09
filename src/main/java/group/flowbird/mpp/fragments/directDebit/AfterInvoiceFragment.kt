/*
 * Shows the after-invoice panel and divider on top of the shared fleet payment layout, and sets up
 * a Continue button that finishes the flow through gotoCongratulation. The button is visible only
 * when the screen type is GAS.
 */
package group.flowbird.mpp.fragments.directDebit

import android.os.Bundle
import android.view.View
import group.flowbird.mpp.R
import group.flowbird.mpp.fragments.directDebit.BaseFleetPaymentFragment.ScreenType

class AfterInvoiceFragment(override val trackScreenNameResId: Int? = null) : BaseFleetPaymentFragment() {

    override fun onViewCreated(view : View, savedInstanceState: Bundle?) {
        // Must run first, because the base call reads screenType from the arguments, and the
        // visibility check below depends on it.
        super.onViewCreated(view, savedInstanceState)

        getBaseFleetBinding() .apply {
            getBaseFleetBinding().afterInvoiceView.root.visibility = View.VISIBLE
            getBaseFleetBinding().dividerView.visibility = View.VISIBLE
        }

        getBaseFleetBinding().btnSave.root.apply {
            setText(getTranslatedString(R.string.general_continue))

            visibility = if (screenType == ScreenType.GAS) View.VISIBLE else View.GONE
            setOnClickListener { onContinueClicked() }
        }
    }


    private fun onContinueClicked() {
        gotoCongratulation()
    }

    companion object {
        /** The continue button's click, dispatched through HistoryClickListener. */
        @JvmStatic
        fun onContinueClick(fragment: AfterInvoiceFragment, view: View) = fragment.onContinueClicked()
    }
}
