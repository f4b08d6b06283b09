/*
 * Binds an empty-state block: an icon plus title and message text views inside a LinearLayout.
 * bind, called directly or from either inflate overload, finds the three children by id. It
 * exposes the root twice, through getRoot and as noVehiclesContainer. VehicleListBinding builds
 * one of these from its own noVehiclesContainer child.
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

public final class VehicleNoResultsLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView iconNoResults;

  /**
   * Same object as rootView and never looked up by id.
   */
  @NonNull
  public final LinearLayout noVehiclesContainer;

  @NonNull
  public final MTextView tvNoVehicleMessage;

  @NonNull
  public final MTextView tvNoVehicleTitle;

  /**
   * tvNoVehicleMessage and tvNoVehicleTitle share a type, so the compiler cannot catch them passed
   * in the wrong order. bind passes the message before the title, matching these parameters.
   */
  private VehicleNoResultsLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout noVehiclesContainer, @NonNull AppCompatImageView iconNoResults,
      @NonNull MTextView tvNoVehicleMessage, @NonNull MTextView tvNoVehicleTitle) {
    this.rootView = rootView;
    this.iconNoResults = iconNoResults;
    this.noVehiclesContainer = noVehiclesContainer;
    this.tvNoVehicleMessage = tvNoVehicleMessage;
    this.tvNoVehicleTitle = tvNoVehicleTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VehicleNoResultsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VehicleNoResultsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached makes the result the LinearLayout root that bind expects. A true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.vehicle_no_results_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VehicleNoResultsLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.iconNoResults;
      AppCompatImageView iconNoResults = ViewBindings.findChildViewById(rootView, id);
      if (iconNoResults == null) {
        break missingId;
      }

      // Set from the root by cast, not by lookup, between the icon and message checks. It cannot
      // trigger the missing-id path, but a root that is not a LinearLayout throws
      // ClassCastException here.
      LinearLayout noVehiclesContainer = (LinearLayout) rootView;

      id = R.id.tvNoVehicleMessage;
      MTextView tvNoVehicleMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvNoVehicleMessage == null) {
        break missingId;
      }

      id = R.id.tvNoVehicleTitle;
      MTextView tvNoVehicleTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNoVehicleTitle == null) {
        break missingId;
      }

      return new VehicleNoResultsLayoutBinding((LinearLayout) rootView, noVehiclesContainer,
          iconNoResults, tvNoVehicleMessage, tvNoVehicleTitle);
    }
    // Reports whichever of the three child ids was being searched when the block was left.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
