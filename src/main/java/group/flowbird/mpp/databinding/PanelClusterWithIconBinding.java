/*
 * Binds the panel_cluster_with_icon layout, a ConstraintLayout root with a shadow image and a text
 * view. inflate builds the tree and passes it to bind. bind either finds both children and builds
 * the binding or throws a NullPointerException naming the first ID it could not find.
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

public final class PanelClusterWithIconBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView shadow;

  @NonNull
  public final MTextView textWithBg;

  private PanelClusterWithIconBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView shadow, @NonNull MTextView textWithBg) {
    this.rootView = rootView;
    this.shadow = shadow;
    this.textWithBg = textWithBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PanelClusterWithIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PanelClusterWithIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, so the returned view is this layout's root; the parent only
    // supplies layout params. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.panel_cluster_with_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PanelClusterWithIconBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup so the code after the block can name the missing view. shadow
    // is checked before text_with_bg, so if both are absent, shadow is the one reported.
    missingId: {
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

      // The root is cast rather than looked up, and a root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new PanelClusterWithIconBinding((ConstraintLayout) rootView, shadow, textWithBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
