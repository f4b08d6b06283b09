/*
 * Holds typed references to the views of the add_vehicle_fragment layout, so callers reach each
 * child without their own id lookups. Callers get an instance in one of two ways: through either
 * inflate overload, both of which end in bind, or by passing an already inflated root to bind
 * directly. bind looks up every required child by id in a fixed order. At the first lookup that
 * returns null it throws a NullPointerException naming that id, so no instance ever holds a
 * missing view. The floating bottom button, the header and the toolbar are held as their own
 * nested bindings rather than as plain views.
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
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import group.flowbird.mpp.R;
import group.flowbird.mpp.translation.model.MCheckBox;
import group.flowbird.mpp.translation.model.MEditText;
import group.flowbird.mpp.translation.model.MSwitch;
import group.flowbird.mpp.translation.model.MTextView;
import group.flowbird.mpp.views.viewFields.FlagInputLayout;
import group.flowbird.mpp.views.viewFields.MTextInputLayout;
import group.flowbird.mpp.views.viewFields.StatePickInputEditText;
import group.flowbird.mpp.views.viewFields.VehicleCategoryPickInputEditText;

public final class AddVehicleFragmentBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot; bind casts the view it is given to RelativeLayout
   * only after all child lookups succeed.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView chevron;

  @NonNull
  public final MCheckBox defaultCheckbox;

  @NonNull
  public final MCheckBox externalTicketNotificationCheckBox;

  /**
   * Nested binding built from the child found under floating_bottom_button, so the views inside it
   * are reached through this object rather than through the fragment root.
   */
  @NonNull
  public final FloatingBottomButtonBinding floatingBottomButton;

  @NonNull
  public final HeaderBinding headerTextView;

  @NonNull
  public final AppCompatImageView infoIcon;

  @NonNull
  public final AppCompatImageView ivLPR;

  @NonNull
  public final AppCompatImageView ivLPRInfo;

  @NonNull
  public final MTextInputLayout labelInputField;

  @NonNull
  public final LinearLayout layoutLPR;

  @NonNull
  public final MEditText mtilInputField;

  @NonNull
  public final MTextView notificationTitle;

  @NonNull
  public final LinearLayout notificationsLinearLayout;

  @NonNull
  public final StatePickInputEditText pickStateInput;

  @NonNull
  public final FlagInputLayout plateInputField;

  @NonNull
  public final MCheckBox saveCheckbox;

  @NonNull
  public final MSwitch switchLPR;

  @NonNull
  public final DefaultToolbarBinding toolbar;

  @NonNull
  public final MTextView tvLPR;

  @NonNull
  public final MTextView tvVehicleTypeDesc;

  @NonNull
  public final VehicleCategoryPickInputEditText vehicleCategoryPickerRoot;

  @NonNull
  public final LinearLayoutCompat vehicleStateLayout;

  /**
   * Private, so instances come only from bind, which has already checked that each argument is
   * non-null before calling this.
   */
  private AddVehicleFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView chevron, @NonNull MCheckBox defaultCheckbox,
      @NonNull MCheckBox externalTicketNotificationCheckBox,
      @NonNull FloatingBottomButtonBinding floatingBottomButton,
      @NonNull HeaderBinding headerTextView, @NonNull AppCompatImageView infoIcon,
      @NonNull AppCompatImageView ivLPR, @NonNull AppCompatImageView ivLPRInfo,
      @NonNull MTextInputLayout labelInputField, @NonNull LinearLayout layoutLPR,
      @NonNull MEditText mtilInputField, @NonNull MTextView notificationTitle,
      @NonNull LinearLayout notificationsLinearLayout,
      @NonNull StatePickInputEditText pickStateInput, @NonNull FlagInputLayout plateInputField,
      @NonNull MCheckBox saveCheckbox, @NonNull MSwitch switchLPR,
      @NonNull DefaultToolbarBinding toolbar, @NonNull MTextView tvLPR,
      @NonNull MTextView tvVehicleTypeDesc,
      @NonNull VehicleCategoryPickInputEditText vehicleCategoryPickerRoot,
      @NonNull LinearLayoutCompat vehicleStateLayout) {
    this.rootView = rootView;
    this.chevron = chevron;
    this.defaultCheckbox = defaultCheckbox;
    this.externalTicketNotificationCheckBox = externalTicketNotificationCheckBox;
    this.floatingBottomButton = floatingBottomButton;
    this.headerTextView = headerTextView;
    this.infoIcon = infoIcon;
    this.ivLPR = ivLPR;
    this.ivLPRInfo = ivLPRInfo;
    this.labelInputField = labelInputField;
    this.layoutLPR = layoutLPR;
    this.mtilInputField = mtilInputField;
    this.notificationTitle = notificationTitle;
    this.notificationsLinearLayout = notificationsLinearLayout;
    this.pickStateInput = pickStateInput;
    this.plateInputField = plateInputField;
    this.saveCheckbox = saveCheckbox;
    this.switchLPR = switchLPR;
    this.toolbar = toolbar;
    this.tvLPR = tvLPR;
    this.tvVehicleTypeDesc = tvVehicleTypeDesc;
    this.vehicleCategoryPickerRoot = vehicleCategoryPickerRoot;
    this.vehicleStateLayout = vehicleStateLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddVehicleFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing no parent and false: the inflater has no parent to build layout parameters
    // from, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddVehicleFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed even when attaching, so inflate returns the layout's own root rather than
    // the parent; the parent still supplies layout parameters, and attaching is done by hand
    // below.
    View root = inflater.inflate(R.layout.add_vehicle_fragment, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so if a view is missing the exception comes after root has
    // already been added to parent.
    return bind(root);
  }

  @NonNull
  public static AddVehicleFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    // id is reassigned before each lookup, so when a break fires it still holds the id that
    // failed. For example, if chevron and defaultCheckbox are found but
    // externalTicketNotificationCheckBox is not, id equals R.id.externalTicketNotificationCheckBox
    // at the throw.
    missingId: {
      id = R.id.chevron;
      AppCompatImageView chevron = ViewBindings.findChildViewById(rootView, id);
      if (chevron == null) {
        break missingId;
      }

      id = R.id.defaultCheckbox;
      MCheckBox defaultCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (defaultCheckbox == null) {
        break missingId;
      }

      id = R.id.externalTicketNotificationCheckBox;
      MCheckBox externalTicketNotificationCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (externalTicketNotificationCheckBox == null) {
        break missingId;
      }

      id = R.id.floating_bottom_button;
      View floatingBottomButton = ViewBindings.findChildViewById(rootView, id);
      if (floatingBottomButton == null) {
        break missingId;
      }
      // Called only after the null check, so the nested bind never receives null; if that nested
      // layout lacks one of its own views, its bind throws before any of the lookups below run.
      FloatingBottomButtonBinding binding_floatingBottomButton = FloatingBottomButtonBinding.bind(floatingBottomButton);

      id = R.id.headerTextView;
      View headerTextView = ViewBindings.findChildViewById(rootView, id);
      if (headerTextView == null) {
        break missingId;
      }
      // As with the bottom button, the header child is wrapped in its own binding once it is known
      // to exist.
      HeaderBinding binding_headerTextView = HeaderBinding.bind(headerTextView);

      id = R.id.infoIcon;
      AppCompatImageView infoIcon = ViewBindings.findChildViewById(rootView, id);
      if (infoIcon == null) {
        break missingId;
      }

      id = R.id.ivLPR;
      AppCompatImageView ivLPR = ViewBindings.findChildViewById(rootView, id);
      if (ivLPR == null) {
        break missingId;
      }

      id = R.id.ivLPRInfo;
      AppCompatImageView ivLPRInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivLPRInfo == null) {
        break missingId;
      }

      id = R.id.labelInputField;
      MTextInputLayout labelInputField = ViewBindings.findChildViewById(rootView, id);
      if (labelInputField == null) {
        break missingId;
      }

      id = R.id.layoutLPR;
      LinearLayout layoutLPR = ViewBindings.findChildViewById(rootView, id);
      if (layoutLPR == null) {
        break missingId;
      }

      id = R.id.mtilInputField;
      MEditText mtilInputField = ViewBindings.findChildViewById(rootView, id);
      if (mtilInputField == null) {
        break missingId;
      }

      id = R.id.notificationTitle;
      MTextView notificationTitle = ViewBindings.findChildViewById(rootView, id);
      if (notificationTitle == null) {
        break missingId;
      }

      id = R.id.notificationsLinearLayout;
      LinearLayout notificationsLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (notificationsLinearLayout == null) {
        break missingId;
      }

      id = R.id.pickStateInput;
      StatePickInputEditText pickStateInput = ViewBindings.findChildViewById(rootView, id);
      if (pickStateInput == null) {
        break missingId;
      }

      id = R.id.plateInputField;
      FlagInputLayout plateInputField = ViewBindings.findChildViewById(rootView, id);
      if (plateInputField == null) {
        break missingId;
      }

      id = R.id.saveCheckbox;
      MCheckBox saveCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (saveCheckbox == null) {
        break missingId;
      }

      id = R.id.switchLPR;
      MSwitch switchLPR = ViewBindings.findChildViewById(rootView, id);
      if (switchLPR == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar view is wrapped in DefaultToolbarBinding, so its inner views are checked here,
      // between the switchLPR and tvLPR lookups.
      DefaultToolbarBinding binding_toolbar = DefaultToolbarBinding.bind(toolbar);

      id = R.id.tvLPR;
      MTextView tvLPR = ViewBindings.findChildViewById(rootView, id);
      if (tvLPR == null) {
        break missingId;
      }

      id = R.id.tvVehicleTypeDesc;
      MTextView tvVehicleTypeDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvVehicleTypeDesc == null) {
        break missingId;
      }

      id = R.id.vehicleCategoryPickerRoot;
      VehicleCategoryPickInputEditText vehicleCategoryPickerRoot = ViewBindings.findChildViewById(rootView, id);
      if (vehicleCategoryPickerRoot == null) {
        break missingId;
      }

      id = R.id.vehicleStateLayout;
      LinearLayoutCompat vehicleStateLayout = ViewBindings.findChildViewById(rootView, id);
      if (vehicleStateLayout == null) {
        break missingId;
      }

      // The cast runs only after every lookup succeeds, so a root that is not a RelativeLayout
      // passes all lookups and then fails here with a ClassCastException.
      return new AddVehicleFragmentBinding((RelativeLayout) rootView, chevron, defaultCheckbox,
          externalTicketNotificationCheckBox, binding_floatingBottomButton, binding_headerTextView,
          infoIcon, ivLPR, ivLPRInfo, labelInputField, layoutLPR, mtilInputField, notificationTitle,
          notificationsLinearLayout, pickStateInput, plateInputField, saveCheckbox, switchLPR,
          binding_toolbar, tvLPR, tvVehicleTypeDesc, vehicleCategoryPickerRoot, vehicleStateLayout);
    }
    // Reached only through a break, because the labelled block otherwise returns; getResourceName
    // turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Any missing child surfaces as this exception, with the resource name appended after the
    // fixed prefix.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
