/*
 * Binds the onstreet_map_panel_with_icon layout to final fields. The layout is a ConstraintLayout
 * root with background, icon and shadow image views plus a cost text view. Callers either inflate
 * it through inflate or bind an existing root, and both paths end in bind. bind checks the four
 * children in order and fails on the first missing one with a NullPointerException naming its id.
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

public final class OnstreetMapPanelWithIconBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView background;

  /**
   * The only non-image child here; the other three are AppCompatImageView.
   */
  @NonNull
  public final MTextView cost;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final AppCompatImageView shadow;

  private OnstreetMapPanelWithIconBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView background, @NonNull MTextView cost,
      @NonNull AppCompatImageView icon, @NonNull AppCompatImageView shadow) {
    this.rootView = rootView;
    this.background = background;
    this.cost = cost;
    this.icon = icon;
    this.shadow = shadow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnstreetMapPanelWithIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnstreetMapPanelWithIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here. The addView below requires a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.onstreet_map_panel_with_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnstreetMapPanelWithIconBinding bind(@NonNull View rootView) {
    // Keeps the id of the first missing view for the error message.
    int id;
    // Example: if background and cost are found but icon is not, id is R.id.icon at the break, and
    // shadow is never searched.
    missingId: {
      id = R.id.background;
      AppCompatImageView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.cost;
      MTextView cost = ViewBindings.findChildViewById(rootView, id);
      if (cost == null) {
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

      // Runs only when all four lookups succeed.
      return new OnstreetMapPanelWithIconBinding((ConstraintLayout) rootView, background, cost,
          icon, shadow);
    }
    // Turns the numeric id into its resource name, since the number alone would not tell which
    // view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
