/*
 * A screen for editing up to two label/value annotation pairs on the stored billing account. The
 * fields are filled from the repository's billing account, and a text watcher on each field
 * revalidates it and enables or disables the confirm button. Saving first validates the fields. If
 * annotations are already stored, it calls removeAnnotations, and that call's success observer
 * then calls addAnnotations with the current field text; otherwise it calls addAnnotations
 * directly. A successful add stores the returned account and shows a snackbar whose callback
 * leaves the screen, while back presses compare the fields with the stored annotations before
 * leaving.
 */
package group.flowbird.mpp.fragments.account.invoice

import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import com.google.android.material.textfield.TextInputLayout
import group.flowbird.mpp.R
import group.flowbird.mpp.activities.AuthenticatedActivity
import group.flowbird.mpp.activities.OnBackFragmentPressedActivity
import group.flowbird.mpp.databinding.InvoiceAnnotationFragmentBinding
import group.flowbird.mpp.fragments.account.HeaderAbstractFragment
import group.flowbird.mpp.rest.HttpResult
import group.flowbird.mpp.utils.ProgressBarJobUtils.manageProgressbarVisibility
import group.flowbird.mpp.validation.fieldsValidator.InvoiceAnnotationValidator
import group.flowbird.mpp.viewModel.invoice.InvoiceAnnotationViewModel
import group.flowbird.mpp.views.IosStyleSnackBar
import group.flowbird.mpp.views.Popup
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.fragment.InvoiceAnnotationFragmentSetter
import kotlinx.coroutines.launch

/**
 * The constructor argument is passed on through the trackScreenNameResId override and defaults to
 * null.
 */
