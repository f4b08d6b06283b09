/*
 * Binds the warning_message layout, whose root is itself a translated text view with no children.
 * The same MTextView fills both rootView and warningMessage, so getRoot and the named field return
 * one object.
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

public final class WarningMessageBinding implements ViewBinding {
  @NonNull
  private final MTextView rootView;

  @NonNull
  public final MTextView warningMessage;

  private WarningMessageBinding(@NonNull MTextView rootView, @NonNull MTextView warningMessage) {
    this.rootView = rootView;
    this.warningMessage = warningMessage;
  }

  @Override
  @NonNull
  public MTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static WarningMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WarningMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.warning_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WarningMessageBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // No child lookup is needed because the root is the message view. A root of another type fails
    // this cast with ClassCastException.
    return new WarningMessageBinding((MTextView) rootView, (MTextView) rootView);
  }
}
