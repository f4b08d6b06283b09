/*
 * Binds the three image views of the onstreet_map_panel_small layout (background, icon, shadow),
 * under a ConstraintLayout root, to final fields. inflate builds the layout and delegates to bind,
 * which requires every child and throws a NullPointerException naming the first id it cannot find.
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

public final class OnstreetMapPanelSmallBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same ids as in the other map panel bindings, but found only inside this layout's root.
   */
  @NonNull
  public final AppCompatImageView background;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final AppCompatImageView shadow;

  private OnstreetMapPanelSmallBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView background, @NonNull AppCompatImageView icon,
      @NonNull AppCompatImageView shadow) {
    this.rootView = rootView;
    this.background = background;
    this.icon = icon;
    this.shadow = shadow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnstreetMapPanelSmallBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnstreetMapPanelSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so that attaching happens only here. This path needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.onstreet_map_panel_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnstreetMapPanelSmallBinding bind(@NonNull View rootView) {
    // Keeps the id of the first missing view for the error message.
    int id;
    // The order of lookups decides which id is reported when several are absent: background, then
    // icon, then shadow.
    missingId: {
      id = R.id.background;
      AppCompatImageView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.shadow;
      AppCompatImageView shadow = ViewBindings.findChildViewById(rootView, id);
      if (shadow == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new OnstreetMapPanelSmallBinding((ConstraintLayout) rootView, background, icon,
          shadow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
