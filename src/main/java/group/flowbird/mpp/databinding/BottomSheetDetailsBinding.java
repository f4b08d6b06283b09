/*
 * Binds the bottom sheet details layout, whose root is a NestedScrollView, to seventeen final view
 * references: label and value text pairs for sizes, hours, availability and tariff, general info,
 * the amenities list and an extension row with icon and label. The no-parent inflate overload
 * delegates to the parent-aware one. That overload inflates the layout and then hands the root to
 * bind, which checks each child in declaration order. An instance exists only when every child was
 * found. A single absent view makes bind throw a NullPointerException carrying that view's
 * resource name, so no field is ever null after construction.
 */
package group.flowbird.mpp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import group.flowbird.mpp.R;
import group.flowbird.mpp.translation.model.MTextView;

/**
 * Binding class for the layout {@code bottom_sheet_details.xml}.
 * Provides direct references to all views with their IDs.
 */
public final class BottomSheetDetailsBinding implements ViewBinding {
  /**
   * Scrolling container at the top of the layout, returned by getRoot. bind casts the incoming
   * root to NestedScrollView, so that must be the layout's top element.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Holds the extension row. iconExtension and labelExtension are bound separately, so callers can
   * change the row as a whole or each part on its own.
   */
  @NonNull
  public final LinearLayout allowsExtension;

  @NonNull
  public final MTextView amenitiesLabel;

  /**
   * Only the reference is kept here. No adapter or layout manager is set by this class, so the
   * list shows nothing until the caller supplies them.
   */
  @NonNull
  public final RecyclerView amenitiesRecyclerView;

  @NonNull
  public final MTextView generalInfo;

  @NonNull
  public final MTextView generalInfoLabel;

  @NonNull
  public final MTextView heightSizeLabel;

  @NonNull
  public final MTextView heightSizeValue;

  @NonNull
  public final MTextView hoursOfOperationLabel;

  @NonNull
  public final MTextView hoursOfOperationValue;

  @NonNull
  public final AppCompatImageView iconExtension;

  @NonNull
  public final MTextView labelExtension;

  @NonNull
  public final MTextView spaceAvailabilityLabel;

  @NonNull
  public final MTextView spaceAvailabilityValue;

  @NonNull
  public final MTextView tariffInfoLabel;

  @NonNull
  public final MTextView tariffInfoValue;

  @NonNull
  public final MTextView widthSizeLabel;

  @NonNull
  public final MTextView widthSizeValue;

  /**
   * Stores each argument unchanged. Callers never see this constructor, because bind passes it
   * only references that were checked against null.
   */
  private BottomSheetDetailsBinding(@NonNull NestedScrollView rootView,
      @NonNull LinearLayout allowsExtension, @NonNull MTextView amenitiesLabel,
      @NonNull RecyclerView amenitiesRecyclerView, @NonNull MTextView generalInfo,
      @NonNull MTextView generalInfoLabel, @NonNull MTextView heightSizeLabel,
      @NonNull MTextView heightSizeValue, @NonNull MTextView hoursOfOperationLabel,
      @NonNull MTextView hoursOfOperationValue, @NonNull AppCompatImageView iconExtension,
      @NonNull MTextView labelExtension, @NonNull MTextView spaceAvailabilityLabel,
      @NonNull MTextView spaceAvailabilityValue, @NonNull MTextView tariffInfoLabel,
      @NonNull MTextView tariffInfoValue, @NonNull MTextView widthSizeLabel,
      @NonNull MTextView widthSizeValue) {
    this.rootView = rootView;
    this.allowsExtension = allowsExtension;
    this.amenitiesLabel = amenitiesLabel;
    this.amenitiesRecyclerView = amenitiesRecyclerView;
    this.generalInfo = generalInfo;
    this.generalInfoLabel = generalInfoLabel;
    this.heightSizeLabel = heightSizeLabel;
    this.heightSizeValue = heightSizeValue;
    this.hoursOfOperationLabel = hoursOfOperationLabel;
    this.hoursOfOperationValue = hoursOfOperationValue;
    this.iconExtension = iconExtension;
    this.labelExtension = labelExtension;
    this.spaceAvailabilityLabel = spaceAvailabilityLabel;
    this.spaceAvailabilityValue = spaceAvailabilityValue;
    this.tariffInfoLabel = tariffInfoLabel;
    this.tariffInfoValue = tariffInfoValue;
    this.widthSizeLabel = widthSizeLabel;
    this.widthSizeValue = widthSizeValue;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached root: the layout is inflated without parent-derived layout params
    // and without being added anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the inflater never adds the view itself. Attaching is
    // decided by attachToParent, and the view is added through addView, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.bottom_sheet_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Every view the caller gets back from either overload has passed through bind, so the
    // presence checks cannot be skipped.
    return bind(root);
  }

