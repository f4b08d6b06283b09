/*
 * Wraps a layout whose ConstraintLayout root is the only view exposed. No child has a field, so
 * bind performs no lookups and only checks and casts the root.
 */
package group.flowbird.mpp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import group.flowbird.mpp.R;

public final class DottedDividerLineBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private DottedDividerLineBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // This is the only access to the inflated view, because the holder keeps no child references.
    return rootView;
  }

  @NonNull
  public static DottedDividerLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DottedDividerLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dotted_divider_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DottedDividerLineBinding bind(@NonNull View rootView) {
    // Without child lookups, a null root would otherwise reach the constructor, so it is rejected
    // here.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a ConstraintLayout fails here with ClassCastException.
    return new DottedDividerLineBinding((ConstraintLayout) rootView);
  }
}
