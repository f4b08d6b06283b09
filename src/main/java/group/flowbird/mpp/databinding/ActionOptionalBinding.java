/*
 * Wraps the action_optional layout, whose MTextView root is returned by getRoot and also stored as
 * tvAction.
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

public final class ActionOptionalBinding implements ViewBinding {
  @NonNull
  private final MTextView rootView;

  /**
   * Identical to rootView; the binding holds one view under two names.
   */
  @NonNull
  public final MTextView tvAction;

  private ActionOptionalBinding(@NonNull MTextView rootView, @NonNull MTextView tvAction) {
    this.rootView = rootView;
    this.tvAction = tvAction;
  }

  @Override
  @NonNull
  public MTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionOptionalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionOptionalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching yields layout params derived from parent; the
    // conditional addView below decides attachment.
    View root = inflater.inflate(R.layout.action_optional, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionOptionalBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The only check after the null test is this cast, which throws ClassCastException for a root
    // of any other class.
    MTextView tvAction = (MTextView) rootView;

    return new ActionOptionalBinding((MTextView) rootView, tvAction);
  }
}
