/*
 * Holds typed references to every view of the fragment_filters_mini layout, so callers can reach
 * its checkboxes, icons, switch, label, scroll view and two nested bindings without repeated
 * lookups. Both inflate overloads build the view tree and pass its root to bind. bind resolves
 * each required view by id, wraps the floating bottom button and toolbar in their own bindings,
 * and hands everything to the private constructor. Because instances come only from bind, every
 * public field is non-null once an object exists; a layout that lacks any required id makes bind
 * throw instead. The root stays private and is exposed through getRoot, as the ViewBinding
 * interface requires.
 */
package group.flowbird.mpp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import group.flowbird.mpp.R;
import group.flowbird.mpp.translation.model.MCheckBox;
import group.flowbird.mpp.translation.model.MTextView;

public final class FragmentFiltersMiniBinding implements ViewBinding {
  /**
   * Top of the inflated tree. bind casts the view it receives to RelativeLayout, so the layout's
   * top element must be one, or bind fails with ClassCastException.
   */
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final MCheckBox accessibleCheckbox;

  @NonNull
  public final AppCompatImageView accessibleIcon;

  @NonNull
  public final MCheckBox busesCheckbox;

  @NonNull
  public final AppCompatImageView busesIcon;

  @NonNull
  public final MCheckBox evChargingCheckbox;

  @NonNull
  public final AppCompatImageView evChargingIcon;

  /**
   * Nested binding for the included bottom button layout. Its own bind builds it from the view
   * found under floating_bottom_button, so its inner views are reached through this object, not
   * through fields here.
   */
  @NonNull
  public final FloatingBottomButtonBinding floatingBottomButton;

  @NonNull
  public final MCheckBox garagesCheckbox;

  @NonNull
  public final AppCompatImageView garagesIcon;

  @NonNull
  public final MCheckBox motorcycleCheckbox;

  @NonNull
  public final AppCompatImageView motorcycleIcon;

  @NonNull
  public final MCheckBox offstreetCheckbox;

  @NonNull
  public final AppCompatImageView offstreetIcon;

  /**
   * This is the only switch in the layout and is typed as SwitchCompat, so a layout that declares
   * another switch class under this id fails the cast in bind.
   */
  @NonNull
  public final SwitchCompat onstreetAvailabilitySwitch;

  @NonNull
  public final MCheckBox onstreetCheckbox;

  @NonNull
  public final AppCompatImageView onstreetIcon;

  @NonNull
  public final MTextView parkingTypeLabel;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final MCheckBox serviceDaysCheckbox;

  @NonNull
  public final AppCompatImageView serviceDaysIcon;

  /**
   * Nested binding built from the view under the toolbar id, in the same way as
   * floatingBottomButton.
   */
  @NonNull
  public final DefaultToolbarBinding toolbar;

  /**
   * Private, so bind is the only caller. It stores the arguments as given and checks nothing,
   * because bind has already rejected every null lookup.
   */
  private FragmentFiltersMiniBinding(@NonNull RelativeLayout root,
      @NonNull MCheckBox accessibleCheckbox, @NonNull AppCompatImageView accessibleIcon,
      @NonNull MCheckBox busesCheckbox, @NonNull AppCompatImageView busesIcon,
      @NonNull MCheckBox evChargingCheckbox, @NonNull AppCompatImageView evChargingIcon,
      @NonNull FloatingBottomButtonBinding floatingBottomButton,
      @NonNull MCheckBox garagesCheckbox, @NonNull AppCompatImageView garagesIcon,
      @NonNull MCheckBox motorcycleCheckbox, @NonNull AppCompatImageView motorcycleIcon,
      @NonNull MCheckBox offstreetCheckbox, @NonNull AppCompatImageView offstreetIcon,
      @NonNull SwitchCompat onstreetAvailabilitySwitch, @NonNull MCheckBox onstreetCheckbox,
      @NonNull AppCompatImageView onstreetIcon, @NonNull MTextView parkingTypeLabel,
      @NonNull ScrollView scrollView, @NonNull MCheckBox serviceDaysCheckbox,
      @NonNull AppCompatImageView serviceDaysIcon, @NonNull DefaultToolbarBinding toolbar) {
    this.root = root;
    this.accessibleCheckbox = accessibleCheckbox;
    this.accessibleIcon = accessibleIcon;
    this.busesCheckbox = busesCheckbox;
    this.busesIcon = busesIcon;
    this.evChargingCheckbox = evChargingCheckbox;
    this.evChargingIcon = evChargingIcon;
    this.floatingBottomButton = floatingBottomButton;
    this.garagesCheckbox = garagesCheckbox;
    this.garagesIcon = garagesIcon;
    this.motorcycleCheckbox = motorcycleCheckbox;
    this.motorcycleIcon = motorcycleIcon;
    this.offstreetCheckbox = offstreetCheckbox;
    this.offstreetIcon = offstreetIcon;
    this.onstreetAvailabilitySwitch = onstreetAvailabilitySwitch;
    this.onstreetCheckbox = onstreetCheckbox;
    this.onstreetIcon = onstreetIcon;
    this.parkingTypeLabel = parkingTypeLabel;
    this.scrollView = scrollView;
    this.serviceDaysCheckbox = serviceDaysCheckbox;
    this.serviceDaysIcon = serviceDaysIcon;
    this.toolbar = toolbar;
  }

