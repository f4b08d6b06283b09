/*
 * Wraps snackbar_container_layout, whose only named view is its CoordinatorLayout root, so binding
 * needs no child lookups: bind rejects null and casts, and inflate routes through bind.
 */
package group.flowbird.mpp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import group.flowbird.mpp.R;

public final class SnackbarContainerLayoutBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CoordinatorLayout snackbarContainer;

  private SnackbarContainerLayoutBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout snackbarContainer) {
    this.rootView = rootView;
    this.snackbarContainer = snackbarContainer;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SnackbarContainerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SnackbarContainerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.snackbar_container_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SnackbarContainerLayoutBinding bind(@NonNull View rootView) {
    // The annotation is not enforced at runtime, so a null view is rejected here with the message
    // "rootView" instead of failing later.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself carries this id, so snackbarContainer and getRoot() return the same object;
    // a root of another type throws ClassCastException.
    CoordinatorLayout snackbarContainer = (CoordinatorLayout) rootView;

    return new SnackbarContainerLayoutBinding((CoordinatorLayout) rootView, snackbarContainer);
  }
}
