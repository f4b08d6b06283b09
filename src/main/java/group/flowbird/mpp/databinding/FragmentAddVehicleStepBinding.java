/*
 * Binds the fragment_add_vehicle_step layout, a LinearLayout root made entirely of four included
 * layouts: an add-vehicle container, a header, an item container and a save button. bind finds
 * each include by ID and wraps it at once in its own binding class. So every public field is a
 * nested binding, and apart from the root no plain view is exposed. Both inflate overloads inflate
 * the layout unattached and finish in bind.
 */
package group.flowbird.mpp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import group.flowbird.mpp.R;

public final class FragmentAddVehicleStepBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AddVehicleFragmentBinding addVehicleContainer;

  @NonNull
  public final GasHeaderLayoutBinding gasHeaderLayout;

  @NonNull
  public final ItemAddVehicleStepBinding itemVehicleContainer;

  @NonNull
  public final FloatingBottomButtonBinding saveButton;

  private FragmentAddVehicleStepBinding(@NonNull LinearLayout rootView,
      @NonNull AddVehicleFragmentBinding addVehicleContainer,
      @NonNull GasHeaderLayoutBinding gasHeaderLayout,
      @NonNull ItemAddVehicleStepBinding itemVehicleContainer,
      @NonNull FloatingBottomButtonBinding saveButton) {
    this.rootView = rootView;
    this.addVehicleContainer = addVehicleContainer;
    this.gasHeaderLayout = gasHeaderLayout;
    this.itemVehicleContainer = itemVehicleContainer;
    this.saveButton = saveButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddVehicleStepBinding bind(@NonNull View view) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // The four lookups run in this order: addVehicleContainer, gasHeaderLayout,
    // itemVehicleContainer, saveButton. If the first two exist and itemVehicleContainer does not,
    // the break leaves id at R.id.itemVehicleContainer, and saveButton is never searched for.
    missingId: {
      id = R.id.addVehicleContainer;
      View addVehicleContainer = ViewBindings.findChildViewById(view, id);
      if (addVehicleContainer == null) {
        break missingId;
      }
      // The nested binding is built before the next lookup, so the local View is used only for
      // this call.
      AddVehicleFragmentBinding binding_addVehicleContainer = AddVehicleFragmentBinding.bind(addVehicleContainer);

      id = R.id.gasHeaderLayout;
      View gasHeaderLayout = ViewBindings.findChildViewById(view, id);
      if (gasHeaderLayout == null) {
        break missingId;
      }
      GasHeaderLayoutBinding binding_gasHeaderLayout = GasHeaderLayoutBinding.bind(gasHeaderLayout);

      id = R.id.itemVehicleContainer;
      View itemVehicleContainer = ViewBindings.findChildViewById(view, id);
      if (itemVehicleContainer == null) {
        break missingId;
      }
      ItemAddVehicleStepBinding binding_itemVehicleContainer = ItemAddVehicleStepBinding.bind(itemVehicleContainer);

      // The ID here is saveButton, while fps_search_fragment binds the same
      // FloatingBottomButtonBinding type under floating_bottom_button.
      id = R.id.saveButton;
      View saveButton = ViewBindings.findChildViewById(view, id);
      if (saveButton == null) {
        break missingId;
      }
      FloatingBottomButtonBinding binding_saveButton = FloatingBottomButtonBinding.bind(saveButton);

      // The cast requires the bound view to be a LinearLayout; each field gets the nested binding,
      // not the raw included view.
      return new FragmentAddVehicleStepBinding((LinearLayout) view, binding_addVehicleContainer,
          binding_gasHeaderLayout, binding_itemVehicleContainer, binding_saveButton);
    }
    // Only the ID current at the break is named, which is the first one found missing.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentAddVehicleStepBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddVehicleStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned view is the layout root; with attachToParent true, parent
    // must be non-null for the addView below.
    View root = inflater.inflate(R.layout.fragment_add_vehicle_step, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