  @NonNull
  public static BottomSheetDetailsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The labeled block acts as a single exit point for all seventeen checks. id is reassigned
    // before each lookup, so a break leaves it equal to the first id that returned null. For
    // example, if amenities_label and tariff_info_value were both absent, the block exits at
    // amenities_label, the second check, and tariff_info_value is never looked up.
    missingId: {
      id = R.id.allows_extension;
      LinearLayout allowsExtension = ViewBindings.findChildViewById(rootView, id);
      if (allowsExtension == null) {
        break missingId;
      }

      id = R.id.amenities_label;
      MTextView amenitiesLabel = ViewBindings.findChildViewById(rootView, id);
      if (amenitiesLabel == null) {
        break missingId;
      }

      id = R.id.amenities_recycler_view;
      RecyclerView amenitiesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (amenitiesRecyclerView == null) {
        break missingId;
      }

      id = R.id.general_info;
      MTextView generalInfo = ViewBindings.findChildViewById(rootView, id);
      if (generalInfo == null) {
        break missingId;
      }

      id = R.id.general_info_label;
      MTextView generalInfoLabel = ViewBindings.findChildViewById(rootView, id);
      if (generalInfoLabel == null) {
        break missingId;
      }

      id = R.id.height_size_label;
      MTextView heightSizeLabel = ViewBindings.findChildViewById(rootView, id);
      if (heightSizeLabel == null) {
        break missingId;
      }

      id = R.id.height_size_value;
      MTextView heightSizeValue = ViewBindings.findChildViewById(rootView, id);
      if (heightSizeValue == null) {
        break missingId;
      }

      id = R.id.hours_of_operation_label;
      MTextView hoursOfOperationLabel = ViewBindings.findChildViewById(rootView, id);
      if (hoursOfOperationLabel == null) {
        break missingId;
      }

      id = R.id.hours_of_operation_value;
      MTextView hoursOfOperationValue = ViewBindings.findChildViewById(rootView, id);
      if (hoursOfOperationValue == null) {
        break missingId;
      }

      id = R.id.icon_extension;
      // The lookup is generic, so the result is cast to the declared local type. A view of an
      // unrelated class under this id fails with a ClassCastException instead of a null.
      AppCompatImageView iconExtension = ViewBindings.findChildViewById(rootView, id);
      if (iconExtension == null) {
        break missingId;
      }

      id = R.id.label_extension;
      MTextView labelExtension = ViewBindings.findChildViewById(rootView, id);
      if (labelExtension == null) {
        break missingId;
      }

      id = R.id.space_availability_label;
      MTextView spaceAvailabilityLabel = ViewBindings.findChildViewById(rootView, id);
      if (spaceAvailabilityLabel == null) {
        break missingId;
      }

      id = R.id.space_availability_value;
      MTextView spaceAvailabilityValue = ViewBindings.findChildViewById(rootView, id);
      if (spaceAvailabilityValue == null) {
        break missingId;
      }

      id = R.id.tariff_info_label;
      MTextView tariffInfoLabel = ViewBindings.findChildViewById(rootView, id);
      if (tariffInfoLabel == null) {
        break missingId;
      }

      id = R.id.tariff_info_value;
      MTextView tariffInfoValue = ViewBindings.findChildViewById(rootView, id);
      if (tariffInfoValue == null) {
        break missingId;
      }

      id = R.id.width_size_label;
      MTextView widthSizeLabel = ViewBindings.findChildViewById(rootView, id);
      if (widthSizeLabel == null) {
        break missingId;
      }

      id = R.id.width_size_value;
      MTextView widthSizeValue = ViewBindings.findChildViewById(rootView, id);
      if (widthSizeValue == null) {
        break missingId;
      }

      // Falls through to here only when no lookup returned null. The root cast assumes the
      // layout's top element is a NestedScrollView.
      return new BottomSheetDetailsBinding((NestedScrollView) rootView, allowsExtension,
          amenitiesLabel, amenitiesRecyclerView, generalInfo, generalInfoLabel, heightSizeLabel,
          heightSizeValue, hoursOfOperationLabel, hoursOfOperationValue, iconExtension,
          labelExtension, spaceAvailabilityLabel, spaceAvailabilityValue, tariffInfoLabel,
          tariffInfoValue, widthSizeLabel, widthSizeValue);
    }
    // Runs only after a break. The numeric id is resolved to its full resource name so the thrown
    // message identifies which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