class InvoiceAnnotationFragment(@StringRes trackScreenNameResId: Int? = null) : HeaderAbstractFragment(),
    OnBackFragmentPressedActivity.OnBackFragmentPressed {

    override val headerStringResId: Int
        get() = R.string.my_account_payment_section_invoice_settings_annotations_item_text

    override val trackScreenNameResId: Int? = trackScreenNameResId

    override fun initViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ViewBinding =
        InvoiceAnnotationFragmentBinding.inflate(inflater, container, false)

    /**
     * This cast holds only because initViewBinding inflates an InvoiceAnnotationFragmentBinding;
     * changing that inflation breaks every access through this property.
     */
    private val annotationBinding
        get() = binding as InvoiceAnnotationFragmentBinding

    /**
     * Assigned in onViewCreated before the text watchers and click listener that use it are
     * attached, so no path reads it uninitialized.
     */
    private lateinit var validator: InvoiceAnnotationValidator

    private val viewModel by viewModels<InvoiceAnnotationViewModel> { viewModelFactory }

    /**
     * Observers are tied to viewLifecycleOwner, so they are dropped when the view is destroyed;
     * onViewCreated registers them once per view.
     */
    private fun observeViewModel() {
        viewModel.addAnnotationLiveData.observe(viewLifecycleOwner) {
            when (it) {
                is HttpResult.Success -> {
                    // A success with null data skips storing, but the button is still disabled and
                    // the snackbar still shows.
                    it.data?.let { flowbirdRepository.accountRepository.setBillingAccount(it) }
                    // The button stays disabled until a text change makes updateConfirmButton
                    // rerun validation.
                    annotationBinding.btnComfirm.isEnabled = false
                    showSuccessSnackBar()
                }
                is HttpResult.Error -> {
                    onUnSuccessResponse(it.parkeonApiError)
                }
            }
        }

        viewModel.removeAnnotationLiveData.observe(viewLifecycleOwner) {
            when (it) {
                is HttpResult.Success -> {
                    // Removal success starts the add step with the account returned by the removal
                    // rather than the one saved at click time. If data is null, nothing is added
                    // and no message is shown.
                    it.data?.let { clearAnnotationsResponse ->
                        flowbirdRepository.accountRepository.setBillingAccount(clearAnnotationsResponse)
                        with(annotationBinding) {
                            viewModel.addAnnotations(
                                clearAnnotationsResponse,
                                annotationLabel1.editText?.text?.toString(),
                                annotationValue1.editText?.text?.toString(),
                                annotationLabel2.editText?.text?.toString(),
                                annotationValue2.editText?.text?.toString()
                            )
                        }
                    }

                }
                is HttpResult.Error -> {
                    onUnSuccessResponse(it.parkeonApiError)
                }
            }
        }
    }

    /**
     * Compares the four fields with the stored annotations. With no account or no annotations
     * it returns false, so back leaves without a prompt.
     */
    private fun hasUnsavedChanges(): Boolean {
        val binding = annotationBinding
        val billingAccountResponse = flowbirdRepository.accountRepository.getBillingAccount()

        // Example: stored [(A,1),(B,2)] and value 2 cleared: "2" differs from "", so this returns
        // true and the prompt appears. With one stored pair, the second-pair sides become ""
        // through orEmpty, so empty second fields match.
        return billingAccountResponse?.data?.annotations?.let { annotations ->
            annotations.firstOrNull()?.label != binding.annotationLabel1.editText?.text?.toString() ||
                    annotations.firstOrNull()?.value != binding.annotationValue1.editText?.text?.toString() ||
                    annotations.takeIf { it.size > 1 }?.lastOrNull()?.label.orEmpty() != binding.annotationLabel2.editText?.text?.toString() ||
                    annotations.takeIf { it.size > 1 }?.lastOrNull()?.value.orEmpty() != binding.annotationValue2.editText?.text?.toString()
        } ?: false
    }

    private fun showLeaveConfirmation() {
        // Once the fragment is detached there is no context, so no popup is shown and the screen
        // stays.
        val context = context ?: return
        Popup(context, uiParams).apply {
            setMessage(R.string.my_account_back_button_leave_confirmation_body_text)
            setNegativeButton(R.string.general_cancel)
            // Confirming calls the private onBackPressed rather than onBackFragmentPressed, so the
            // unsaved-changes check is not run again.
            setPositiveButton(
                R.string.my_account_back_button_leave_confirmation_primary_button_text,
                DialogInterface.OnClickListener { _, _ -> this@InvoiceAnnotationFragment.onBackPressed() }
            )
            show()
        }
    }

    /**
     * The progress dialog is hidden before the banner appears; the lambda passed to showSnackBar
     * leaves the screen through onBackPressed.
     */
    private fun showSuccessSnackBar() {
        this.hideProgressDialog()
        IosStyleSnackBar.showSnackBar(
            this.activity,
            R.id.snackbarContainer,
            uiParams,
            getTranslatedString(R.string.my_account_invoice_annotations_successful_update_banner_text),
        ) {
            this.onBackPressed()
        }
    }

    private fun saveAnnotations() {
        lifecycleScope.launch {
            // When validation fails, the coroutine ends without sending any request, so the
            // progress job finishes at once.
            if (!validator.validate()) return@launch

            // With no stored billing account, neither removal nor add is sent.
            val account = flowbirdRepository.accountRepository.getBillingAccount()

            account?.let {
                with(annotationBinding) {
                    // Existing annotations are removed first; the new ones are added once the removal succeeds
                    if (it.data?.annotations.orEmpty().isNotEmpty()) {
                         // Removal sends the stored first and last annotations pairs. With a
                         // single annotation, both pairs are the same entry.
                         it.data?.annotations?.let {clearAnnotationResponse ->

                             viewModel.removeAnnotations(
                                         account,
                                         clearAnnotationResponse.firstOrNull()?.label,
                                         clearAnnotationResponse.firstOrNull()?.value,
                                         clearAnnotationResponse.lastOrNull()?.label,
                                         clearAnnotationResponse.lastOrNull()?.value,
                                     )
                        }
                    } else {

                        // With no stored annotations, there is nothing to remove, so the add
                        // request goes out directly with the field text.
                        viewModel.addAnnotations(
                                        account,
                                        annotationLabel1.editText?.text?.toString(),
                                        annotationValue1.editText?.text?.toString(),
                                        annotationLabel2.editText?.text?.toString(),
                                        annotationValue2.editText?.text?.toString()
                                    )
                    }


                }
            }
        }.manageProgressbarVisibility()
    }

    /**
     * Only the field that changed is validated, and its result alone sets the button state; each
     * text change launches its own coroutine.
     */
    private fun updateConfirmButton(field: TextInputLayout) {
        lifecycleScope.launch {
            val btn = annotationBinding.btnComfirm
            btn.isEnabled = validator.validate(field)
        }
    }

    /**
     * With more than one back stack entry, the top entry is popped. With one or none, the activity
     * is finished instead. If the fragment has no activity, nothing happens.
     */
    private fun onBackPressed() {
        activity?.supportFragmentManager?.also { fm ->
            if (fm.backStackEntryCount > 1) {
                fm.popBackStack()
            } else {
                activity?.finish()
            }
        }
    }

    /**
     * The soft keyboard is hidden before any popup, so the popup is not shown under the keyboard.
     */
    override fun onBackFragmentPressed() {
        hideSoftKeyboard()
        if (hasUnsavedChanges()) {
            showLeaveConfirmation()
        } else {
            onBackPressed()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (activity as? AuthenticatedActivity)?.setDefaultToolbar(annotationBinding.toolbar.root)

        // Applies uiParams styling to the inflated binding.
        InvoiceAnnotationFragmentSetter().setParams(binding, uiParams)

        with(annotationBinding) {
            validator = InvoiceAnnotationValidator(
                requireContext(),
                annotationLabel1,
                annotationValue1,
                annotationLabel2,
                annotationValue2,
                lifecycleScope
            )

            // Example: stored [(A,1)] fills only pair 1. Stored [(A,1),(B,2),(C,3)] fills (A,1)
            // and (C,3), because the second pair reads the last entry.
            flowbirdRepository.accountRepository.getBillingAccount()?.let { account ->
                account.data?.annotations?.let { annotations ->
                    annotationLabel1.editText?.setText(annotations.firstOrNull()?.label)
                    annotationValue1.editText?.setText(annotations.firstOrNull()?.value)
                    if (annotations.size > 1) {
                        annotationLabel2.editText?.setText(annotations.lastOrNull()?.label)
                        annotationValue2.editText?.setText(annotations.lastOrNull()?.value)
                    }
                }
            }

            // The watchers are attached after the prefill above, so the initial setText calls do
            // not trigger validation or change the button.
            annotationLabel1.editText?.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) { updateConfirmButton(annotationLabel1) }
            })

            annotationValue1.editText?.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) { updateConfirmButton(annotationValue1) }
            })

            annotationLabel2.editText?.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) { updateConfirmButton(annotationLabel2) }
            })

            annotationValue2.editText?.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) { updateConfirmButton(annotationValue2) }
            })

            // Each click launches a save; validation inside saveAnnotations decides whether
            // anything is sent.
            btnComfirm.setOnClickListener {
                saveAnnotations()
            }
        }
        // Observers are registered last, after the binding and validator are ready for the
        // callbacks that use them.
        observeViewModel()
    }

    /**
     * The companion gives callers without an instance method reference a static way to run the
     * private onBackPressed of a given fragment.
     */
    companion object {
        /** The leave confirmation's positive button: leaves without saving. */
        @JvmStatic
        fun onDialogClick(fragment: InvoiceAnnotationFragment, dialog: DialogInterface, which: Int) = fragment.onBackPressed()
    }
}
