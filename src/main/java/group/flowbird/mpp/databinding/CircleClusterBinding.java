/*
 * Binds a small layout, a RelativeLayout root holding one text view, either inflated from
 * R.layout.circle_cluster or bound from an existing tree.
 */
package group.flowbird.mpp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import group.flowbird.mpp.R;
import group.flowbird.mpp.translation.model.MTextView;

public final class CircleClusterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MTextView textWithBg;

  private CircleClusterBinding(@NonNull RelativeLayout rootView,
      @NonNull MTextView textWithBg) {
    this.rootView = rootView;
    this.textWithBg = textWithBg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CircleClusterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is inflated without attaching and added only when attachToParent is true, so parent
   * must be non-null in that case.
   */
  @NonNull
  public static CircleClusterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.circle_cluster, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CircleClusterBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // With a single lookup, R.id.text_with_bg is the only id the error message can ever name.
    missingId: {
      id = R.id.text_with_bg;
      MTextView textWithBg = ViewBindings.findChildViewById(rootView, id);
      if (textWithBg == null) {
        break missingId;
      }

      // The cast requires the bound root to be a RelativeLayout.
      return new CircleClusterBinding((RelativeLayout) rootView, textWithBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
