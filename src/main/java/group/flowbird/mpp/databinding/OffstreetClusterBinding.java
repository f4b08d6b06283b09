/*
 * Wraps the offstreet_cluster layout, whose root is itself a single AppCompatImageView with no
 * children to look up. bind therefore only checks for null and casts.
 */
package group.flowbird.mpp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import group.flowbird.mpp.R;

public final class OffstreetClusterBinding implements ViewBinding {
  @NonNull
  private final AppCompatImageView rootView;

  private OffstreetClusterBinding(@NonNull AppCompatImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public AppCompatImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static OffstreetClusterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OffstreetClusterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.offstreet_cluster, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OffstreetClusterBinding bind(@NonNull View rootView) {
    // A null root fails here with the message "rootView", even for callers that ignore the
    // @NonNull annotation.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // This throws ClassCastException if the layout root is ever changed to something other than an
    // AppCompatImageView.
    return new OffstreetClusterBinding((AppCompatImageView) rootView);
  }
}
