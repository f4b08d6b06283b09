/*
 * Binds an e-purse settings layout found under the given root view and colours it from the
 * activity's uiParams. The top-up button is wired once at construction. The delete button and
 * auto-recharge row start hidden and appear only while a non-null action is assigned to them.
 * Assigning null hides them again and clears their listener. updateIsEnabledLabel shows a
 * translated enabled or disabled text in success or error colour.
 */
package group.flowbird.mpp.fragments.epurse

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import group.flowbird.mpp.R
import group.flowbird.mpp.activities.AbstractActivity
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyColorOnButton
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTextColor
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTintColorOnImageView

class EPurseSettingsHelper(val context: AbstractActivity, val view: View, topUpAction: (View) -> Unit) {

    /**
     * Action run when the delete button is clicked; the button is hidden when null
     */
    var deleteAction: ((View) -> Unit)? = null
        set(value) {
            field = value
            // Visibility and listener always follow the assigned value, so a null action leaves a
            // hidden button with no click handler.
            deleteButton.visibility = if (value != null) View.VISIBLE else View.GONE
            if (value != null) {
                this.deleteButton.setOnClickListener {
                    value(it)
                }
            } else {
                this.deleteButton.setOnClickListener(null)
            }
        }

    /**
     * Action run when the auto-recharge settings row is clicked; the row is hidden when null
     */
    var autoRechargeSettingsAction: ((View) -> Unit)? = null
        set(value) {
            field = value
            autoRechargeSettingsContainer.visibility = if (value != null) View.VISIBLE else View.GONE

            // The action is wrapped in a new listener lambda, or the listener is cleared when the
            // value is null.
            autoRechargeSettingsContainer.setOnClickListener(if (value != null) { { value(it) } } else null)
        }

    private val title = view.findViewById<TextView>(R.id.autoRechargeLabel)
    private val autoRechargeSettingsContainer: ViewGroup = view.findViewById(R.id.epurseAutoRechargeSettings)
    private val settingsIcon = view.findViewById<ImageView>(R.id.epurseTopUpPaymentImage)
    private val chevron = view.findViewById<ImageView>(R.id.chevron)
    private val settingsButtonTitle = view.findViewById<TextView>(R.id.autoRechargeSettings)
    private val isEnabledTitle = view.findViewById<TextView>(R.id.is_enabled)
    private val topUpButton = view.findViewById<Button>(R.id.btnTopUp)
    private val deleteButton: Button = view.findViewById(R.id.deleteEpurse)

    /**
     * This block must stay below the view lookups, since Kotlin runs initializers in declaration
     * order and the fields would still be unset above them.
     */
    init {
        applyColors()
        deleteButton.visibility = View.GONE
        autoRechargeSettingsContainer.visibility = View.GONE
        // Unlike delete and auto-recharge, the top-up button is never hidden here and its action
        // cannot be replaced later.
        topUpButton.setOnClickListener(topUpAction)
    }

    private fun applyColors() {
        // Colours come from the activity's uiParams; the delete button uses the error colour for
        // both its fill and its text.
        with(context.uiParams) {
            title.applyTextColor(black100)

            settingsIcon.applyTintColorOnImageView(secondary100)
            chevron.applyTintColorOnImageView(black50)
            settingsButtonTitle.applyTextColor(black100)

            topUpButton.applyColorOnButton(primary100)
            deleteButton.applyColorOnButton(error100)
            deleteButton.applyTextColor(error100)
        }
    }

    /**
     * Reads uiParams on every call, so the colour reflects the activity's current parameters.
     */
    fun updateIsEnabledLabel(isEnabled: Boolean) {
        val uiParams = context.uiParams

        isEnabledTitle.text = context.getTranslatedString(
            if (isEnabled) R.string.general_enabled else R.string.general_disabled
        )
        isEnabledTitle.applyTextColor(
            if (isEnabled) uiParams.success100 else uiParams.error100
        )
    }

    companion object {
        /** The auto-recharge row's click, dispatched through FragmentSettingsClickListener. */
        @JvmStatic
        fun invokeAutoRechargeAction(view: View, action: (View) -> Unit) = action(view)
    }
}
