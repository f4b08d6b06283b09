/*
 * Binds the offstreet_header layout: a FrameLayout holding a plain decorative view, a Google Maps
 * MapView and a photo image view. inflate creates the tree and bind resolves the three children in
 * order, throwing on the first that is missing. The binding only hands out the MapView. Under the
 * Maps SDK the owner must still forward lifecycle calls such as onCreate and onResume to that
 * MapView.
 */
package group.flowbird.mpp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.maps.MapView;

import group.flowbird.mpp.R;

public final class OffstreetHeaderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * This field is typed as plain View, so any widget carrying the decorate_bg ID satisfies the
   * lookup.
   */
  @NonNull
  public final View decorateBg;

  /**
   * Exposed as a MapView so the owner can forward lifecycle calls and call getMapAsync on it.
   */
  @NonNull
  public final MapView mapView;

  @NonNull
  public final AppCompatImageView photoImageView;

  private OffstreetHeaderBinding(@NonNull FrameLayout rootView, @NonNull View decorateBg,
      @NonNull MapView mapView, @NonNull AppCompatImageView photoImageView) {
    this.rootView = rootView;
    this.decorateBg = decorateBg;
    this.mapView = mapView;
    this.photoImageView = photoImageView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OffstreetHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OffstreetHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only provides layout params. Attaching happens in the next step, and
    // it needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.offstreet_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OffstreetHeaderBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its ID.
    int id;
    missingId: {
      id = R.id.decorate_bg;
      View decorateBg = ViewBindings.findChildViewById(rootView, id);
      if (decorateBg == null) {
        break missingId;
      }

      id = R.id.map_view;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.photo_image_view;
      AppCompatImageView photoImageView = ViewBindings.findChildViewById(rootView, id);
      if (photoImageView == null) {
        break missingId;
      }

      // The cast needs a FrameLayout root; any other root type throws ClassCastException.
      return new OffstreetHeaderBinding((FrameLayout) rootView, decorateBg, mapView,
          photoImageView);
    }
    // id names the child whose lookup failed; for example, map_view is reported when decorate_bg
    // was found but the map was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
