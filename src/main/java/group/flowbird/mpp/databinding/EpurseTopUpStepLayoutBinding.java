/*
 * Binds the epurse_top_up_step_layout layout, a single MTextView with no children looked up, so
 * the binding exposes only that view through getRoot. Both inflate overloads end in bind, as in
 * the sibling bindings.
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

public final class EpurseTopUpStepLayoutBinding implements ViewBinding {
  @NonNull
  private final MTextView rootView;

  private EpurseTopUpStepLayoutBinding(@NonNull MTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public MTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static EpurseTopUpStepLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EpurseTopUpStepLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.epurse_top_up_step_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EpurseTopUpStepLayoutBinding bind(@NonNull View rootView) {
    // No child lookup runs that could fail on a null root, so the null check is made explicitly. A
    // root of another type instead fails the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new EpurseTopUpStepLayoutBinding((MTextView) rootView);
  }
}
