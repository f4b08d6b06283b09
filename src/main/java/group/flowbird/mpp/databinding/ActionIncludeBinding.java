/*
 * Wraps the action_include layout, exposing its MTextView root both through getRoot and as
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

public final class ActionIncludeBinding implements ViewBinding {
  @NonNull
  private final MTextView rootView;

  /**
   * Refers to the same MTextView as rootView; bind never searches children.
   */
  @NonNull
  public final MTextView tvAction;

  private ActionIncludeBinding(@NonNull MTextView rootView, @NonNull MTextView tvAction) {
    this.rootView = rootView;
    this.tvAction = tvAction;
  }

  @Override
  @NonNull
  public MTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionIncludeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionIncludeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only provides layout params here; the view joins it through addView and
    // only if attachToParent is true.
    View root = inflater.inflate(R.layout.action_include, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionIncludeBinding bind(@NonNull View rootView) {
    // Annotations do not stop a null at run time, so this check turns a null root into a
    // NullPointerException with message rootView before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    MTextView tvAction = (MTextView) rootView;

    return new ActionIncludeBinding((MTextView) rootView, tvAction);
  }
}
