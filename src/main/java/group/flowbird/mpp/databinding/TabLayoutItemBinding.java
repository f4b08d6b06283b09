/*
 * Binds the tab_layout_item layout, whose only view is an MTextView root. inflate passes it to
 * bind, which checks for null and stores the same view both as the root and as tabItemText, so
 * both accessors reach one object.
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

public final class TabLayoutItemBinding implements ViewBinding {
  @NonNull
  private final MTextView rootView;

  @NonNull
  public final MTextView tabItemText;

  private TabLayoutItemBinding(@NonNull MTextView rootView, @NonNull MTextView tabItemText) {
    this.rootView = rootView;
    this.tabItemText = tabItemText;
  }

  @Override
  @NonNull
  public MTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static TabLayoutItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabLayoutItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tab_layout_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * No ID lookup happens here; a null root fails with a NullPointerException labelled "rootView",
   * and a root of another type fails with ClassCastException.
   */
  @NonNull
  public static TabLayoutItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // tabItemText is the root itself rather than a child, so text set through this field changes
    // the view that getRoot returns.
    MTextView tabItemText = (MTextView) rootView;

    return new TabLayoutItemBinding((MTextView) rootView, tabItemText);
  }
}
