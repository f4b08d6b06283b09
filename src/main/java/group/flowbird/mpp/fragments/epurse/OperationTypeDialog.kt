package group.flowbird.mpp.fragments.epurse

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import group.flowbird.mpp.R
import group.flowbird.mpp.activities.EPurseActivity
import group.flowbird.mpp.model.epurse.EPurseOperationType
import group.flowbird.mpp.utils.NotificationCenter
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyColorOnButton
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyStrokeHighlight
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTextColor
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.removeStroke

/**
 * With this class we construct a bottom sheet dialog for selecting the Epurse operation type. The
 * selection is kept in the arguments, so the fragment manager can create the sheet again after a
 * rotation or a process restore.
 */
class OperationTypeDialog() : BottomSheetDialogFragment(){

    constructor(selectedOperationType: EPurseOperationType) : this() {
        arguments = Bundle().apply { putSerializable(ARG_OPERATION_TYPE, selectedOperationType) }
    }

    var selectedOperationType: EPurseOperationType
        get() = requireArguments().getSerializable(ARG_OPERATION_TYPE) as EPurseOperationType
        set(value) = requireArguments().putSerializable(ARG_OPERATION_TYPE, value)

    //region properties
    private lateinit var title: TextView
    private lateinit var allButton: TextView
    private lateinit var parkingButton: TextView
    private lateinit var topUpButton: TextView

    /**
     * Rebuilt on every read from the lateinit views, so it must only be used after onViewCreated
     * has assigned them.
     */
    private val operationButtons: List<TextView>
        get() = listOf(allButton, parkingButton, topUpButton)
    //endregion

    //region logic methods

    /**
     * We apply stroke highlighting for the selected ePurse operation type.
     * @param context The EPurseActivity, that is needed from this dialog
     * @param selectedOperationType The selected EPurse operation type
     */
    private fun highlightOperationType(context: EPurseActivity, selectedOperationType: EPurseOperationType) {
        // Stored so the apply button sends the last tapped type, not the one the dialog was opened
        // with.
        this.selectedOperationType = selectedOperationType

        // All strokes are cleared first so only one button is ever highlighted.
        operationButtons.forEach { it.removeStroke() }
        // Any type other than these three leaves every button without a stroke.
        when (selectedOperationType) {
            // UNDEFINED is shown as the "all" choice.
            EPurseOperationType.UNDEFINED -> applyStrokeHighlight(allButton, context, context.uiParams.primary100)
            EPurseOperationType.PARKING -> applyStrokeHighlight(parkingButton, context, context.uiParams.primary100)
            EPurseOperationType.TOP_UP -> applyStrokeHighlight(topUpButton, context, context.uiParams.primary100)
            else -> {}
        }
    }
    //endregion

    //region lifecycle

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return LayoutInflater.from(activity).inflate(R.layout.e_purse_toggle_filter, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only a null activity returns early; a host of another type makes the cast throw. Either
        // way the views and listeners are never set up.
        val epurseActivity = activity as EPurseActivity? ?: return
        val uiParams = epurseActivity.uiParams

        title = view.findViewById(R.id.title)
        allButton = view.findViewById(R.id.button_all)
        parkingButton = view.findViewById(R.id.button_parking)
        topUpButton = view.findViewById(R.id.button_top_up)
        val closeButton = view.findViewById<ImageView>(R.id.button_close)
        val applyButton = view.findViewById<Button>(R.id.button_apply)

        // apply colors to views
        applyColorOnButton(applyButton, uiParams.primary100)
        applyTextColor(title, uiParams.black100)
        operationButtons.forEach { applyTextColor(it, uiParams.secondary100) }

        // Closing sends nothing, so listeners keep their previous filter.
        closeButton.setOnClickListener { dismiss() }
        // Tapping a choice only updates the highlight and local selection; nothing is published
        // until apply.
        allButton.setOnClickListener { highlightOperationType(epurseActivity, EPurseOperationType.UNDEFINED) }
        parkingButton.setOnClickListener { highlightOperationType(epurseActivity, EPurseOperationType.PARKING) }
        topUpButton.setOnClickListener { highlightOperationType(epurseActivity, EPurseOperationType.TOP_UP) }
        // Apply publishes SELECTED_OPERATION_TYPE with the current selection, then closes the sheet.
        applyButton.setOnClickListener {
            // notify the selected operation type
            NotificationCenter.notify(NotificationCenter.SELECTED_OPERATION_TYPE, selectedOperationType)
            dismiss()
        }

        // highlight the selected operation type
        highlightOperationType(epurseActivity, selectedOperationType)
    }
    //endregion

    companion object {
        private const val ARG_OPERATION_TYPE = "selectedOperationType"

        /** The parking choice's click, dispatched through EPurseNavigationClickListener. */
        @JvmStatic
        fun handleParkingClick(dialog: OperationTypeDialog, activity: EPurseActivity, view: View) =
            dialog.highlightOperationType(activity, EPurseOperationType.PARKING)
    }
}
