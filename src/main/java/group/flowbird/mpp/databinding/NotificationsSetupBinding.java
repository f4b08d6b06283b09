/*
 * Binds the notifications_setup layout to 26 typed fields: checkboxes, text views, containers,
 * arrow icons, a divider and a switch. inflate builds the tree and passes it to bind, which looks
 * up each id in field order. bind wraps the three included layouts (bottom button, header,
 * toolbar) in their own binding classes. It builds the instance only after every id is found; any
 * absent id ends binding with a NullPointerException naming that resource. So every public field
 * of a returned binding is non-null.
 */
package group.flowbird.mpp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import group.flowbird.mpp.R;
import group.flowbird.mpp.translation.model.MCheckBox;
import group.flowbird.mpp.translation.model.MSwitch;
import group.flowbird.mpp.translation.model.MTextView;

public final class NotificationsSetupBinding implements ViewBinding {
  /**
   * Exposed through getRoot, typed as RelativeLayout, which narrows the View declared by
   * ViewBinding.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Plain views like this one are held exactly as found, with no wrapper; only the three included
   * layouts get binding objects.
   */
  @NonNull
  public final MCheckBox ackAfterPaymentsSMSCheckBox;

  @NonNull
  public final MCheckBox confirmationEmailCheckBox;

  @NonNull
  public final MTextView delayHeaderText;

  @NonNull
  public final MTextView emailNotificationsTextView;

  @NonNull
  public final MCheckBox emailReminderCheckBox;

  /**
   * This is a binding for an included layout, so its inner views are reached through this object
   * rather than through fields of this class.
   */
  @NonNull
  public final FloatingBottomButtonBinding floatingBottomButton;

  /**
   * Containers are typed as LinearLayout, so a view with this id of another layout class fails the
   * assignment cast in bind.
   */
  @NonNull
  public final LinearLayout flowbirdSettingsContainer;

  @NonNull
  public final MTextView footerTextView;

  @NonNull
  public final HeaderBinding headerTextView;

  @NonNull
  public final LinearLayout hkSettingsContainer;

  @NonNull
  public final LinearLayout hourlyDelayReminderLinearLayout;

  @NonNull
  public final MTextView hourlyDelayReminderTextView;

  @NonNull
  public final AppCompatImageView iconRightArrowHourly;

  @NonNull
  public final AppCompatImageView iconRightArrowLongTerm;

  @NonNull
  public final MTextView itemHourlyText;

  @NonNull
  public final LinearLayout longTermDelayReminderLinearLayout;

  @NonNull
  public final MTextView longTermDelayReminderTextView;

  @NonNull
  public final MTextView pushNotificationsTextView;

  @NonNull
  public final MCheckBox pushReminderCheckBox;

  /**
   * Typed as plain View, so its lookup does no narrowing cast, and a view of any class with this
   * id is accepted.
   */
  @NonNull
  public final View reminderDivider;

  @NonNull
  public final LinearLayout reminderRoot;

  @NonNull
  public final LinearLayout smsNotificationLayout;

  @NonNull
  public final MCheckBox smsReminderCheckBox;

  @NonNull
  public final MTextView timeFromLabel;

  @NonNull
  public final DefaultToolbarBinding toolbar;

  @NonNull
  public final MSwitch turnOnNotificationSwitch;

