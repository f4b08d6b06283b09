/*
 * Wraps summary_warning_layout, whose root is a single MTextView with no child views to look up,
 * so the binding only holds and returns that root.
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

public final class SummaryWarningLayoutBinding implements ViewBinding {
  @NonNull
  private final MTextView rootView;

  private SummaryWarningLayoutBinding(@NonNull MTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public MTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SummaryWarningLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SummaryWarningLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; with attachToParent true it must be non-null.
    View root = inflater.inflate(R.layout.summary_warning_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SummaryWarningLayoutBinding bind(@NonNull View rootView) {
    // The annotation is not enforced at runtime, so null is rejected here with the message
    // "rootView"; a root that is not an MTextView fails the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new SummaryWarningLayoutBinding((MTextView) rootView);
  }
}
