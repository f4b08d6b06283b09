/*
 * Binds the occuppancy_offstreet_layout, a ConstraintLayout holding two image views and one text
 * label. The inflate overloads create the view tree and hand it to bind. bind resolves the three
 * children in a fixed order and throws on the first one it cannot find, so a returned binding
 * always has all three fields set.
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

public final class OccuppancyOffstreetLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView occupancyIcon;

  @NonNull
  public final MTextView occupancyLabel;

  @NonNull
  public final AppCompatImageView parkingIcon;

  private OccuppancyOffstreetLayoutBinding(@NonNull ConstraintLayout rootView,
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
  public static OccuppancyOffstreetLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without attaching; the returned root must still be added to a container by the
    // caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OccuppancyOffstreetLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView separately lets the parent supply layout params. It
    // also keeps the returned root equal to the inflated layout root rather than the parent.
    View root = inflater.inflate(R.layout.occuppancy_offstreet_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OccuppancyOffstreetLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its ID.
    int id;
    missingId: {
      // The search only covers views under rootView. R.id.parking_icon is also looked up by
      // OffstreetMapIconBinding, and the two do not clash as long as each binding is given its own
      // root.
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

      // The root must be a ConstraintLayout, otherwise this cast throws ClassCastException.
      return new OccuppancyOffstreetLayoutBinding((ConstraintLayout) rootView, occupancyIcon,
          occupancyLabel, parkingIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