  /**
   * Takes the root plus 26 views in field order. It is private, so bind is its sole caller and
   * every argument has already been checked non-null.
   */
  private NotificationsSetupBinding(@NonNull RelativeLayout rootView,
      @NonNull MCheckBox ackAfterPaymentsSMSCheckBox,
      @NonNull MCheckBox confirmationEmailCheckBox, @NonNull MTextView delayHeaderText,
      @NonNull MTextView emailNotificationsTextView, @NonNull MCheckBox emailReminderCheckBox,
      @NonNull FloatingBottomButtonBinding floatingBottomButton,
      @NonNull LinearLayout flowbirdSettingsContainer, @NonNull MTextView footerTextView,
      @NonNull HeaderBinding headerTextView, @NonNull LinearLayout hkSettingsContainer,
      @NonNull LinearLayout hourlyDelayReminderLinearLayout,
      @NonNull MTextView hourlyDelayReminderTextView,
      @NonNull AppCompatImageView iconRightArrowHourly,
      @NonNull AppCompatImageView iconRightArrowLongTerm, @NonNull MTextView itemHourlyText,
      @NonNull LinearLayout longTermDelayReminderLinearLayout,
      @NonNull MTextView longTermDelayReminderTextView,
      @NonNull MTextView pushNotificationsTextView, @NonNull MCheckBox pushReminderCheckBox,
      @NonNull View reminderDivider, @NonNull LinearLayout reminderRoot,
      @NonNull LinearLayout smsNotificationLayout, @NonNull MCheckBox smsReminderCheckBox,
      @NonNull MTextView timeFromLabel, @NonNull DefaultToolbarBinding toolbar,
      @NonNull MSwitch turnOnNotificationSwitch) {
    this.rootView = rootView;
    this.ackAfterPaymentsSMSCheckBox = ackAfterPaymentsSMSCheckBox;
    this.confirmationEmailCheckBox = confirmationEmailCheckBox;
    this.delayHeaderText = delayHeaderText;
    this.emailNotificationsTextView = emailNotificationsTextView;
    this.emailReminderCheckBox = emailReminderCheckBox;
    this.floatingBottomButton = floatingBottomButton;
    this.flowbirdSettingsContainer = flowbirdSettingsContainer;
    this.footerTextView = footerTextView;
    this.headerTextView = headerTextView;
    this.hkSettingsContainer = hkSettingsContainer;
    this.hourlyDelayReminderLinearLayout = hourlyDelayReminderLinearLayout;
    this.hourlyDelayReminderTextView = hourlyDelayReminderTextView;
    this.iconRightArrowHourly = iconRightArrowHourly;
    this.iconRightArrowLongTerm = iconRightArrowLongTerm;
    this.itemHourlyText = itemHourlyText;
    this.longTermDelayReminderLinearLayout = longTermDelayReminderLinearLayout;
    this.longTermDelayReminderTextView = longTermDelayReminderTextView;
    this.pushNotificationsTextView = pushNotificationsTextView;
    this.pushReminderCheckBox = pushReminderCheckBox;
    this.reminderDivider = reminderDivider;
    this.reminderRoot = reminderRoot;
    this.smsNotificationLayout = smsNotificationLayout;
    this.smsReminderCheckBox = smsReminderCheckBox;
    this.timeFromLabel = timeFromLabel;
    this.toolbar = toolbar;
    this.turnOnNotificationSwitch = turnOnNotificationSwitch;
  }

