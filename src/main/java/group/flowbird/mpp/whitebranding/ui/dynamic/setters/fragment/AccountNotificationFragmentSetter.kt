/*
 * Colours the notification settings screen: five reminder and confirmation checkboxes, the
 * reminder labels, the floating bottom button and the reminder section background.
 */
package group.flowbird.mpp.whitebranding.ui.dynamic.setters.fragment

import androidx.viewbinding.ViewBinding
import group.flowbird.mpp.databinding.NotificationsSetupBinding
import group.flowbird.mpp.whitebranding.ui.dynamic.params.UiParams
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyColorOnCheckBox
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyMainThemeButtonBackground
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTextColor

class AccountNotificationFragmentSetter : FragmentUiParamsBehaviour {
    /**
     * The cast makes binding a NotificationsSetupBinding for the rest of the method; a null or
     * other binding throws here.
     */
    override fun setParams(binding: ViewBinding?, uiParams: UiParams) {
        binding as NotificationsSetupBinding

        // These are local aliases for the scheme colours. navigationBarTextColor holds black100
        // and serves as the checkbox label colour below.
        val navigationBarTextColor = uiParams.black100
        val checkedColor = uiParams.primary100
        val uncheckedColor = uiParams.black30
        val primaryForLabels = uiParams.primary100
        val warning100 = uiParams.warning100

        binding.run{
            // The arguments are positional, in the same order as the named checkedColor,
            // uncheckedColor and textColor used by the other setters.
            ackAfterPaymentsSMSCheckBox.applyColorOnCheckBox(checkedColor, uncheckedColor, navigationBarTextColor)
            pushReminderCheckBox.applyColorOnCheckBox(checkedColor, uncheckedColor, navigationBarTextColor)
            confirmationEmailCheckBox.applyColorOnCheckBox(checkedColor, uncheckedColor, navigationBarTextColor)
            emailReminderCheckBox.applyColorOnCheckBox(checkedColor, uncheckedColor, navigationBarTextColor)
            smsReminderCheckBox.applyColorOnCheckBox(checkedColor, uncheckedColor, navigationBarTextColor)

            // The hourly label uses primary100 and the long-term label uses warning100. The same
            // pair of colours is reused for itemHourlyText and timeFromLabel below.
            hourlyDelayReminderTextView.applyTextColor(primaryForLabels)
            longTermDelayReminderTextView.applyTextColor(warning100)

            floatingBottomButton.root.applyMainThemeButtonBackground(uiParams)
            floatingBottomButton.root.applyTextColor(uiParams.primaryButton100)

            itemHourlyText.applyTextColor(primaryForLabels)
            timeFromLabel.applyTextColor(warning100)

            // This uses the plain View.setBackgroundColor with white100 rather than the
            // setBackgroundColorForView helper.
            reminderRoot.setBackgroundColor(uiParams.white100)
        }
    }
}
