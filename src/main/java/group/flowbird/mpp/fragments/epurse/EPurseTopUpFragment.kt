package group.flowbird.mpp.fragments.epurse

import android.app.Activity
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.result.ActivityResult
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import group.flowbird.mpp.R
import group.flowbird.mpp.activities.AbstractActivity
import group.flowbird.mpp.databinding.EpurseTopUpFragmentBinding
import group.flowbird.mpp.databinding.EpurseTopUpStepLayoutBinding
import group.flowbird.mpp.model.epurse.CreateOrderTopUpReqModel
import group.flowbird.mpp.model.order.json.OrderJson
import group.flowbird.mpp.repository.BaseRepository
import group.flowbird.mpp.rest.HttpResult
import group.flowbird.mpp.rest.Rest
import group.flowbird.mpp.utils.ParkeonUtils
import group.flowbird.mpp.utils.ProgressBarJobUtils
import group.flowbird.mpp.views.Popup
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTextColor
import kotlinx.coroutines.launch
import java.util.Currency

/**
 * Tops the e-purse up once: the user picks one of the amounts the top-up order offers, or types
 * another one within their range, and pays it with the chosen payment method.
 */
class EPurseTopUpFragment : BaseEPurseTopUpFragment() {

    private var orderJson: OrderJson? = null

    /** The amount to pay, in cents; null while none is picked or typed. */
    private var selectedAmount: Long? = null

    private val topUpBinding: EpurseTopUpFragmentBinding
        get() = getBinding() as EpurseTopUpFragmentBinding

    override val paymentMethodContainer: FrameLayout
        get() = topUpBinding.paymentMethodContainer

    override fun initViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        EpurseTopUpFragmentBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity = activity as AbstractActivity? ?: return
        with(topUpBinding) {
            activity.setDefaultToolbar(toolbar.root, true)
            stepsGridView.layoutManager = GridLayoutManager(activity, 3)
            transferButton.root.text = getTranslatedString(R.string.epurse_parking_proposal_screen_topup_purchase_button_label)
            transferButton.root.setOnClickListener { onPayButtonClick(this@EPurseTopUpFragment, it) }
            // A typed amount replaces the picked step.
            tilCustomAmount.editText?.doAfterTextChanged { text ->
                if (tilCustomAmount.editText?.hasFocus() == true) selectAmount(parseAmount(text.toString()))
            }
        }
        viewModel.ePursePaymentMethod.observe(viewLifecycleOwner) { ePurse ->
            // The order is asked for once a form, before the activity's view model hands back the
            // last form's (paid) order; its steps and methods come back through the observer.
            if (orderJson == null) viewModel.topUpOrderCreate(CreateOrderTopUpReqModel(paymentMethodUid = ePurse.uid))
            viewModel.topUpOrderCreated.observe(viewLifecycleOwner) { order ->
                orderJson = order.orders.firstOrNull()
                topUpBinding.stepsGridView.adapter = StepsAdapter(orderJson?.topUpOrderResponse?.topUpSteps?.toList().orEmpty())
                viewModel.savedPaymentMethods.observe(viewLifecycleOwner) {
                    // The order's default method is offered until the user picks one.
                    if (selectedPaymentMethod == null) getDefaultPaymentMethod()?.let { viewModel.setTopUpMethod(it) }
                }
            }
        }
        selectAmount(null)
    }

    private fun selectAmount(amount: Long?) {
        selectedAmount = amount
        val currency = orderJson?.topUpOrderResponse?.currency?.let { Currency.getInstance(it) }
        topUpBinding.epurseTopUpAmountTextView.text = amount?.let { ParkeonUtils.adaptCurrencyPositionToSymbol(it.toString(), currency) }.orEmpty()
        topUpBinding.transferButton.root.isEnabled = amount != null
        topUpBinding.stepsGridView.adapter?.notifyDataSetChanged()
    }

    /** Only amounts between the smallest and the largest step can be paid. */
    private fun isAmountInRange(amount: Long): Boolean {
        val steps = orderJson?.topUpOrderResponse?.topUpSteps?.keys ?: return false
        return steps.isNotEmpty() && amount >= steps.first() && amount <= steps.last()
    }

    private fun onPayClicked() {
        val amount = selectedAmount
        if (amount == null || !isAmountInRange(amount)) {
            context?.let {
                Popup(it, uiParams).apply {
                    setMessage(R.string.epurse_topup_form_invalid_amount_popup_message)
                    setPositiveButton(R.string.general_ok) { dialog, which -> onDismissClicked(dialog, which) }
                    displayDialog(this)
                }
            }
        } else {
            check3dsAndPay()
        }
    }

    /** Confirms the order with the chosen method; a method still missing is asked for first. */
    override fun paymentAction() {
        val method = selectedPaymentMethod ?: return choosePaymentMethod()
        val amount = selectedAmount ?: return
        val job = lifecycleScope.launch {
            val result = BaseRepository.safeApiCall {
                Rest.topUpOrderConfirm(topUpOrder.id, topUpOrder.shortId, method, amount / 100.0, secureV2Params)
            }
            when (result) {
                is HttpResult.Success -> onTopUpDone()
                is HttpResult.Error -> onUnSuccessResponse(result.parkeonApiError)
            }
        }
        with(ProgressBarJobUtils) {
            job.manageProgressbarVisibility()
        }
    }

    /** The e-purse is read again, so the dashboard shows the new balance, and the form closes. */
    private fun onTopUpDone() {
        viewModel.accUID.value?.let { viewModel.getInitialEPursePaymentMethod(it) }
        activity?.onBackPressed()
    }

    private inner class StepsAdapter(private val steps: List<Pair<Long, String>>) :
        RecyclerView.Adapter<StepsAdapter.StepViewHolder>() {

        inner class StepViewHolder(val binding: EpurseTopUpStepLayoutBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            StepViewHolder(EpurseTopUpStepLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun getItemCount() = steps.size

        override fun onBindViewHolder(holder: StepViewHolder, position: Int) {
            val (amount, label) = steps[position]
            with(holder.binding.root) {
                text = label
                isSelected = amount == selectedAmount
                applyTextColor(if (isSelected) uiParams.primary100 else uiParams.black100)
                setOnClickListener {
                    topUpBinding.tilCustomAmount.editText?.text = null
                    selectAmount(amount)
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun onPayButtonClick(fragment: EPurseTopUpFragment, view: View) = fragment.onPayClicked()

        @JvmStatic
        fun onDismissClicked(dialog: DialogInterface, which: Int) = dialog.dismiss()

        /** A payment page that ends with RESULT_OK has topped the e-purse up. */
        @JvmStatic
        fun onActivityResultReceived(fragment: EPurseTopUpFragment, result: ActivityResult) {
            if (result.resultCode == Activity.RESULT_OK) fragment.onTopUpDone()
        }
    }
}
