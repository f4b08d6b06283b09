/*
 * Binds the facebook_btn_small layout, whose FrameLayout root has no child views with ids, so the
 * binding holds only that root. bind checks for null and casts, and inflate builds the tree before
 * calling it.
 */
package group.flowbird.mpp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import group.flowbird.mpp.R;

public final class FacebookBtnSmallBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private FacebookBtnSmallBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FacebookBtnSmallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FacebookBtnSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.facebook_btn_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FacebookBtnSmallBinding bind(@NonNull View rootView) {
    // With no id lookups that could fail, this explicit check is the only place a null root is
    // caught and named.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a FrameLayout.
    return new FacebookBtnSmallBinding((FrameLayout) rootView);
  }
}
