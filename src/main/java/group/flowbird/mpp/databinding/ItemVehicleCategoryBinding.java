/*
 * Binds one vehicle-category row made of an icon, a name text view and a chevron image inside a
 * linear layout from R.layout.item_vehicle_category. The inflate overloads create the view tree
 * and delegate to bind. bind searches the root's children for the chevron, icon and name, in that
 * order, and packs them with the root into an immutable binding. Any missing child stops binding
 * with a NullPointerException that names it.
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

public final class ItemVehicleCategoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView chevron;

  @NonNull
  public final AppCompatImageView vehicleCategoryIcon;

  @NonNull
  public final MTextView vehicleCategoryName;

  private ItemVehicleCategoryBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView chevron, @NonNull AppCompatImageView vehicleCategoryIcon,
      @NonNull MTextView vehicleCategoryName) {
    this.rootView = rootView;
    this.chevron = chevron;
    this.vehicleCategoryIcon = vehicleCategoryIcon;
    this.vehicleCategoryName = vehicleCategoryName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVehicleCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVehicleCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_vehicle_category, parent, false);
    // The single-argument overload passes a null parent and false, so the row comes back
    // unattached and without layout parameters taken from any parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVehicleCategoryBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      id = R.id.chevron;
      // findChildViewById searches only below the root, so the root layout itself can never match
      // one of these ids.
      AppCompatImageView chevron = ViewBindings.findChildViewById(rootView, id);
      if (chevron == null) {
        break missingId;
      }

      id = R.id.vehicleCategoryIcon;
      AppCompatImageView vehicleCategoryIcon = ViewBindings.findChildViewById(rootView, id);
      if (vehicleCategoryIcon == null) {
        break missingId;
      }

      id = R.id.vehicleCategoryName;
      MTextView vehicleCategoryName = ViewBindings.findChildViewById(rootView, id);
      if (vehicleCategoryName == null) {
        break missingId;
      }

      // The root cast assumes a LinearLayout and throws ClassCastException for any other top-level
      // view.
      return new ItemVehicleCategoryBinding((LinearLayout) rootView, chevron,
          vehicleCategoryIcon, vehicleCategoryName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
