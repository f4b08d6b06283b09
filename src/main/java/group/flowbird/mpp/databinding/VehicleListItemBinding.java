/*
 * Holds the views of one vehicle row under a ConstraintLayout root: six image views, name and
 * plate text views, and a checkbox. Either inflate overload creates the row and calls bind, and
 * bind can also wrap a row view inflated elsewhere. bind checks all nine ids on each call and
 * fails with a NullPointerException naming the first one absent, so every field of a returned
 * binding is non-null.
 */
package group.flowbird.mpp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import group.flowbird.mpp.R;
import group.flowbird.mpp.translation.model.MTextView;

public final class VehicleListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView chevron;

  @NonNull
  public final AppCompatImageView defaultCheckmarkIcon;

  @NonNull
  public final AppCompatImageView handleView;

  @NonNull
  public final AppCompatImageView ivInfo;

  @NonNull
  public final AppCompatImageView ivLPR;

  @NonNull
  public final AppCompatImageView vehicleIcon;

  @NonNull
  public final MTextView vehicleName;

  @NonNull
  public final MTextView vehiclePlate;

  @NonNull
  public final AppCompatCheckBox vehicleSelector;

  /**
   * Arguments follow the field declaration order, which is also the order in which bind looks the
   * views up.
   */
  private VehicleListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView chevron, @NonNull AppCompatImageView defaultCheckmarkIcon,
      @NonNull AppCompatImageView handleView, @NonNull AppCompatImageView ivInfo,
      @NonNull AppCompatImageView ivLPR, @NonNull AppCompatImageView vehicleIcon,
      @NonNull MTextView vehicleName, @NonNull MTextView vehiclePlate,
      @NonNull AppCompatCheckBox vehicleSelector) {
    this.rootView = rootView;
    this.chevron = chevron;
    this.defaultCheckmarkIcon = defaultCheckmarkIcon;
    this.handleView = handleView;
    this.ivInfo = ivInfo;
    this.ivLPR = ivLPR;
    this.vehicleIcon = vehicleIcon;
    this.vehicleName = vehicleName;
    this.vehiclePlate = vehiclePlate;
    this.vehicleSelector = vehicleSelector;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VehicleListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VehicleListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the row itself. Adding it to parent happens only on
    // request and needs parent to be non-null.
    View root = inflater.inflate(R.layout.vehicle_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VehicleListItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is set before every lookup, so a break leaves it on the failing view. For example, it
    // stays at R.id.ivLPR when chevron through ivInfo are present but ivLPR is not.
    missingId: {
      id = R.id.chevron;
      AppCompatImageView chevron = ViewBindings.findChildViewById(rootView, id);
      if (chevron == null) {
        break missingId;
      }

      // Some layout ids, like this one and vehicle_icon, are snake_case while the fields are
      // camelCase. Renaming an id in the layout changes the R.id constant this lookup needs.
      id = R.id.default_checkmark_icon;
      AppCompatImageView defaultCheckmarkIcon = ViewBindings.findChildViewById(rootView, id);
      if (defaultCheckmarkIcon == null) {
        break missingId;
      }

      id = R.id.handleView;
      AppCompatImageView handleView = ViewBindings.findChildViewById(rootView, id);
      if (handleView == null) {
        break missingId;
      }

      id = R.id.ivInfo;
      AppCompatImageView ivInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivInfo == null) {
        break missingId;
      }

      id = R.id.ivLPR;
      AppCompatImageView ivLPR = ViewBindings.findChildViewById(rootView, id);
      if (ivLPR == null) {
        break missingId;
      }

      id = R.id.vehicle_icon;
      AppCompatImageView vehicleIcon = ViewBindings.findChildViewById(rootView, id);
      if (vehicleIcon == null) {
        break missingId;
      }

      id = R.id.vehicleName;
      MTextView vehicleName = ViewBindings.findChildViewById(rootView, id);
      if (vehicleName == null) {
        break missingId;
      }

      id = R.id.vehiclePlate;
      MTextView vehiclePlate = ViewBindings.findChildViewById(rootView, id);
      if (vehiclePlate == null) {
        break missingId;
      }

      // The checkbox is looked up last, so it is reported only when all eight image and text views
      // exist.
      id = R.id.vehicleSelector;
      AppCompatCheckBox vehicleSelector = ViewBindings.findChildViewById(rootView, id);
      if (vehicleSelector == null) {
        break missingId;
      }

      // The root cast requires the row layout to have a ConstraintLayout root.
      return new VehicleListItemBinding((ConstraintLayout) rootView, chevron, defaultCheckmarkIcon,
          handleView, ivInfo, ivLPR, vehicleIcon, vehicleName, vehiclePlate, vehicleSelector);
    }
    // Converts the failing id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
