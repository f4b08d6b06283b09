/*
 * Base class for the direct-debit payment screens, which all share one inflated layout.
 * onViewCreated attaches the toolbar, applies the dynamic UI params and reads the ScreenType from
 * the arguments. It then shows or restyles the toolbar and header to match that type. Callers
 * build the arguments with createArguments. Subclasses must call super.onViewCreated before
 * reading screenType. gotoCongratulation ends the flow by opening CongratulationsActivity and
 * closing the host activity.
 */
package group.flowbird.mpp.fragments.directDebit

import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import group.flowbird.mpp.R
import group.flowbird.mpp.activities.AbstractActivity
import group.flowbird.mpp.activities.CongratulationsActivity
import group.flowbird.mpp.databinding.BaseFleetPaymentFragmentBinding
import group.flowbird.mpp.fragments.CongratulationFragment
import group.flowbird.mpp.fragments.account.HeaderAbstractFragment
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.fragment.BaseFleetPaymentFragmentSetter

abstract class BaseFleetPaymentFragment : HeaderAbstractFragment() {

    enum class ScreenType { GAS, PaymentDetail }

    companion object {
        const val SCREEN_TYPE = "ScreenType"

        /**
         * Stores the enum as a Serializable under SCREEN_TYPE, which is the same key onViewCreated
         * reads it back from.
         */
        fun createArguments(screenType: ScreenType): Bundle {
            val args = Bundle()
            args.putSerializable(SCREEN_TYPE, screenType)
            return args
        }
    }

    private val headerTitleResId = R.string.my_account_payment_title
    /**
     * Holds PaymentDetail until onViewCreated reads the arguments, so reading it earlier always
     * gives the default.
     */
    protected var screenType: ScreenType = ScreenType.PaymentDetail

    /**
     * The cast holds because initViewBinding inflates this binding type; it is usable only while
     * the view exists.
     */
    protected val binding: BaseFleetPaymentFragmentBinding
        get() = getBinding() as BaseFleetPaymentFragmentBinding

    protected fun getBaseFleetBinding(): BaseFleetPaymentFragmentBinding {
        return binding
    }

    override val headerStringResId: Int
        get() = headerTitleResId

    /**
     * Does nothing when the fragment is not attached to an activity.
     */
    protected fun gotoCongratulation() {
        (activity ?: return).apply {
            val intent = Intent(activity, CongratulationsActivity::class.java)
            intent.putExtra(CongratulationsActivity.FRAGMENT_PREVIOUS_BUNDLE_ID, CongratulationFragment.KEY_ACCOUNT_SETUP_FINISHED)
            this@BaseFleetPaymentFragment.startActivity(intent)

            // The result is set before finish, so the activity that launched this one receives
            // RESULT_OK.
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    override fun initViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        return BaseFleetPaymentFragmentBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (activity as? AbstractActivity)?.apply {
            setDefaultToolbar(getBaseFleetBinding().toolbar.root, true)
        }

        BaseFleetPaymentFragmentSetter().setParams(binding, uiParams)

        // Missing arguments or a value of another type fall back to PaymentDetail.
        screenType = (arguments?.getSerializable(SCREEN_TYPE) as? ScreenType) ?: ScreenType.PaymentDetail

        getBaseFleetBinding() .apply {

            // GAS screens hide the toolbar; PaymentDetail screens show it.
            toolbar.root.visibility = if (screenType == ScreenType.PaymentDetail) View.VISIBLE else View.GONE
            headerTextView.root.apply {
                when (screenType) {
                    ScreenType.PaymentDetail -> {
                        setText(getTranslatedString(R.string.my_account_payment_title))
                    }
                    // For GAS the header is restyled: not all caps, bold, and sized in pixels,
                    // because getDimension returns a pixel value.
                    ScreenType.GAS -> {
                        isAllCaps = false
                        setTypeface(typeface, Typeface.BOLD)
                        setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.titleTextSmaller))
                        setText(getTranslatedString(R.string.account_setup_payment_method_title_text))
                    }
                }
            }
        }
    }
}
