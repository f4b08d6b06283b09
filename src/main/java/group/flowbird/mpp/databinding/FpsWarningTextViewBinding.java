/*
 * Wraps the fps_warning_text_view layout, whose root is itself a single MTextView. There are no
 * children to look up, and getRoot is the only view exposed.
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

public final class FpsWarningTextViewBinding implements ViewBinding {
  @NonNull
  private final MTextView rootView;

  private FpsWarningTextViewBinding(@NonNull MTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public MTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static FpsWarningTextViewBinding bind(@NonNull View rootView) {
    // With no child lookups that could fail, a null root is the only case checked, and the message
    // names the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view is not an MTextView.
    return new FpsWarningTextViewBinding((MTextView) rootView);
  }

  @NonNull
  public static FpsWarningTextViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FpsWarningTextViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fps_warning_text_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
