/*
 * Draws a four-step account setup progress bar: vehicle, rate plan, billing address and payment.
 * The email step in the layout is hidden. The caller must call init with the branding parameters
 * before anything else, because init builds the step list that every other method indexes.
 * setStepSelection reads the AccountCompletion flags and marks steps completed. It then marks the
 * requested step as selected and recolours the connecting lines of each AccountSetupStepBarItem.
 * The AccountCompletion it is given is also kept for onClick, which reports taps to the
 * OnStepClickListener only for steps before the current one.
 */
package group.flowbird.mpp.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.ColorInt
import group.flowbird.mpp.R
import group.flowbird.mpp.model.customer.AccountCompletion
import group.flowbird.mpp.whitebranding.ui.dynamic.params.UiParams

class AccountSetupStepBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs), View.OnClickListener {


    /**
     * Stays empty until init runs, so setItemsColor and onClick have no effect before then; after
     * init, a step's position in this list equals its STEP_ constant.
     */
    private lateinit var stepItems: ArrayList<AccountSetupStepBarItem>
    private val stepVehicle: AccountSetupStepBarItem
    private val stepRatePlan: AccountSetupStepBarItem
    private val stepPayment: AccountSetupStepBarItem
    private val stepAddress: AccountSetupStepBarItem
    private val stepEmail: AccountSetupStepBarItem
    /**
     * Holds the highest completed index found by setStepSelection and is never reset, so a call in
     * which no completion flag is true keeps the value from the previous call.
     */
    private var lastCompletedStep: Int = STEP_UNDEFINE

    private var accountCompletion: AccountCompletion? = null
    private var onStepClickListener: OnStepClickListener? = null

    init {
        LayoutInflater.from(context).inflate(
            R.layout.account_setup_step_bar,
            this,
            true
        )
        stepItems = ArrayList()
        stepVehicle = findViewById(R.id.stepVehicle)
        stepRatePlan = findViewById(R.id.stepRatePlan)
        stepPayment = findViewById(R.id.stepPayment)
        stepAddress = findViewById(R.id.stepAddress)
        stepEmail = findViewById(R.id.stepEmail)

    }

    fun init(uiParams: UiParams) {
        // Payment is placed after address here so the indices match STEP_ADDRESS = 2 and
        // STEP_PAYMENT = 3, whatever order the layout uses.
        stepItems = arrayListOf(stepVehicle, stepRatePlan, stepAddress, stepPayment)

        //  hide the nonused items
        stepEmail.visibility = View.GONE
        stepPayment.setDividerSecondVisible(false)
        stepPayment.isLastStep = true // to handle the case where the last will not have a success icon
        for (i in stepItems.indices) {
            // The index stored as the tag is what onClick compares against the current step.
            stepItems[i].tag = i
            stepItems[i].setOnClickListener(this)
        }

        //apply whitebranding colors
        stepItems.forEach {
            it.setUiParams(uiParams)
        }
    }

    /**
     * A tap is forwarded only for a step before accountCompletion.currentStep; for example, with
     * currentStep 2, taps on indices 0 and 1 are reported and taps on 2 and 3 are ignored; with no
     * completion set yet the limit is -1, so nothing is reported.
     */
    override fun onClick(v: View?) {
        val tag = v?.tag
        if (tag is Int) {
            val currentStep = accountCompletion?.currentStep ?: -1
            if (tag < stepItems.size && tag < currentStep) {
                onStepClickListener?.onStepClick(tag)
            }
        }
    }

    fun setItemsColor(@ColorInt color: Int?) {
        stepItems.forEach {
            it.setItemColor(color)
        }
    }

    /**
     * Calls with a step outside the list or a null completion are ignored entirely, and the
     * completion is stored only when accepted. Completed flags are applied in ascending index
     * order, so lastCompletedStep ends as the highest completed index.
     */
    fun setStepSelection(step: Int, accountCompletion: AccountCompletion?) {
        if (step < stepItems.size && accountCompletion != null) {
            this.accountCompletion = accountCompletion

            if (accountCompletion.vehicle == true) {
                stepItems[STEP_VEHICLE].setSelection(AccountSetupStepBarItem.ItemStatus.Completed)
                lastCompletedStep = STEP_VEHICLE
            }

            if (accountCompletion.ratePlan == true) {
                stepItems[STEP_RATE_PLAN].setSelection(AccountSetupStepBarItem.ItemStatus.Completed)
                lastCompletedStep = STEP_RATE_PLAN
            }

            if (accountCompletion.billingAddress == true) {
                stepItems[STEP_ADDRESS].setSelection(AccountSetupStepBarItem.ItemStatus.Completed)
                lastCompletedStep = STEP_ADDRESS
            }

            if (accountCompletion.paymentMethod == true) {
                stepItems[STEP_PAYMENT].setSelection(AccountSetupStepBarItem.ItemStatus.Completed)
                lastCompletedStep = STEP_PAYMENT
            }

            // Completed items are skipped when choosing Selected or Normal, so a step stays
            // completed even when it is the requested one. The line calls come after setSelection
            // because setSelection resets divider colours.
            for (i in stepItems.indices) {
                if (stepItems[i].currentItemStatus != AccountSetupStepBarItem.ItemStatus.Completed) {
                    if (i == step) {
                        stepItems[i].setSelection(AccountSetupStepBarItem.ItemStatus.Selected)
                    } else {
                        stepItems[i].setSelection(AccountSetupStepBarItem.ItemStatus.Normal)
                    }
                }

                if (i <= lastCompletedStep) {
                    // check if we need to mark the line as selected
                    stepItems[i].setLineSelected()
                }

                // Resets the second divider of whichever item sits furthest along: with vehicle
                // and rate plan completed (last = 1), step 2 resets item 2 and step 0 resets item
                // 1.
                if ((step >= lastCompletedStep && i == step) || (step < lastCompletedStep && i == lastCompletedStep)) { // checking what step we are selecting
                    // check if we need to unmark the line as selected
                    stepItems[i].deSelectSecondLineColor()
                }
            }
        }
    }

    fun setOnStepClickListener(onStepClickListener: OnStepClickListener) {
        this.onStepClickListener = onStepClickListener
    }

    interface OnStepClickListener {
        /**
         * Called when a step is clicked.
         * @param step The step number that was clicked.
         */
        fun onStepClick(step: Int)
    }

    companion object {

        /**
         * Used when nothing has been completed yet; because no index i satisfies i <= -1, no line
         * is highlighted.
         */
        const val STEP_UNDEFINE: Int = -1
        const val STEP_VEHICLE: Int = 0
        const val STEP_RATE_PLAN: Int = 1
        const val STEP_ADDRESS: Int = 2
        const val STEP_PAYMENT: Int = 3
    }
}
