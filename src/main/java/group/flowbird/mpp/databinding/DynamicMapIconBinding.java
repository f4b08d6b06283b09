/*
 * Wraps a ConstraintLayout-rooted map icon layout and exposes a Guideline and three
 * AppCompatImageView children as fields. inflate creates the tree from the layout resource and
 * passes its root to bind. bind looks the children up by ID in the order guideline,
 * parking_amenity_icon, parking_icon, parking_icon_shadow. It builds the holder only when all four
 * are found; otherwise the first absent one ends the search and is named in a
 * NullPointerException.
 */
package group.flowbird.mpp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import group.flowbird.mpp.R;

public final class DynamicMapIconBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final AppCompatImageView parkingAmenityIcon;

  @NonNull
  public final AppCompatImageView parkingIcon;

  @NonNull
  public final AppCompatImageView parkingIconShadow;

  private DynamicMapIconBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline guideline,
      @NonNull AppCompatImageView parkingAmenityIcon, @NonNull AppCompatImageView parkingIcon,
      @NonNull AppCompatImageView parkingIconShadow) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.parkingAmenityIcon = parkingAmenityIcon;
    this.parkingIcon = parkingIcon;
    this.parkingIconShadow = parkingIconShadow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DynamicMapIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DynamicMapIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout parameters only. Attaching is done afterwards and requires a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dynamic_map_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DynamicMapIconBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      // Field names are camel case while the IDs use underscores. For example, parkingAmenityIcon
      // is found under R.id.parking_amenity_icon.
      id = R.id.parking_amenity_icon;
      AppCompatImageView parkingAmenityIcon = ViewBindings.findChildViewById(rootView, id);
      if (parkingAmenityIcon == null) {
        break missingId;
      }

      id = R.id.parking_icon;
      AppCompatImageView parkingIcon = ViewBindings.findChildViewById(rootView, id);
      if (parkingIcon == null) {
        break missingId;
      }

      // This lookup runs only after the three before it succeed. If parking_icon is missing, the
      // shadow is never searched for and the message names parking_icon.
      id = R.id.parking_icon_shadow;
      AppCompatImageView parkingIconShadow = ViewBindings.findChildViewById(rootView, id);
      if (parkingIconShadow == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after every lookup passes, so a wrong root type
      // surfaces as ClassCastException.
      return new DynamicMapIconBinding((ConstraintLayout) rootView, guideline, parkingAmenityIcon,
          parkingIcon, parkingIconShadow);
    }
    // id holds the last ID tried, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
