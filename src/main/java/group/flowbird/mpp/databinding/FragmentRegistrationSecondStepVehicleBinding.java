/*
 * Binds the registration second-step vehicle layout: text input layouts with their edit texts, a
 * switch, a category picker, a scroll view, a LinearLayout section and four included sub-layouts,
 * all under a RelativeLayout root. The inflate overloads turn the layout resource into a view tree
 * and give its root to bind. bind checks fifteen required views in a fixed order and wraps the
 * four includes in their own binding classes. It builds the object only when every lookup
 * succeeds. The first id it cannot find ends the lookups and is reported by resource name in a
 * NullPointerException.
 */
package group.flowbird.mpp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import group.flowbird.mpp.R;
import group.flowbird.mpp.translation.model.MEditText;
import group.flowbird.mpp.translation.model.MSwitch;
import group.flowbird.mpp.views.viewFields.FlagInputLayout;
import group.flowbird.mpp.views.viewFields.MTextInputLayout;
import group.flowbird.mpp.views.viewFields.VehicleCategoryPickInputEditText;

public final class FragmentRegistrationSecondStepVehicleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MTextInputLayout confirmPlateInputField;

  /**
   * Held alongside confirmPlateInputField. The two are found by separate ids searched from the
   * root, not one through the other; plateInputFieldText and mtilInputField pair with their
   * layouts the same way.
   */
  @NonNull
  public final MEditText confirmPlateInputFieldText;

  @NonNull
  public final EulaLayoutBinding eulaLayout;

  @NonNull
  public final MSwitch externalTicketNotificationSwitch;

  @NonNull
  public final FloatingBottomButtonBinding floatingBottomButton;

  @NonNull
  public final MTextInputLayout labelInputField;

  @NonNull
  public final MEditText mtilInputField;

  @NonNull
  public final FlagInputLayout plateInputField;

  @NonNull
  public final MEditText plateInputFieldText;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final MTextInputLayout statePicker;

  @NonNull
  public final VehicleCategoryPickInputEditText vehicleCategoryPickerRoot;

  /**
   * Both headers use HeaderBinding, and each wraps a different included view:
   * R.id.vehicle_info_header here and R.id.vehicle_type_header for vehicleTypeHeader.
   */
  @NonNull
  public final HeaderBinding vehicleInfoHeader;

  @NonNull
  public final LinearLayout vehicleInfoSection;

  @NonNull
  public final HeaderBinding vehicleTypeHeader;

  private FragmentRegistrationSecondStepVehicleBinding(@NonNull RelativeLayout rootView,
      @NonNull MTextInputLayout confirmPlateInputField,
      @NonNull MEditText confirmPlateInputFieldText, @NonNull EulaLayoutBinding eulaLayout,
      @NonNull MSwitch externalTicketNotificationSwitch,
      @NonNull FloatingBottomButtonBinding floatingBottomButton,
      @NonNull MTextInputLayout labelInputField, @NonNull MEditText mtilInputField,
      @NonNull FlagInputLayout plateInputField, @NonNull MEditText plateInputFieldText,
      @NonNull ScrollView scrollView, @NonNull MTextInputLayout statePicker,
      @NonNull VehicleCategoryPickInputEditText vehicleCategoryPickerRoot,
      @NonNull HeaderBinding vehicleInfoHeader, @NonNull LinearLayout vehicleInfoSection,
      @NonNull HeaderBinding vehicleTypeHeader) {
    this.rootView = rootView;
    this.confirmPlateInputField = confirmPlateInputField;
    this.confirmPlateInputFieldText = confirmPlateInputFieldText;
    this.eulaLayout = eulaLayout;
    this.externalTicketNotificationSwitch = externalTicketNotificationSwitch;
    this.floatingBottomButton = floatingBottomButton;
    this.labelInputField = labelInputField;
    this.mtilInputField = mtilInputField;
    this.plateInputField = plateInputField;
    this.plateInputFieldText = plateInputFieldText;
    this.scrollView = scrollView;
    this.statePicker = statePicker;
    this.vehicleCategoryPickerRoot = vehicleCategoryPickerRoot;
    this.vehicleInfoHeader = vehicleInfoHeader;
    this.vehicleInfoSection = vehicleInfoSection;
    this.vehicleTypeHeader = vehicleTypeHeader;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegistrationSecondStepVehicleBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, nothing is attached and no container layout params are applied to the
    // inflated root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRegistrationSecondStepVehicleBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the call returns the inflated root rather than parent, and parent
    // only contributes layout params. Attaching, if requested, happens explicitly below.
    View root = inflater.inflate(R.layout.fragment_registration_second_step_vehicle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRegistrationSecondStepVehicleBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup. For example, if the first ten lookups succeed and
    // R.id.state_picker is absent, id equals R.id.state_picker when the break fires, the message
    // names it, and the later views are never looked up.
    int id;
    missingId: {
      id = R.id.confirmPlateInputField;
      MTextInputLayout confirmPlateInputField = ViewBindings.findChildViewById(rootView, id);
      if (confirmPlateInputField == null) {
        break missingId;
      }

      id = R.id.confirmPlateInputFieldText;
      MEditText confirmPlateInputFieldText = ViewBindings.findChildViewById(rootView, id);
      if (confirmPlateInputFieldText == null) {
        break missingId;
      }

      id = R.id.eula_layout;
      View eulaLayout = ViewBindings.findChildViewById(rootView, id);
      if (eulaLayout == null) {
        break missingId;
      }
      // Only the included layout's presence is checked here; resolving its contents is left to
      // EulaLayoutBinding.bind.
      EulaLayoutBinding binding_eulaLayout = EulaLayoutBinding.bind(eulaLayout);

      id = R.id.external_ticket_notification_switch;
      // The generic lookup infers MSwitch from the assignment. A view of another class under this
      // id throws ClassCastException instead of reaching the missing-view path. The same holds for
      // every typed lookup here, such as FlagInputLayout and VehicleCategoryPickInputEditText.
      MSwitch externalTicketNotificationSwitch = ViewBindings.findChildViewById(rootView, id);
      if (externalTicketNotificationSwitch == null) {
        break missingId;
      }

      id = R.id.floating_bottom_button;
      View floatingBottomButton = ViewBindings.findChildViewById(rootView, id);
      if (floatingBottomButton == null) {
        break missingId;
      }
      FloatingBottomButtonBinding binding_floatingBottomButton = FloatingBottomButtonBinding.bind(floatingBottomButton);

      id = R.id.labelInputField;
      MTextInputLayout labelInputField = ViewBindings.findChildViewById(rootView, id);
      if (labelInputField == null) {
        break missingId;
      }

      id = R.id.mtilInputField;
      MEditText mtilInputField = ViewBindings.findChildViewById(rootView, id);
      if (mtilInputField == null) {
        break missingId;
      }

      id = R.id.plateInputField;
      FlagInputLayout plateInputField = ViewBindings.findChildViewById(rootView, id);
      if (plateInputField == null) {
        break missingId;
      }

      id = R.id.plateInputFieldText;
      MEditText plateInputFieldText = ViewBindings.findChildViewById(rootView, id);
      if (plateInputFieldText == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.state_picker;
      MTextInputLayout statePicker = ViewBindings.findChildViewById(rootView, id);
      if (statePicker == null) {
        break missingId;
      }

      id = R.id.vehicleCategoryPickerRoot;
      VehicleCategoryPickInputEditText vehicleCategoryPickerRoot = ViewBindings.findChildViewById(rootView, id);
      if (vehicleCategoryPickerRoot == null) {
        break missingId;
      }

      id = R.id.vehicle_info_header;
      View vehicleInfoHeader = ViewBindings.findChildViewById(rootView, id);
      if (vehicleInfoHeader == null) {
        break missingId;
      }
      HeaderBinding binding_vehicleInfoHeader = HeaderBinding.bind(vehicleInfoHeader);

      id = R.id.vehicle_info_section;
      LinearLayout vehicleInfoSection = ViewBindings.findChildViewById(rootView, id);
      if (vehicleInfoSection == null) {
        break missingId;
      }

      id = R.id.vehicle_type_header;
      View vehicleTypeHeader = ViewBindings.findChildViewById(rootView, id);
      if (vehicleTypeHeader == null) {
        break missingId;
      }
      HeaderBinding binding_vehicleTypeHeader = HeaderBinding.bind(vehicleTypeHeader);

      // Arguments follow the constructor's parameter order exactly. Includes are passed as their
      // bindings and every other view as found.
      return new FragmentRegistrationSecondStepVehicleBinding((RelativeLayout) rootView,
          confirmPlateInputField, confirmPlateInputFieldText, binding_eulaLayout,
          externalTicketNotificationSwitch, binding_floatingBottomButton, labelInputField,
          mtilInputField, plateInputField, plateInputFieldText, scrollView, statePicker,
          vehicleCategoryPickerRoot, binding_vehicleInfoHeader, vehicleInfoSection,
          binding_vehicleTypeHeader);
    }
    // Only reached through a break, with id left at the lookup that failed; getResourceName turns
    // it into a readable name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