  /**
   * Returns the same RelativeLayout that bind cast, never a parent it may have been attached to.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  /**
   * With no parent, the inflater has nothing to build LayoutParams from, so the layout's own root
   * layout_ attributes are dropped until a caller adds the view with params of its own.
   */
  @NonNull
  public static FragmentFiltersMiniBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFiltersMiniBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false. A given parent still supplies matching
    // LayoutParams, and the view is added afterwards, so bind always receives the layout's own
    // root rather than the parent that inflate would return when attaching.
    View root = inflater.inflate(R.layout.fragment_filters_mini, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the ids in a fixed order and stops at the first view it cannot find, so when several
   * are absent only the earliest in this order is reported. It never returns a partly filled
   * binding.
   */
  @NonNull
  public static FragmentFiltersMiniBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.accessible_checkbox;
      // findChildViewById searches below rootView. Its result is cast to the variable's type on
      // assignment, so a view that has this id but a different class throws ClassCastException,
      // not the missing-view error.
      MCheckBox accessibleCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (accessibleCheckbox == null) {
        break missingId;
      }

      id = R.id.accessible_icon;
      AppCompatImageView accessibleIcon = ViewBindings.findChildViewById(rootView, id);
      if (accessibleIcon == null) {
        break missingId;
      }

      id = R.id.buses_checkbox;
      MCheckBox busesCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (busesCheckbox == null) {
        break missingId;
      }

      id = R.id.buses_icon;
      AppCompatImageView busesIcon = ViewBindings.findChildViewById(rootView, id);
      if (busesIcon == null) {
        break missingId;
      }

      id = R.id.ev_charging_checkbox;
      MCheckBox evChargingCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (evChargingCheckbox == null) {
        break missingId;
      }

      id = R.id.ev_charging_icon;
      AppCompatImageView evChargingIcon = ViewBindings.findChildViewById(rootView, id);
      if (evChargingIcon == null) {
        break missingId;
      }

      id = R.id.floating_bottom_button;
      // Fetched as a plain View because it is the root of an included layout; the nested binding
      // then resolves the views inside it.
      View floatingBottomButton = ViewBindings.findChildViewById(rootView, id);
      if (floatingBottomButton == null) {
        break missingId;
      }
      // Any exception from the nested bind propagates from here, before the remaining views of
      // this layout are checked.
      FloatingBottomButtonBinding binding_floatingBottomButton = FloatingBottomButtonBinding.bind(floatingBottomButton);

      id = R.id.garages_checkbox;
      MCheckBox garagesCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (garagesCheckbox == null) {
        break missingId;
      }

      id = R.id.garages_icon;
      AppCompatImageView garagesIcon = ViewBindings.findChildViewById(rootView, id);
      if (garagesIcon == null) {
        break missingId;
      }

      id = R.id.motorcycle_checkbox;
      MCheckBox motorcycleCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (motorcycleCheckbox == null) {
        break missingId;
      }

      id = R.id.motorcycle_icon;
      AppCompatImageView motorcycleIcon = ViewBindings.findChildViewById(rootView, id);
      if (motorcycleIcon == null) {
        break missingId;
      }

      id = R.id.offstreet_checkbox;
      MCheckBox offstreetCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (offstreetCheckbox == null) {
        break missingId;
      }

      id = R.id.offstreet_icon;
      AppCompatImageView offstreetIcon = ViewBindings.findChildViewById(rootView, id);
      if (offstreetIcon == null) {
        break missingId;
      }

      id = R.id.onstreet_availability_switch;
      SwitchCompat onstreetAvailabilitySwitch = ViewBindings.findChildViewById(rootView, id);
      if (onstreetAvailabilitySwitch == null) {
        break missingId;
      }

      id = R.id.onstreet_checkbox;
      MCheckBox onstreetCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (onstreetCheckbox == null) {
        break missingId;
      }

      id = R.id.onstreet_icon;
      AppCompatImageView onstreetIcon = ViewBindings.findChildViewById(rootView, id);
      if (onstreetIcon == null) {
        break missingId;
      }

      id = R.id.parking_type_label;
      MTextView parkingTypeLabel = ViewBindings.findChildViewById(rootView, id);
      if (parkingTypeLabel == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.service_days_checkbox;
      MCheckBox serviceDaysCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (serviceDaysCheckbox == null) {
        break missingId;
      }

      id = R.id.service_days_icon;
      AppCompatImageView serviceDaysIcon = ViewBindings.findChildViewById(rootView, id);
      if (serviceDaysIcon == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Fetched as a plain View for the same reason as the bottom button.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      DefaultToolbarBinding binding_toolbar = DefaultToolbarBinding.bind(toolbar);

      // Reached only when every lookup succeeded, so all constructor arguments are non-null. The
      // cast requires the layout's root to be a RelativeLayout.
      return new FragmentFiltersMiniBinding((RelativeLayout) rootView, accessibleCheckbox,
          accessibleIcon, busesCheckbox, busesIcon, evChargingCheckbox, evChargingIcon,
          binding_floatingBottomButton, garagesCheckbox, garagesIcon, motorcycleCheckbox,
          motorcycleIcon, offstreetCheckbox, offstreetIcon, onstreetAvailabilitySwitch,
          onstreetCheckbox, onstreetIcon, parkingTypeLabel, scrollView, serviceDaysCheckbox,
          serviceDaysIcon, binding_toolbar);
    }
    // id still holds the value set just before the failed lookup. For example, if the first three
    // views exist but buses_icon is absent, the name returned has the form package:id/buses_icon.
    String missingId = rootView.getResources().getResourceName(id);
    // The message joins a fixed prefix with that resource name, so the log shows which id the
    // layout lacks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
