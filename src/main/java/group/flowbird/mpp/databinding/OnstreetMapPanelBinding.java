/*
 * Binds the views of the onstreet_map_panel layout to final fields: four image views (background,
 * badge icon, badge white stroke, shadow) and one text view, under a ConstraintLayout root. The
 * inflate methods build the layout and delegate to bind. bind finds each required child in a fixed
 * order and builds the binding only when all are present. A missing child ends binding with a
 * NullPointerException naming its id.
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

public final class OnstreetMapPanelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The ids background and shadow are also looked up by the other map panel bindings. Lookups are
   * scoped to the given root, so the shared ids do not clash.
   */
  @NonNull
  public final AppCompatImageView background;

  @NonNull
  public final AppCompatImageView badgeIcon;

  @NonNull
  public final AppCompatImageView badgeWhiteStroke;

  @NonNull
  public final MTextView costOnstreetPin;

  @NonNull
  public final AppCompatImageView shadow;

  /**
   * Only bind calls this, after checking each argument is non-null, so the NonNull fields hold for
   * every instance.
   */
  private OnstreetMapPanelBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView background, @NonNull AppCompatImageView badgeIcon,
      @NonNull AppCompatImageView badgeWhiteStroke, @NonNull MTextView costOnstreetPin,
      @NonNull AppCompatImageView shadow) {
    this.rootView = rootView;
    this.background = background;
    this.badgeIcon = badgeIcon;
    this.badgeWhiteStroke = badgeWhiteStroke;
    this.costOnstreetPin = costOnstreetPin;
    this.shadow = shadow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnstreetMapPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnstreetMapPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching is done below with addView, which requires
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.onstreet_map_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnstreetMapPanelBinding bind(@NonNull View rootView) {
    // Keeps the id of the first missing view for the error message.
    int id;
    // The labeled block replaces nested ifs: any failed lookup breaks to the code after it, with
    // id still set to that view's id.
    missingId: {
      id = R.id.background;
      AppCompatImageView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.badge_icon;
      AppCompatImageView badgeIcon = ViewBindings.findChildViewById(rootView, id);
      if (badgeIcon == null) {
        break missingId;
      }

      id = R.id.badge_white_stroke;
      AppCompatImageView badgeWhiteStroke = ViewBindings.findChildViewById(rootView, id);
      if (badgeWhiteStroke == null) {
        break missingId;
      }

      id = R.id.cost_onstreet_pin;
      MTextView costOnstreetPin = ViewBindings.findChildViewById(rootView, id);
      if (costOnstreetPin == null) {
        break missingId;
      }

      id = R.id.shadow;
      AppCompatImageView shadow = ViewBindings.findChildViewById(rootView, id);
      if (shadow == null) {
        break missingId;
      }

      return new OnstreetMapPanelBinding((ConstraintLayout) rootView, background, badgeIcon,
          badgeWhiteStroke, costOnstreetPin, shadow);
    }
    // Example: a root lacking cost_onstreet_pin yields a message ending in that id, in the
    // package:id/name form that getResourceName returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
