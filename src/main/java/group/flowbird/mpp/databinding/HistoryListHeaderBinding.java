/*
 * Wraps the history_list_header layout, whose root is a single MTextView, so no child lookups
 * occur. bind only checks for null and casts, and rootView and historyHeader both refer to that
 * one view.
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

public final class HistoryListHeaderBinding implements ViewBinding {
  @NonNull
  private final MTextView rootView;

  @NonNull
  public final MTextView historyHeader;

  private HistoryListHeaderBinding(@NonNull MTextView rootView, @NonNull MTextView historyHeader) {
    this.rootView = rootView;
    this.historyHeader = historyHeader;
  }

  @Override
  @NonNull
  public MTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static HistoryListHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HistoryListHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.history_list_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HistoryListHeaderBinding bind(@NonNull View rootView) {
    // This explicit check is needed because there is no lookup and so no missing-id path. A null
    // root fails here with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not an MTextView.
    MTextView historyHeader = (MTextView) rootView;

    return new HistoryListHeaderBinding((MTextView) rootView, historyHeader);
  }
}
