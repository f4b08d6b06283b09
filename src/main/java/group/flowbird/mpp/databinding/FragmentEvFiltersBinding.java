/*
 * Holds typed references to the views of the fragment_ev_filters layout, rooted in a
 * RelativeLayout. Three parts are included layouts wrapped in their own bindings. The rest are
 * plain views, including two FiltersParkingTypeSwitch controls and an MSwitch. inflate produces
 * the root and passes it to bind, which resolves all nine children in a fixed order and throws a
 * NullPointerException naming the first id it cannot find. The resulting object holds only final
 * references and no other state.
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
import group.flowbird.mpp.translation.model.MSwitch;
import group.flowbird.mpp.translation.model.MTextView;
import group.flowbird.mpp.views.FiltersParkingTypeSwitch;

public final class FragmentEvFiltersBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EvChargingDetailsBinding evChargingDetails;

  /**
   * Included layout: bind looks it up as a plain View and wraps it, so this field is a binding,
   * not a view.
   */
  @NonNull
  public final FloatingBottomButtonBinding floatingBottomButton;

  @NonNull
  public final MSwitch onstreetAvailabilitySwitch;

  /**
   * Both parking-type fields share the class FiltersParkingTypeSwitch and are told apart only by
   * their ids, parking_type_ev and parking_type_onstreet.
   */
  @NonNull
  public final FiltersParkingTypeSwitch parkingTypeEv;

  @NonNull
  public final MTextView parkingTypeLabel;

  @NonNull
  public final LinearLayout parkingTypeLayout;

  @NonNull
  public final FiltersParkingTypeSwitch parkingTypeOnstreet;

  /**
   * A ScrollView child inside the RelativeLayout root, unlike screens whose root is itself the
   * ScrollView.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final DefaultToolbarBinding toolbar;

  /**
   * Receives the root plus nine checked children; bind is the only caller.
   */
  private FragmentEvFiltersBinding(@NonNull RelativeLayout rootView,
      @NonNull EvChargingDetailsBinding evChargingDetails,
      @NonNull FloatingBottomButtonBinding floatingBottomButton,
      @NonNull MSwitch onstreetAvailabilitySwitch,
      @NonNull FiltersParkingTypeSwitch parkingTypeEv, @NonNull MTextView parkingTypeLabel,
      @NonNull LinearLayout parkingTypeLayout,
      @NonNull FiltersParkingTypeSwitch parkingTypeOnstreet, @NonNull ScrollView scrollView,
      @NonNull DefaultToolbarBinding toolbar) {
    this.rootView = rootView;
    this.evChargingDetails = evChargingDetails;
    this.floatingBottomButton = floatingBottomButton;
    this.onstreetAvailabilitySwitch = onstreetAvailabilitySwitch;
    this.parkingTypeEv = parkingTypeEv;
    this.parkingTypeLabel = parkingTypeLabel;
    this.parkingTypeLayout = parkingTypeLayout;
    this.parkingTypeOnstreet = parkingTypeOnstreet;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEvFiltersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent, when given, only shapes layout parameters during inflation; attaching happens
   * afterwards and needs parent to be non-null.
   */
  @NonNull
  public static FragmentEvFiltersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_ev_filters, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run top to bottom, and each include is bound right after it is found, so an include
   * missing early stops the scan before later ids are tried.
   */
  @NonNull
  public static FragmentEvFiltersBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id, which is reported below.
    int id;
    missingId: {
      // Layout ids are snake case here; bind stores each under its camel-case name, e.g.
      // ev_charging_details as evChargingDetails.
      id = R.id.ev_charging_details;
      View evChargingDetails = ViewBindings.findChildViewById(rootView, id);
      if (evChargingDetails == null) {
        break missingId;
      }
      EvChargingDetailsBinding evChargingDetailsBinding = EvChargingDetailsBinding.bind(evChargingDetails);

      id = R.id.floating_bottom_button;
      View floatingBottomButton = ViewBindings.findChildViewById(rootView, id);
      if (floatingBottomButton == null) {
        break missingId;
      }
      FloatingBottomButtonBinding floatingBottomButtonBinding = FloatingBottomButtonBinding.bind(floatingBottomButton);

      id = R.id.onstreet_availability_switch;
      MSwitch onstreetAvailabilitySwitch = ViewBindings.findChildViewById(rootView, id);
      if (onstreetAvailabilitySwitch == null) {
        break missingId;
      }

      id = R.id.parking_type_ev;
      FiltersParkingTypeSwitch parkingTypeEv = ViewBindings.findChildViewById(rootView, id);
      if (parkingTypeEv == null) {
        break missingId;
      }

      id = R.id.parking_type_label;
      MTextView parkingTypeLabel = ViewBindings.findChildViewById(rootView, id);
      if (parkingTypeLabel == null) {
        break missingId;
      }

      id = R.id.parking_type_layout;
      LinearLayout parkingTypeLayout = ViewBindings.findChildViewById(rootView, id);
      if (parkingTypeLayout == null) {
        break missingId;
      }

      id = R.id.parking_type_onstreet;
      FiltersParkingTypeSwitch parkingTypeOnstreet = ViewBindings.findChildViewById(rootView, id);
      if (parkingTypeOnstreet == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // Last lookup: when only the toolbar is missing, every earlier check passes and the
      // exception names R.id.toolbar.
      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      DefaultToolbarBinding toolbarBinding = DefaultToolbarBinding.bind(toolbar);

      // The root is cast, not searched, so passing a root of any other type throws
      // ClassCastException here.
      return new FragmentEvFiltersBinding((RelativeLayout) rootView, evChargingDetailsBinding,
          floatingBottomButtonBinding, onstreetAvailabilitySwitch, parkingTypeEv, parkingTypeLabel,
          parkingTypeLayout, parkingTypeOnstreet, scrollView, toolbarBinding);
    }
    // getResourceName expands the numeric id into a package:type/entry string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
