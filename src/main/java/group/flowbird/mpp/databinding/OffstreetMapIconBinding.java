/*
 * Binds the offstreet_map_icon layout, a ConstraintLayout with a background image, a parking icon,
 * a shadow image and a price text label. inflate creates the tree and bind resolves the four
 * children in order, throwing on the first one missing. This binding's constructor takes its
 * children in a different order from the field declarations, so the order of arguments in bind
 * matters.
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

public final class OffstreetMapIconBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * backgroundDrawable, parkingIcon and shadow are all AppCompatImageView, so the type system
   * cannot catch two of them being swapped.
   */
  @NonNull
  public final AppCompatImageView backgroundDrawable;

  @NonNull
  public final AppCompatImageView parkingIcon;

  @NonNull
  public final MTextView priceLabel;

  @NonNull
  public final AppCompatImageView shadow;

  /**
   * The parameter order is background, price label, parking icon, shadow, not the field order.
   * bind passes priceLabel before parkingIcon to match, and a new call site must follow this
   * order.
   */
  private OffstreetMapIconBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView backgroundDrawable, @NonNull MTextView priceLabel,
      @NonNull AppCompatImageView parkingIcon, @NonNull AppCompatImageView shadow) {
    this.rootView = rootView;
    this.backgroundDrawable = backgroundDrawable;
    this.parkingIcon = parkingIcon;
    this.priceLabel = priceLabel;
    this.shadow = shadow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OffstreetMapIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OffstreetMapIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is given false; attaching, when asked for, happens through addView on a parent
    // that must then be non-null.
    View root = inflater.inflate(R.layout.offstreet_map_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OffstreetMapIconBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its ID.
    int id;
    missingId: {
      id = R.id.background_drawable;
      AppCompatImageView backgroundDrawable = ViewBindings.findChildViewById(rootView, id);
      if (backgroundDrawable == null) {
        break missingId;
      }

      // The search runs only under rootView, so this parking_icon does not collide with the one in
      // the occupancy layout.
      id = R.id.parking_icon;
      AppCompatImageView parkingIcon = ViewBindings.findChildViewById(rootView, id);
      if (parkingIcon == null) {
        break missingId;
      }

      id = R.id.price_label;
      MTextView priceLabel = ViewBindings.findChildViewById(rootView, id);
      if (priceLabel == null) {
        break missingId;
      }

      id = R.id.shadow;
      AppCompatImageView shadow = ViewBindings.findChildViewById(rootView, id);
      if (shadow == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root, otherwise it throws ClassCastException.
      return new OffstreetMapIconBinding((ConstraintLayout) rootView, backgroundDrawable,
          priceLabel, parkingIcon, shadow);
    }
    // id is the last ID assigned, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
