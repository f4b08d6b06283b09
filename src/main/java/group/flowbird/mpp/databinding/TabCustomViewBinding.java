/*
 * Binds the tab_custom_view layout, whose single MTextView is the whole tree, so the holder keeps
 * only the root and exposes it through getRoot. inflate passes the inflated view to bind, which
 * checks it and casts it.
 */
package group.flowbird.mpp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import group.flowbird.mpp.R;
import group.flowbird.mpp.translation.model.MTextView;

public final class TabCustomViewBinding implements ViewBinding {
  @NonNull
  private final MTextView rootView;

  private TabCustomViewBinding(@NonNull MTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public MTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static TabCustomViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabCustomViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tab_custom_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabCustomViewBinding bind(@NonNull View rootView) {
    // There are no child IDs to search, so the only checks are this null test and the cast below,
    // which throws ClassCastException if the root is not an MTextView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new TabCustomViewBinding((MTextView) rootView);
  }
}
