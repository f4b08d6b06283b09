/*
 * Binds the views of the onstreet_map_choosers layout to typed final fields. The layout is a
 * FrameLayout root holding the vehicle background, chevron, icon, plate and title views. inflate
 * creates the layout and hands its root to bind, and bind can also be called on a root inflated
 * elsewhere. Every child is required: bind stops at the first missing one and throws a
 * NullPointerException with its resource name.
 */
package group.flowbird.mpp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import group.flowbird.mpp.R;
import group.flowbird.mpp.translation.model.MTextView;

public final class OnstreetMapChoosersBinding implements ViewBinding {
  /**
   * The outer FrameLayout. vehicleBackground is a child LinearLayout found inside it, not the root
   * itself.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout vehicleBackground;

  @NonNull
  public final AppCompatImageView vehicleChevron;

  @NonNull
  public final AppCompatImageView vehicleIcon;

  @NonNull
  public final MTextView vehiclePlate;

  @NonNull
  public final MTextView vehicleTitle;

  private OnstreetMapChoosersBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout vehicleBackground, @NonNull AppCompatImageView vehicleChevron,
      @NonNull AppCompatImageView vehicleIcon, @NonNull MTextView vehiclePlate,
      @NonNull MTextView vehicleTitle) {
    this.rootView = rootView;
    this.vehicleBackground = vehicleBackground;
    this.vehicleChevron = vehicleChevron;
    this.vehicleIcon = vehicleIcon;
    this.vehiclePlate = vehiclePlate;
    this.vehicleTitle = vehicleTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnstreetMapChoosersBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere, so the caller must add it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnstreetMapChoosersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so the inflater only borrows the parent's layout params. The manual
    // addView below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.onstreet_map_choosers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnstreetMapChoosersBinding bind(@NonNull View rootView) {
    // Keeps the id of the first missing view for the error message.
    int id;
    // Each id is assigned before its lookup, so a break leaves id pointing at the view that was
    // not found. For instance, if only vehicle_plate is absent, the first three lookups succeed,
    // id is R.id.vehicle_plate at the break, and vehicle_title is never searched.
    missingId: {
      id = R.id.vehicle_background;
      LinearLayout vehicleBackground = ViewBindings.findChildViewById(rootView, id);
      if (vehicleBackground == null) {
        break missingId;
      }

      id = R.id.vehicle_chevron;
      AppCompatImageView vehicleChevron = ViewBindings.findChildViewById(rootView, id);
      if (vehicleChevron == null) {
        break missingId;
      }

      id = R.id.vehicle_icon;
      AppCompatImageView vehicleIcon = ViewBindings.findChildViewById(rootView, id);
      if (vehicleIcon == null) {
        break missingId;
      }

      id = R.id.vehicle_plate;
      MTextView vehiclePlate = ViewBindings.findChildViewById(rootView, id);
      if (vehiclePlate == null) {
        break missingId;
      }

      id = R.id.vehicle_title;
      MTextView vehicleTitle = ViewBindings.findChildViewById(rootView, id);
      if (vehicleTitle == null) {
        break missingId;
      }

      // Reached only when all five lookups returned views. The cast throws ClassCastException if
      // the root is not a FrameLayout.
      return new OnstreetMapChoosersBinding((FrameLayout) rootView, vehicleBackground,
          vehicleChevron, vehicleIcon, vehiclePlate, vehicleTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
