/*
 * Gives typed access to the views of fragment_filters_smart_delivery: an availability switch, a
 * label, two parking type switches, and nested bindings for the bottom button and the toolbar.
 * Either inflate overload creates the tree and passes its root to bind. bind finds each view by
 * id, stops at the first absent one, and builds the binding through the private constructor, so
 * any instance has every field set. The layout's root must be a ConstraintLayout.
 */
package group.flowbird.mpp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import group.flowbird.mpp.R;
import group.flowbird.mpp.translation.model.MSwitch;
import group.flowbird.mpp.translation.model.MTextView;
import group.flowbird.mpp.views.FiltersParkingTypeSwitch;

public final class FragmentFiltersSmartDeliveryBinding implements ViewBinding {
  /**
   * Set from the view that bind casts to ConstraintLayout; a layout with another top element fails
   * that cast.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final FloatingBottomButtonBinding floatingBottomButton;

  @NonNull
  public final MSwitch onstreetAvailabilitySwitch;

  /**
   * parkingTypeDelivery and parkingTypeOnStreet share one class and differ only by id, so swapping
   * their ids in the layout silently swaps which field refers to which switch.
   */
  @NonNull
  public final FiltersParkingTypeSwitch parkingTypeDelivery;

  @NonNull
  public final MTextView parkingTypeLabel;

  @NonNull
  public final FiltersParkingTypeSwitch parkingTypeOnStreet;

  @NonNull
  public final DefaultToolbarBinding toolbar;

  private FragmentFiltersSmartDeliveryBinding(@NonNull ConstraintLayout root,
      @NonNull FloatingBottomButtonBinding floatingBottomButton,
      @NonNull MSwitch onstreetAvailabilitySwitch,
      @NonNull FiltersParkingTypeSwitch parkingTypeDelivery, @NonNull MTextView parkingTypeLabel,
      @NonNull FiltersParkingTypeSwitch parkingTypeOnStreet, @NonNull DefaultToolbarBinding toolbar) {
    this.root = root;
    this.floatingBottomButton = floatingBottomButton;
    this.onstreetAvailabilitySwitch = onstreetAvailabilitySwitch;
    this.parkingTypeDelivery = parkingTypeDelivery;
    this.parkingTypeLabel = parkingTypeLabel;
    this.parkingTypeOnStreet = parkingTypeOnStreet;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentFiltersSmartDeliveryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFiltersSmartDeliveryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so bind receives this layout's root rather than the parent; a
    // non-null parent still supplies the LayoutParams.
    View root = inflater.inflate(R.layout.fragment_filters_smart_delivery, parent, false);
    // A true flag with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves ids in the fixed order below and reports only the first missing one.
   */
  @NonNull
  public static FragmentFiltersSmartDeliveryBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.floating_bottom_button;
      // Looked up as a plain View because it roots an included layout;
      // FloatingBottomButtonBinding.bind then resolves its inner views, and any exception it
      // throws propagates from here.
      View floatingBottomButton = ViewBindings.findChildViewById(rootView, id);
      if (floatingBottomButton == null) {
        break missingId;
      }
      FloatingBottomButtonBinding binding_floatingBottomButton = FloatingBottomButtonBinding.bind(floatingBottomButton);

      id = R.id.onstreet_availability_switch;
      MSwitch onstreetAvailabilitySwitch = ViewBindings.findChildViewById(rootView, id);
      if (onstreetAvailabilitySwitch == null) {
        break missingId;
      }

      id = R.id.parking_type_delivery;
      FiltersParkingTypeSwitch parkingTypeDelivery = ViewBindings.findChildViewById(rootView, id);
      if (parkingTypeDelivery == null) {
        break missingId;
      }

      id = R.id.parking_type_label;
      MTextView parkingTypeLabel = ViewBindings.findChildViewById(rootView, id);
      if (parkingTypeLabel == null) {
        break missingId;
      }

      id = R.id.parking_type_on_street;
      FiltersParkingTypeSwitch parkingTypeOnStreet = ViewBindings.findChildViewById(rootView, id);
      if (parkingTypeOnStreet == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      DefaultToolbarBinding binding_toolbar = DefaultToolbarBinding.bind(toolbar);

      // Reached only after every lookup succeeded.
      return new FragmentFiltersSmartDeliveryBinding((ConstraintLayout) rootView,
          binding_floatingBottomButton, onstreetAvailabilitySwitch, parkingTypeDelivery,
          parkingTypeLabel, parkingTypeOnStreet, binding_toolbar);
    }
    // For example, if parking_type_delivery is absent, id is still R.id.parking_type_delivery
    // here, and its resource name ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
