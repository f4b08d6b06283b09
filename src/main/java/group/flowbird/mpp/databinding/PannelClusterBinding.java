/*
 * Binds the pannel_cluster layout, which uses the same shadow and text_with_bg IDs as
 * panel_cluster_with_icon plus two badge images. inflate builds the tree and hands it to bind.
 * bind looks up the four children in order, then calls the private constructor, or throws a
 * NullPointerException naming the first missing ID.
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

public final class PannelClusterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView badgeIcon;

  @NonNull
  public final AppCompatImageView badgeWhiteStroke;

  @NonNull
  public final AppCompatImageView shadow;

  @NonNull
  public final MTextView textWithBg;

  /**
   * Unlike the sibling bindings, the root is the fourth parameter here, after shadow. The call in
   * bind passes arguments in this exact order, so the two must change together.
   */
  private PannelClusterBinding(@NonNull AppCompatImageView badgeIcon,
      @NonNull AppCompatImageView badgeWhiteStroke, @NonNull AppCompatImageView shadow,
      @NonNull ConstraintLayout rootView, @NonNull MTextView textWithBg) {
    this.rootView = rootView;
    this.badgeIcon = badgeIcon;
    this.badgeWhiteStroke = badgeWhiteStroke;
    this.shadow = shadow;
    this.textWithBg = textWithBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PannelClusterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PannelClusterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the returned view is this layout's own root. When
    // attachToParent is true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.pannel_cluster, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PannelClusterBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The reported ID is the first absent one in the order badge_icon, badge_white_stroke, shadow,
    // text_with_bg. id is updated just before each lookup, and the break skips the rest.
    missingId: {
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

      id = R.id.shadow;
      AppCompatImageView shadow = ViewBindings.findChildViewById(rootView, id);
      if (shadow == null) {
        break missingId;
      }

      id = R.id.text_with_bg;
      MTextView textWithBg = ViewBindings.findChildViewById(rootView, id);
      if (textWithBg == null) {
        break missingId;
      }

      // The root is cast, not looked up; a root of another type throws ClassCastException.
      return new PannelClusterBinding(badgeIcon, badgeWhiteStroke, shadow,
          (ConstraintLayout) rootView, textWithBg);
    }
    // Reached only through a break. Example: if only badge_white_stroke is missing, badge_icon
    // passes, id is R.id.badge_white_stroke, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
