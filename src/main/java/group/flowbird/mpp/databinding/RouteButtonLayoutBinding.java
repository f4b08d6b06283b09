/*
 * Wraps the route_button_layout views: a FrameLayout root that also serves as
 * routeButtonBackground, holding a LinearLayout button, an image and a label found by id. inflate
 * passes the new tree to bind, which looks the children up in order and throws naming the first
 * one that is missing.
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

public final class RouteButtonLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout routeButton;

  /**
   * Filled with the root itself rather than found by id, so it is the same FrameLayout that
   * getRoot returns.
   */
  @NonNull
  public final FrameLayout routeButtonBackground;

  @NonNull
  public final AppCompatImageView routeButtonImage;

  @NonNull
  public final MTextView routeButtonLabel;

  private RouteButtonLayoutBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout routeButton,
      @NonNull FrameLayout routeButtonBackground, @NonNull AppCompatImageView routeButtonImage,
      @NonNull MTextView routeButtonLabel) {
    this.rootView = rootView;
    this.routeButton = routeButton;
    this.routeButtonBackground = routeButtonBackground;
    this.routeButtonImage = routeButtonImage;
    this.routeButtonLabel = routeButtonLabel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RouteButtonLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RouteButtonLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.route_button_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RouteButtonLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // If route_button and route_button_label are both absent, the break here leaves id at
      // R.id.route_button, so only that one is reported.
      id = R.id.route_button;
      LinearLayout routeButton = ViewBindings.findChildViewById(rootView, id);
      if (routeButton == null) {
        break missingId;
      }

      // Cast before the image lookup, while id still holds R.id.route_button. A root that is not a
      // FrameLayout throws ClassCastException here, not the missing-view error.
      FrameLayout routeButtonBackground = (FrameLayout) rootView;

      id = R.id.route_button_image;
      AppCompatImageView routeButtonImage = ViewBindings.findChildViewById(rootView, id);
      if (routeButtonImage == null) {
        break missingId;
      }

      id = R.id.route_button_label;
      MTextView routeButtonLabel = ViewBindings.findChildViewById(rootView, id);
      if (routeButtonLabel == null) {
        break missingId;
      }

      return new RouteButtonLayoutBinding((FrameLayout) rootView, routeButton,
          routeButtonBackground, routeButtonImage, routeButtonLabel);
    }
    // getResourceName converts id to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
