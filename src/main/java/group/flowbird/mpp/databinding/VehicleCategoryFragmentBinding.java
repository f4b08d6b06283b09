/*
 * Holds the header and the RecyclerView of a vehicle category screen. inflate creates the view
 * from its layout and passes it to bind. bind finds the header and the list by id, wraps the
 * header in HeaderBinding and returns a binding whose fields are all non-null.
 */
package group.flowbird.mpp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import group.flowbird.mpp.R;

public final class VehicleCategoryFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HeaderBinding headerTextView;

  @NonNull
  public final RecyclerView rvVehicleTypes;

  private VehicleCategoryFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull HeaderBinding headerTextView, @NonNull RecyclerView rvVehicleTypes) {
    this.rootView = rootView;
    this.headerTextView = headerTextView;
    this.rvVehicleTypes = rvVehicleTypes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VehicleCategoryFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VehicleCategoryFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only shapes layout params unless attachToParent is true, in which case
    // it must be non-null for addView.
    View root = inflater.inflate(R.layout.vehicle_category_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VehicleCategoryFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The header is checked first, so if both children are absent the message names
    // R.id.headerTextView.
    missingId: {
      id = R.id.headerTextView;
      View headerTextView = ViewBindings.findChildViewById(rootView, id);
      if (headerTextView == null) {
        break missingId;
      }
      // The nested binding is built before the RecyclerView lookup, and exceptions from
      // HeaderBinding.bind propagate unchanged.
      HeaderBinding binding_headerTextView = HeaderBinding.bind(headerTextView);

      id = R.id.rvVehicleTypes;
      RecyclerView rvVehicleTypes = ViewBindings.findChildViewById(rootView, id);
      if (rvVehicleTypes == null) {
        break missingId;
      }

      // The RecyclerView is stored exactly as found. Nothing here sets its adapter or layout
      // manager, so callers configure it after binding.
      return new VehicleCategoryFragmentBinding((LinearLayout) rootView, binding_headerTextView,
          rvVehicleTypes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
