/*
 * Wraps the map-filters screen layout so callers reach each of its checkboxes, icons, labels,
 * switches and containers through typed final fields instead of repeated ID lookups. Control runs
 * from either inflate overload into bind: inflate builds the view tree from
 * R.layout.fragment_map_filters, optionally adds it to a parent, and passes the root on. bind
 * resolves every required child under that root in a fixed order, wraps the floating bottom button
 * and the toolbar in their own binding objects, and hands everything to the private constructor.
 * If any child is absent, no binding is built and a NullPointerException names the first missing
 * resource.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import group.flowbird.mpp.R;
import group.flowbird.mpp.translation.model.MCheckBox;
import group.flowbird.mpp.translation.model.MSwitch;
import group.flowbird.mpp.translation.model.MTextView;
import group.flowbird.mpp.views.FiltersParkingTypeSwitch;

/**
 * Holds one reference per required view of the layout; every field is final and assigned once in
 * the constructor, so a binding never changes which views it points to after bind returns.
 */
public final class FragmentMapFiltersBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; its RelativeLayout type matches the cast that
   * bind applies to the inflated root view.
   */
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final MCheckBox accessibleCheckbox;

  @NonNull
  public final AppCompatImageView accessibleIcon;

  @NonNull
  public final MCheckBox attendedCheckbox;

  @NonNull
  public final AppCompatImageView attendedIcon;

  @NonNull
  public final MCheckBox evChargingCheckbox;

  @NonNull
  public final AppCompatImageView evChargingIcon;

  @NonNull
  public final MTextView facilityFeaturesLabel;

  @NonNull
  public final LinearLayout facilityFeaturesLayout;

  @NonNull
  public final MTextView facilityFeaturesSecondaryLabel;

  @NonNull
  public final MTextView facilityTypeLabel;

  @NonNull
  public final MTextView facilityTypeSecondaryLabel;

  @NonNull
  public final LinearLayout facilityTypesLayout;

  /**
   * A nested binding rather than a view: the floating_bottom_button child is passed to
   * FloatingBottomButtonBinding.bind, so its inner views are reached through this object's own
   * fields.
   */
  @NonNull
  public final FloatingBottomButtonBinding floatingBottomButton;

  @NonNull
  public final MCheckBox garagesCheckbox;

  @NonNull
  public final MCheckBox indoorCheckbox;

  @NonNull
  public final AppCompatImageView indoorIcon;

  @NonNull
  public final LinearLayout indoorRoot;

  @NonNull
  public final MSwitch onstreetAvailabilitySwitch;

  @NonNull
  public final MCheckBox outdoorCheckbox;

  @NonNull
  public final AppCompatImageView outdoorIcon;

  @NonNull
  public final LinearLayout outdoorRoot;

  @NonNull
  public final MTextView parkingTypeLabel;

  @NonNull
  public final LinearLayout parkingTypeLayout;

  /**
   * This field and parkingTypeOnstreet share the FiltersParkingTypeSwitch type and differ only by
   * the ID each was resolved from.
   */
  @NonNull
  public final FiltersParkingTypeSwitch parkingTypeOffstreet;

  @NonNull
  public final FiltersParkingTypeSwitch parkingTypeOnstreet;

  @NonNull
  public final MCheckBox reentryCheckbox;

  @NonNull
  public final AppCompatImageView reentryIcon;

  @NonNull
  public final LinearLayout reentryRoot;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final MCheckBox securityCheckbox;

  @NonNull
  public final AppCompatImageView securityIcon;

  @NonNull
  public final LinearLayout securityRoot;

  @NonNull
  public final MCheckBox surfaceLotsCheckbox;

  /**
   * Like floatingBottomButton, this is the DefaultToolbarBinding built over the toolbar child, not
   * the raw view.
   */
  @NonNull
  public final DefaultToolbarBinding toolbar;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null;
   * parameters follow the same order as the field list, and a new view needs a field, a parameter,
   * an assignment and a lookup in bind kept in step.
   */
  private FragmentMapFiltersBinding(@NonNull RelativeLayout root,
      @NonNull MCheckBox accessibleCheckbox, @NonNull AppCompatImageView accessibleIcon,
      @NonNull MCheckBox attendedCheckbox, @NonNull AppCompatImageView attendedIcon,
      @NonNull MCheckBox evChargingCheckbox, @NonNull AppCompatImageView evChargingIcon,
      @NonNull MTextView facilityFeaturesLabel, @NonNull LinearLayout facilityFeaturesLayout,
      @NonNull MTextView facilityFeaturesSecondaryLabel, @NonNull MTextView facilityTypeLabel,
      @NonNull MTextView facilityTypeSecondaryLabel, @NonNull LinearLayout facilityTypesLayout,
      @NonNull FloatingBottomButtonBinding floatingBottomButton,
      @NonNull MCheckBox garagesCheckbox, @NonNull MCheckBox indoorCheckbox,
      @NonNull AppCompatImageView indoorIcon, @NonNull LinearLayout indoorRoot,
      @NonNull MSwitch onstreetAvailabilitySwitch, @NonNull MCheckBox outdoorCheckbox,
      @NonNull AppCompatImageView outdoorIcon, @NonNull LinearLayout outdoorRoot,
      @NonNull MTextView parkingTypeLabel, @NonNull LinearLayout parkingTypeLayout,
      @NonNull FiltersParkingTypeSwitch parkingTypeOffstreet,
      @NonNull FiltersParkingTypeSwitch parkingTypeOnstreet, @NonNull MCheckBox reentryCheckbox,
      @NonNull AppCompatImageView reentryIcon, @NonNull LinearLayout reentryRoot,
      @NonNull ScrollView scrollView, @NonNull MCheckBox securityCheckbox,
      @NonNull AppCompatImageView securityIcon, @NonNull LinearLayout securityRoot,
      @NonNull MCheckBox surfaceLotsCheckbox, @NonNull DefaultToolbarBinding toolbar) {
    this.root = root;
    this.accessibleCheckbox = accessibleCheckbox;
    this.accessibleIcon = accessibleIcon;
    this.attendedCheckbox = attendedCheckbox;
    this.attendedIcon = attendedIcon;
    this.evChargingCheckbox = evChargingCheckbox;
    this.evChargingIcon = evChargingIcon;
    this.facilityFeaturesLabel = facilityFeaturesLabel;
    this.facilityFeaturesLayout = facilityFeaturesLayout;
    this.facilityFeaturesSecondaryLabel = facilityFeaturesSecondaryLabel;
    this.facilityTypeLabel = facilityTypeLabel;
    this.facilityTypeSecondaryLabel = facilityTypeSecondaryLabel;
    this.facilityTypesLayout = facilityTypesLayout;
    this.floatingBottomButton = floatingBottomButton;
    this.garagesCheckbox = garagesCheckbox;
    this.indoorCheckbox = indoorCheckbox;
    this.indoorIcon = indoorIcon;
    this.indoorRoot = indoorRoot;
    this.onstreetAvailabilitySwitch = onstreetAvailabilitySwitch;
    this.outdoorCheckbox = outdoorCheckbox;
    this.outdoorIcon = outdoorIcon;
    this.outdoorRoot = outdoorRoot;
    this.parkingTypeLabel = parkingTypeLabel;
    this.parkingTypeLayout = parkingTypeLayout;
    this.parkingTypeOffstreet = parkingTypeOffstreet;
    this.parkingTypeOnstreet = parkingTypeOnstreet;
    this.reentryCheckbox = reentryCheckbox;
    this.reentryIcon = reentryIcon;
    this.reentryRoot = reentryRoot;
    this.scrollView = scrollView;
    this.securityCheckbox = securityCheckbox;
    this.securityIcon = securityIcon;
    this.securityRoot = securityRoot;
    this.surfaceLotsCheckbox = surfaceLotsCheckbox;
    this.toolbar = toolbar;
  }

  /**
   * Narrows the View return type of ViewBinding.getRoot to RelativeLayout, so callers can use
   * layout-specific methods without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  /**
   * With no parent, LayoutInflater has nothing to build layout params from, so the layout_
   * attributes on the XML root are not applied until the view is added somewhere.
   */
  @NonNull
  public static FragmentMapFiltersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMapFiltersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here: the parent, when given, only supplies layout params, and
    // the returned view is the inflated root itself rather than the parent that an attaching
    // inflate would return.
    View root = inflater.inflate(R.layout.fragment_map_filters, parent, false);
    if (attachToParent) {
      // Attaching is done by hand after inflation so that root still refers to the new layout and
      // can be handed to bind.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds the required IDs, since findChildViewById searches below
   * rootView; the final cast also requires rootView to be a RelativeLayout, otherwise a
   * ClassCastException is thrown after all lookups succeed.
   */
  @NonNull
  public static FragmentMapFiltersBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    // Every failed lookup breaks out of this labelled block with id still set to the failing ID;
    // the success path returns from inside the block, so the code after it runs only on failure.
    missingId: {
      // The lookup order fixes which ID is reported when several are missing: if both
      // accessible_icon and toolbar were absent, id would still be R.id.accessible_icon at the
      // break, because the checks stop at the first null.
      id = R.id.accessible_checkbox;
      MCheckBox accessibleCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (accessibleCheckbox == null) {
        break missingId;
      }

      id = R.id.accessible_icon;
      AppCompatImageView accessibleIcon = ViewBindings.findChildViewById(rootView, id);
      if (accessibleIcon == null) {
        break missingId;
      }

      id = R.id.attended_checkbox;
      MCheckBox attendedCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (attendedCheckbox == null) {
        break missingId;
      }

      id = R.id.attended_icon;
      AppCompatImageView attendedIcon = ViewBindings.findChildViewById(rootView, id);
      if (attendedIcon == null) {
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

      id = R.id.facility_features_label;
      MTextView facilityFeaturesLabel = ViewBindings.findChildViewById(rootView, id);
      if (facilityFeaturesLabel == null) {
        break missingId;
      }

      id = R.id.facilityFeaturesLayout;
      LinearLayout facilityFeaturesLayout = ViewBindings.findChildViewById(rootView, id);
      if (facilityFeaturesLayout == null) {
        break missingId;
      }

      id = R.id.facility_features_secondary_label;
      MTextView facilityFeaturesSecondaryLabel = ViewBindings.findChildViewById(rootView, id);
      if (facilityFeaturesSecondaryLabel == null) {
        break missingId;
      }

      id = R.id.facility_type_label;
      MTextView facilityTypeLabel = ViewBindings.findChildViewById(rootView, id);
      if (facilityTypeLabel == null) {
        break missingId;
      }

      id = R.id.facility_type_secondary_label;
      MTextView facilityTypeSecondaryLabel = ViewBindings.findChildViewById(rootView, id);
      if (facilityTypeSecondaryLabel == null) {
        break missingId;
      }

      id = R.id.facilityTypesLayout;
      LinearLayout facilityTypesLayout = ViewBindings.findChildViewById(rootView, id);
      if (facilityTypesLayout == null) {
        break missingId;
      }

      id = R.id.floating_bottom_button;
      // Looked up as a plain View because it is the root of an included layout; its typed wrapper
      // is built on the next step.
      View floatingBottomButton = ViewBindings.findChildViewById(rootView, id);
      if (floatingBottomButton == null) {
        break missingId;
      }
      // The nested bind checks its own required children and throws its own NullPointerException
      // before any later ID here is examined.
      FloatingBottomButtonBinding binding_floatingBottomButton = FloatingBottomButtonBinding.bind(floatingBottomButton);

      id = R.id.garages_checkbox;
      MCheckBox garagesCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (garagesCheckbox == null) {
        break missingId;
      }

      id = R.id.indoor_checkbox;
      MCheckBox indoorCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (indoorCheckbox == null) {
        break missingId;
      }

      id = R.id.indoor_icon;
      AppCompatImageView indoorIcon = ViewBindings.findChildViewById(rootView, id);
      if (indoorIcon == null) {
        break missingId;
      }

      id = R.id.indoor_root;
      LinearLayout indoorRoot = ViewBindings.findChildViewById(rootView, id);
      if (indoorRoot == null) {
        break missingId;
      }

      id = R.id.onstreet_availability_switch;
      MSwitch onstreetAvailabilitySwitch = ViewBindings.findChildViewById(rootView, id);
      if (onstreetAvailabilitySwitch == null) {
        break missingId;
      }

      id = R.id.outdoor_checkbox;
      MCheckBox outdoorCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (outdoorCheckbox == null) {
        break missingId;
      }

      id = R.id.outdoor_icon;
      AppCompatImageView outdoorIcon = ViewBindings.findChildViewById(rootView, id);
      if (outdoorIcon == null) {
        break missingId;
      }

      id = R.id.outdoor_root;
      LinearLayout outdoorRoot = ViewBindings.findChildViewById(rootView, id);
      if (outdoorRoot == null) {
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

      id = R.id.parking_type_offstreet;
      FiltersParkingTypeSwitch parkingTypeOffstreet = ViewBindings.findChildViewById(rootView, id);
      if (parkingTypeOffstreet == null) {
        break missingId;
      }

      id = R.id.parking_type_onstreet;
      FiltersParkingTypeSwitch parkingTypeOnstreet = ViewBindings.findChildViewById(rootView, id);
      if (parkingTypeOnstreet == null) {
        break missingId;
      }

      id = R.id.reentry_checkbox;
      MCheckBox reentryCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (reentryCheckbox == null) {
        break missingId;
      }

      id = R.id.reentry_icon;
      AppCompatImageView reentryIcon = ViewBindings.findChildViewById(rootView, id);
      if (reentryIcon == null) {
        break missingId;
      }

      id = R.id.reentry_root;
      LinearLayout reentryRoot = ViewBindings.findChildViewById(rootView, id);
      if (reentryRoot == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.security_checkbox;
      MCheckBox securityCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (securityCheckbox == null) {
        break missingId;
      }

      id = R.id.security_icon;
      AppCompatImageView securityIcon = ViewBindings.findChildViewById(rootView, id);
      if (securityIcon == null) {
        break missingId;
      }

      id = R.id.security_root;
      LinearLayout securityRoot = ViewBindings.findChildViewById(rootView, id);
      if (securityRoot == null) {
        break missingId;
      }

      id = R.id.surface_lots_checkbox;
      MCheckBox surfaceLotsCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (surfaceLotsCheckbox == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Same pattern as floating_bottom_button: the raw included view must exist before
      // DefaultToolbarBinding.bind is applied to it.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      DefaultToolbarBinding binding_toolbar = DefaultToolbarBinding.bind(toolbar);

      // Reached only when all thirty-four lookups returned non-null, which is what lets the
      // constructor treat every argument as @NonNull.
      return new FragmentMapFiltersBinding((RelativeLayout) rootView, accessibleCheckbox,
          accessibleIcon, attendedCheckbox, attendedIcon, evChargingCheckbox, evChargingIcon,
          facilityFeaturesLabel, facilityFeaturesLayout, facilityFeaturesSecondaryLabel,
          facilityTypeLabel, facilityTypeSecondaryLabel, facilityTypesLayout,
          binding_floatingBottomButton, garagesCheckbox, indoorCheckbox, indoorIcon, indoorRoot,
          onstreetAvailabilitySwitch, outdoorCheckbox, outdoorIcon, outdoorRoot, parkingTypeLabel,
          parkingTypeLayout, parkingTypeOffstreet, parkingTypeOnstreet, reentryCheckbox, reentryIcon,
          reentryRoot, scrollView, securityCheckbox, securityIcon, securityRoot, surfaceLotsCheckbox,
          binding_toolbar);
    }
    // getResourceName turns the numeric ID into its package:type/name form so the message shows a
    // readable name; with indoor_root absent, id holds R.id.indoor_root here and that entry's name
    // is reported.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing with an exception instead of returning null means callers never receive a binding
    // with any field left unset.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
