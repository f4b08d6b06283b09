/*
 * Binds the switch_fisters_parking_type layout, a LinearLayout root that holds an icon and two
 * labels. inflate creates the tree and passes its root to bind, which resolves onstreet_icon,
 * onstreet_label and pin_label by ID. bind reuses the root as parkingTypeOnstreet, so that field
 * and getRoot are the same LinearLayout. A missing child stops binding with a NullPointerException
 * naming that child's resource.
 */
package group.flowbird.mpp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import group.flowbird.mpp.R;
import group.flowbird.mpp.translation.model.MTextView;

public final class SwitchFistersParkingTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView onstreetIcon;

  @NonNull
  public final MTextView onstreetLabel;

  @NonNull
  public final LinearLayout parkingTypeOnstreet;

  @NonNull
  public final MTextView pinLabel;

  private SwitchFistersParkingTypeBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView onstreetIcon, @NonNull MTextView onstreetLabel,
      @NonNull LinearLayout parkingTypeOnstreet, @NonNull MTextView pinLabel) {
    this.rootView = rootView;
    this.onstreetIcon = onstreetIcon;
    this.onstreetLabel = onstreetLabel;
    this.parkingTypeOnstreet = parkingTypeOnstreet;
    this.pinLabel = pinLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwitchFistersParkingTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent; the root is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwitchFistersParkingTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.switch_fisters_parking_type, parent, false);
    // Attaching happens only after inflation and only on request; a null parent with
    // attachToParent true is not allowed.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwitchFistersParkingTypeBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block and its ID is reported below.
    int id;
    // Lookups run in field order and id tracks the current one, so the failure report after the
    // block always names the view that was not found.
    missingId: {
      id = R.id.onstreet_icon;
      AppCompatImageView onstreetIcon = ViewBindings.findChildViewById(rootView, id);
      if (onstreetIcon == null) {
        break missingId;
      }

      id = R.id.onstreet_label;
      MTextView onstreetLabel = ViewBindings.findChildViewById(rootView, id);
      if (onstreetLabel == null) {
        break missingId;
      }

      // The cast needs no ID and sits between two lookups, so a root that is not a LinearLayout
      // throws ClassCastException before pin_label is searched.
      LinearLayout parkingTypeOnstreet = (LinearLayout) rootView;

      id = R.id.pin_label;
      MTextView pinLabel = ViewBindings.findChildViewById(rootView, id);
      if (pinLabel == null) {
        break missingId;
      }

      return new SwitchFistersParkingTypeBinding((LinearLayout) rootView, onstreetIcon,
          onstreetLabel, parkingTypeOnstreet, pinLabel);
    }
    // The numeric ID is turned into its resource name so the message reads as package:id/name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