  /**
   * Returns the same RelativeLayout passed to the constructor; no lookup happens here.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationsSetupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationsSetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, so the inflater returns the layout's own root
    // instead of parent, and the explicit addView below attaches it. When attachToParent is true,
    // parent must be non-null.
    View root = inflater.inflate(R.layout.notifications_setup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths end in bind, so freshly inflated views face the same checks as views
    // bound directly.
    return bind(root);
  }

  @NonNull
  public static NotificationsSetupBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // First in the sequence: if this view and later ones are all absent, only this id is
      // reported.
      id = R.id.ackAfterPaymentsSMSCheckBox;
      // The generic result is cast on assignment, so a view of another class with this id throws
      // ClassCastException instead of breaking out of the block.
      MCheckBox ackAfterPaymentsSMSCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (ackAfterPaymentsSMSCheckBox == null) {
        break missingId;
      }

      id = R.id.confirmationEmailCheckBox;
      MCheckBox confirmationEmailCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (confirmationEmailCheckBox == null) {
        break missingId;
      }

      id = R.id.delay_header_text;
      MTextView delayHeaderText = ViewBindings.findChildViewById(rootView, id);
      if (delayHeaderText == null) {
        break missingId;
      }

      id = R.id.emailNotificationsTextView;
      MTextView emailNotificationsTextView = ViewBindings.findChildViewById(rootView, id);
      if (emailNotificationsTextView == null) {
        break missingId;
      }

      id = R.id.emailReminderCheckBox;
      MCheckBox emailReminderCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (emailReminderCheckBox == null) {
        break missingId;
      }

      id = R.id.floating_bottom_button;
      // Looked up as a plain View because it is handed to the nested binding's bind instead of
      // being stored directly.
      View floatingBottomButton = ViewBindings.findChildViewById(rootView, id);
      if (floatingBottomButton == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups, so any exception it throws preempts the
      // report of a later missing id.
      FloatingBottomButtonBinding binding_floatingBottomButton = FloatingBottomButtonBinding.bind(floatingBottomButton);

      id = R.id.flowbirdSettingsContainer;
      LinearLayout flowbirdSettingsContainer = ViewBindings.findChildViewById(rootView, id);
      if (flowbirdSettingsContainer == null) {
        break missingId;
      }

      id = R.id.footerTextView;
      MTextView footerTextView = ViewBindings.findChildViewById(rootView, id);
      if (footerTextView == null) {
        break missingId;
      }

      id = R.id.headerTextView;
      View headerTextView = ViewBindings.findChildViewById(rootView, id);
      if (headerTextView == null) {
        break missingId;
      }
      // As with the bottom button, the header view is wrapped immediately, before the settings
      // containers are checked.
      HeaderBinding binding_headerTextView = HeaderBinding.bind(headerTextView);

      id = R.id.hkSettingsContainer;
      LinearLayout hkSettingsContainer = ViewBindings.findChildViewById(rootView, id);
      if (hkSettingsContainer == null) {
        break missingId;
      }

      id = R.id.hourlyDelayReminderLinearLayout;
      LinearLayout hourlyDelayReminderLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (hourlyDelayReminderLinearLayout == null) {
        break missingId;
      }

      id = R.id.hourlyDelayReminderTextView;
      MTextView hourlyDelayReminderTextView = ViewBindings.findChildViewById(rootView, id);
      if (hourlyDelayReminderTextView == null) {
        break missingId;
      }

      id = R.id.iconRightArrowHourly;
      AppCompatImageView iconRightArrowHourly = ViewBindings.findChildViewById(rootView, id);
      if (iconRightArrowHourly == null) {
        break missingId;
      }

      id = R.id.iconRightArrowLongTerm;
      AppCompatImageView iconRightArrowLongTerm = ViewBindings.findChildViewById(rootView, id);
      if (iconRightArrowLongTerm == null) {
        break missingId;
      }

      id = R.id.item_hourly_text;
      MTextView itemHourlyText = ViewBindings.findChildViewById(rootView, id);
      if (itemHourlyText == null) {
        break missingId;
      }

      id = R.id.longTermDelayReminderLinearLayout;
      LinearLayout longTermDelayReminderLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (longTermDelayReminderLinearLayout == null) {
        break missingId;
      }

      id = R.id.longTermDelayReminderTextView;
      MTextView longTermDelayReminderTextView = ViewBindings.findChildViewById(rootView, id);
      if (longTermDelayReminderTextView == null) {
        break missingId;
      }

      id = R.id.pushNotificationsTextView;
      MTextView pushNotificationsTextView = ViewBindings.findChildViewById(rootView, id);
      if (pushNotificationsTextView == null) {
        break missingId;
      }

      id = R.id.pushReminderCheckBox;
      MCheckBox pushReminderCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (pushReminderCheckBox == null) {
        break missingId;
      }

      id = R.id.reminderDivider;
      // The lookup yields a View, matching the field's type, so no narrower class is required of
      // the divider.
      View reminderDivider = ViewBindings.findChildViewById(rootView, id);
      if (reminderDivider == null) {
        break missingId;
      }

      id = R.id.reminderRoot;
      LinearLayout reminderRoot = ViewBindings.findChildViewById(rootView, id);
      if (reminderRoot == null) {
        break missingId;
      }

      id = R.id.smsNotificationLayout;
      LinearLayout smsNotificationLayout = ViewBindings.findChildViewById(rootView, id);
      if (smsNotificationLayout == null) {
        break missingId;
      }

      id = R.id.smsReminderCheckBox;
      MCheckBox smsReminderCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (smsReminderCheckBox == null) {
        break missingId;
      }

      id = R.id.time_from_label;
      MTextView timeFromLabel = ViewBindings.findChildViewById(rootView, id);
      if (timeFromLabel == null) {
        break missingId;
      }

      // The toolbar is the third and last included layout this binding wraps.
      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      DefaultToolbarBinding binding_toolbar = DefaultToolbarBinding.bind(toolbar);

      id = R.id.turnOnNotificationSwitch;
      // Last lookup; reaching the constructor call means all 26 ids resolved.
      MSwitch turnOnNotificationSwitch = ViewBindings.findChildViewById(rootView, id);
      if (turnOnNotificationSwitch == null) {
        break missingId;
      }

      // Casting rootView fails with ClassCastException if the layout root is not a RelativeLayout,
      // even when every child was found.
      return new NotificationsSetupBinding((RelativeLayout) rootView,
          ackAfterPaymentsSMSCheckBox, confirmationEmailCheckBox, delayHeaderText,
          emailNotificationsTextView, emailReminderCheckBox, binding_floatingBottomButton,
          flowbirdSettingsContainer, footerTextView, binding_headerTextView, hkSettingsContainer,
          hourlyDelayReminderLinearLayout, hourlyDelayReminderTextView, iconRightArrowHourly,
          iconRightArrowLongTerm, itemHourlyText, longTermDelayReminderLinearLayout,
          longTermDelayReminderTextView, pushNotificationsTextView, pushReminderCheckBox,
          reminderDivider, reminderRoot, smsNotificationLayout, smsReminderCheckBox, timeFromLabel,
          binding_toolbar, turnOnNotificationSwitch);
    }
    // Reached only via break. Example: if smsReminderCheckBox is missing, id still holds
    // R.id.smsReminderCheckBox, because the assignments from time_from_label onward never ran. Its
    // full resource name then ends the message.
    String missingResourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
  }
}
