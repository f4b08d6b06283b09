/*
 * Wraps the action_auto_renewal layout, whose root view is itself the single MTextView exposed as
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

public final class ActionAutoRenewalBinding implements ViewBinding {
  @NonNull
  private final MTextView rootView;

  /**
   * Same object as rootView, since bind takes it from the root instead of searching by id.
   */
  @NonNull
  public final MTextView tvAction;

  private ActionAutoRenewalBinding(@NonNull MTextView rootView, @NonNull MTextView tvAction) {
    this.rootView = rootView;
    this.tvAction = tvAction;
  }

  @Override
  @NonNull
  public MTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionAutoRenewalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionAutoRenewalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; the view is attached below only when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.action_auto_renewal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionAutoRenewalBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not enforced at run time, so a null root is rejected here with a
    // NullPointerException whose message is rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    MTextView tvAction = (MTextView) rootView;

    return new ActionAutoRenewalBinding((MTextView) rootView, tvAction);
  }
}
