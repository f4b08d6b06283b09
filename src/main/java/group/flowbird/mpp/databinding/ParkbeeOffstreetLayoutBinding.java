/*
 * Binds the parkbee_offstreet_layout, a ConstraintLayout root holding an occupancy icon, an
 * occupancy label and a parking icon. inflate creates the tree and passes it to bind. bind
 * resolves the three children by ID and builds the binding, or throws a NullPointerException
 * naming the first ID not found, so no instance is made with a missing view.
 */
package group.flowbird.mpp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import group.flowbird.mpp.R;
import group.flowbird.mpp.translation.model.MTextView;

public final class ParkbeeOffstreetLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView occupancyIcon;

  @NonNull
  public final MTextView occupancyLabel;

  @NonNull
  public final AppCompatImageView parkingIcon;

  private ParkbeeOffstreetLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView occupancyIcon, @NonNull MTextView occupancyLabel,
      @NonNull AppCompatImageView parkingIcon) {
    this.rootView = rootView;
    this.occupancyIcon = occupancyIcon;
    this.occupancyLabel = occupancyLabel;
    this.parkingIcon = parkingIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ParkbeeOffstreetLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ParkbeeOffstreetLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the layout's own root comes back. The parent only supplies layout
    // params and must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.parkbee_offstreet_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ParkbeeOffstreetLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup records its ID in id before searching, so the statement after the block can
    // report exactly which view was absent.
    missingId: {
      id = R.id.occupancy_icon;
      AppCompatImageView occupancyIcon = ViewBindings.findChildViewById(rootView, id);
      if (occupancyIcon == null) {
        break missingId;
      }

      id = R.id.occupancy_label;
      MTextView occupancyLabel = ViewBindings.findChildViewById(rootView, id);
      if (occupancyLabel == null) {
        break missingId;
      }

      id = R.id.parking_icon;
      AppCompatImageView parkingIcon = ViewBindings.findChildViewById(rootView, id);
      if (parkingIcon == null) {
        break missingId;
      }

      // All three children were found. The root is cast to ConstraintLayout, which throws
      // ClassCastException for any other root type.
      return new ParkbeeOffstreetLayoutBinding((ConstraintLayout) rootView, occupancyIcon,
          occupancyLabel, parkingIcon);
    }
    // Example: if occupancy_icon and occupancy_label exist but parking_icon does not, id is
    // R.id.parking_icon here and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
