/*
 * Builds one input view for each parameter of the proposal passed as JSON under ARG_PROPOSAL, and
 * each view writes its value back into that proposal. A file parameter starts a system file
 * picker, and the result goes back to the view that asked through pendingBinaryView. Validate
 * counts the editable parameters left empty, asks for confirmation if there are any, then leaves
 * for the cart with the proposal.
 */
package group.flowbird.transit.fragment

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import group.flowbird.mpp.R
import group.flowbird.transit.customview.ParameterBinaryView
import group.flowbird.transit.customview.ParameterTwoButtonsPickerView
import group.flowbird.transit.fragment.params.ListParam
import group.flowbird.transit.fragment.params.TicketParamText
import lordeno.response.json.asText
import lordeno.response.model.Parameters
import lordeno.response.model.Product
import lordeno.response.model.TypeProductParameter
import lordeno.response.model.options.Options
import java.io.File

/**
 * The parameters of a proposal, one view each, filled in before the proposal goes to the cart. A
 * file parameter's file is copied into the app's files, whose path is the value sent.
 */
class TransitParametersFragment : TransitLayoutFragment(R.layout.transit_parameters_fragment) {

    private lateinit var proposal: Product

    /**
     * The file view waiting for a picker result; pickFile sets it and the arrival of the result
     * clears it.
     */
    private var pendingBinaryView: ParameterBinaryView? = null

    /**
     * Registered at construction, because the activity-result API requires registration before the
     * fragment is created.
     */
    private val filePicker = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        handleActivityResult(this, it)
    }

    override val headerStringResId: Int = R.string.transit_parameters_title

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        proposal = Product(arguments?.getString(ARG_PROPOSAL))
        val container = view.findViewById<LinearLayout>(R.id.transitParametersContainer)
        proposal.parametersWithValue.forEach { (parameter, _) -> container.addView(parameterView(parameter)) }
        view.findViewById<View>(R.id.transitParametersValidate).setOnClickListener { validate() }
    }

    private fun parameterView(parameter: Parameters): View {
        // The options' values object becomes a map with each value as text; no options or no
        // values give an empty map.
        val values = parameter.getOptions(::Options)?.getMapFromJsonObject("values") { it.asText().orEmpty() }.orEmpty()
        val context = requireContext()
        // A BINARY parameter always gets the file view. Otherwise two values give a two-button
        // picker, one value or three or more give a list, and none gives a text field.
        return when {
            parameter.type == TypeProductParameter.BINARY -> ParameterBinaryView(context, parameter, ::pickFile, proposal::setValue)
            values.size == 2 -> ParameterTwoButtonsPickerView(context, parameter, values, proposal::setValue)
            values.isNotEmpty() -> ListParam(context, parameter, values, proposal::setValue)
            else -> TicketParamText(context, parameter, proposal::setValue)
        }
    }

    private fun pickFile(code: String) {
        val container = view?.findViewById<LinearLayout>(R.id.transitParametersContainer) ?: return
        // Finds the file view by parameter code among the container's children; if none matches,
        // no picker is launched.
        pendingBinaryView = (0 until container.childCount).map(container::getChildAt)
            .filterIsInstance<ParameterBinaryView>().firstOrNull { it.parameter.code == code } ?: return
        filePicker.launch(Intent(Intent.ACTION_GET_CONTENT).setType("*/*").addCategory(Intent.CATEGORY_OPENABLE))
    }

    /**
     * Asks before adding a proposal whose editable parameters are not all set.
     */
    private fun validate() {
        // For example, three editable parameters with one set leaves missing at 2, which the
        // dialog text shows; empty parameters that are not editable are not counted.
        val missing = proposal.parametersWithValue.count { (parameter, value) -> parameter.isEditable && value.isNullOrEmpty() }
        if (missing == 0) return addToCart()
        showAlertDialog(
            getTranslatedString(R.string.transit_parameters_title),
            getString(R.string.transit_parameters_missing, missing),
            positiveOnClick = { dialog, which -> onDialogClick(this, dialog, which) },
            onCancelClick = { dialog, which -> onDialogClick(this, dialog, which) },
        )
    }

    /** Leaves this screen for the cart, which adds the proposal with its parameters. */
    private fun addToCart() {
        parentFragmentManager.popBackStack()
        screenManager?.goToFragment(
            TransitTicketBuyPassCartFragment::class.java.canonicalName,
            TransitTicketBuyPassCartFragment.arguments(proposal),
            false
        )
    }

    companion object {
        const val ARG_PROPOSAL = "group.flowbird.transit.proposal"

        fun arguments(proposal: Product) = bundleOf(ARG_PROPOSAL to proposal.jsonDataAsString)

        /** The dialog of the parameters left unset: its positive button adds the proposal all the same. */
        @JvmStatic
        fun onDialogClick(fragment: TransitParametersFragment, dialog: DialogInterface, which: Int) {
            dialog.dismiss()
            // Any other button, including cancel, only closes the dialog and keeps the user on
            // this screen.
            if (which == DialogInterface.BUTTON_POSITIVE) fragment.addToCart()
        }

        /**
         * The file chosen for a file parameter is copied into the app's files, and its path becomes
         * the parameter's value.
         */
        @JvmStatic
        fun handleActivityResult(fragment: TransitParametersFragment, result: ActivityResult) {
            val view = fragment.pendingBinaryView ?: return
            // Cleared before the result is checked, so a cancelled pick does not leave a stale
            // target for the next pick.
            fragment.pendingBinaryView = null
            val uri = result.data?.data
            if (result.resultCode != Activity.RESULT_OK || uri == null) return
            val context = fragment.context ?: return
            // Each parameter code has one file under filesDir/transit_parameters, so a new pick
            // overwrites the earlier file for that parameter.
            val file = File(File(context.filesDir, "transit_parameters"), view.parameter.code.orEmpty())
            file.parentFile?.mkdirs()
            // If the content resolver gives no stream, the parameter's value stays unchanged.
            context.contentResolver.openInputStream(uri)?.use { input -> file.outputStream().use(input::copyTo) } ?: return
            // The display name is the URI's last path segment, or the file name when the URI has
            // none.
            view.setValue(file.absolutePath, uri.lastPathSegment ?: file.name)
        }
    }
}
